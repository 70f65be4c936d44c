package com.lanvezo.app.pluginhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the plugin-era bottom bar: an icon (a selector drawable) over a label, bound to the
 * fragment class it shows. Selecting the button selects its icon and label too.
 */
public class NavigationButton extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private Class<?> clx;
    private String tag;

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the icon, the label and the fragment class this tab shows. */
    public void init(int iconRes, int titleRes, Class<?> clx) {
        iconView.setImageResource(iconRes);
        titleView.setText(titleRes);
        this.clx = clx;
        this.tag = clx == null ? null : clx.getName();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setSelected(selected);
        titleView.setSelected(selected);
    }

    public Class<?> getClx() {
        return clx;
    }

    public String getTag2() {
        return tag;
    }
}
