/*
 * Binds WelcomeActivity's banner and text fields to views found under a source view. Clicks on the
 * text view go through a debouncing listener to onViewClick. The one-argument constructor uses the
 * activity window's decor view as the source. unbind clears the fields and the click listener, and
 * a second call throws IllegalStateException.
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
import com.zhouwei.mzbanner.MZBannerView;

public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity target;
    /**
     * Kept apart from target.text so unbind can still detach the listener after the target field
     * is nulled.
     */
    public View viewText;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes this throw at bind time, with the field named in
        // the message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
        View view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onViewClick'");
        target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
        viewText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here is what makes a repeat unbind call hit the check above.
        this.target = null;

        target.banner = null;
        target.text = null;

        viewText.setOnClickListener(null);

        viewText = null;
    }
}
