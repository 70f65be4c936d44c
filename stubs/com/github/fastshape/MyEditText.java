// Stand-in for FastShape (com.github.fastshape, JitPack only, not served by any registry): an EditText
// with a shape background (getViewHelper) and a right-hand clear icon that empties the text.
package com.github.fastshape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.github.fastshape.viewhelper.ShapeHelper;

public class MyEditText extends EditText {

    public interface OnRightListener {
        /** Called when the right icon is tapped; return true to keep the text. */
        boolean rightClick();
    }

    private final ShapeHelper viewHelper = new ShapeHelper(this);
    private Drawable rightIcon;
    private boolean alwaysShowRight;
    private OnRightListener onRightListener;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRightIcon();
            }
        });
    }

    public ShapeHelper getViewHelper() {
        return viewHelper;
    }

    /** Clear icon, shown while there is text. */
    public void setClearIcon(int resId) {
        rightIcon = resId == 0 ? null : getContext().getResources().getDrawable(resId);
        alwaysShowRight = false;
        updateRightIcon();
    }

    /** Right icon, always shown. */
    public void setRightIcon(int resId) {
        rightIcon = resId == 0 ? null : getContext().getResources().getDrawable(resId);
        alwaysShowRight = true;
        updateRightIcon();
    }

    public void setOnRightListener(OnRightListener listener) {
        onRightListener = listener;
    }

    private void updateRightIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = rightIcon != null && (alwaysShowRight || length() > 0);
        if (show) {
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }
        setCompoundDrawablesRelative(d[0], d[1], show ? rightIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawablesRelative()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (onRightListener == null || !onRightListener.rightClick()) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
