// Stand-in for alexswitch (com.alex.alexswitch, JitPack only, not served by any registry): an on/off switch view
// drawn as a rounded track with a knob; a tap flips it and tells the listener.
package com.alex.alexswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ISwitch extends View {

    public interface OnISwitchOnClickListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isOpen;
    private int openColor = 0xFF4CD964;
    private int closeColor = 0xFFCCCCCC;
    private int knobColor = 0xFFFFFFFF;
    private OnISwitchOnClickListener listener;

    public ISwitch(Context context) {
        this(context, null);
    }

    public ISwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsOpen(!isOpen);
                if (listener != null) {
                    if (isOpen) {
                        listener.open();
                    } else {
                        listener.close();
                    }
                }
            }
        });
    }

    public void setOnISwitchOnClickListener(OnISwitchOnClickListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /** Sets the state without calling the listener. */
    public void setIsOpen(boolean open) {
        isOpen = open;
        invalidate();
    }

    public void setOpenColor(int color) {
        openColor = color;
        invalidate();
    }

    public void setCloseColor(int color) {
        closeColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * d), widthMeasureSpec), resolveSize((int) (24 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(isOpen ? openColor : closeColor);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(knobColor);
        float inset = h * 0.1f;
        float cx = isOpen ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}
