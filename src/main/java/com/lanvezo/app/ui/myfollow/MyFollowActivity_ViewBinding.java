/*
 * Binds MyFollowActivity's tab strip and pager to its fields and routes clicks on iv_back to the
 * activity's onViewClick. The one-argument constructor uses the window's decor view as the lookup
 * root. unbind clears the two fields and detaches the back listener, and it throws if called
 * twice.
 */
package com.lanvezo.app.ui.myfollow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MyFollowActivity_ViewBinding implements Unbinder {
    public MyFollowActivity target;
    /**
     * iv_back has no field on the activity, so this handle is the only way unbind can remove its
     * listener.
     */
    public View viewIvBack;

    @Override
    @CallSuper
    public void unbind() {
        MyFollowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing the fields makes a second unbind fail at the check
        // above.
        this.target = null;
        target.rv_title = null;
        target.viewPager = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
    }

    @UiThread
    public MyFollowActivity_ViewBinding(MyFollowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFollowActivity_ViewBinding(final MyFollowActivity target, View source) {
        this.target = target;
        target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The description names only the method because this view is not assigned to any field on
        // the activity.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }
}
