/*
 * Binds the `rv` list and `refreshLayout` of `NewVideoCullingFragment` from its inflated view and
 * releases them again. The constructor fills both fields, and `unbind` nulls them once, after
 * which the fragment's null checks on `refreshLayout` skip footer updates.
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

/**
 * 视频-集锦
 */
public class NewVideoCullingFragment_ViewBinding implements Unbinder {
    private NewVideoCullingFragment target;

    @UiThread
    public NewVideoCullingFragment_ViewBinding(NewVideoCullingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoCullingFragment target = this.target;
        // Calling `unbind` twice throws, because the first call cleared `target`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        // After this point, `loadVideos` callbacks see a null `refreshLayout` and skip finishing
        // refresh or load-more.
        target.refreshLayout = null;
    }
}
