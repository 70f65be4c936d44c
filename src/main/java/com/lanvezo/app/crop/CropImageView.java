/*
 * Keeps the picture's on-screen transform as two matrices: baseMatrix fits the bitmap into the
 * view, and suppMatrix holds any further zoom and shift on top of that fit. getImageViewMatrix
 * combines them into displayMatrix, and applyMatrix pushes the result to the ImageView and to
 * every HighlightView, so the selections stay lined up with the picture's pixels. On a finger down
 * the first selection hit takes the gesture, each move passes it the finger's deltas, and an up or
 * cancel releases it.
 */
package com.lanvezo.app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import app.imagecrop.CropController;

/**
 * Shows the picture being cropped, fitted into the view, with the crop selections
 * ({@link HighlightView}) over it. A finger on a selection moves it, or resizes it from an edge.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * Drawn and hit-tested in list order, so where two selections overlap, the first in the list
     * takes the touch.
     */
    public final ArrayList<HighlightView> highlightViews = new ArrayList<>();
    /**
     * Touch state for one gesture: set on ACTION_DOWN, read and advanced on each ACTION_MOVE, and
     * motionHighlightView is cleared on ACTION_UP or ACTION_CANCEL.
     */
    public HighlightView motionHighlightView;
    public float lastX;
    public float lastY;
    public int motionEdge;
    public CropController cropController;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /**
     * Kept here because fitBase, center and onLayout need the bitmap's pixel size.
     */
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view draw through setImageMatrix, which is how the fit
        // and the zoom take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropImage(CropController controller) {
        this.cropController = controller;
    }

    /** Removes the picture and the selections. */
    public void clear() {
        highlightViews.clear();
        motionHighlightView = null;
        bitmap = null;
        super.setImageBitmap(null);
    }

    /** Shows {@code bitmap} fitted into the view; with {@code resetSupp} any zoom is dropped. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        // Before the first layout the width is zero and no fit can be computed. The bitmap is
        // already handed to the ImageView, and only the matrix work is posted to run later. The
        // posted call reads this.bitmap when it runs, so a newer bitmap set in the meantime is the
        // one fitted.
        if (getWidth() <= 0) {
            post(() -> setImageBitmapResetBase(this.bitmap, resetSupp));
            return;
        }
        if (bitmap != null) {
            fitBase(bitmap, baseMatrix);
        } else {
            baseMatrix.reset();
        }
        // Without resetSupp the old zoom and shift stay and apply on top of the new fit.
        if (resetSupp) suppMatrix.reset();
        applyMatrix();
    }

    /** Shows another picture (a rotated one) the same way. */
    public void updateBitmap(Bitmap bitmap) {
        // Always resets the zoom, so the new picture starts from the plain fit.
        setImageBitmapResetBase(bitmap, true);
    }

    public void addHighlightView(HighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    /** The zoom on top of the fitted picture (1 when not zoomed). */
    public float getScale() {
        // Reads suppMatrix alone, so the base fit's scale is not part of the result.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** Centres the picture in the view along the axes asked for. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmap == null) return;
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);
        // On each axis asked for, a picture smaller than the view is centred, and a larger one is
        // only shifted to close a gap at one edge. Example: view height 800, mapped top 100 and
        // height 600 gives deltaY = (800 - 600) / 2 - 100 = 0; with top 50 it gives 50.
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // The correction goes into suppMatrix, so the base fit stays as it is and can be
        // recomputed on the next layout change.
        suppMatrix.postTranslate(deltaX, deltaY);
        applyMatrix();
    }

    public Matrix getImageViewMatrix() {
        // postConcat applies suppMatrix after the fit, so the zoom and shift work in view pixels.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private void applyMatrix() {
        Matrix m = getImageViewMatrix();
        setImageMatrix(m);
        for (HighlightView hv : highlightViews) {
            // updateMatrix takes a copy, which is needed because displayMatrix is reused on every
            // call.
            hv.updateMatrix(m);
        }
        invalidate();
    }

    private void fitBase(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        // Uses the smaller of the two axis fits, each capped at 3, so a small picture is not
        // enlarged more than 3 times, and then centres it. Example: view 1080×1920 and bitmap
        // 400×300 give min(2.7, 3) and min(6.4, 3), so the scale is 2.7 and the offset is (0,
        // (1920 - 810) / 2) = (0, 555).
        float scale = Math.min(Math.min(viewWidth / w, 3f), Math.min(viewHeight / h, 3f));
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the size changed, and keeps suppMatrix.
        if (changed && bitmap != null) {
            fitBase(bitmap, baseMatrix);
            applyMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A corner hit ORs two edge flags, and the selection is set to Grow; only a hit
                // inside with no edge near sets Move.
                for (HighlightView hv : highlightViews) {
                    int edge = hv.getHit(event.getX(), event.getY());
                    if (edge != HighlightView.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        hv.setMode(edge == HighlightView.MOVE ? HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow);
                        break;
                    }
                }
                // Returns true even when no selection was hit, so the rest of the gesture still
                // comes here; its moves then do nothing because motionHighlightView is null.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    // Deltas are measured from the previous event, not from the down point, which
                    // is why lastX and lastY advance after each move.
                    motionHighlightView.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlightView != null) {
                    motionHighlightView.setMode(HighlightView.ModifyMode.None);
                }
                motionHighlightView = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Selections are drawn after the picture so they appear above it.
        for (HighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }
}
