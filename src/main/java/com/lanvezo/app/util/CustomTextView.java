/*
 * TextView that keeps its own copy of the last text set and can colour the start of it. Every
 * setText goes through applySpannable with no span, so a colour from setCustomcolor lasts only
 * until the next setText, and getText returns the stored copy.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CharSequence text;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    /**
     * 改变指定字体颜色
     *
     * @param color
     * @param textPosition
     */
    public void setCustomcolor(int textPosition, String color, String text) {
        this.text = text;
        SpannableStringBuilder stylebBuilder = new SpannableStringBuilder(this.text);
        // Colours characters 0 to textPosition-1: "Hello world" with 5 and "#FF0000" turns "Hello"
        // red. A position past the text length makes setSpan throw, and a color string
        // Color.parseColor cannot read makes it throw.
        stylebBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                0,
                textPosition,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        applySpannable(stylebBuilder);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpannable(null);
    }

    private void applySpannable(SpannableStringBuilder styleBuilder) {
        if (styleBuilder != null) {
            super.setText(styleBuilder, BufferType.SPANNABLE);
        } else {
            super.setText(text, BufferType.SPANNABLE);
        }
    }
}
