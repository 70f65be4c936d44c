/*
 * Connects the fragment's view fields to views from its inflated layout and clears them again on
 * unbind. The constructor looks up each required id and casts it to the field's type. unbind nulls
 * every field and the stored target, which is why the fragment's callbacks null-check
 * refreshLayout and llNo before touching the views.
 */
package com.lanvezo.app.ui.fragment.edufragment;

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
import com.lanvezo.app.view.MyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EduSzjyNewFragment_ViewBinding implements Unbinder {
  public EduSzjyNewFragment target;

  @UiThread
  public EduSzjyNewFragment_ViewBinding(EduSzjyNewFragment target, View source) {
    this.target = target;

    // The ButterKnife lookup throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails right away at bind time.
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", MyScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linKkone = Utils.findRequiredViewAsType(source, R.id.lin_kkone, "field 'linKkone'", LinearLayout.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.ivBackNo = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'ivBackNo'", ImageView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduSzjyNewFragment target = this.target;
    // A second unbind call throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re = null;
    target.rvTitle = null;
    target.llHome = null;
    target.nesv = null;
    target.refreshLayout = null;
    target.linKkone = null;
    target.ivNo = null;
    target.tvNo = null;
    target.ivBackNo = null;
    target.llNo = null;
  }
}
