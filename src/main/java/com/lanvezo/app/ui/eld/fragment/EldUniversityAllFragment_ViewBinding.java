/*
 * Binds an EldUniversityAllFragment to its layout. The constructor finds five required views in
 * the source view by id and assigns each one to the matching fragment field, failing if a view is
 * absent or of the wrong type. unbind() then nulls those same fields and clears its target, so a
 * second call throws IllegalStateException.
 */
package com.lanvezo.app.ui.eld.fragment;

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

public class EldUniversityAllFragment_ViewBinding implements Unbinder {
  public EldUniversityAllFragment target;

  @UiThread
  public EldUniversityAllFragment_ViewBinding(EldUniversityAllFragment target, View source) {
    this.target = target;

    target.rvEldFragmentUniversity = Utils.findRequiredViewAsType(source, R.id.rv_eld_fragment_universityAll, "field 'rvEldFragmentUniversity'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EldUniversityAllFragment target = this.target;
    // The target is nulled only after this check, so unbind works once per binding and any later
    // call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEldFragmentUniversity = null;
    target.refreshLayout = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ll_no = null;
  }
}
