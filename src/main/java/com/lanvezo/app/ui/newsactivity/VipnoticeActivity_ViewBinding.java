/*
 * Wires VipnoticeActivity's views and clicks for ButterKnife. The constructor looks up each
 * required view, assigns the target's fields, and routes clicks on ll_no and iv_back to
 * onViewClick. unbind reverses this and may run only once. Every lookup is required, so binding
 * fails if the layout lacks one of these ids, and it must run after setContentView.
 */
package com.lanvezo.app.ui.newsactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VipnoticeActivity_ViewBinding implements Unbinder {
  public VipnoticeActivity target;

  /**
   * ll_no and iv_back are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  public View ll_no;

  public View iv_back;

  @UiThread
  public VipnoticeActivity_ViewBinding(VipnoticeActivity target) {
    // Searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipnoticeActivity_ViewBinding(final VipnoticeActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    ll_no = view;
    // DebouncingOnClickListener drops a tap that closely follows another, so a quick double tap on
    // the empty panel does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    iv_back = view;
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
    VipnoticeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.refreshLayout = null;

    ll_no.setOnClickListener(null);
    ll_no = null;
    iv_back.setOnClickListener(null);
    iv_back = null;
  }
}
