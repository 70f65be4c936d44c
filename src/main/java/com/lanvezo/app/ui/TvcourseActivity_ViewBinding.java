/*
 * Binds TvcourseActivity's tv_two field and back-button click in the Butter Knife binding pattern.
 * The constructor looks the views up under a source view and wraps the back click in a debouncing
 * listener that calls onViewClick. unbind clears the field and the listener, and may run only
 * once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class TvcourseActivity_ViewBinding implements Unbinder {
    public TvcourseActivity target;
    public View backView;

    @UiThread
    public TvcourseActivity_ViewBinding(TvcourseActivity activity) {
        // Uses the window's decor view as the root for the lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TvcourseActivity_ViewBinding(final TvcourseActivity activity, View source) {
        this.target = activity;
        activity.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        // Required lookups throw when the id is absent, and the description names the member in
        // that error.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        this.backView = view;
        // DebouncingOnClickListener drops clicks that follow another click too closely before it
        // forwards them to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TvcourseActivity activity = this.target;
        // target is null after the first unbind, so a second call throws instead of clearing
        // twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.tv_two = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
