// Stand-in for pl WheelView (com.pl.wheelview, JitPack only, not served by any registry): a vertical wheel of text
// items; dragging moves it, the middle item is the choice, and the listener hears it while moving and at the end.
package com.pl.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the text items centred, each a fifth of the view's height tall, with the chosen item moved
 * by the drag offset and two lines marking the middle slot. While dragging, the choice steps once
 * the offset passes half an item, calling selecting on each step, and the offset is then clamped
 * to half an item. Any other touch action resets the offset and calls endSelect. With no data,
 * touches are refused.
 */
public class WheelView extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private int selected;
    private float offset;
    private float lastY;
    private int itemNumber = 5;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF000000;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(ArrayList<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return selected < data.size() ? data.get(selected) : "";
    }

    public int getListSize() {
        return data.size();
    }

    private float itemHeight() {
        return Math.max(1f, getHeight() / (float) itemNumber);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                    notifySelecting();
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                    notifySelecting();
                }
                offset = Math.max(-h / 2, Math.min(h / 2, offset));
                invalidate();
                return true;
            }
            default:
                offset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                return true;
        }
    }

    private void notifySelecting() {
        if (onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f + offset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * h;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawText(data.get(i), getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, getHeight() / 2f - h / 2, getWidth(), getHeight() / 2f - h / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + h / 2, getWidth(), getHeight() / 2f + h / 2, paint);
    }
}
