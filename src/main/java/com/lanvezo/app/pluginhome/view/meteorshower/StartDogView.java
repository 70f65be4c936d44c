/*
 * Animates a two-frame bitmap loop. A background thread calls postInvalidate every 200 ms and
 * bumps a shared counter, and onDraw picks frame count % 2, scales it to the view width and draws
 * it into a rect sized by the last measure. The thread starts during construction. When the view
 * leaves the window the thread is interrupted and the field cleared, and on reattach a new thread
 * starts only if the field is null.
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
import android.view.View;

import com.lanvezo.app.R;

public class StartDogView extends View {
    /**
     * Holds the two animation frames, which alternate by the parity of count.
     */
    private Bitmap[] mBmps = new Bitmap[2];
    private Paint paint;
    private int mWidth = 0, mHeight = 0;
    private Rect mOrgRect, mTargetRect;

    private Thread mRefrshThread;

    public StartDogView(Context context) {
        super(context);
        init(context);
    }

    public StartDogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StartDogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();

        // getBmp decodes at half resolution, so a 400x300 source yields a 200x150 frame.
        mBmps[0] = getBmp(context.getResources(), R.drawable.chunjie_2018_guidedog_01);
        mBmps[1] = getBmp(context.getResources(), R.drawable.chunjie_2018_guidedog_02);

        // The thread starts before the view is attached, so the first onAttachedToWindow sees a
        // non-null thread and does not start a second one.
        stratResrsh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();

        // Both rects span the measured size, so drawBitmap copies the top-left mWidth x mHeight
        // region of the scaled frame one to one.
        mTargetRect = new Rect(0, 0, mWidth, mHeight);
        mOrgRect = new Rect(0, 0, mWidth, mHeight);

    }

    /**
     * The refresh thread writes this frame counter and onDraw reads it: an even value shows frame
     * 0 and an odd value shows frame 1.
     */
    int count = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bitmap = scaleBmp(mBmps[count % 2], mWidth, false);
        canvas.drawBitmap(bitmap, mOrgRect, mTargetRect, paint);
    }

    protected Bitmap scaleBmp(Bitmap bmp, int width, boolean recycle) {
        // The frame keeps its aspect ratio: a 200x150 frame scaled to width 400 gives 400*150/200
        // = 300, and multiplying before dividing keeps integer truncation small.
        int height = width * bmp.getHeight() / bmp.getWidth();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, width, height, false);
        if (recycle)
            bmp.recycle();
        return scaledBitmap;
    }

    class RefrshThread implements Runnable {

        @Override
        public void run() {
            // The loop ends only when an interrupt arrives during sleep, which returns from run.
            while (true) {
                postInvalidate();

                try {
                    Thread.sleep(200);
                    // The counter advances after each 200 ms sleep, so the frame switches about
                    // five times a second.
                    count++;
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void stratResrsh() {
        try {
            if (mRefrshThread != null) {
                // Any failure from stop is swallowed, and the finally block always starts a fresh
                // thread.
                mRefrshThread.stop();
            }
        } catch (Exception e) {

        } finally {
            mRefrshThread = new Thread(new RefrshThread());
            mRefrshThread.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread starts here only after onDetachedFromWindow has cleared the field.
        if (mRefrshThread == null) {
            stratResrsh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (mRefrshThread != null) {
                mRefrshThread.interrupt();
                // Clearing the field lets the next attach start a new thread.
                mRefrshThread = null;
            }
        } catch (Exception e) {

        }
    }

    protected Bitmap getBmp(Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeResource(resources, resId, options);
        return bmp;
    }
}
