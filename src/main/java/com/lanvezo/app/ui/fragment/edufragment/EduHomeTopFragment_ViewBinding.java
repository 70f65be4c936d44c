/*
 * ButterKnife binding for EduHomeTopFragment. It assigns the required views to the fragment's
 * fields by id and wires three views, text, lin_kkone and image_back, to target.onViewClick. The
 * wiring goes through DebouncingOnClickListener, which ignores repeat clicks that arrive before
 * the first one is handled. A lookup throws when a required view is absent or has the wrong type.
 * unbind reverses both parts: it nulls every field, then removes the three click listeners and
 * releases the held views.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;
import com.github.fastshape.MyRelativeLayout;
import com.github.fastshape.MyTextView;
import com.google.android.material.tabs.TabLayout;

public class EduHomeTopFragment_ViewBinding implements Unbinder {
  public EduHomeTopFragment target;

  /**
   * Views that get a click listener are kept here only so unbind can remove the listener again.
   */
  public View toptextView;

  public View linKkoneView;

  public View imageBackView;

  @UiThread
  public EduHomeTopFragment_ViewBinding(final EduHomeTopFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.text, "field 'toptext' and method 'onViewClick'");
    target.toptext = Utils.castView(view, R.id.text, "field 'toptext'", TextView.class);
    toptextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.eduhome_search = Utils.findRequiredViewAsType(source, R.id.eduhome_search, "field 'eduhome_search'", MyEditText.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_kkone, "field 'lin_kkone' and method 'onViewClick'");
    target.lin_kkone = Utils.castView(view, R.id.lin_kkone, "field 'lin_kkone'", LinearLayout.class);
    linKkoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.view_blank = Utils.findRequiredView(source, R.id.view_blank, "field 'view_blank'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", RelativeLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", MyRelativeLayout.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", MyTextView.class);
    target.rl_my = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rl_my'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.iv_right_photo = Utils.findRequiredViewAsType(source, R.id.iv_right_photo, "field 'iv_right_photo'", ImageView.class);
    // image_back is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClick'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EduHomeTopFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toptext = null;
    target.eduhome_search = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.lin_kkone = null;
    target.view_blank = null;
    target.tabLayout = null;
    target.ll_home = null;
    target.ll_search = null;
    target.vp = null;
    target.rl_login = null;
    target.imv_close = null;
    target.tv_login = null;
    target.rl_my = null;
    target.fl = null;
    target.iv_right_photo = null;

    // The listeners are cleared after the fields, so these views stop calling onViewClick on the
    // released fragment.
    toptextView.setOnClickListener(null);
    toptextView = null;
    linKkoneView.setOnClickListener(null);
    linKkoneView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
