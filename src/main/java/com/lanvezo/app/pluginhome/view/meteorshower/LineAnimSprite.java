package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A sprite that falls in a straight line: each frame it moves down by its speed (and sideways by
 * its drift), counting frames in time. Subclasses end it in updatePosition.
 */
public abstract class LineAnimSprite extends BaseSprite {
    /** Frames since the sprite started. */
    protected int time;
    /** X where the fall started. */
    protected int startX;
    protected int startY;
    /** Pixels per frame, down and sideways. */
    protected float speedY;
    protected float speedX;

    public LineAnimSprite(Context context, int pWidth, int pHeight) {
        super(context, pWidth, pHeight);
        float density = context.getResources().getDisplayMetrics().density;
        speedY = density * (4 + random.nextInt(4));
        speedX = 0;
    }

    /**
     * A start point: with isRandom a random x across the view (keeping the sprite inside it) at
     * the top edge, else (x, y).
     */
    protected int[] newPosition(boolean isRandom, int x, int y) {
        int[] p = new int[2];
        if (isRandom) {
            int range = pWidth - width;
            p[0] = range > 0 ? random.nextInt(range) : 0;
            p[1] = -height;
        } else {
            p[0] = x;
            p[1] = y;
        }
        startX = p[0];
        startY = p[1];
        return p;
    }

    protected void updatePosition() {
        time++;
        point[0] = (int) (startX + speedX * time);
        point[1] = (int) (startY + speedY * time);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isOver || srcBmp == null || srcBmp.isRecycled()) {
            return;
        }
        updatePosition();
        canvas.drawBitmap(srcBmp, point[0], point[1], paint);
    }

    @Override
    public void reset() {
        super.reset();
        time = 0;
    }
}
