/*
 * Connects the OTT details screen's views to the activity's fields and routes three tappable views
 * to its single click handler. On the UI thread, the binding looks up each required view by id
 * under a root view and stores most of them in the target's public fields. It also keeps its own
 * references to the clickable views. unbind later reverses all of this and may be called only
 * once.
 */
package com.lanvezo.app.ui;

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

public class OTTDetailsActivity_ViewBinding implements Unbinder {
  public OTTDetailsActivity target;

  /**
   * Held only so unbind can detach the back button's listener; this view is never stored on the
   * activity.
   */
  public View viewBack;

  public View viewIntroduction;

  public View viewConfirm;

  /**
   * With no explicit root, the activity window's decor view is searched, so the content view must
   * already be set when this runs.
   */
  @UiThread
  public OTTDetailsActivity_ViewBinding(OTTDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTTDetailsActivity_ViewBinding(final OTTDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.iv_imagebg = Utils.findRequiredViewAsType(source, R.id.iv_imagebg, "field 'iv_imagebg'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_bfy = Utils.findRequiredViewAsType(source, R.id.tv_bfy, "field 'tv_bfy'", TextView.class);
    target.ll_bfy = Utils.findRequiredViewAsType(source, R.id.ll_bfy, "field 'll_bfy'", LinearLayout.class);
    target.iv_bfy = Utils.findRequiredViewAsType(source, R.id.iv_bfy, "field 'iv_bfy'", ImageView.class);
    target.tv_zy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.tv_lx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tv_lx'", TextView.class);
    target.tv_dq = Utils.findRequiredViewAsType(source, R.id.tv_dq, "field 'tv_dq'", TextView.class);
    target.tv_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tv_jianjie'", TextView.class);
    // The introduction image is both a field and a click source, so it is found once, then cast
    // for the field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_introduction, "field 'iv_introduction' and method 'onViewClick'");
    target.iv_introduction = Utils.castView(view, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
    viewIntroduction = view;
    // The debouncing listener ignores a click that follows another too closely. All three handlers
    // pass the clicked view on, so the activity can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTTDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_imagebg = null;
    target.iv_image = null;
    target.tv_name = null;
    target.tv_bfy = null;
    target.ll_bfy = null;
    target.iv_bfy = null;
    target.tv_zy = null;
    target.tv_lx = null;
    target.tv_dq = null;
    target.tv_jianjie = null;
    target.iv_introduction = null;
    target.rv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    viewIntroduction.setOnClickListener(null);
    viewIntroduction = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
