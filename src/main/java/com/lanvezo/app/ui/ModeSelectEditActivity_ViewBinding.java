/*
 * Fills ModeSelectEditActivity's eight view fields with the views found by id under a root view,
 * and clears them on unbind. The one-argument constructor searches the whole window and delegates
 * to the two-argument one; unbind() nulls the target first so that it can run only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ModeSelectEditActivity_ViewBinding implements Unbinder {
  public ModeSelectEditActivity target;

  @UiThread
  public ModeSelectEditActivity_ViewBinding(ModeSelectEditActivity target) {
    // setContentView must already have run, or the lookups under the decor view find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeSelectEditActivity_ViewBinding(ModeSelectEditActivity target, View source) {
    this.target = target;

    // The field name in each lookup identifies which view was missing or of the wrong class when a
    // lookup fails.
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeSelectEditActivity target = this.target;
    // A second unbind() fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bg = null;
    target.tv_title = null;
    target.iv_back = null;
    target.sw = null;
    target.gv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
  }
}
