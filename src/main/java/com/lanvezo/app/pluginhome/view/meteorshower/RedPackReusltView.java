/*
 * Draws a full-screen prize result card on a Canvas and turns taps on it into close or next
 * callbacks. Callers choose the layout and arrow with setIsFirist, and the title and gift images
 * with setPrizeData. Each setter stores its values and invalidates, so onDraw repaints. onDraw
 * decodes, scales and places every image in screen coordinates derived from screenWith and
 * scalFactor. It leaves the close button's bounds in mTargetRect and the arrow's bounds in
 * mNextTargetRect, and onTouch hit-tests those two rects.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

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

import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.scalFactor;
import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.screenWith;

public class RedPackReusltView extends View implements View.OnTouchListener {
    private Context mContext;
    private Paint paint;
    /**
     * Source rect reused for every image in onDraw: the top-left w by h region of the freshly
     * scaled bitmap.
     */
    private Rect mOrgRect;
    /**
     * Destination rect, rewritten for each image in onDraw; after a full draw it holds the close
     * button's bounds, which onTouch uses as the close area.
     */
    private Rect mTargetRect;
    /**
     * Bounds of the next arrow, set only during an onDraw where hasMore is true; null until then.
     */
    private Rect mNextTargetRect;

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Selects the first or second layout: the red packet artwork, the dog image and its placement,
     * and the side the arrow sits on.
     */
    private boolean isFirist;
    /**
     * Resource ids for the title and gift images; -1, or any negative value, skips drawing that
     * part.
     */
    private int titileResID = -1;
    private int giftImgId = -1;
    /**
     * Whether the next arrow is drawn and can be tapped.
     */
    private boolean hasMore;

    public RedPackReusltView(Context context) {
        super(context);
        init(context);
    }

    public RedPackReusltView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPackReusltView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; registers this view as its own touch listener so onTouch
     * receives its events.
     */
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

    /**
     * Rebuilds the whole card on every call: each image is decoded at half sample size, scaled to
     * its target width with the source recycled, then drawn in the order packet, banner, dog,
     * title, gift, close button, arrow, so later images sit on top. The close button must stay the
     * last write to mTargetRect, because onTouch reads that field as the close hit area.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //红包
        Bitmap b = isFirist ? getBmp(mContext.getResources(), R.drawable.chunjie_2018_hongbao) : getBmp(mContext.getResources(), R.drawable.chunjie_2018_hongbao2);
        // Example with scalFactor 2 and screenWith 540: redW is 360 and redH 485, so the packet
        // spans x 90..450 and y 250..735, centred horizontally.
        int redW = (int) (720 / scalFactor);
        int redH = (int) (970 / scalFactor);
        mOrgRect = new Rect(0, 0, redW, redH);
        mTargetRect = new Rect((int) (screenWith - 720 / scalFactor) / 2, (int) (500 / scalFactor), (int) (screenWith - 720 / scalFactor) / 2 + (int) (720 / scalFactor), (int) ((970 + 500) / scalFactor));
        canvas.drawBitmap(scaleBmp(b, redW, true), mOrgRect, mTargetRect, paint);

        //下一次试试 850 × 90
        int w = (int) (850 / scalFactor);
        int h = (int) (90 / scalFactor);
        mOrgRect = new Rect(0, 0, w, h);
        // The banner is centred horizontally, with its top at 1710/scalFactor.
        mTargetRect = new Rect((screenWith - w) / 2, (int) (1710 / scalFactor), (screenWith - w) / 2 + w, h + (int) (1710 / scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_nexttime), w, true), mOrgRect, mTargetRect, paint);
        //dog
        if (isFirist) {
            w = (int) (680 / scalFactor);
            h = (int) (470 / scalFactor);
            mOrgRect = new Rect(0, 0, w, h);
            // The first layout pins the dog to the left edge; the second places it 105/scalFactor
            // in from the right edge.
            mTargetRect = new Rect(0, (int) (1290 / scalFactor), w, h + (int) (1290 / scalFactor));
            canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_result_firistdog), w, true), mOrgRect, mTargetRect, paint);
        } else {
            w = (int) (420 / scalFactor);
            h = (int) (460 / scalFactor);
            mOrgRect = new Rect(0, 0, w, h);
            mTargetRect = new Rect(screenWith - (int) (105 / scalFactor) - w, (int) (1230 / scalFactor), screenWith - (int) (105 / scalFactor), h + (int) (1230 / scalFactor));
            canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_result_seconddog), w, true), mOrgRect, mTargetRect, paint);
        }

        /** 奖励文字 */
        if (titileResID >= 0) {
            w = (int) (1080 / scalFactor);
            h = (int) (380 / scalFactor);
            mOrgRect = new Rect(0, 0, w, h);
            // The title spans 397 to 777 scaled, exactly its 380 scaled height, centred
            // horizontally.
            mTargetRect = new Rect((screenWith - w) / 2, (int) (397 / scalFactor), (screenWith - w) / 2 + w, (int) (777 / scalFactor));
            canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), titileResID), w, true), mOrgRect, mTargetRect, paint);
        }
        /**礼物*/
        if(giftImgId >= 0){
                // Decoded once here so its aspect ratio can set h; scaleBmp then recycles it.
                Bitmap gift = getBmp(mContext.getResources(), giftImgId);
                w = (int) (400 / scalFactor);
                // Keeps the decoded image's aspect ratio at 400/scalFactor wide and centres the
                // rect on (620, 1093)/scalFactor. For example, scalFactor 2 and a 200 by 100
                // decode give w 200, h 100 and a rect from (210, 496) to (410, 596).
                h = (int) ((gift.getHeight() *1.0 / gift.getWidth()) * w);
                mOrgRect = new Rect(0, 0, w, h);
                mTargetRect = new Rect((int)(620 / scalFactor) - w/2, (int)(1093 / scalFactor) - h/2, (int)(620 / scalFactor) - w/2 + w, (int)(1093 / scalFactor) - h/2 + h);
                canvas.drawBitmap(scaleBmp(gift, w, true), mOrgRect, mTargetRect, paint);
        }

        //关闭按钮
        w = (int) (100 / scalFactor);
        h = (int) (100 / scalFactor);
        mOrgRect = new Rect(0, 0, w, h);
        // Placed 123/scalFactor from the right edge and 280/scalFactor from the top; this rect is
        // what onTouch treats as the close area.
        mTargetRect = new Rect(screenWith - w - (int) (123 / scalFactor), (int) (280 / scalFactor), screenWith - (int) (123 / scalFactor), (int) (280 / scalFactor) + h);
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.huodong_close), w, true), mOrgRect, mTargetRect, paint);

        if (hasMore) {
            //是否有下一关按钮
            w = (int) (140 / scalFactor);
            h = (int) (163 / scalFactor);
            mOrgRect = new Rect(0, 0, w, h);
            // The arrow sits 58/scalFactor in from the right edge in the first layout and from the
            // left edge otherwise, with its top at 1002/scalFactor in both.
            if (isFirist) {
                mNextTargetRect = new Rect(screenWith - w - (int) (58 / scalFactor), (int) (1002 / scalFactor), screenWith - (int) (58 / scalFactor), (int) (1002 / scalFactor) + h);
                canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_result_rightarrow), w, true), mOrgRect, mNextTargetRect, paint);
            } else {
                mNextTargetRect = new Rect((int) (58 / scalFactor), (int) (1002 / scalFactor), (int) (58 / scalFactor) + w, (int) (1002 / scalFactor) + h);
                canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie_2018_result_leftarrow), w, true), mOrgRect, mNextTargetRect, paint);
            }
        }

    }

    /**
     * Both flags take effect on the next onDraw, which invalidate schedules.
     */
    public void setIsFirist(boolean isFirist,boolean hasMore){
        this.hasMore = hasMore;
        this.isFirist = isFirist;
        invalidate();
    }

    /**
     * restid is the title image and imgid the gift image; pass a negative value to hide either.
     */
    public void setPrizeData(int restid,int imgid){
        titileResID = restid;
        giftImgId = imgid;
        invalidate();
    }


    /**
     * Acts only on ACTION_DOWN but returns true for every event, so this view consumes all
     * touches. The close rect and the arrow rect are tested independently, and the arrow only
     * while hasMore is set and onDraw has created its rect.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            if (mTargetRect.contains((int) x, (int) y)) {
                if (mViewClickListtener != null)
                    mViewClickListtener.onClose();
            }
            if(hasMore && mNextTargetRect != null)
            if (mNextTargetRect.contains((int) x, (int) y)) {
                if (mViewClickListtener != null)
                    mViewClickListtener.onNext();
            }
        }
        return true;
    }

    /**
     * inSampleSize 2 decodes about half the resource's width and height, a quarter of the pixels,
     * before any scaling.
     */
    protected Bitmap getBmp(Resources res, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 2;
        return BitmapFactory.decodeResource(res, id, opt);
    }


    /**
     * Scales to expectW wide and keeps the aspect ratio with integer math, e.g. a 300 by 200
     * source at expectW 150 gives 150 by 100. With isRecycled true the source is recycled, so
     * callers must not use it afterwards.
     */
    protected Bitmap scaleBmp(Bitmap src, int expectW, boolean isRecycled) {
        Bitmap out = Bitmap.createScaledBitmap(src, expectW, src.getHeight() * expectW / src.getWidth(), false);
        if (isRecycled) {
            src.recycle();
        }
        return out;
    }

    /**
     * Callbacks fired from onTouch: onClose for a tap inside the close button, onNext for a tap on
     * the arrow.
     */
    public interface ViewClickListtener {
        void onClose();

        void onNext();
    }

    /**
     * Optional; while null, taps are still consumed but nothing is notified.
     */
    private ViewClickListtener mViewClickListtener;

    public void setmViewClickListtener(ViewClickListtener mViewClickListtener) {
        this.mViewClickListtener = mViewClickListtener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
