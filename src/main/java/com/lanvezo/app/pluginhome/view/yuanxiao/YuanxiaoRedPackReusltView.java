/*
 * Draws the result card shown after a red-packet round: a card background, a next-round banner, a
 * dog picture, an optional title and prize image, a close button and, when more rounds remain, an
 * arrow to the next one. Every position and size is a value on a fixed design layout divided by
 * Chunjie2018Helper.scalFactor, and elements are centred horizontally against
 * Chunjie2018Helper.screenWith. setIsFirist and setPrizeData store what to show and trigger a
 * redraw. onDraw decodes and scales every bitmap afresh on each pass, and touches are tested
 * against rectangles set while drawing and reported to a ViewClickListtener.
 */
package com.lanvezo.app.pluginhome.view.yuanxiao;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;

public class YuanxiaoRedPackReusltView extends View implements View.OnTouchListener {

    private Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;

    private Paint paint;


    /**
     * Reused for every element drawn. After onDraw finishes, mTargetRect holds the close button's
     * area, which onTouch tests.
     */
    private Rect mOrgRect;
    private Rect mTargetRect;

    /**
     * Set only while drawing with hasMore true. Null means there is no next-round hit area.
     */
    private Rect mNextTargetRect;//下一场按钮
    private boolean hasMore;

    /**
     * -1 means nothing is set. onDraw draws the title and the prize only for ids of zero or more.
     */
    private int titileResID = -1;
    private int giftImgId = -1;
    private boolean isFirist;


    public YuanxiaoRedPackReusltView(Context context) {
        super(context);
        init(context);
    }

    public YuanxiaoRedPackReusltView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YuanxiaoRedPackReusltView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        mContext = context;
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap baseBmp = null;
        // The first-round card and the later card use different background drawables. The same
        // flag later picks the dog picture and which side the arrow goes on.
        if (isFirist) {
            baseBmp = getBmp(mContext.getResources(), R.drawable.chunjie_2018_hongbao);
        } else {
            baseBmp = getBmp(mContext.getResources(), R.drawable.chunjie_2018_hongbao2);
        }

