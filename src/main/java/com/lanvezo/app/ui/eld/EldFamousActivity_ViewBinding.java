/*
 * Looks up each view of the EldFamousActivity layout by id and assigns it to the matching public
 * field, which fails inside findRequiredViewAsType when a view is missing or has the wrong type.
 * unbind clears those fields again.
 */
package com.lanvezo.app.ui.eld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EldFamousActivity_ViewBinding implements Unbinder {
    public EldFamousActivity target;

    @UiThread
    public EldFamousActivity_ViewBinding(EldFamousActivity target) {
        // Uses the window's decor view as the root for all lookups, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EldFamousActivity_ViewBinding(EldFamousActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvEldFamous = Utils.findRequiredViewAsType(source, R.id.rv_eld_famous, "field 'rvEldFamous'", RecyclerView.class);
        target.srlEldFamous = Utils.findRequiredViewAsType(source, R.id.srl_eld_famous, "field 'srlEldFamous'", SmartRefreshLayout.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EldFamousActivity target = this.target;
        // unbind can succeed only once; a second call throws because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, including srlEldFamous and ll_no,
        // which the network callbacks check against null.
        target.ivBack = null;
        target.tvTitle = null;
        target.rvEldFamous = null;
        target.srlEldFamous = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
    }
}
