/*
 * Finds rv and refreshLayout in the given view and assigns them to the fragment; unbind nulls both
 * fields again.
 */
package com.lanvezo.app.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChildNewVideoCullingFragment_ViewBinding implements Unbinder {
    public ChildNewVideoCullingFragment target;

    @UiThread
    public ChildNewVideoCullingFragment_ViewBinding(ChildNewVideoCullingFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildNewVideoCullingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views are nulled, so a second unbind reaches the
        // IllegalStateException.
        this.target = null;

        // After this runs, the fragment's onFail sees a null refreshLayout and skips finishing the
        // refresh.
        target.rv = null;
        target.refreshLayout = null;
    }
}
