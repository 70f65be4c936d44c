/*
 * Binds UpdateqpwdActivity's code entry into its activationCode field and forwards back-button
 * clicks, debounced, to onViewClick. unbind must run at most once: it clears the field, removes
 * the listener and throws on a repeat call.
 */
package com.lanvezo.app.ui.qsnactity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.QSNActivationCode;

public class UpdateqpwdActivity_ViewBinding implements Unbinder {
    public UpdateqpwdActivity target;

    public View viewBack;

    @UiThread
    public UpdateqpwdActivity_ViewBinding(UpdateqpwdActivity target) {
        // The decor view is the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateqpwdActivity_ViewBinding(final UpdateqpwdActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming activationCode in the error, if the layout lacks that id or the view has
        // another type.
        target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", QSNActivationCode.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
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
        UpdateqpwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activationCode = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
