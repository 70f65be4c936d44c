/*
 * Connects the fragment's five view fields to the inflated layout, then clears them again. The
 * constructor looks up each view by id in the source view and casts it to the field's type,
 * failing if one is missing. Unbind nulls the same fields along with the stored target, so the
 * fragment's null checks on ll_no and refreshLayout guard any callback that arrives afterward.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchLiveFragment_ViewBinding implements Unbinder {
  public SearchLiveFragment target;

  @UiThread
  public SearchLiveFragment_ViewBinding(SearchLiveFragment target, View source) {
    this.target = target;

    target.rv_zb = Utils.findRequiredViewAsType(source, R.id.rv_zb, "field 'rv_zb'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLiveFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_zb = null;
    target.refreshLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
  }
}
