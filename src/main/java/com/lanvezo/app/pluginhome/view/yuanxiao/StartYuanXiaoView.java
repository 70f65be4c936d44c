/*
 * Plays a two-frame animation scaled to the view width. A background thread bumps count every 200
 * ms and posts a redraw, and onDraw picks mBmps[count % 2], so the slots alternate five times a
 * second. The thread starts when the view is built, is interrupted and dropped on detach, and
 * starts again on the next attach.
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
import android.view.View;

import com.lanvezo.app.R;

public class StartYuanXiaoView extends View {

    private Paint paint = null;
    private Bitmap mBmps[] = new Bitmap[2];
    private Rect mTargetRect;
    private Rect mOrgRect;
    private int mWidth = 0;
    private int mHeight = 0;
    private Thread mRefrshThread;

    public StartYuanXiaoView(Context context) {
        super(context);

        init(context);
    }

    public StartYuanXiaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public StartYuanXiaoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        paint = new Paint();

        Resources res = context.getResources();

        mBmps[0] = getBmp(res, R.drawable.yuanxiao_2018_guidedog_01);
        mBmps[1] = getBmp(res, R.drawable.yuanxiao_2018_guidedog_01);
        stratResrsh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();


        // The source and target rects both span the full view size, so the scaled bitmap is drawn
        // 1:1 from its top-left corner.
        mTargetRect=new Rect(0,0,mWidth,mHeight);
        mOrgRect=new Rect(0,0,mWidth,mHeight);
    }

    int count=0;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new scaled bitmap is made on each draw from the decoded frame; the frame itself is
        // kept because reycle is false.
        canvas.drawBitmap(scaleBmp(mBmps[count%2], mWidth, false), mOrgRect,mTargetRect, paint);
    }

    protected Bitmap scaleBmp(Bitmap src, int dstWidth, boolean reycle) {
        // Keeps the aspect ratio: a 400x300 frame scaled to width 1080 gets height 1080*300/400 =
        // 810. The multiplication comes first, so integer division truncates only once.
        int dstHeight = dstWidth * src.getHeight() / src.getWidth();
        Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);

        if (reycle) src.recycle();

        return dst;
    }


    class RefrshThread implements Runnable {

        @Override
        public void run() {
            while (true){
                postInvalidate();
                try {
                    Thread.sleep(200);
                    // count rises only after a full sleep; an interrupt ends the loop through the
                    // return below.
                    ++count;
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void stratResrsh() {

        try {
            //释放之前
            if (mRefrshThread != null) {
                mRefrshThread.stop();
            }
        } catch (Exception e) {
            mRefrshThread = new Thread(new RefrshThread());
        } finally {
            // finally always runs, so a new thread replaces any earlier one before start().
            mRefrshThread = new Thread(new RefrshThread());
        }
        mRefrshThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This is true only after a detach has nulled the thread; on the first attach the thread
        // started in init is already running.
        if (mRefrshThread == null) {
            stratResrsh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            //释放之前
            if (mRefrshThread != null) {
                // The interrupt wakes the sleep and the run loop returns; nulling the field lets
                // the next attach start a new thread.
                mRefrshThread.interrupt();
                mRefrshThread = null;
            }
        } catch (Exception e) {

        }

    }

    protected   Bitmap  getBmp(Resources res,int id) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes at half width and half height, which is a quarter of the pixels.
        opts.inSampleSize = 2;
        return BitmapFactory.decodeResource(res, id, opts);
    }
}
