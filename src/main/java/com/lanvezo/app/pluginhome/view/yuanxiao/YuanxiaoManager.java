/*
 * Keeps one shared set of falling sprites and explosion sprites for the Yuanxiao game, plus a
 * score-and-time sprite, and draws them all onto a canvas each frame. init must run first, because
 * it stores the drawing area size and the context and creates the score sprite that updateScore,
 * updateTime, setGameStart, draw and recycle use. Callers add sprites, call cleanData to drop
 * finished ones, use isContains for hit tests, and call stop to end the round. After stop, adding
 * and drawing do nothing until init runs again.
 */
package com.lanvezo.app.pluginhome.view.yuanxiao;

import android.content.Context;
import android.graphics.Canvas;

import com.lanvezo.app.pluginhome.view.meteorshower.BaseSprite;
import com.lanvezo.app.pluginhome.view.meteorshower.BoomSprite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YuanxiaoManager {

    /**
     * Drawn in insertion order, so later sprites paint over earlier ones.
     */
    private ArrayList<BaseSprite> mSprites = new ArrayList<>();

    //流星闪现区域范围大小
    private static int mPWidth = 0;//View 宽度
    private static int mPHeight = 0;//View 高度
    private WeakReference<Context> mContextRef;

    private YuanxiaoScore2TimeSprite mScore2TimeSprite;
    private boolean isOver;

    private YuanxiaoManager() {
    }

    public static YuanxiaoManager getInstance() {
        // The holder class is loaded only on the first call, so the JVM's class initialisation
        // creates the instance lazily and exactly once.
        return SingleTonHolder.INSTANCE;
    }

    private static class SingleTonHolder {
        private static final YuanxiaoManager INSTANCE = new YuanxiaoManager();
    }

    public void init(Context context, int pWidth, int pHeight) {
        YuanxiaoManager.mPWidth = pWidth;
        YuanxiaoManager.mPHeight = pHeight;
        isOver = false;
        mContextRef = new WeakReference<Context>(context);
        mScore2TimeSprite = new YuanxiaoScore2TimeSprite(mContextRef.get(), pWidth, pHeight);
    }

    /**
     * 添加流星
     */
    public void addMeteorSprite() {
        if (isOver) return;
        YuanxiaoMeteorSprite sprite = new YuanxiaoMeteorSprite(mContextRef.get(), mPWidth, mPHeight);
        mSprites.add(sprite);
    }


    public void addBoom(int x, int y) {
        if (isOver) return;
        BoomSprite sprite = new BoomSprite(mContextRef.get(), mPWidth, mPHeight);
        sprite.setPosition(x, y);
        mSprites.add(sprite);
    }


    public void updateScore(int score) {
        mScore2TimeSprite.updateScore(score);
    }

    public void updateTime(int time) {
        mScore2TimeSprite.updateTime(time);
    }

    public void setGameStart(boolean isGameStart) {
        mScore2TimeSprite.setGameStart(isGameStart);
    }


    public void draw(Canvas canvas) {
        // Half-transparent black dims what lies behind, the sprites follow in list order, and the
        // score sprite is drawn last so it stays on top.
        if (isOver) return;
        drawBg(canvas);
        int size = mSprites.size();
        for (int i = 0; i < size; i++) {
            mSprites.get(i).draw(canvas);
        }
        mScore2TimeSprite.draw(canvas);

    }


    public void drawBg(Canvas canvas) {
        canvas.drawARGB(128, 0, 0, 0);
    }

    public void cleanData() {
        // Finished sprites are collected first and removed afterwards, so the index loop never
        // runs over a list that is shrinking under it.
        List<BaseSprite> needRemoved = new ArrayList<>();
        for (int i = 0, size = mSprites.size(); i < size; i++) {
            if (mSprites.get(i).isOver) {
                needRemoved.add(mSprites.get(i));
            }
        }
        for (int i = 0, size = needRemoved.size(); i < size; i++) {
            needRemoved.get(i).recycle();
            mSprites.remove(needRemoved.get(i));
        }
    }


    /**
     * Returns the first sprite in list order that contains the point and is clickable. Sprites
     * under the point that are not clickable are skipped, and null means nothing was hit.
     */
    public BaseSprite isContains(float x, float y) {
        for (int i = 0, size = mSprites.size(); i < size; i++) {
            if (!mSprites.get(i).isContains(x, y)) {
                continue;
            }
            if (mSprites.get(i).clickable) {
                return mSprites.get(i);
            }
        }
        return null;
    }

    public void stop() {
        isOver = true;
        recycle();
    }

    public void recycle() {
        for (int i = 0, size = mSprites.size(); i < size; i++) {
            mSprites.get(i).recycle();
        }
        mSprites.clear();
        mScore2TimeSprite.recycle();
    }

}
