/*
 * Draws a white anti-aliased filled circle behind the image: onDraw paints the circle first, then
 * lets ImageView draw its content on top of it.
 */
package com.lanvezo.app.pluginhome.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundBgImageView extends ImageView{

    private Paint mPaint;

    public RoundBgImageView(Context context) {
        super(context);
        init();
    }

    public RoundBgImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundBgImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the measured width serves as centre x, centre y and radius, so the circle only
        // fills the view when it is square; a 100-pixel-wide view gets a circle centred at (50,50)
        // with radius 50.
        int radius = getMeasuredWidth()/2;
        canvas.drawCircle(radius,radius,radius,mPaint);
        super.onDraw(canvas);
    }
}
