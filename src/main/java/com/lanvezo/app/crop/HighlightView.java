/*
 * Keeps cropRect in picture pixels and derives drawRect in view pixels by mapping it through a
 * copy of the view's image matrix in computeLayout. setup must run before getHit, handleMotion,
 * getCropRect or draw-time use, because matrix, cropRect and imageRect start out null. Hits and
 * finger deltas arrive in view pixels, and handleMotion scales them back to picture pixels by the
 * ratio of cropRect to the mapped rect. moveBy or growBy then change cropRect, keep it inside
 * imageRect, remap drawRect and ask the view to redraw.
 */
package com.lanvezo.app.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop selection drawn over the picture: a rectangle (kept square when asked) in the picture's
 * own coordinates, shown through the view's image matrix with the outside dimmed. It can be moved
 * by dragging inside it and resized by dragging an edge.
 */
public class HighlightView {
    /**
     * These are bit flags, so one hit can combine edges. GROW_NONE is 1, not 0, so it stays set in
     * every edge result: a left-edge hit gives 1 | 2 = 3.
     */
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT_EDGE = 1 << 1;
    public static final int GROW_RIGHT_EDGE = 1 << 2;
    public static final int GROW_TOP_EDGE = 1 << 3;
    public static final int GROW_BOTTOM_EDGE = 1 << 4;
    public static final int MOVE = 1 << 5;

    /**
     * How close, in view pixels, a touch must be to an edge to count as on it.
     */
    private static final float HYSTERESIS = 20f;
    /**
     * Smallest width in picture pixels. When the aspect ratio is kept, the smallest height is this
     * divided by the ratio.
     */
    private static final float MIN_SIZE = 25f;

    public enum ModifyMode {None, Move, Grow}

    /**
     * The view that is redrawn after each change. Its drawing rect is also the area dimmed outside
     * the selection.
     */
    private final View context;
    public Matrix matrix;
    public Rect drawRect;
    public RectF cropRect;
    private RectF imageRect;
    private boolean circle;
    private boolean maintainAspectRatio;
    private float initialAspectRatio;
    private boolean focused;
    private boolean hidden;
    private ModifyMode mode = ModifyMode.None;

