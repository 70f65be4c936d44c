/*
 * Attaches the fragment's two list views from the inflated layout and detaches them again on
 * unbind. Utils.findRequiredViewAsType throws if either view is missing or of another type.
 */
package com.lanvezo.app.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ChildNewVideoDramaFragment_ViewBinding implements Unbinder {
    public ChildNewVideoDramaFragment target;

    @UiThread
    public ChildNewVideoDramaFragment_ViewBinding(ChildNewVideoDramaFragment fragment, View view) {
        this.target = fragment;
        fragment.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        fragment.rv_selections = Utils.findRequiredViewAsType(view, R.id.rv_selections, "field 'rv_selections'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildNewVideoDramaFragment fragment = target;
        // unbind clears target before nulling the views, so a second call reaches this check and
        // throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.rv = null;
        fragment.rv_selections = null;
    }
}
