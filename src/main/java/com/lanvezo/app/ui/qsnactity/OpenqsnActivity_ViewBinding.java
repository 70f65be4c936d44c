/*
 * Connects OpenqsnActivity's back and open buttons to its onViewClick method, using debouncing
 * click listeners on views found in the window's view tree. unbind undoes this. The activity has
 * no bound fields, so binding only attaches listeners and unbinding only removes them.
 */
package com.lanvezo.app.ui.qsnactity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class OpenqsnActivity_ViewBinding implements Unbinder {
    public OpenqsnActivity target;

    public View viewBack;
    public View viewOpen;

    @UiThread
    public OpenqsnActivity_ViewBinding(OpenqsnActivity target) {
        // The decor view is the lookup root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenqsnActivity_ViewBinding(final OpenqsnActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClick'");
        viewOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenqsnActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing the listeners drops their references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOpen.setOnClickListener(null);
        viewOpen = null;
    }
}
