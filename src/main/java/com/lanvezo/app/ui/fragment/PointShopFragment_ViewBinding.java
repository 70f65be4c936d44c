/*
 * Binds seven views from the fragment's layout into its public fields and clears them all on
 * unbind. The constructor looks up each id in source with findRequiredViewAsType, which fails when
 * a view is missing or has another type. unbind may run only once, because a second call finds
 * target cleared and throws IllegalStateException.
 */
package com.lanvezo.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class PointShopFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public PointShopFragment target;

  @UiThread
  public PointShopFragment_ViewBinding(PointShopFragment target, View source) {
    this.target = target;

    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The id rv fills rv_content, and ad_banner fills banner_advertisement.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_content'", RecyclerView.class);
    target.ad_card = Utils.findRequiredViewAsType(source, R.id.ad_card, "field 'ad_card'", CardView.class);
    target.banner_advertisement = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'banner_advertisement'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.refreshLayout = null;
    target.rv_content = null;
    target.ad_card = null;
    target.banner_advertisement = null;
  }
}
