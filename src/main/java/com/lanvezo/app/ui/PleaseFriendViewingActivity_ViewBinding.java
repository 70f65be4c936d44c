/*
 * Fills the six view fields of PleaseFriendViewingActivity by id from a view tree and clears them
 * again on unbind. The one-argument constructor searches the activity's whole decor view.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class PleaseFriendViewingActivity_ViewBinding implements Unbinder {
  public PleaseFriendViewingActivity target;

  @UiThread
  public PleaseFriendViewingActivity_ViewBinding(PleaseFriendViewingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PleaseFriendViewingActivity_ViewBinding(PleaseFriendViewingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error, so the layout must hold all six ids with matching
    // types.
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.rl_ka = Utils.findRequiredViewAsType(source, R.id.rl_ka, "field 'rl_ka'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.tv_viewing = Utils.findRequiredViewAsType(source, R.id.tv_viewing, "field 'tv_viewing'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PleaseFriendViewingActivity target = this.target;
    // A second unbind throws instead of silently nulling again. This works because target is
    // cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object still exists.
    target.ll_bg = null;
    target.rl_ka = null;
    target.imgBack = null;
    target.textTitle = null;
    target.tv_viewing = null;
    target.tv_content = null;
  }
}
