/*
 * Fills ModeEditActivity's view fields with the views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window and
 * hands off to the two-argument one, which assigns every field. unbind() drops the target first,
 * so the binding can be cleared only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ModeEditActivity_ViewBinding implements Unbinder {
  public ModeEditActivity target;

  @UiThread
  public ModeEditActivity_ViewBinding(ModeEditActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run or
    // the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeEditActivity_ViewBinding(ModeEditActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name so that a missing id or a view of the wrong class fails
    // with a message that points at that field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_child = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tv_child'", TextView.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_jy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'tv_jy'", TextView.class);
    target.tv_eld = Utils.findRequiredViewAsType(source, R.id.tv_eld, "field 'tv_eld'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // v_bg is looked up without a class check, so any View type with this id is accepted.
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.tv_change_ll = Utils.findRequiredViewAsType(source, R.id.tv_change_ll, "field 'tv_change_ll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeEditActivity target = this.target;
    // this.target is nulled just below, so a second unbind() call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views once the binding is
    // cleared.
    target.tv_title = null;
    target.tv_ok = null;
    target.img_photo = null;
    target.tv_change = null;
    target.et_name = null;
    target.tv_child = null;
    target.tv_yes = null;
    target.tv_no = null;
    target.tv_jy = null;
    target.tv_eld = null;
    target.iv_bg = null;
    target.iv_back = null;
    target.rl_bg = null;
    target.ll_delete = null;
    target.rl_delete = null;
    target.tv_delete = null;
    target.v_bg = null;
    target.iv_close = null;
    target.ll_select = null;
    target.gv = null;
    target.tv_change_ll = null;
  }
}
