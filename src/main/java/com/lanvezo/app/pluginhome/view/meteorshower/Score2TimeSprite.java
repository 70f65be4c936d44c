/*
 * Draws the in-game score and time panel as a sprite: an image scaled to 330 by 160 over
 * scalFactor at a fixed offset, with two numbers printed over it. updateScore, updateTime and
 * setGameStart only store values. Nothing is drawn until setGameStart(true), and each draw reads
 * the latest values. The constructor stores the scaled panel in the srcBmp field inherited from
 * BaseSprite.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvezo.app.R;

import static com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper.scalFactor;

public class Score2TimeSprite extends BaseSprite {
    private Rect mScoreBounds = new Rect();
    private int mScore;
    private int mTime;
    private boolean isGameStart = false;
    private Rect mTargetRect;
    private Rect mOrgRect;
    private final int leftMargin;
    private final int topMargin;
    private Paint mScorePaint;
    private Paint mTimePaint;

    public Score2TimeSprite(Context context, int x, int y) {
        super(context, x, y);
        /**chunjie_2018_score2time 330 × 160 */
        srcBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.chunjie_2018_score2time);
        // 放大缩小图片
        double newWidth = 330 / scalFactor;
        double newHeight = 160 / scalFactor;
        // Maps the decoded size onto the target size, e.g. a 660 by 320 decode with scalFactor 2
        // scales by 0.25 on both axes, giving 165 by 80.
        Matrix matrix = new Matrix();
        matrix.postScale((float)newWidth / (float)srcBmp.getWidth(), (float)newHeight/(float)srcBmp.getHeight());

        Bitmap bipMap = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);

        srcBmp = bipMap;

        leftMargin = (int) (890/ scalFactor);
        topMargin = (int) (100/ scalFactor);
        // The target height is the scaled bitmap's own height; the source rect covers the same 330
        // by 160 scaled area.
        mTargetRect = new Rect(leftMargin,topMargin, leftMargin + (int)(330 / scalFactor), topMargin + srcBmp.getHeight());
        mOrgRect = new Rect(0,0,(int)(330 / scalFactor), (int)(160 / scalFactor));

        mScorePaint = new Paint();
        // 设置画笔的锯齿效果
        mScorePaint.setAntiAlias(true);
        mScorePaint.setColor(Color.YELLOW);
        mScorePaint.setTextSize((float) (79 / scalFactor));
        mScorePaint.getTextBounds("000", 0, 3, mScoreBounds);

        mTimePaint = new Paint();
        // 设置画笔的锯齿效果
        mTimePaint.setAntiAlias(true);
        mTimePaint.setColor(Color.RED);
        mTimePaint.setTextSize((float) (60 / scalFactor));
        mTimePaint.getTextBounds("000", 0, 3, mScoreBounds);
    }

    public void updateScore(int score) {
        mScore = score;
    }

    public void updateTime(int time) {
        mTime = time;
    }


    public void setGameStart(boolean gameStart) {
        this.isGameStart = gameStart;
    }

    /**
     * Numbers under 10 get a leading zero, so 7 becomes "07". The score is drawn with mTimePaint,
     * red at 60/scalFactor, 40 scaled in. The time is drawn with mScorePaint, yellow at
     * 79/scalFactor, 210 scaled in. Both sit on a baseline 110 scaled below the panel top.
     */
    @Override
    public void draw(Canvas canvas) {
        if (!isGameStart) {
            return;
        }
        canvas.drawBitmap(srcBmp, mOrgRect, mTargetRect, new Paint());
        String scoreStr = mScore+"";
        if(mScore < 10){
            scoreStr = "0"+scoreStr;
        }
        canvas.drawText(scoreStr, (float) (leftMargin + 40/ scalFactor), (float) (topMargin + 110/ scalFactor), mTimePaint);
        String timeStr = mTime+"";
        if(mTime < 10){
            timeStr = "0"+timeStr;
        }
        canvas.drawText(timeStr, (float) (leftMargin + 210 / scalFactor), (float) (topMargin + 110/ scalFactor), mScorePaint);
    }


    @Override
    public void recycle() {
        super.recycle();
    }

    /**
     * Has no effect for this sprite.
     */
    @Override
    public void stop() {
    }


}
