/*
 * Binds OpenqsnconfirmpwdActivity's code entry view into its activationCode field. It routes the
 * back button's clicks to onViewClick through a debouncing listener. unbind clears that field and
 * the listener once, and a second call throws.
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

public class OpenqsnconfirmpwdActivity_ViewBinding implements Unbinder {
    public OpenqsnconfirmpwdActivity target;

    public View viewBack;

    @UiThread
    public OpenqsnconfirmpwdActivity_ViewBinding(OpenqsnconfirmpwdActivity target) {
        // Looks views up from the window's decor view, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenqsnconfirmpwdActivity_ViewBinding(final OpenqsnconfirmpwdActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming activationCode in the error, if the layout lacks that id or the view is
        // not a QSNActivationCode.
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
        OpenqsnconfirmpwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field leaves the activity with no reference to its entry view after
        // unbinding.
        target.activationCode = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
