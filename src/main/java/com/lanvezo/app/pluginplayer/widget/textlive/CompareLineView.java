/*
 * Draws two horizontal bars that meet near the middle of the view, with lengths proportional to
 * two counts. The left count grows leftward from the center, and the right count grows rightward
 * past a small gap. setData stores the counts and invalidates the view, and onDraw works out the
 * geometry. The side holding roughly half or more of the total is filled red and the other side
 * gray, using a color taken from the skin resources.
 */
package com.lanvezo.app.pluginplayer.widget.textlive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;

public class CompareLineView extends View {
    private Paint redPaint;
    private Paint grayPaint;

    /**
     * -1 means no data yet; onDraw draws nothing while left is negative.
     */
    int left = -1;
    int right = -1;
    /**
     * Gap in pixels between the two bars. inclinationWith shifts the inner top corner of each bar
     * right by one dp, which slants the gap.
     */
    int spaceWith = UiUtil.dp2px(2);
    int inclinationWith = UiUtil.dp2px(1);

    public CompareLineView(Context context) {
        super(context);
        initData();
    }

    public CompareLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CompareLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData(){
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(Color.rgb(218,4,18));
        redPaint.setStrokeWidth(UiUtil.dp2px(2));

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setStyle(Paint.Style.FILL);
        // The gray is read from the skin resources once, when the view is created.
        grayPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_compareline_gray));
        grayPaint.setStrokeWidth(UiUtil.dp2px(2));
    }

    /**
     * left sizes the left bar and right sizes the right bar. invalidate schedules onDraw to redraw
     * with them.
     */
    public void setData(int left,int right){
        this.left = left;
        this.right = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.left<0){
            return;
        }
        // Guards the division below against a zero total.
        if(this.left +this.right==0){
            return;
        }
       int w = getWidth();
       int h = getHeight();

       // Inner end of the left bar, leaving spaceWith for the gap. For example, a width of 202
       // with a 2 px gap gives centerX = 100.
       int centerX = (w-spaceWith)/2;

       // leftXD is the left bar's length, its share of centerX, and leftX is where that bar
       // starts. With centerX 100, left 30 and right 10, leftXD = 75 and leftX = 25, so the bar
       // spans 25 to 100.
       int leftXD = (int)(centerX *this.left *1.0D/(this.left+this.right));
       int leftX = centerX - leftXD;


       if(this.left>0){
           Path leftPath = new Path();
           leftPath.moveTo(leftX,0);
           leftPath.lineTo(centerX+inclinationWith,0);
           leftPath.lineTo(centerX,h);
           leftPath.lineTo(leftX,h);
           leftPath.close();

           // True when the left bar is at least as long as the width remaining, roughly when left
           // >= right. In the example 75 >= 25, so the left bar is red.
           if(leftXD>=leftX){
               canvas.drawPath(leftPath,redPaint);
           }else{
               canvas.drawPath(leftPath,grayPaint);
           }
       }

        if(this.right>0){
            Path leftPath = new Path();
            // The right bar starts after the gap and is leftX pixels long, which is the width the
            // left bar did not use. With leftX 25 and centerX 100 it spans 102 to 127.
            leftPath.moveTo(centerX+inclinationWith+spaceWith,0);
            leftPath.lineTo(spaceWith+centerX+leftX,0);
            leftPath.lineTo(spaceWith+centerX+leftX,h);
            leftPath.lineTo(centerX+spaceWith,h);
            leftPath.close();

            // Same test as for the left bar with the colors swapped, so exactly one bar is red
            // when both are drawn.
            if(leftXD>=leftX){
                canvas.drawPath(leftPath,grayPaint);
            }else{
                canvas.drawPath(leftPath,redPaint);
            }
        }


    }


}
