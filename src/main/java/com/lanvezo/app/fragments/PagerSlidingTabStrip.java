/*
 * Shows the pager's page titles as a scrollable row of tabs with an underline that follows the
 * swipe. notifyDataSetChanged makes one TextView per page in tabsContainer, so a tab's index is
 * its page's index. The listener added by setViewPager stores the page and swipe fraction that
 * onDraw reads to place the underline. On each page change it recolors the titles and scrolls the
 * new tab into view. The adapter field must be set before setViewPager, or notifyDataSetChanged
 * must be called afterwards, for its titles to be used.
 */
package com.lanvezo.app.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager, with a line under the current one. The titles come from
 * {@link #adapter} (or the pager's adapter); tapping a title shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /** The adapter whose page titles are shown; the pager's own adapter when null. */
    public PagerAdapter adapter;

    /**
     * The scroll view's only child; it holds the tabs in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Page at the left of the current swipe and the fraction (0..1) moved toward the next one;
     * both are written by the pager listener and read in onDraw.
     */
    private int currentPosition;
    private float currentOffset;
    private int selectedColor = Color.rgb(0xFF, 0x85, 0x2D);
    private int normalColor = Color.DKGRAY;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Ensures onDraw is called, since the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * The added 0.5 rounds instead of truncating, e.g. 2 dp at density 2.75 gives 6 px where a
     * plain cast gives 5.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Only redraws the underline during a swipe; the title colors change in
                // onPageSelected.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0f;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                // Scrolls so the selected tab starts a third of the strip's width from the left,
                // clamped at 0, e.g. a tab at 900 in a strip 1080 wide scrolls to 540.
                if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
            }
        });
        notifyDataSetChanged();
    }

    private PagerAdapter titles() {
        // The adapter field, when set, takes the place of the pager's adapter for titles only;
        // tapping a tab still changes the pager's page.
        if (adapter != null) return adapter;
        return pager == null ? null : pager.getAdapter();
    }

    /** Rebuilds the titles from the adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so each call rebuilds the row instead of adding to it.
        tabsContainer.removeAllViews();
        PagerAdapter a = titles();
        if (a == null) return;
        int pad = dip2px(getContext(), 12);
        for (int i = 0; i < a.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = a.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(position);
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Re-synced with the pager, because the rebuilt tabs need the current page to color and
        // underline.
        currentPosition = pager == null ? 0 : pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == currentPosition ? selectedColor : normalColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // getChildAt gives null for an index out of range, e.g. when there are no tabs, and then
        // no underline is drawn.
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            // Moves both edges toward the next tab by the swipe fraction, e.g. tabs at 0..200 and
            // 200..400 at offset 0.5 give an underline at 100..300.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int h = getHeight();
        // Paints a bar 2 dp high along the strip's bottom edge.
        canvas.drawRect(left, h - dip2px(getContext(), 2), right, h, indicatorPaint);
    }
}
