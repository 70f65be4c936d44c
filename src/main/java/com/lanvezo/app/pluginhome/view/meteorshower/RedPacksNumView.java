/*
 * Draws a red packet count result panel chosen by redPackcount and reports taps on it through a
 * single onClick callback. setRedPackcount and setJituiCount store their values and invalidate.
 * onDraw draws nothing while the count is negative; otherwise it picks the zero, one or two packet
 * layout, and any other count gets the zero layout. Each layout decodes and scales its artwork and
 * writes its tap area into mTargetRect. The one and two packet layouts also print the counts as
 * white text, and onTouch hit-tests whatever mTargetRect the last draw left.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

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

import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.scalFactor;
import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.screenWith;

public class RedPacksNumView extends View implements View.OnTouchListener{

    private Context mContext;
    private Paint paint;
    private Rect mOrgRect;
    private Rect mTargetRect;
    private Paint textPaint;
    private Rect mScoreBounds = new Rect();

    /**
     * -1 means not set: onDraw draws nothing and onTouch returns false, so the touch is not
     * consumed.
     */
    int redPackcount = -1;
    /**
     * Printed as is by the one and two packet layouts, so it shows -1 until setJituiCount is
     * called.
     */
    int jituiCount = -1;
    private int mWidth = 0;
    private int mHeight = 0;

    public RedPacksNumView(Context context) {
        super(context);
        init(context);
    }

    public RedPacksNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPacksNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * scalFactor is read here at construction, so the 120/scalFactor text size does not follow
     * later changes to it.
     */
    private void init(Context context) {
        paint = new Paint();
        mContext = context;
        setOnTouchListener(this);
        // 设置画笔的锯齿效果
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((float) (120 / scalFactor));
        textPaint.getTextBounds("000", 0, 3, mScoreBounds);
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

    public void setRedPackcount(int count) {
        this.redPackcount = count;
        invalidate();
    }

    /**
     * The default case sends every count other than 1 or 2, including counts above 2, to
     * show0Pack.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(redPackcount < 0){
            return;
        }
        switch (redPackcount) {
            case 0:
                show0Pack(canvas);
                break;
            case 2:
                show2Pack(canvas);
                break;
            case 1:
                show1Pack(canvas);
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
     * A panel centred horizontally from 483 to 1728 scaled, then a close button. The close rect is
     * the last write to mTargetRect, so in this layout only taps on the close button reach
     * onClick. With scalFactor 2 and screenWith 540 the panel rect is x 13..527, y 241..864.
     */
    private void show0Pack(Canvas canvas) {
        int w = (int) (1028 / scalFactor);
        int h = (int) (1148 / scalFactor);
        mOrgRect = new Rect(0, 0, w, h);
        mTargetRect = new Rect((screenWith - w) / 2, (int) (483 / scalFactor), screenWith- (screenWith - w) / 2, (int) (1728 / scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie2018_0pack), (int) (screenWith - 192 / scalFactor), true), mOrgRect, mTargetRect, paint);

        mOrgRect = new Rect(0, 0, (int) (130 / scalFactor), (int) (130 / scalFactor));
        // Starts at (942, 463)/scalFactor and ends 170/scalFactor from the right edge, so its
        // width follows screenWith rather than the 130 scaled source size.
        mTargetRect = new Rect((int) (942 / scalFactor), (int) (463 / scalFactor), (screenWith - (int) (170 / scalFactor)), (int) (593 / scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.huodong_close), (int) (130 / scalFactor), true), mOrgRect, mTargetRect, paint);

    }

    /**
     * mTargetRect here is the whole panel, so a tap anywhere inside it fires onClick.
     */
    private void show1Pack(Canvas canvas) {
        //1000 1380
        mOrgRect = new Rect(0, 0, (int) (1000 / scalFactor), (int) (1380 / scalFactor));
        mTargetRect = new Rect((int) (screenWith - 1000 / scalFactor) / 2,(int)(172 / scalFactor),
                screenWith - (int) (screenWith - 1000 / scalFactor) / 2,(int)(1552 / scalFactor));
        canvas.drawBitmap(scaleBmp(getBmp(mContext.getResources(), R.drawable.chunjie2018_1pack), (int) (screenWith - 200 / scalFactor), true), mOrgRect, mTargetRect, paint);

        // drawText takes a baseline y, so the jituiCount text sits on a baseline at 510/scalFactor
        // and the fixed count 1 at 660/scalFactor.
        canvas.drawText(""+jituiCount, (float) (400 / scalFactor), (int) (510 / scalFactor), textPaint);
        canvas.drawText("1",(float) (750 / scalFactor),(int)(660 / scalFactor),textPaint);

    }

    /**
     * The panel is inset 75/scalFactor on both sides and spans 101 to 1521 scaled; as in
     * show1Pack, the panel rect is the tap area.
     */
    private void show2Pack(Canvas canvas) {
        ///1100 1420
        int  w = (int) (1100 / scalFactor);
        int  h = (int) (1420 / scalFactor);
        mOrgRect = new Rect(0, 0, w,h);
        mTargetRect = new Rect((int) (75/ scalFactor),(int)(101 / scalFactor),screenWith - (int)(75/ scalFactor), (int)(1521 / scalFactor));
        // Decoded at full resolution, unlike getBmp, then scaled to 1100/scalFactor wide and
        // recycled by scaleBmp.
        Bitmap pack = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.chunjie2018_2pack);
        canvas.drawBitmap(scaleBmp(pack,w, true), mOrgRect, mTargetRect, paint);

        canvas.drawText(""+jituiCount, (float) (420 / scalFactor), (int) (510 / scalFactor), textPaint);
        canvas.drawText("2",(float) (750 / scalFactor),(int)(640 / scalFactor),textPaint);
    }

    /**
     * Returning false while the count is unset lets the touch pass through. Otherwise every event
     * is consumed, and only an ACTION_DOWN inside mTargetRect calls onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(redPackcount < 0){
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            if (mTargetRect.contains((int) x, (int) y)) {
                if (mViewClickListtener != null)
                    mViewClickListtener.onClick();
            }
        }
        return true;
    }

    /**
     * Height is the source height times expectW divided by the source width, in integer math; the
     * source is recycled when isRecycled is true.
     */
    protected Bitmap scaleBmp(Bitmap src, int expectW, boolean isRecycled) {
        Bitmap out = Bitmap.createScaledBitmap(src, expectW, src.getHeight() * expectW / src.getWidth(), false);
        if(isRecycled){
            src.recycle();
        }
        return out;
    }

    /**
     * inSampleSize 2 halves each dimension of the decoded bitmap.
     */
    protected Bitmap getBmp(Resources res, int id){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 2;
        return BitmapFactory.decodeResource(res, id, opt);
    }

    public interface ViewClickListtener {
        void onClick();
    }

    /**
     * Optional; while null, taps are still consumed but nothing is notified.
     */
    private ViewClickListtener mViewClickListtener;

    public void setmViewClickListtener(ViewClickListtener mViewClickListtener) {
        this.mViewClickListtener = mViewClickListtener;
    }

}
