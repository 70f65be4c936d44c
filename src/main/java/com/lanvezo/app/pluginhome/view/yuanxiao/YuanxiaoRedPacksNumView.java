/*
 * Draws one of three full-screen red-packet result layouts and reports taps on it. A caller sets
 * the packet count and a second count through setters, and each setter triggers a redraw. onDraw
 * picks a layout from the packet count. Each layout decodes its artwork, scales it using
 * Chunjie2018Helper's factor and screen width, and stores the screen rectangle it drew into.
 * onTouch tests presses against the rectangle left by the last draw and calls the registered
 * listener. A negative packet count hides everything and lets touches pass through.
 */
package com.lanvezo.app.pluginhome.view.yuanxiao;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;

public class YuanxiaoRedPacksNumView extends View implements View.OnTouchListener {
    private Paint paint;
    private Paint textPaint;
    /**
     * Screen rectangle of the last bitmap drawn; onTouch uses it as the tap area, so it only holds
     * a value after a draw.
     */
    private Rect mTargetRect;
    /**
     * Source rectangle taken from the top-left of the scaled bitmap for the last drawBitmap call.
     */
    private Rect mOrgRect;
    private Rect mScoreBounds = new Rect();
    private Context mContext;
    private ViewClickListtener mViewClickListtener;
    /**
     * Layout selector; -1 until set, which suppresses both drawing and touch handling.
     */
    int redPackcount = -1;
    /**
     * Number drawn by the one- and two-packet layouts; it shows as -1 if never set.
     */
    int jituiCount = -1;

    public YuanxiaoRedPacksNumView(Context context) {
        super(context);
        init(context);
    }

    public YuanxiaoRedPacksNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YuanxiaoRedPacksNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Setup shared by all three constructors: the view becomes its own touch listener, and the
     * white text size is 120 design units divided by Chunjie2018Helper.scalFactor.
     */
    private void init(Context context) {
        paint = new Paint();
        mContext = context;
        setOnTouchListener(this);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((float) (120.0 / Chunjie2018Helper.scalFactor));
        textPaint.getTextBounds("000", 0, 3, mScoreBounds);
    }


