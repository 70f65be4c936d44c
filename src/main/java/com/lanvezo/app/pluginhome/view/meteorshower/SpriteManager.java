/*
 * Keeps one app-wide round of the red-packet rain. init sizes the field, empties the sprite list
 * and makes a new score/time panel. addMeteorSprite and addBoom append sprites, draw paints them
 * in list order, and cleanData drops those that have set isOver. isContains answers taps with the
 * clickable sprite that was hit. stop ends the round: adds and draws then do nothing until the
 * next init, and every bitmap is freed.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.graphics.Canvas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sprites of one round of the New Year red-packet rain (falling packets, tap booms)
 * and the score and time panel, and draws them over a half-transparent black layer.
 */
public class SpriteManager {
    private final ArrayList<BaseSprite> mSprites = new ArrayList<>();
    private int mPWidth;
    private int mPHeight;
    /**
     * Weak, so the singleton does not keep a closed screen alive; once the context is collected,
     * adds are ignored.
     */
    private WeakReference<Context> mContextRef;
    private Score2TimeSprite mScore2TimeSprite;
    /**
     * Set only by stop and cleared only by init.
     */
    private boolean isOver;

    private SpriteManager() {
    }

    /**
     * Holder idiom: the instance is made on the first getInstance, and class loading makes that
     * thread-safe.
     */
    private static class Holder {
        private static final SpriteManager INSTANCE = new SpriteManager();
    }

    public static SpriteManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Starts a round in a view of the given size; must come before the other calls. */
    public void init(Context context, int pWidth, int pHeight) {
        mPWidth = pWidth;
        mPHeight = pHeight;
        isOver = false;
        mContextRef = new WeakReference<>(context);
        // Old sprites are dropped here without recycling their bitmaps; that is left to stop or
        // recycle.
        mSprites.clear();
        mScore2TimeSprite = new Score2TimeSprite(context, pWidth, pHeight);
    }

    public void addMeteorSprite() {
        Context context = mContextRef == null ? null : mContextRef.get();
        if (isOver || context == null) return;
        mSprites.add(new MeteorSprite(context, mPWidth, mPHeight));
    }

    public void addBoom(int x, int y) {
        Context context = mContextRef == null ? null : mContextRef.get();
        if (isOver || context == null) return;
        BoomSprite sprite = new BoomSprite(context, mPWidth, mPHeight);
        sprite.setPosition(x, y);
        mSprites.add(sprite);
    }

    public void updateScore(int score) {
        if (mScore2TimeSprite != null) mScore2TimeSprite.updateScore(score);
    }

    public void updateTime(int time) {
        if (mScore2TimeSprite != null) mScore2TimeSprite.updateTime(time);
    }

    public void setGameStart(boolean isGameStart) {
        if (mScore2TimeSprite != null) mScore2TimeSprite.setGameStart(isGameStart);
    }

    public void draw(Canvas canvas) {
        if (isOver) return;
        // Alpha 128 of 255 dims what lies beneath by about half. The panel is drawn after the
        // loop, so it sits above every sprite.
        canvas.drawARGB(128, 0, 0, 0);
        for (int i = 0; i < mSprites.size(); i++) {
            mSprites.get(i).draw(canvas);
        }
        if (mScore2TimeSprite != null) mScore2TimeSprite.draw(canvas);
    }

    /** Drops the sprites that are done. */
    public void cleanData() {
        // Finished sprites are collected first and removed second, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<BaseSprite> done = new ArrayList<>();
        for (BaseSprite sprite : mSprites) {
            if (sprite.isOver) done.add(sprite);
        }
        for (BaseSprite sprite : done) {
            sprite.recycle();
            mSprites.remove(sprite);
        }
    }

    /** The first clickable sprite under (x, y), or null. */
    public BaseSprite isContains(float x, float y) {
        // For overlaps, list order decides: the earliest added match wins, even though later
        // sprites are drawn over it.
        for (BaseSprite sprite : mSprites) {
            if (sprite.clickable && sprite.isContains(x, y)) {
                return sprite;
            }
        }
        return null;
    }

    public void stop() {
        isOver = true;
        recycle();
    }

    /**
     * Leaves isOver unchanged, so after recycle alone the round still accepts new sprites.
     */
    public void recycle() {
        for (BaseSprite sprite : mSprites) {
            sprite.recycle();
        }
        mSprites.clear();
        if (mScore2TimeSprite != null) mScore2TimeSprite.recycle();
    }
}
