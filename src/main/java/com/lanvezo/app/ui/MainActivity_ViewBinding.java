/*
 * Binds MainActivity's views by id into its fields and sends taps on six views to its onViewClick
 * through debouncing listeners. The constructor runs on the UI thread once the layout exists, and
 * it throws at the first missing or mistyped view. unbind clears the fields, detaches each stored
 * listener, and throws if called a second time.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind call is detected.
   */
  public MainActivity target;

  /**
   * Kept only so unbind can remove the listener. viewTextNext and viewTextSubmit are the sole
   * references to their views, because the activity has no field for them.
   */
  public View viewLinKkone;

  public View viewRl;

  public View viewRlNext;

  public View viewRlSubmit;

  public View viewTextNext;

  public View viewTextSubmit;

  /**
   * Searches from the window's decor view, so setContentView must come first.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    // The field is named viewPager but reads the view with id R.id.vp.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_kkone, "field 'lin_kkone' and method 'onViewClick'");
    target.lin_kkone = Utils.castView(view, R.id.lin_kkone, "field 'lin_kkone'", LinearLayout.class);
    viewLinKkone = view;
    // All six listeners forward the tapped view to the same onViewClick, which must branch on its
    // id; a quick repeat tap is dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_next, "field 'rl_next' and method 'onViewClick'");
    target.rl_next = Utils.castView(view, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
    viewRlNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rl_submit' and method 'onViewClick'");
    target.rl_submit = Utils.castView(view, R.id.rl_submit, "field 'rl_submit'", RelativeLayout.class);
    viewRlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.icon_cover = Utils.findRequiredViewAsType(source, R.id.icon_cover, "field 'icon_cover'", ImageView.class);
    target.tv_zp_title = Utils.findRequiredViewAsType(source, R.id.tv_zp_title, "field 'tv_zp_title'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    // Only a listener is bound here, with no activity field, which is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.text_next, "method 'onViewClick'");
    viewTextNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClick'");
    viewTextSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bg = null;
    target.viewPager = null;
    target.rv_main = null;
    target.lin_kkone = null;
    target.rl = null;
    target.rl_next = null;
    target.rl_submit = null;
    target.icon_cover = null;
    target.tv_zp_title = null;
    target.tv_tag = null;
    target.iv_card = null;

    // Detaching the listeners releases their captured reference to the activity; each view* field
    // was set by the constructor, so none is null here.
    viewLinKkone.setOnClickListener(null);
    viewLinKkone = null;
    viewRl.setOnClickListener(null);
    viewRl = null;
    viewRlNext.setOnClickListener(null);
    viewRlNext = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewTextNext.setOnClickListener(null);
    viewTextNext = null;
    viewTextSubmit.setOnClickListener(null);
    viewTextSubmit = null;
  }
}
