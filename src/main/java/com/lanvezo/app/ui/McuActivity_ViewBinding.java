/*
 * Binds twelve views from McuActivity's layout to the activity's public fields by resource id, and
 * clears them again on unbind. Binding must run after the layout is set, because each lookup
 * searches the given root view; unbind may be called only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;

public class McuActivity_ViewBinding implements Unbinder {
  public McuActivity activity;

  @UiThread
  public McuActivity_ViewBinding(McuActivity activity) {
    // Uses the window's decor view as the root, so every id is searched for in the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public McuActivity_ViewBinding(McuActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the field types must match.
    activity.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", FrameLayout.class);
    activity.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    activity.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    activity.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    activity.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    activity.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    activity.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    activity.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    activity.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because the first one nulled this.activity; the activity's fields are
    // then nulled so it no longer holds the views.
    McuActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ll_bg = null;
    activity.imgBack = null;
    activity.textTitle = null;
    activity.xRefreshView = null;
    activity.mRecyclerView = null;
    activity.tv_edit = null;
    activity.ll_bottom = null;
    activity.tv_all = null;
    activity.tv_delete = null;
    activity.ll_no = null;
    activity.iv_no = null;
    activity.tv_no = null;
  }
}
