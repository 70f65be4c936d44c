/*
 * Binds OpenqsnsetpwdActivity's code entry into its activationCode field and sends back-button
 * clicks through a debouncing listener to onViewClick. unbind runs once: it clears the field and
 * the listener, and a second call throws.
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

public class OpenqsnsetpwdActivity_ViewBinding implements Unbinder {
    public OpenqsnsetpwdActivity target;

    public View viewBack;

    @UiThread
    public OpenqsnsetpwdActivity_ViewBinding(OpenqsnsetpwdActivity target) {
        // Looks views up from the window's decor view, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenqsnsetpwdActivity_ViewBinding(final OpenqsnsetpwdActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming activationCode if the layout lacks that view or it has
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
        OpenqsnsetpwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind stops at the check above.
        this.target = null;

        target.activationCode = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
