/*
 * Fills EduVideoDetailsActivity's view fields from a source view and sends clicks on four views
 * (ll_no, lin_advertisement, back and tv_out_teenage) to onViewClick through debouncing listeners.
 * Because all four share one handler, onViewClick must tell them apart by the view it receives.
 * back and tv_out_teenage get a listener but no field. The constructor does all the binding;
 * unbind nulls every field, removes the four listeners and may run only once.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the EduVideoDetailsActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class EduVideoDetailsActivity_ViewBinding implements Unbinder {
  private EduVideoDetailsActivity target;

  /**
   * One entry for each click-bearing view, kept so unbind can clear its listener; for back and
   * tv_out_teenage this is the only reference held.
   */
  private View viewLlNo;
  private View viewLinAdvertisement;
  private View viewBack;
  private View viewTvOutTeenage;

  @UiThread
  public EduVideoDetailsActivity_ViewBinding(EduVideoDetailsActivity target) {
    // Uses the decor view, so it must run after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduVideoDetailsActivity_ViewBinding(final EduVideoDetailsActivity target, View source) {
    this.target = target;
    // Reused by each view that needs both a field and a listener.
    View view;

    // Any missing id makes findRequiredViewAsType throw, so the layout must contain every one of
    // these views; the type argument checks each view's class.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.rl_tp_bg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rl_tp_bg'", RelativeLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    // ll_no is both a field and a click target: the view is found once, cast for the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewLlNo = view;
    // Debounced, so rapid repeated taps reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_teenage = Utils.findRequiredViewAsType(source, R.id.ll_teenage, "field 'll_teenage'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The advertisement row follows the same pattern as ll_no and also goes to onViewClick.
    view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
    target.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
    viewLinAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduIjkVideoPlayControl.class);
    // back has no activity field, only a click binding, so the view is kept only in viewBack.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_out_teenage gets the same listener-only binding as back.
    view = Utils.findRequiredView(source, R.id.tv_out_teenage, "method 'onViewClick'");
    viewTvOutTeenage = view;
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
    EduVideoDetailsActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.llError = null;
    target.ll_tip = null;
    target.rl_tip = null;
    target.rl_tp_bg = null;
    target.ivSelect = null;
    target.tvPlay = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ll_teenage = null;
    target.tv_title = null;
    target.tv_tip = null;
    target.appbar = null;
    target.lin_advertisement = null;
    target.re = null;
    target.title = null;
    target.rlMv = null;
    target.refreshLayout = null;
    target.mv = null;

    // The listeners capture the activity; removing them lets the views drop that reference.
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewLinAdvertisement.setOnClickListener(null);
    viewLinAdvertisement = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvOutTeenage.setOnClickListener(null);
    viewTvOutTeenage = null;
  }
}
