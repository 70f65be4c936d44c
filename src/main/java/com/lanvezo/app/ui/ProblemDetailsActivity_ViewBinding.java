/*
 * Connects a problem-details screen's layout to its activity. The constructor looks up each
 * required view by id, stores it in a field on the activity, and attaches click listeners to five
 * views; every listener forwards to the activity's onViewClick. unbind() reverses this by clearing
 * the activity's fields, detaching each listener, and dropping this object's own view references.
 * A second call to unbind() throws. Call the constructor once the content view exists, and call
 * unbind() at most once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ProblemDetailsActivity_ViewBinding implements Unbinder {
    public ProblemDetailsActivity target;
    /**
     * Each listener-bearing view is kept here so unbind() can detach its listener. iv_back and
     * iv_close have no field on the activity, so these are the only references to them.
     */
    public View viewTvOnline;
    public View viewLlYjj;
    public View viewLlWjj;
    public View viewIvBack;
    public View viewIvClose;

    @UiThread
    public ProblemDetailsActivity_ViewBinding(ProblemDetailsActivity activity) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window. Each lookup is required, so a missing id fails as soon as this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ProblemDetailsActivity_ViewBinding(final ProblemDetailsActivity activity, View view) {
        this.target = activity;
        activity.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        activity.tv_answer = Utils.findRequiredViewAsType(view, R.id.tv_answer, "field 'tv_answer'", TextView.class);
        activity.tv_yjj = Utils.findRequiredViewAsType(view, R.id.tv_yjj, "field 'tv_yjj'", TextView.class);
        activity.tv_wjj = Utils.findRequiredViewAsType(view, R.id.tv_wjj, "field 'tv_wjj'", TextView.class);
        // The view is looked up once and then cast, so the activity field and the listener share
        // the same instance. The description names both the field and the method, which makes a
        // failed lookup report which binding was affected.
        View onlineView = Utils.findRequiredView(view, R.id.tv_online, "field 'tv_online' and method 'onViewClick'");
        activity.tv_online = Utils.castView(onlineView, R.id.tv_online, "field 'tv_online'", TextView.class);
        this.viewTvOnline = onlineView;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches onViewClick only once.
        onlineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views call the same onViewClick, so that method has to tell
                // them apart by the id of v.
                activity.onViewClick(v);
            }
        });
        View yjjView = Utils.findRequiredView(view, R.id.ll_yjj, "field 'll_yjj' and method 'onViewClick'");
        activity.ll_yjj = Utils.castView(yjjView, R.id.ll_yjj, "field 'll_yjj'", LinearLayout.class);
        this.viewLlYjj = yjjView;
        yjjView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        View wjjView = Utils.findRequiredView(view, R.id.ll_wjj, "field 'll_wjj' and method 'onViewClick'");
        activity.ll_wjj = Utils.castView(wjjView, R.id.ll_wjj, "field 'll_wjj'", LinearLayout.class);
        this.viewLlWjj = wjjView;
        wjjView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.iv_wjj = Utils.findRequiredViewAsType(view, R.id.iv_wjj, "field 'iv_wjj'", ImageView.class);
        activity.iv_yjj = Utils.findRequiredViewAsType(view, R.id.iv_yjj, "field 'iv_yjj'", ImageView.class);
        // Only the listener is bound here; the activity has no field for this view.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClick'");
        this.viewIvBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClick'");
        this.viewIvClose = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: null means unbind() has already run.
        ProblemDetailsActivity problemDetailsActivity = this.target;
        if (problemDetailsActivity != null) {
            this.target = null;
            problemDetailsActivity.tv_name = null;
            problemDetailsActivity.tv_answer = null;
            problemDetailsActivity.tv_yjj = null;
            problemDetailsActivity.tv_wjj = null;
            problemDetailsActivity.tv_online = null;
            problemDetailsActivity.ll_yjj = null;
            problemDetailsActivity.ll_wjj = null;
            problemDetailsActivity.iv_wjj = null;
            problemDetailsActivity.iv_yjj = null;
            // The listeners are anonymous classes that capture the activity, so they are detached
            // before the view references are dropped.
            this.viewTvOnline.setOnClickListener(null);
            this.viewTvOnline = null;
            this.viewLlYjj.setOnClickListener(null);
            this.viewLlYjj = null;
            this.viewLlWjj.setOnClickListener(null);
            this.viewLlWjj = null;
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            this.viewIvClose.setOnClickListener(null);
            this.viewIvClose = null;
            return;
        }
        // Reached only on a second unbind(), after target was set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