        // The source rectangle crops the scaled bitmap from its top-left corner, and the target
        // has the same size, so the image is copied without further scaling. With scalFactor 1 and
        // screenWith 1080, the card covers x 180 to 900 and y 500 to 1470.
        mOrgRect = new Rect(0, 0, (int) (720 / Chunjie2018Helper.scalFactor), (int) (970 / Chunjie2018Helper.scalFactor));
        mTargetRect = new Rect((int) (Chunjie2018Helper.screenWith - 720 / Chunjie2018Helper.scalFactor) / 2, (int) (500 / Chunjie2018Helper.scalFactor),
                (int) (Chunjie2018Helper.screenWith - 720 / Chunjie2018Helper.scalFactor) / 2 + (int) (720 / Chunjie2018Helper.scalFactor), (int) (970 / Chunjie2018Helper.scalFactor) + (int) (500 / Chunjie2018Helper.scalFactor));
        canvas.drawBitmap(scaleBmp(baseBmp, (int) (720 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);


        //下一场
        mOrgRect = new Rect(0, 0, (int) (850 / Chunjie2018Helper.scalFactor), (int) (90 / Chunjie2018Helper.scalFactor));
        // Centred horizontally. With scalFactor 1 and screenWith 1080, the banner spans x 115 to
        // 965 and y 1710 to 1800.
        mTargetRect = new Rect((Chunjie2018Helper.screenWith - (int) (850 / Chunjie2018Helper.scalFactor)) / 2, (int) (1710 / Chunjie2018Helper.scalFactor),
                (Chunjie2018Helper.screenWith - (int) (850 / Chunjie2018Helper.scalFactor)) / 2 + (int) (850 / Chunjie2018Helper.scalFactor), (int) (1710 / Chunjie2018Helper.scalFactor) + (int) (90 / Chunjie2018Helper.scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yuanxiao_chunjie_2018_nexttime), (int) (850 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);


        //狗狗
        if (isFirist) {
            // The first-round dog is pinned to the left edge. The other dog sits 105 units in from
            // the right edge.
            mOrgRect = new Rect(0, 0, (int) (601 / Chunjie2018Helper.scalFactor), (int) (408 / Chunjie2018Helper.scalFactor));
            mTargetRect = new Rect(0, (int) (1290 / Chunjie2018Helper.scalFactor),
                    (int) (601 / Chunjie2018Helper.scalFactor), (int) (408 / Chunjie2018Helper.scalFactor) + (int) (1290 / Chunjie2018Helper.scalFactor));
            canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yunxiao_chunjie_2018_result_firistdog), (int) (601 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);
        } else {
            mOrgRect = new Rect(0, 0, (int) (420 / Chunjie2018Helper.scalFactor), (int) (460 / Chunjie2018Helper.scalFactor));
            mTargetRect = new Rect(Chunjie2018Helper.screenWith - (int) (105 / Chunjie2018Helper.scalFactor) - (int) (420 / Chunjie2018Helper.scalFactor), (int) (1230 / Chunjie2018Helper.scalFactor),
                    Chunjie2018Helper.screenWith - (int) (105 / Chunjie2018Helper.scalFactor), (int) (460 / Chunjie2018Helper.scalFactor) + (int) (1230 / Chunjie2018Helper.scalFactor));
            canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yuanxiao_chunjie_2018_result_seconddog), (int) (420 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);
        }

        //标题
        if (titileResID >= 0) {
            // The bottom edge is given directly as 777, which equals the 397 top plus the 380 crop
            // height.
            mOrgRect = new Rect(0, 0, (int) (1080 / Chunjie2018Helper.scalFactor), (int) (380 / Chunjie2018Helper.scalFactor));
            mTargetRect = new Rect((Chunjie2018Helper.screenWith - (int) (1080 / Chunjie2018Helper.scalFactor)) / 2, (int) (397 / Chunjie2018Helper.scalFactor),
                    (Chunjie2018Helper.screenWith - (int) (1080 / Chunjie2018Helper.scalFactor)) / 2 + (int) (1080 / Chunjie2018Helper.scalFactor), (int) (777 / Chunjie2018Helper.scalFactor));
            canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), titileResID), (int) (1080 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);
        }


        //奖品
        if (giftImgId >= 0) {
            // The prize is scaled to 350 units wide, keeps its aspect ratio and is centred on the
            // point (620, 1093). With scalFactor 1 and a decoded bitmap of 200 by 100, targetH is
            // 175 and the target spans x 445 to 795 and y 1006 to 1180.
            Bitmap bitmap = getBmp(mContext.getResources(), giftImgId);
            int targetW = (int) (350 / Chunjie2018Helper.scalFactor);
            int targetH = (int) ((bitmap.getHeight() * 1.0 / bitmap.getWidth()) * targetW);
            mOrgRect = new Rect(0, 0, targetW, targetH);
            mTargetRect = new Rect((int) (620 / Chunjie2018Helper.scalFactor) - targetW / 2, (int) (1093 / Chunjie2018Helper.scalFactor) - targetH / 2,
                    (int) (620 / Chunjie2018Helper.scalFactor) + targetW / 2, (int) (1093 / Chunjie2018Helper.scalFactor) + targetH / 2);
            canvas.drawBitmap(scaleBmp(bitmap, targetW, true), mOrgRect, mTargetRect, paint);
        }


        //关闭按钮
        mOrgRect = new Rect(0, 0, (int) (100 / Chunjie2018Helper.scalFactor), (int) (100 / Chunjie2018Helper.scalFactor));
        // This must stay the last assignment to mTargetRect in onDraw, because onTouch treats
        // mTargetRect as the close button. The arrow block below writes to mNextTargetRect
        // instead.
        mTargetRect = new Rect(Chunjie2018Helper.screenWith - (int) (100 / Chunjie2018Helper.scalFactor) - (int) (123 / Chunjie2018Helper.scalFactor),
                (int) (280 / Chunjie2018Helper.scalFactor), Chunjie2018Helper.screenWith - (int) (123 / Chunjie2018Helper.scalFactor), (int) (280 / Chunjie2018Helper.scalFactor) + (int) (100 / Chunjie2018Helper.scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yuanxiao_huodong_close), (int) (100 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);


        //下一场箭头
        if (hasMore) {
            mOrgRect = new Rect(0, 0, (int) (140 / Chunjie2018Helper.scalFactor), (int) (163 / Chunjie2018Helper.scalFactor));
            // For the first card the arrow sits near the right edge and points right. Otherwise it
            // sits near the left edge and points left.
            if (isFirist) {
                mNextTargetRect = new Rect(Chunjie2018Helper.screenWith - (int) (140 / Chunjie2018Helper.scalFactor) - (int) (58 / Chunjie2018Helper.scalFactor),
                        (int) (1002 / Chunjie2018Helper.scalFactor), Chunjie2018Helper.screenWith - (int) (58 / Chunjie2018Helper.scalFactor), (int) (1002 / Chunjie2018Helper.scalFactor) + (int) (163 / Chunjie2018Helper.scalFactor));
                canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_result_rightarrow), (int) (140 / Chunjie2018Helper.scalFactor), true), mOrgRect, mNextTargetRect, paint);
            } else {
                mNextTargetRect = new Rect((int) (58 / Chunjie2018Helper.scalFactor), (int) (1002 / Chunjie2018Helper.scalFactor),
                        (int) (58 / Chunjie2018Helper.scalFactor) + (int) (140 / Chunjie2018Helper.scalFactor), (int) (1002 / Chunjie2018Helper.scalFactor) + (int) (163 / Chunjie2018Helper.scalFactor));
                canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_result_leftarrow), (int) (140 / Chunjie2018Helper.scalFactor), true), mOrgRect, mNextTargetRect, paint);
            }
        }
    }

    public void setIsFirist(boolean isFirist, boolean hasMoreGame) {
        this.hasMore = hasMoreGame;
        // Clearing the rectangle here stops onTouch from firing onNext for an arrow that is no
        // longer drawn.
        if (!hasMoreGame) {
            mNextTargetRect = null;
        }
        this.isFirist = isFirist;
        invalidate();
    }

    public void setPrizeData(int titileResID, int giftImgId) {
        this.titileResID = titileResID;
        this.giftImgId = giftImgId;
        invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is tested. mTargetRect is assigned only in onDraw, so touch handling
        // depends on at least one draw having happened.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (mTargetRect.contains((int) x, (int) y)) {
                if (mViewClickListtener != null) {
                    mViewClickListtener.onClose();
                }
            }
            if (mNextTargetRect != null && mNextTargetRect.contains((int) x, (int) y)) {
                if (mViewClickListtener != null) {
                    mViewClickListtener.onNext();
                }
            }
        }
        // Returning true consumes every touch, including moves and ups outside the buttons, so
        // views underneath receive none.
        return true;
    }

    protected Bitmap getBmp(Resources res, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height, a quarter of the pixels, before
        // scaleBmp resizes the result.
        options.inSampleSize = 2;
        Bitmap tmp = BitmapFactory.decodeResource(res, drawableId, options);
        return tmp;
    }


    protected Bitmap scaleBmp(Bitmap tmp, int newWidth, boolean needRecycle) {
        // Multiplying before dividing keeps integer precision. For example, a 400 by 300 bitmap
        // scaled to width 200 gets height 300 * 200 / 400 = 150. Filtering is off, so pixels are
        // picked rather than blended.
        int newHeight = tmp.getHeight() * newWidth / tmp.getWidth();
        Bitmap dest = Bitmap.createScaledBitmap(tmp, newWidth, newHeight, false);
        // Every call in onDraw passes true, so each decoded source is recycled right after its
        // scaled copy is made and must not be used afterwards. The prize branch reads its size
        // before that call for this reason.
        if (needRecycle) {
            tmp.recycle();
        }
        return dest;
    }


    /**
     * onClose fires for a press inside the close button, and onNext fires for a press inside the
     * next-round arrow.
     */
    public interface ViewClickListtener {
        void onClose();

        void onNext();
    }

    private ViewClickListtener mViewClickListtener;

    public void setmViewClickListtener(ViewClickListtener mViewClickListtener) {
        this.mViewClickListtener = mViewClickListtener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