    /**
     * View的宽度
     */
    private int mWidth = 0;
    /**
     * View的高度
     */
    private int mHeight = 0;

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
     * Invalidating makes onDraw run again and pick its layout from the new count.
     */
    public void setRedPackcount(int redPackcount) {
        this.redPackcount = redPackcount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redPackcount < 0) {
            return;
        }
        // Counts 0, 1 and 2 each have a layout; any larger count falls back to the zero-packet
        // layout.
        switch (redPackcount) {
            case 0:
                show0Pack(canvas);
                break;
            case 1:
                show1Pack(canvas);
                break;
            case 2:
                show2Pack(canvas);
                break;
            default:
                show0Pack(canvas);
                break;

        }
    }

    public void setJituiCount(int jituiCount) {
        this.jituiCount = jituiCount;
        invalidate();
    }


    /**
     * Draws the zero-packet card centred horizontally, then a close button. The close button's
     * rectangle is the one left in mTargetRect, so only taps on it fire the listener. Example:
     * with scalFactor 2 and screenWith 1080, width is 514, left is (1080-514)/2 = 283 and right is
     * 1080-283 = 797.
     */
    private void show0Pack(Canvas canvas) {
        int width = (int) (1028.0 / Chunjie2018Helper.scalFactor);
        int height = (int) (1148.0 / Chunjie2018Helper.scalFactor);
        mOrgRect = new Rect(0, 0, width, height);
        mTargetRect = new Rect(((int) (Chunjie2018Helper.screenWith - width)) / 2, (int) (483.0 / Chunjie2018Helper.scalFactor), (int) (Chunjie2018Helper.screenWith - ((int) (Chunjie2018Helper.screenWith - width)) / 2), (int) (1728.0 / Chunjie2018Helper.scalFactor));

        // The artwork is decoded at half size, then rescaled to the screen width less 192 design
        // units, keeping its aspect ratio; the source rectangle crops the top-left of that bitmap
        // into the target.
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yuanxiao_2018_0pack), (int) (Chunjie2018Helper.screenWith - 192.0 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);

        mOrgRect = new Rect(0, 0, (int) (130.0 / Chunjie2018Helper.scalFactor), (int) (130.0 / Chunjie2018Helper.scalFactor));
        mTargetRect = new Rect((int) (942.0 / Chunjie2018Helper.scalFactor), (int) (463.0 / Chunjie2018Helper.scalFactor), Chunjie2018Helper.screenWith - (int) (170.0 / Chunjie2018Helper.scalFactor), (int) (593.0 / Chunjie2018Helper.scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yuanxiao_huodong_close), (int) (130.0 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);

    }

    /**
     * Draws the one-packet card, centred like the zero layout, with the second count and a literal
     * 1 on top; here the whole card rectangle becomes the tap area.
     */
    private void show1Pack(Canvas canvas) {
        mOrgRect = new Rect(0, 0, (int) (1000.0 / Chunjie2018Helper.scalFactor), (int) (1380.0 / Chunjie2018Helper.scalFactor));
        mTargetRect = new Rect((int) ((int) (Chunjie2018Helper.screenWith - 1000.0 / Chunjie2018Helper.scalFactor) / 2), (int) (172.0 / Chunjie2018Helper.scalFactor), (int) (Chunjie2018Helper.screenWith - ((int) (Chunjie2018Helper.screenWith - 1000.0 / Chunjie2018Helper.scalFactor)) / 2), (int) (1552.0 / Chunjie2018Helper.scalFactor));

        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.yuanxiao_chunjie2018_1pack), (int) (Chunjie2018Helper.screenWith - 200.0 / Chunjie2018Helper.scalFactor), true), mOrgRect, mTargetRect, paint);

        // drawText places text on its baseline, so these y values mark the bottom of the digits.
        canvas.drawText(jituiCount + "", (float) (400.0 / Chunjie2018Helper.scalFactor), (int) (510.0 / Chunjie2018Helper.scalFactor), textPaint);
        canvas.drawText(1 + "", (float) (750.0 / Chunjie2018Helper.scalFactor), (int) (660.0 / Chunjie2018Helper.scalFactor), textPaint);

    }

    /**
     * This layout decodes its artwork at full resolution and scales it straight to the source
     * width. The card spans the screen with a 75-unit margin on each side.
     */
    private void show2Pack(Canvas canvas) {
        int width = (int) (1100.0 / Chunjie2018Helper.scalFactor);
        int height = (int) (1420.0 / Chunjie2018Helper.scalFactor);
        mOrgRect = new Rect(0, 0, width, height);
        mTargetRect = new Rect((int) (75.0 / Chunjie2018Helper.scalFactor), (int) (101.0 / Chunjie2018Helper.scalFactor), (int) (Chunjie2018Helper.screenWith - (int) (75.0 / Chunjie2018Helper.scalFactor)), (int) (1521.0 / Chunjie2018Helper.scalFactor));

        canvas.drawBitmap(scaleBmp(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yuanxiao_chunjie2018_2pack), width, true), mOrgRect, mTargetRect, paint);

        canvas.drawText(jituiCount + "", (float) (420.0 / Chunjie2018Helper.scalFactor), (int) (510.0 / Chunjie2018Helper.scalFactor), textPaint);
        canvas.drawText(2 + "", (float) (750.0 / Chunjie2018Helper.scalFactor), (int) (640.0 / Chunjie2018Helper.scalFactor), textPaint);
    }

    /**
     * While a layout is shown this consumes every event, but it fires the listener only for a
     * press inside the last drawn target rectangle. With a negative count it returns false, so the
     * touch reaches other views.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (redPackcount < 0) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float eventX = motionEvent.getX();
            float eventY = motionEvent.getY();
            if (mTargetRect.contains((int) eventX, (int) eventY)) {
                if (mViewClickListtener != null) {
                    mViewClickListtener.onClick();
                }
            }
        }
        return true;
    }

    /**
     * Keeps the aspect ratio with integer maths: a 400x600 bitmap scaled to w 200 gives h =
     * 600*200/400 = 300. When isRecycle is true the input bitmap is recycled and must not be used
     * afterwards.
     */
    protected Bitmap scaleBmp(Bitmap bitmap, int w, boolean isRecycle) {
        int h = bitmap.getHeight() * w / bitmap.getWidth();
        Bitmap bmpScaled = Bitmap.createScaledBitmap(bitmap, w, h, false);
        if (isRecycle)
            bitmap.recycle();
        return bmpScaled;
    }

    protected Bitmap getBmp(Resources res, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 decodes every second pixel in each direction, so the bitmap comes
        // back at half width and half height.
        opt.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, opt);
        return bitmap;
    }

    /**
     * Callback for a press inside the current target rectangle.
     */
    public interface ViewClickListtener {
        public void onClick();
    }

    public void setmViewClickListtener(ViewClickListtener viewClickListtener) {
        this.mViewClickListtener = viewClickListtener;
    }


}
