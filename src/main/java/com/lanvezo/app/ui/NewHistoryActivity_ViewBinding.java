/*
 * Binds the history screen's tab strip, pager and edit button from a root view into the activity's
 * fields. Clicks on tv_edit and iv_back go to the activity's onViewClick through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root. unbind clears
 * the fields, detaches both listeners, and throws if run a second time.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class NewHistoryActivity_ViewBinding implements Unbinder {
    public NewHistoryActivity target;

    /**
     * Views holding click listeners, kept so unbind can remove them. tv_edit is both a bound field
     * and a click source.
     */
    public View viewTvEdit;
    public View viewIvBack;

    @UiThread
    public NewHistoryActivity_ViewBinding(NewHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewHistoryActivity_ViewBinding(final NewHistoryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type.
        target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_title = null;
        target.viewPager = null;
        target.tv_edit = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
