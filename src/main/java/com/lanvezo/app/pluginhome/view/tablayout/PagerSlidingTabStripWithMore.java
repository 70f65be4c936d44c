/*
 * Places a PagerSlidingTabStrip and a trailing image button side by side in one horizontal row,
 * and the strip fills the width the button leaves. Callers reach the strip through getTab and
 * control the button's icon, visibility and click handler through the setters.
 */
package com.lanvezo.app.pluginhome.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.fragments.PagerSlidingTabStrip;

public class PagerSlidingTabStripWithMore extends LinearLayout {

    private Context mContext;

    private ImageButton btnMore;

    private PagerSlidingTabStrip tab;

    public PagerSlidingTabStripWithMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab = new PagerSlidingTabStrip(mContext);
        // Zero width with weight 1 makes the strip fill whatever the 30 dp button does not use.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        tab.setLayoutParams(params);
        addView(tab);

        btnMore = new ImageButton(mContext);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = PagerSlidingTabStrip.dip2px(mContext, 30);
        params.height = PagerSlidingTabStrip.dip2px(mContext, 30);
        params.gravity = Gravity.CENTER;
        params.topMargin = PagerSlidingTabStrip.dip2px(mContext, 2);
        btnMore.setLayoutParams(params);
        btnMore.setBackgroundDrawable(null);
        btnMore.setImageDrawable(getResources().getDrawable(R.mipmap.bottombtn4));
        addView(btnMore);

    }

    public PagerSlidingTabStrip getTab() {
        return tab;
    }

    public void setShowMoreBtn(final boolean isShow) {
        btnMore.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setMoreResId(int resId) {
        // Zero or negative ids hide the button. A positive id that fails to load, for instance one
        // naming no drawable, also hides it instead of throwing.
        if (resId > 0) {
            try {
                btnMore.setImageDrawable(getResources().getDrawable(resId));
                setShowMoreBtn(true);
            } catch (Exception e) {
                setShowMoreBtn(false);
            }
        } else {
            setShowMoreBtn(false);
        }
    }

    public void setMoreClickListener(OnClickListener li) {
        // Visibility is read at call time, so set the icon or visibility first. A listener passed
        // while the button is gone is dropped and not applied later.
        if (btnMore.getVisibility() == View.VISIBLE) {
            btnMore.setOnClickListener(li);
        }
    }
}
