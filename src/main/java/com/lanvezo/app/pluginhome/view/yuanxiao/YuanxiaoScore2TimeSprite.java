/*
 * Draws a game's score-and-time badge near the top-right of a sprite canvas. The constructor
 * decodes the badge artwork once and scales it to 330 by 160 design units divided by
 * Chunjie2018Helper.scalFactor. It also fixes the badge's screen rectangle and two text paints.
 * Callers push values through updateScore and updateTime, and draw shows nothing until
 * setGameStart(true).
 */
package com.lanvezo.app.pluginhome.view.yuanxiao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;
import com.lanvezo.app.pluginhome.view.meteorshower.BaseSprite;

public class YuanxiaoScore2TimeSprite extends BaseSprite {

    private int mScore, mTime;
    private Paint mScorePaint, mTimePaint;
    private Rect mScoreBounds = new Rect();
    private final int leftMargin, topMargin;

    private Rect mTargetRect;
    private Rect mOrgRect;

    private boolean isGameStart = false;//游戏是否开始

    public YuanxiaoScore2TimeSprite(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
        srcBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.yuanxiao_2018_score2time);

        double targetW, targetH;
        targetW = (double) 330 / Chunjie2018Helper.scalFactor;
        targetH = (double) 160 / Chunjie2018Helper.scalFactor;
        Matrix matrix = new Matrix();
        // The scale factors map the decoded size onto the target size, so the result is about
        // targetW by targetH whatever the resource's pixel size.
        matrix.postScale((float) targetW / srcBmp.getWidth(), (float) targetH / srcBmp.getHeight());
        srcBmp = Bitmap.createBitmap(srcBmp, 0, 0, this.srcBmp.getWidth(), this.srcBmp.getHeight(), matrix, true);


        leftMargin = (int) (890.0 / Chunjie2018Helper.scalFactor);
        topMargin = (int) (100.0 / Chunjie2018Helper.scalFactor);
        // The width comes from the design constant, while the height is read from the scaled
        // bitmap itself.
        mTargetRect = new Rect(leftMargin, topMargin, leftMargin + ((int) (330.0 / Chunjie2018Helper.scalFactor)), topMargin + srcBmp.getHeight());
        mOrgRect = new Rect(0, 0, (int) (330.0 / Chunjie2018Helper.scalFactor), (int) (160.0 / Chunjie2018Helper.scalFactor));

        // The score paint is yellow at 79 units and the time paint red at 60 units.
        mScorePaint = new Paint();
        mScorePaint.setAntiAlias(true);
        mScorePaint.setColor(Color.YELLOW);
        mScorePaint.setTextSize((float) (79.0 / Chunjie2018Helper.scalFactor));
        mScorePaint.getTextBounds("000", 0, 3, mScoreBounds);

        mTimePaint = new Paint();
        mTimePaint.setAntiAlias(true);
        mTimePaint.setColor(Color.RED);
        mTimePaint.setTextSize((float) (60.0 / Chunjie2018Helper.scalFactor));
        mTimePaint.getTextBounds("000", 0, 3, mScoreBounds);
    }

    /**
     * 更新score
     *
     * @param score
     */
    public void updateScore(int score) {
        this.mScore = score;
    }

    /**
     * 更新time
     *
     * @param time
     */
    public void updateTime(int time) {
        this.mTime = time;
    }

    public void setGameStart(boolean gameStart) {
        isGameStart = gameStart;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isGameStart) {
            return;
        }

        //绘制分数内容
        Paint paint = new Paint();
        // The whole scaled bitmap is copied into the fixed target rectangle with a new default
        // Paint.
        canvas.drawBitmap(srcBmp, mOrgRect, mTargetRect, paint);
        String score = mScore + "";
        // Values below 10 get a leading zero, so 7 becomes 07 and 12 stays 12.
        if (mScore < 10)
            score = "0" + score;

        // The score uses the red time paint. The time, 170 units further right, uses the yellow
        // score paint. Both sit on a baseline 110 units below the badge top.
        canvas.drawText(score, (float) (leftMargin + (40.0 / Chunjie2018Helper.scalFactor)), (float) (topMargin + (110.0 / Chunjie2018Helper.scalFactor)), mTimePaint);

        String time = mTime + "";
        if (mTime < 10)
            time = "0" + time;
        canvas.drawText(time, (float) (leftMargin + 210.0 / Chunjie2018Helper.scalFactor), (float) (topMargin + 110.0 / Chunjie2018Helper.scalFactor), mScorePaint);
    }

    @Override
    public void stop() {

    }

    @Override
    public void recycle() {
        super.recycle();
    }
}
