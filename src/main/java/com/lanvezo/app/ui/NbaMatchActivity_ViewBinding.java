/*
 * Butter Knife binding for NbaMatchActivity: it fills rl_back and tv_title from the view tree and
 * sends taps on rl_back and rl_search to onViewClick through debouncing listeners. unbind nulls
 * those fields, detaches both listeners and may run only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class NbaMatchActivity_ViewBinding implements Unbinder {
    public NbaMatchActivity target;

    public View backView;

    public View searchView;

    @UiThread
    public NbaMatchActivity_ViewBinding(NbaMatchActivity target) {
        // Looks views up from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NbaMatchActivity_ViewBinding(final NbaMatchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // rl_search has no activity field; searchView keeps it only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NbaMatchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_back = null;
        target.tv_title = null;

        // Removing the listeners drops the references to the activity that the anonymous listeners
        // hold on the views.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
