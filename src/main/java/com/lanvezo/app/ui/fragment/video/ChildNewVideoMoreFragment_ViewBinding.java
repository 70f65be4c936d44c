/*
 * Binds the `rv` grid of `ChildNewVideoMoreFragment` from its inflated view and releases it again.
 * The constructor fills the field, and `unbind` nulls it exactly once.
 */
package com.lanvezo.app.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * 视频-相关推荐
 */
public class ChildNewVideoMoreFragment_ViewBinding implements Unbinder {
    private ChildNewVideoMoreFragment target;

    @UiThread
    public ChildNewVideoMoreFragment_ViewBinding(ChildNewVideoMoreFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with id `rv`, or if that view is not a `RecyclerView`.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildNewVideoMoreFragment target = this.target;
        // A second `unbind` call fails fast, because `target` was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
