/*
 * A plain View holding one Paint set up as a 2-pixel stroke in dark red. The one- and two-argument
 * constructors chain to the three-argument one, passing null attributes and -1 as defStyleAttr, so
 * every instance gets the same paint setup.
 */
package com.lanvezo.app.pluginplayer.widget.dash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DashLineTop extends View {
    private Paint paint = new Paint();

    public DashLineTop(Context context) {
        this(context,null);
    }

    public DashLineTop(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public DashLineTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(190, 0, 0));
        paint.setStrokeWidth(2);
    }
}
