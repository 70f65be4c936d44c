/*
 * Binds TiktokFocusRecommendFragment's views from a root view. The pager, tab layout, search row,
 * float container and float icon are assigned to the fragment's fields. The search row, float icon
 * and float close icon each get a debounced click listener that forwards to onViewClick. unbind
 * clears those fields and listeners once; a second call throws IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.view.NoScrollViewPagertwo;

public class TiktokFocusRecommendFragment_ViewBinding implements Unbinder {
    public TiktokFocusRecommendFragment target;
    public View llSearchView;
    public View ivFloatView;
    public View ivFloatCloseView;

    @UiThread
    public TiktokFocusRecommendFragment_ViewBinding(final TiktokFocusRecommendFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if an id is missing from the layout or has the wrong type,
        // so every id bound here must exist.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPagertwo.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", XTabLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClick'");
        target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rl_float = Utils.findRequiredViewAsType(source, R.id.rl_float, "field 'rl_float'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_float, "field 'iv_float' and method 'onViewClick'");
        target.iv_float = Utils.castView(view, R.id.iv_float, "field 'iv_float'", ImageView.class);
        ivFloatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // iv_float_close has no field on the fragment, only a click handler, so its view is kept
        // here just so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_float_close, "method 'onViewClick'");
        ivFloatCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TiktokFocusRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind call fails the check
        // above.
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.ll_search = null;
        target.rl_float = null;
        target.iv_float = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // click handlers.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        ivFloatView.setOnClickListener(null);
        ivFloatView = null;
        ivFloatCloseView.setOnClickListener(null);
        ivFloatCloseView = null;
    }
}