    private final Paint focusPaint = new Paint();
    private final Paint noFocusPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public HighlightView(View context) {
        this.context = context;
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        // Copies of the caller's matrix and rectangles, so later changes to those objects don't
        // move the selection.
        this.matrix = new Matrix(m);
        this.cropRect = new RectF(cropRect);
        this.imageRect = new RectF(imageRect);
        this.circle = circle;
        // A circle always keeps its aspect ratio.
        this.maintainAspectRatio = circle || maintainAspectRatio;
        // Width over height at setup, used by growBy to keep the shape; a zero height gives 1 so
        // nothing divides by zero. A 400×300 rect gives about 1.333.
        this.initialAspectRatio = this.cropRect.height() == 0 ? 1f : this.cropRect.width() / this.cropRect.height();
        this.drawRect = computeLayout();

        focusPaint.setARGB(125, 50, 50, 50);
        noFocusPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
        mode = ModifyMode.None;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMode(ModifyMode mode) {
        // Redraws only when the mode actually changes.
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    public ModifyMode getMode() {
        return mode;
    }

    /** The selection in the picture's pixels. */
    public Rect getCropRect() {
        // The int casts drop the fractions, so a side at 10.7 becomes 10.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /** Follows a change of the view's image matrix (zoom, re-centring). */
    public void invalidate() {
        drawRect = computeLayout();
    }

    public void updateMatrix(Matrix m) {
        matrix = new Matrix(m);
        invalidate();
    }

    public void draw(Canvas canvas) {
        if (hidden || drawRect == null) return;
        canvas.save();
        Path path = new Path();
        // Without focus only a black outline is drawn. With focus the whole view outside the
        // selection is dimmed and a white outline or circle is drawn.
        if (!focused) {
            outlinePaint.setColor(0xFF000000);
            canvas.drawRect(drawRect, outlinePaint);
        } else {
            Rect viewDrawingRect = new Rect();
            context.getDrawingRect(viewDrawingRect);
            if (circle) {
                // The circle's diameter is the width of drawRect.
                path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
            } else {
                path.addRect(new RectF(drawRect), Path.Direction.CW);
            }
            outlinePaint.setColor(Color.WHITE);
            Path outside = new Path();
            outside.addRect(new RectF(viewDrawingRect), Path.Direction.CW);
            // Subtracts the selection from the view rect, so only the area outside it is filled.
            outside.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(outside, hasFocus() ? focusPaint : noFocusPaint);
            canvas.drawPath(path, outlinePaint);
        }
        canvas.restore();
    }

    /** Which part of the selection the point (view coordinates) is on: an edge, inside, or none. */
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        int retval = GROW_NONE;
        // An edge counts when the point is within 20 px of it and inside the selection's span
        // widened by 20 px on the other axis. Example: drawRect (100, 100, 300, 300) and a touch
        // at (110, 200) give GROW_NONE | GROW_LEFT_EDGE = 3; a touch at (200, 200) is near no
        // edge, so it gives MOVE.
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) retval |= GROW_LEFT_EDGE;
        if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) retval |= GROW_RIGHT_EDGE;
        if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) retval |= GROW_TOP_EDGE;
        if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) retval |= GROW_BOTTOM_EDGE;
        // MOVE replaces GROW_NONE only when no edge was hit, so near the border a resize wins over
        // a move.
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) retval = MOVE;
        return retval;
    }

    /** Moves or resizes by a finger movement of (dx, dy) view pixels. */
    public void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == GROW_NONE) return;
        if (edge == MOVE) {
            // The cropRect-to-drawn-width ratio converts view pixels to picture pixels. A rect 200
            // picture pixels wide drawn 400 px wide turns a 40 px drag into 20.
            moveBy(dx * (cropRect.width() / r.width()), dy * (cropRect.height() / r.height()));
            return;
        }
        // Movement along an axis the grabbed edges don't control is dropped, so a left-edge drag
        // ignores vertical motion.
        if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) dx = 0;
        if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) dy = 0;
        float xDelta = dx * (cropRect.width() / r.width());
        float yDelta = dy * (cropRect.height() / r.height());
        // Left and top edges grow when dragged toward smaller coordinates, so their delta is
        // negated. growBy then widens both sides by that amount.
        growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta, (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
    }

    void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(drawRect);
        cropRect.offset(dx, dy);
        // Pushes the rect back inside imageRect, first past the left and top sides, then past the
        // right and bottom.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        invalRect.union(drawRect);
        invalRect.inset(-10, -10);
        context.invalidate();
    }

    void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                // When the ratio is kept, the horizontal change sets the vertical one: ratio 2 and
                // dx 10 give dy 5.
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // inset moves both sides, so the width gains 2 * dx. The cap keeps the result no wider
        // than the image. Example: image 1000 wide, rect 900 and dx 80 give 1060, so dx becomes 50
        // and the width becomes 1000.
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspectRatio) dy = dx / initialAspectRatio;
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspectRatio) dx = dy * initialAspectRatio;
        }
        r.inset(-dx, -dy);
        // A selection below the minimum is widened evenly about its centre.
        if (r.width() < MIN_SIZE) r.inset(-(MIN_SIZE - r.width()) / 2F, 0F);
        float heightCap = maintainAspectRatio ? (MIN_SIZE / initialAspectRatio) : MIN_SIZE;
        if (r.height() < heightCap) r.inset(0F, -(heightCap - r.height()) / 2F);
        // After the resize, the rect is shifted back inside imageRect on each axis without
        // changing its size.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0F);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        drawRect = computeLayout();
        context.invalidate();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        if (matrix != null) matrix.mapRect(r);
        // Rounds each mapped side to whole view pixels.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
