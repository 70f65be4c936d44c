/*
 * Binds sixteen view fields of PointsCentreActivity and routes clicks on five views (tv_sign,
 * tv_subtitle, rl_lottery, rl_back, rl_exchange) to its single onViewClick(View), which tells them
 * apart by the view passed in. The constructor looks up each id in the source tree and stores
 * every clickable view in a field of its own. unbind nulls the target's fields, then uses those
 * stored views to detach the listeners.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PointsCentreActivity_ViewBinding implements Unbinder {
  public PointsCentreActivity target;

  /**
   * The handles kept for clickable views let unbind remove their listeners. rl_lottery, rl_back
   * and rl_exchange have no field on the target, so these handles are their only reference.
   */
  public View viewTvSign;

  public View viewTvSubtitle;

  public View viewRlLottery;

  public View viewRlBack;

  public View viewRlExchange;

  @UiThread
  public PointsCentreActivity_ViewBinding(PointsCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsCentreActivity_ViewBinding(final PointsCentreActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up once, then serves both the
    // field cast and the listener.
    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.rv_sign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rv_sign'", RecyclerView.class);
    // The description names both the field and the method, so a missing-view error reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onViewClick'");
    // castView checks the view found above against TextView rather than searching a second time.
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    viewTvSign = view;
    // The debouncing listener from ButterKnife drops repeated clicks in quick succession. Rapid
    // taps therefore reach onViewClick once, which matters for actions such as signing in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view through, and onViewClick decides what to do from
        // its id.
        target.onViewClick(p0);
      }
    });
    target.tv_point_title = Utils.findRequiredViewAsType(source, R.id.tv_point_title, "field 'tv_point_title'", TextView.class);
    target.tv_point_count = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle' and method 'onViewClick'");
    target.tv_subtitle = Utils.castView(view, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    viewTvSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    // RefreshLayout is an interface, so the type check passes for any view class in the layout
    // that implements it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_game = Utils.findRequiredViewAsType(source, R.id.ll_game, "field 'll_game'", LinearLayout.class);
    target.ll_water = Utils.findRequiredViewAsType(source, R.id.ll_water, "field 'll_water'", LinearLayout.class);
    // This id has no target field, so the description names only the method and the view is kept
    // just in the handle below.
    view = Utils.findRequiredView(source, R.id.rl_lottery, "method 'onViewClick'");
    viewRlLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange, "method 'onViewClick'");
    viewRlExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * unbind must run once, on the UI thread: a second call throws IllegalStateException because
   * target has already been nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    PointsCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.rv_sign = null;
    target.tv_sign = null;
    target.tv_point_title = null;
    target.tv_point_count = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.rv_tab = null;
    target.rv_content = null;
    target.nesv = null;
    target.refreshLayout = null;
    target.ll_game = null;
    target.ll_water = null;

    // Listeners are detached after the fields are cleared. The views themselves live on in the
    // tree, so without this they would keep calling into the old target.
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
    viewTvSubtitle.setOnClickListener(null);
    viewTvSubtitle = null;
    viewRlLottery.setOnClickListener(null);
    viewRlLottery = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlExchange.setOnClickListener(null);
    viewRlExchange = null;
  }
}
