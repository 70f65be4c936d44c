package com.lanvezo.app.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that puts extra space between its characters: after {@link #setSpacing(float)}, each
 * gap gets a non-breaking space scaled to the spacing (a spacing of 10 is one space wide).
 */
public class ChangeTextViewSpace extends AppCompatTextView {
    private float spacing;
    private CharSequence originalText;

    public ChangeTextViewSpace(Context context) {
        super(context);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalText = super.getText();
        applySpacing();
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalText = super.getText();
        applySpacing();
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text == null ? "" : text;
        applySpacing(type);
    }

    private void applySpacing() {
        applySpacing(BufferType.SPANNABLE);
    }

    private void applySpacing(BufferType type) {
        if (originalText == null) return;
        if (spacing <= 0 || originalText.length() < 2) {
            super.setText(originalText, type);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) builder.append('\u00A0');
        }
        SpannableString spaced = new SpannableString(builder);
        for (int i = 1; i < builder.length(); i += 2) {
            spaced.setSpan(new ScaleXSpan(spacing / 10f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spaced, BufferType.SPANNABLE);
    }
}
