/*
 * Binds the nine view fields of MxmsActivity to views found by id under a root view, which
 * defaults to the window's decor view, and nulls them on unbind. Each lookup is required, so a
 * missing or wrongly typed view throws during construction.
 */
package com.lanvezo.app.ui.eduactivity;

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
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MxmsActivity_ViewBinding implements Unbinder {
  public MxmsActivity activity;

  @UiThread
  public MxmsActivity_ViewBinding(MxmsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MxmsActivity_ViewBinding(MxmsActivity activity, View source) {
    this.activity = activity;

    // Each call checks the view's id and type, and the quoted name is used in the error message.
    activity.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    activity.topbg = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbg'", LinearLayout.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    activity.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", MyEditText.class);
    activity.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    activity.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    activity.ivBackNo = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'ivBackNo'", ImageView.class);
    activity.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MxmsActivity activity = this.activity;
    // unbind works once; a second call throws because the reference is already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped first, so any later unbind on this object fails the check above.
    this.activity = null;

    // Nulling the fields is what lets MxmsActivity's request callback detect an unbound screen
    // through its refreshLayout null check.
    activity.re = null;
    activity.topbg = null;
    activity.refreshLayout = null;
    activity.edit_search = null;
    activity.ll_no = null;
    activity.iv_no = null;
    activity.tv_no = null;
    activity.ivBackNo = null;
    activity.imvBack = null;
  }
}
