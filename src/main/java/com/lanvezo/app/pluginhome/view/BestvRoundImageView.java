/*
 * Clips the image view's drawing to a circle sized from its measured width, so the base ImageView
 * draws its image inside a round area.
 */
package com.lanvezo.app.pluginhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class BestvRoundImageView extends ImageView{
    public BestvRoundImageView(Context context) {
        super(context);
    }

    public BestvRoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BestvRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 按宽度裁剪成圆形后再绘制图片
        float w=getMeasuredWidth();
        float radius=w/2.00f;
        Log.e("hxt",w+"--"+radius);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        // The circle is centred at (w/2, w/2) with radius one pixel under w/2, so a width of 100
        // gives centre (50,50) and radius 49; height is ignored.
        path.addCircle(radius, radius, radius-1, Path.Direction.CCW);
        // The clip must be set before super.onDraw so that the image is drawn inside it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
