/*
 * Looks up the news details screen's views by resource id in the given root, casts each one to its
 * field type and assigns it to the screen, then wires six clickable views to the screen's one
 * click handler. Every lookup is required and throws when the view is missing, so the screen's
 * layout must already be set. unbind nulls the fields and detaches the listeners, and it can run
 * only once per binding.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the NewsDetailsActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class NewsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields it assigned can be nulled; once it is null, the binding counts
   * as cleared.
   */
  private NewsDetailsActivity target;

  /**
   * The click targets are held separately because most of them (the date row and the portrait
   * buttons) have no field on the screen, yet unbind must still detach their listeners.
   */
  private View viewTvDlnaChangeDevice;
  private View viewLlDate;
  private View viewPortraitIvTp;
  private View viewPortraitIvMore;
  private View viewPortraitIvPip;
  private View viewPortraitLlBack;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    // Binding against the window's decor view searches the whole activity view tree, which holds
    // the content only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;
    View view;

    // Each required lookup throws with the quoted field name in its message if the id is absent or
    // the view has another type, so layout ids and field types must stay in step.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
    target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", PortraitTopView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    // This view is both a field and a click target: it is found once as a plain view, cast for the
    // field, and reused for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device' and method 'onViewClick'");
    target.tv_dlna_change_device = Utils.castView(view, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device'", TextView.class);
    viewTvDlnaChangeDevice = view;
    // All six targets call the same onViewClick, which tells them apart by view id; the debouncing
    // listener drops a repeated click that arrives before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // Only the click is bound for the date row; the screen keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClick'");
    viewLlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_iv_tp, "method 'onViewClick'");
    viewPortraitIvTp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_iv_more, "method 'onViewClick'");
    viewPortraitIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_iv_pip, "method 'onViewClick'");
    viewPortraitIvPip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_ll_back, "method 'onViewClick'");
    viewPortraitLlBack = view;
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
    NewsDetailsActivity target = this.target;
    // A second unbind fails loudly instead of quietly clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the screen's views, and any later use of them ends in a null
    // pointer rather than touching a stale view.
    target.mv = null;
    target.tv_news_title = null;
    target.rv = null;
    target.portraitBottomView = null;
    target.portraitTopView = null;
    target.tv_name = null;
    target.nesv = null;
    target.iv_no = null;
    target.ll_no = null;
    target.rlMv = null;
    target.rl_hint = null;
    target.tv_dlna_change_device = null;
    target.tv_no = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // holds the screen and would keep it alive for as long as the view does.
    viewTvDlnaChangeDevice.setOnClickListener(null);
    viewTvDlnaChangeDevice = null;
    viewLlDate.setOnClickListener(null);
    viewLlDate = null;
    viewPortraitIvTp.setOnClickListener(null);
    viewPortraitIvTp = null;
    viewPortraitIvMore.setOnClickListener(null);
    viewPortraitIvMore = null;
    viewPortraitIvPip.setOnClickListener(null);
    viewPortraitIvPip = null;
    viewPortraitLlBack.setOnClickListener(null);
    viewPortraitLlBack = null;
  }
}
