/*
 * Wires ForgetpwdActivity to its layout in the ButterKnife style. The constructor finds the two
 * text views and the four clickable views in the activity's window. It stores the text views in
 * the activity's fields and routes every click to onViewClick. unbind reverses this once: it
 * clears the activity's fields and removes the listeners, so the views no longer point back at the
 * activity.
 */
package com.lanvezo.app.ui.qsnactity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ForgetpwdActivity_ViewBinding implements Unbinder {
    public ForgetpwdActivity target;

    /**
     * These four references are kept so unbind can remove each listener it set.
     */
    public View viewBack;
    public View viewIdCopy;
    public View viewQCopy;
    public View viewPhoneCopy;

    @UiThread
    public ForgetpwdActivity_ViewBinding(ForgetpwdActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have run
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetpwdActivity_ViewBinding(final ForgetpwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The
        // quoted text names the field in that error.
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_idcopy, "method 'onViewClick'");
        viewIdCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qcopy, "method 'onViewClick'");
        viewQCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phonecopy, "method 'onViewClick'");
        viewPhoneCopy = view;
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
        ForgetpwdActivity target = this.target;
        // A second call to unbind fails here rather than running into the cleared fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before the fields and listeners are
        // cleared.
        this.target = null;

        target.tv_id = null;
        target.tv_top = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewIdCopy.setOnClickListener(null);
        viewIdCopy = null;
        viewQCopy.setOnClickListener(null);
        viewQCopy = null;
        viewPhoneCopy.setOnClickListener(null);
        viewPhoneCopy = null;
    }
}
