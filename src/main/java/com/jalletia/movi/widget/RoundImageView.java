/*
 * Draws its image clipped to the largest centred circle, and can spin itself through an
 * ObjectAnimator on the rotation property. setRotating builds the animator lazily and switches it
 * between running and paused; stopAnimation throws it away and puts the view upright. Detaching
 * from the window calls stopAnimation, so the endless animation does not keep going for a removed
 * view. toRoundBitmap is a separate static helper that makes a circular bitmap without any view.
 */
package com.jalletia.movi.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A circular image (the audio-mode cover and avatars). It can turn slowly like a record while
 * audio plays.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * One full turn takes 12 seconds, so with the linear interpolator the image turns 30 degrees
     * per second.
     */
    private static final long TURN_DURATION_MS = 12000L;
    private final Path clipPath = new Path();
    /**
     * Null until the first setRotating call and again after stopAnimation; setRotating then builds
     * a new animator that starts at 0 degrees.
     */
    private ObjectAnimator rotateAnimator;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts (true) or pauses (false) the slow turn; a paused turn resumes where it stopped. */
    public void setRotating(boolean rotating) {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0F, 360F);
            rotateAnimator.setDuration(TURN_DURATION_MS);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (rotating) {
            // resume continues from the angle where the pause happened; an animator that is
            // already running is left alone.
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            }
        } else if (rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
    }

    /** Stops the turn and puts the image upright. */
    public void stopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Dropping the animator makes the next setRotating start a fresh turn from 0 degrees
            // instead of resuming.
            rotateAnimator = null;
        }
        setRotation(0F);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is 0, so the clip is skipped and the image is drawn normally.
        if (w > 0 && h > 0) {
            clipPath.reset();
            // The radius is half the shorter side: a 200x100 view shows a circle of radius 50
            // centred at (100, 50).
            clipPath.addCircle(w / 2F, h / 2F, Math.min(w, h) / 2F, Path.Direction.CW);
            // save and restore keep the clip limited to this view's own drawing.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /** A circular copy of the bitmap, cut from its centre. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output is a square of the shorter side, so a 300x200 bitmap gives a 200x200 result.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifting the shader by half the excess centres the cut: for 300x200 the shift is (-50,
        // 0), so columns 50 to 249 fill the circle.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2F, -(bitmap.getHeight() - size) / 2F);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2F, size / 2F, size / 2F, paint);
        return out;
    }
}
