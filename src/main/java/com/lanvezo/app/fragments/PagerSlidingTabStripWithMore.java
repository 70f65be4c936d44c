/*
 * Lays out a PagerSlidingTabStrip beside a fixed-size more button in one horizontal row. It
 * exposes the strip for setup and lets callers drop the button.
 */
package com.lanvezo.app.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanvezo.app.R;

public class PagerSlidingTabStripWithMore extends LinearLayout {

    /**
     * Kept so the child views are built with the constructor's context.
     */
    private Context context;
    private PagerSlidingTabStrip tabStrip;
    private ImageButton moreButton;

    public PagerSlidingTabStripWithMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        /**
         * 设置容器横向排列
         */
        setOrientation(HORIZONTAL);
        /**
         * 设置容器布局参数
         */
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        /**
         * 初始化PagerSlidingTabStrip并添加到容器
         */
        tabStrip = new PagerSlidingTabStrip(this.context);
        // Zero width with weight 1 makes the strip take whatever width the button leaves.
        LayoutParams layoutParams1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        tabStrip.setLayoutParams(layoutParams1);
        addView(tabStrip);
        /**
         * 初始化ImageButton并添加到容器
         */
        moreButton = new ImageButton(this.context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width and height override the WRAP_CONTENT values, giving a 30dp square converted to
        // pixels.
        layoutParams2.width = PagerSlidingTabStrip.dp2px(this.context, 30);
        layoutParams2.height = PagerSlidingTabStrip.dp2px(this.context, 30);
        layoutParams2.gravity = Gravity.CENTER;
        // A 2dp top margin shifts the centered button slightly down.
        layoutParams2.topMargin = PagerSlidingTabStrip.dp2px(this.context, 2);
        moreButton.setLayoutParams(layoutParams2);
        // Clearing the background leaves only the image visible.
        moreButton.setBackgroundDrawable(null);
        moreButton.setImageDrawable(getResources().getDrawable(R.drawable.bottombtn4));
        addView(moreButton);
    }

    /**
     * Callers configure the tabs through the returned strip.
     */
    public final PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public final void hideMoreButton() {
        // GONE frees the button's width, so the weighted strip spreads across the whole row.
        moreButton.setVisibility(GONE);
    }

}
