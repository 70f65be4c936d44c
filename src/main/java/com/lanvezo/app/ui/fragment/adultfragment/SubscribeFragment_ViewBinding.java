/*
 * Binds the views of SubscribeFragment's inflated layout into the fragment's public fields, and
 * clears them again. The constructor looks up each field by its layout id with
 * Utils.findRequiredViewAsType. That call fails if the view is missing or has a different type, so
 * a layout change surfaces at binding time rather than at first use. unbind nulls the target and
 * every bound field. The constructor has to run before unbind, and a second unbind throws.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SubscribeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binder fills; it stays set until unbind, and null here marks
     * the bindings as already cleared.
     */
    public SubscribeFragment target;

    @UiThread
    public SubscribeFragment_ViewBinding(SubscribeFragment subscribeFragment, View view) {
        this.target = subscribeFragment;
        // The quoted field name is used only in the error text when the id is absent or the view
        // is not a RecyclerView.
        subscribeFragment.recycle_more = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycle_more, "field 'recycle_more'", RecyclerView.class);
        subscribeFragment.ll_no = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        subscribeFragment.iv_no = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_no, "field 'iv_no'", ImageView.class);
        subscribeFragment.tv_no = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'tv_no'", TextView.class);
        subscribeFragment.refreshLayout = (RefreshLayout) Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        subscribeFragment.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        subscribeFragment.rl = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl, "field 'rl'", RelativeLayout.class);
        subscribeFragment.nesv = (NestedScrollView) Utils.findRequiredViewAsType(view, R.id.nesv, "field 'nesv'", NestedScrollView.class);
        // The last of the nine lookups; every field bound here is nulled again in unbind, so a
        // field added here needs a matching line there.
        subscribeFragment.anim_loading = (SimpleDraweeView) Utils.findRequiredViewAsType(view, R.id.anim_loading, "field 'anim_loading'", SimpleDraweeView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SubscribeFragment subscribeFragment = this.target;
        // target is the only state, so this check makes a second unbind fail loudly instead of
        // silently touching a fragment it no longer owns.
        if (subscribeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so an unbind that fails part way still counts as
        // done.
        this.target = null;
        subscribeFragment.recycle_more = null;
        subscribeFragment.ll_no = null;
        subscribeFragment.iv_no = null;
        subscribeFragment.tv_no = null;
        subscribeFragment.refreshLayout = null;
        subscribeFragment.recyclerView = null;
        subscribeFragment.rl = null;
        subscribeFragment.nesv = null;
        subscribeFragment.anim_loading = null;
    }
}
