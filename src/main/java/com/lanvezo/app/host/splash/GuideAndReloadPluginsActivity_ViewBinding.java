/*
 * Assigns the activity's bound view fields from a source view and routes clicks on the two
 * agreement buttons to onViewClicked; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the source. Each button is given a DebouncingOnClickListener, and the
 * button views are kept in fields so that unbind can remove their listeners.
 */
package com.lanvezo.app.host.splash;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class GuideAndReloadPluginsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null; a second unbind then throws.
     */
    private GuideAndReloadPluginsActivity target;
    private View view2131230884;
    private View view2131231339;

    @UiThread
    public GuideAndReloadPluginsActivity_ViewBinding(GuideAndReloadPluginsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideAndReloadPluginsActivity_ViewBinding(final GuideAndReloadPluginsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the field in its message, when the id is missing or
        // the view has the wrong type.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
        target.indicatorParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'indicatorParent'", LinearLayout.class);
        target.agreementView = Utils.findRequiredViewAsType(source, R.id.agreement_view, "field 'agreementView'", LinearLayout.class);
        target.agreementDetailView = Utils.findRequiredViewAsType(source, R.id.agreement_detail, "field 'agreementDetailView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancle_btn, "method 'onViewClicked'");
        view2131230884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
        view2131231339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideAndReloadPluginsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.indicatorParent = null;
        target.agreementView = null;
        target.agreementDetailView = null;

        // Clearing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        view2131230884.setOnClickListener(null);
        view2131230884 = null;
        view2131231339.setOnClickListener(null);
        view2131231339 = null;
    }
}
