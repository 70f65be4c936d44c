/*
 * Wires ModifyImageActivity to its layout: each bound view is looked up in the source view by id,
 * cast and stored on the activity, and clicks on four views are routed to onViewClick through
 * debouncing listeners. It keeps its own references to those four views so unbind can detach their
 * listeners and null every field it set.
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
import com.github.fastshape.MyLinearLayout;

/**
 * Holds the target and the clickable views only until unbind releases them.
 */
public class ModifyImageActivity_ViewBinding implements Unbinder {
  public ModifyImageActivity target;

  public View linPicView;

  public View linCameraView;

  public View ivBackView;

  public View tvSubmitView;

  @UiThread
  public ModifyImageActivity_ViewBinding(ModifyImageActivity target) {
    // With no source given, ids are looked up in the window's decor view, so every bound id must
    // exist in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyImageActivity_ViewBinding(final ModifyImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this description to name the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.lin_pic, "field 'lin_pic' and method 'onViewClick'");
    target.lin_pic = Utils.castView(view, R.id.lin_pic, "field 'lin_pic'", MyLinearLayout.class);
    linPicView = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClick is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_camera, "field 'lin_camera' and method 'onViewClick'");
    target.lin_camera = Utils.castView(view, R.id.lin_camera, "field 'lin_camera'", MyLinearLayout.class);
    linCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lin_submit = Utils.findRequiredViewAsType(source, R.id.lin_submit, "field 'lin_submit'", LinearLayout.class);
    // v_bottom is stored as a plain View, so no cast is needed.
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // Back and submit have no field on the activity; these references exist only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    tvSubmitView = view;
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
    ModifyImageActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_pic = null;
    target.lin_camera = null;
    target.iv_photo = null;
    target.rv = null;
    target.lin_submit = null;
    target.v_bottom = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    linPicView.setOnClickListener(null);
    linPicView = null;
    linCameraView.setOnClickListener(null);
    linCameraView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
