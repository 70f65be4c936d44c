/*
 * Builds a horizontal strip of TextView titles from a list of navigation beans and keeps it in
 * step with a ViewPager in both directions. Each title's click sets the pager's page, and a
 * page-change listener calls select, which restyles every title and scrolls the chosen one to the
 * centre. The selected index is shared by select and setTextColor. setLightStyle only stores the
 * flag, so setTextColor must be called afterwards for the colours to change.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.model.NavigationBarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel strip above the home pager: one title per page, the selected one larger and bold.
 * Tapping a title turns the pager; turning the pager moves the selection and scrolls it into
 * view. The light style draws white titles for a dark picture behind the strip, the normal
 * style dark ones.
 */
public class MyIndicator extends HorizontalScrollView {

    private static final int SELECTED_SP = 18;
    private static final int NORMAL_SP = 15;

    /**
     * The only child of this scroll view. The titles go inside it so the strip can be wider than
     * the screen.
     */
    private final LinearLayout container;
    private final List<TextView> titleViews = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private boolean lightStyle;
    /**
     * Index of the highlighted title. When setViewPager gets no pager, this index is kept and
     * reapplied to the new titles.
     */
    private int selected;

    public MyIndicator(Context context) {
        this(context, null);
    }

    public MyIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, List<NavigationBarBean> bars) {
        // Removes the listener added for a previous pager, so a pager that has been replaced no
        // longer moves this strip.
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = pager;
        container.removeAllViews();
        titleViews.clear();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        if (bars != null) {
            for (int i = 0; i < bars.size(); i++) {
                // Each click listener keeps its own index. It reads the viewPager field at click
                // time, so it always drives the current pager.
                final int index = i;
                TextView title = new TextView(getContext());
                title.setText(bars.get(i).getTitle());
                title.setGravity(Gravity.CENTER);
                title.setPadding(padding, 0, padding, 0);
                title.setSingleLine(true);
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                container.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                titleViews.add(title);
            }
        }
        if (pager != null) {
            pageListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            };
            pager.addOnPageChangeListener(pageListener);
            selected = pager.getCurrentItem();
        }
        select(selected);
    }

    public void setLightStyle(boolean light) {
        this.lightStyle = light;
    }

    /**
     * Redraws every title in the colours of the current style.
     */
    public void setTextColor() {
        // Light style uses white for the selected title and translucent white for the others.
        // Normal style uses black for the selected title and grey for the others.
        int selectedColor = lightStyle ? Color.WHITE : Color.parseColor("#000000");
        int normalColor = lightStyle ? Color.parseColor("#CCFFFFFF") : Color.parseColor("#666666");
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            boolean on = i == position;
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, on ? SELECTED_SP : NORMAL_SP);
            title.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        setTextColor();
        // An index outside the titles still restyles all of them as unselected, but scrolls
        // nowhere.
        if (position >= 0 && position < titleViews.size()) {
            final TextView target = titleViews.get(position);
            // Posted so the scroll runs after layout, when the title's left edge and width are
            // known. The x value puts the title's centre at the strip's centre, clamped at 0. For
            // example, left 400, width 80 and strip width 360 give 400 - 140 = 260.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, target.getLeft() - (getWidth() - target.getWidth()) / 2), 0);
                }
            });
        }
    }
}
