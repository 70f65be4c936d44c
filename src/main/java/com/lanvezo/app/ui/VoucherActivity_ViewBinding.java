/*
 * Wires VoucherActivity's views and click handlers in the Butter Knife pattern. The constructor
 * looks up each bound field by id under a root view and assigns it into the activity. It then
 * attaches a debouncing click listener to five clickable ids, each of which forwards to
 * onViewClick. The View fields keep those clickable views so unbind can detach their listeners.
 * unbind nulls the activity's view fields and can succeed only once per instance.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.zhouwei.mzbanner.MZBannerView;

public class VoucherActivity_ViewBinding implements Unbinder {
    public VoucherActivity target;

    public View viewTvConfirm;
    public View viewTvRecord;
    public View viewIvBack;
    public View viewTvAgreement;
    public View viewLinCheckbox;

    @UiThread
    public VoucherActivity_ViewBinding(VoucherActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given type, so a layout change that drops any of these ids fails here.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tv_tsone = Utils.findRequiredViewAsType(source, R.id.tv_tsone, "field 'tv_tsone'", TextView.class);
        target.tv_tstwo = Utils.findRequiredViewAsType(source, R.id.tv_tstwo, "field 'tv_tstwo'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rv_product = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rv_product'", RecyclerView.class);
        target.banner_advertisement = Utils.findRequiredViewAsType(source, R.id.banner_advertisement, "field 'banner_advertisement'", MZBannerView.class);
        target.rl_titlebg = Utils.findRequiredViewAsType(source, R.id.rl_titlebg, "field 'rl_titlebg'", RelativeLayout.class);
        target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that arrives right after another one. All five
        // listeners share onViewClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClick'");
        viewTvRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_checkbox, "method 'onViewClick'");
        viewLinCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoucherActivity target = this.target;
        // A second unbind throws, because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so any late callback touching
        // them, such as a network response, sees null.
        target.checkbox = null;
        target.tv_tsone = null;
        target.tv_tstwo = null;
        target.tv_num = null;
        target.rv_product = null;
        target.banner_advertisement = null;
        target.rl_titlebg = null;
        target.nesv = null;

        // Detaching the listeners drops their references to the activity before the stored views
        // are released.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvRecord.setOnClickListener(null);
        viewTvRecord = null;
        viewLinCheckbox.setOnClickListener(null);
        viewLinCheckbox = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
    }
}
