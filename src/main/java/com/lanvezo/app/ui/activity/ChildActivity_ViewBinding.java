/*
 * Binds ChildActivity's background layout, ViewPager and tab RecyclerView from the activity's
 * decor view or from a given source view, and clears those three fields on unbind. No click
 * handlers are bound, so unbind has no listeners to detach. A second unbind call throws
 * IllegalStateException.
 */
package com.lanvezo.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ChildActivity_ViewBinding implements Unbinder {
    public ChildActivity target;

    @UiThread
    public ChildActivity_ViewBinding(ChildActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildActivity_ViewBinding(ChildActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the ID is missing or the view has a different type.
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_bg = null;
        target.viewPager = null;
        target.rv_main = null;


    }
}
