/*
 * Draws a red vertical dashed line, 1dp wide, down the horizontal centre of the view, with 2dp
 * dashes and 2dp gaps. The start point is offset so that a whole number of dash-plus-gap periods
 * ends exactly at the bottom edge.
 */
package com.lanvezo.app.pluginplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lanvezo.app.pluginplayer.util.UiUtil;

/**
 * 虚线分隔符
 */

public class DashedBottomLine extends View{
    private Paint paint;
    public DashedBottomLine(Context context) {
        super(context);
        initData();
    }
    public DashedBottomLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }
    public DashedBottomLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }
    private void initData() {
        // Set up once in every constructor, so onDraw only attaches the dash effect.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//style
        paint.setColor(Color.rgb(190,0,0));//设置颜色
        paint.setStrokeWidth(UiUtil.dp2px(1));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The names are swapped: height holds the view's width and width holds its height, so
        // height/2 is the horizontal centre.
        int height = getWidth();
        int width = getHeight();
        Path path = new Path();
        // Offset equals the leftover after whole 4dp periods. For example, if dp2px(4) is 12 and
        // the view is 50 px tall, p is 2, and the 48 px line holds exactly four periods.
        int p = width%UiUtil.dp2px(4);
        path.moveTo(height/2, p);
        path.lineTo(height/2, width);
        // 2dp on and 2dp off, starting with a dash at phase 0.
        PathEffect effects = new DashPathEffect(new float[]{UiUtil.dp2px(2),UiUtil.dp2px(2)},0);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
