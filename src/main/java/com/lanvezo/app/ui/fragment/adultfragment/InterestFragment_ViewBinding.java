/*
 * Binds InterestFragment's content list, refresh layout, banner, app bar and loading animation by
 * id, and sends taps on the search icon to onViewClick through a debounced listener. unbind nulls
 * those fields and detaches the listener. It throws if the binding was already cleared.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.banner.TabBannerHeadView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class InterestFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind call, and that null value is what the next call checks.
     */
    public InterestFragment target;
    public View viewIvSearch;

    @UiThread
    public InterestFragment_ViewBinding(InterestFragment target, View source) {
        this.target = target;
        View view;
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TabBannerHeadView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", SimpleDraweeView.class);
        // The search icon has no field in the fragment, so viewIvSearch is the only reference kept
        // for later cleanup.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
        viewIvSearch = view;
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
        InterestFragment target = this.target;
        // Only the first call takes this branch. It clears the fields and the listener, then
        // returns before the throw below.
        if (target != null) {
            this.target = null;
            target.rv_content = null;
            target.refreshLayout = null;
            target.banner = null;
            target.appbar = null;
            target.anim_loading = null;
            viewIvSearch.setOnClickListener(null);
            viewIvSearch = null;
            return;
        }
        // Reached when target is already null, meaning unbind has been called before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
