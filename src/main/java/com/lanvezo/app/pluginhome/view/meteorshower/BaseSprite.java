package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

/**
 * One thing drawn in the red-packet rain: a bitmap at point (x, y) inside a pWidth × pHeight
 * view. A sprite marks itself isOver when it is done; clickable ones can be hit by a tap.
 */
public abstract class BaseSprite {
    protected Context context;
    /** Size of the view the sprite moves in. */
    protected int pWidth;
    protected int pHeight;
    /** Size of the sprite's bitmap. */
    protected int width;
    protected int height;
    protected Bitmap srcBmp;
    /** Top-left corner of the sprite: x, y. */
    protected int[] point = new int[2];
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Random random = new Random();
    public boolean isOver;
    public boolean clickable;

    public BaseSprite(Context context, int pWidth, int pHeight) {
        this.context = context;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public abstract void draw(Canvas canvas);

    public void stop() {
    }

    public void reset() {
        isOver = false;
    }

    /** True when (x, y) falls on the sprite's bitmap. */
    public boolean isContains(float x, float y) {
        if (srcBmp == null) {
            return false;
        }
        int w = width > 0 ? width : srcBmp.getWidth();
        int h = height > 0 ? height : srcBmp.getHeight();
        return x >= point[0] && x <= point[0] + w && y >= point[1] && y <= point[1] + h;
    }

    public void recycle() {
        if (srcBmp != null && !srcBmp.isRecycled()) {
            srcBmp.recycle();
        }
        srcBmp = null;
    }

    /**
     * A copy of bmp scaled to newWidth px wide; the height keeps the aspect ratio when keepRatio,
     * else stays as it is.
     */
    protected Bitmap scaleBmp(Bitmap bmp, int newWidth, boolean keepRatio) {
        if (bmp == null || bmp.getWidth() == 0 || newWidth <= 0) {
            return bmp;
        }
        float sx = (float) newWidth / bmp.getWidth();
        float sy = keepRatio ? sx : 1f;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }
}
