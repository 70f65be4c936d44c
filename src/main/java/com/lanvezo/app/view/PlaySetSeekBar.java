/*
 * Draws a row of equal vertical bars as a level indicator, with the first selectPostion bars in
 * white and the rest in near-black. The level can be stepped up or down or set from a percentage,
 * and each change calls invalidate so that onDraw repaints.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PlaySetSeekBar extends View {

    int volumeCount = 16;
    private int selectPostion = 1;
    private Paint selectedBarPaint = new Paint();
    private Paint unselectedBarPaint;
    public PlaySetSeekBar(Context context) {
        this(context,null);
    }

    public PlaySetSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public PlaySetSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedBarPaint.setStyle(Paint.Style.FILL);//充满
        selectedBarPaint.setColor(Color.WHITE);
        selectedBarPaint.setAntiAlias(true);// 设置画笔的锯齿效果

        unselectedBarPaint = new Paint();
        unselectedBarPaint.setStyle(Paint.Style.FILL);//充满
        unselectedBarPaint.setColor(Color.rgb(25,25,26));
        unselectedBarPaint.setAntiAlias(true);// 设置画笔的锯齿效果
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double Width = getWidth();
        // The gap is 1/63 of the width, and each of the 16 bars takes an equal share of what the
        // 15 gaps leave; with a width of 630, gaps are 10 and bars are (630-150)/16 = 30.
        float width = (float) (Width /63.0);
        float left;
        float right;
        float R = (float) ((Width - width*(volumeCount-1.0))/volumeCount);
        float top = 0;
        float bottom = getHeight();
        for(int i = 0;i < volumeCount ; i ++){
            // Bars whose index is below selectPostion are lit; a count of 0 or less lights none,
            // and 16 or more lights all of them.
            if(i < selectPostion){
                left = width*i+i*R;
                right = left + R;
                canvas.drawRect(left,top,right, bottom,selectedBarPaint);
            }else {
                left = width*i+i*R;
                right = left + R;
                canvas.drawRect(left,top,right, bottom,unselectedBarPaint);
            }

        }
    }

    /**
     * Has no bound on the count; onDraw simply lights every bar once the count reaches
     * volumeCount.
     */
    public void add(){
        selectPostion ++;
        invalidate();
    }

    public void jian(){
        selectPostion --;
        invalidate();
    }
    public void setSelectPostion(int percent){
        // Converts a percentage to a bar count, truncating: 50 gives 8 bars, and 99 gives 15.84,
        // which truncates to 15.
        selectPostion = (int) (percent*1.0/100*volumeCount);
        invalidate();
    }
}
