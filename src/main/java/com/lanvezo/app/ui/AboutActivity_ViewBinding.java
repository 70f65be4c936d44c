/*
 * Wires AboutActivity to its layout. Each annotated field is looked up by id in the source view,
 * checked against its declared type and stored on the target. The back arrow, QQ row and WeChat
 * text get click listeners that all forward to onViewClick. unbind reverses this by nulling the
 * fields and detaching the three listeners it kept references to.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View imgBackView;
  public View rlQqView;
  public View tvWeixinView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the source, so the content layout must already be set or the
    // required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field if an id is absent, so
    // every id bound here must exist in the layout.
    target.lin_bg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'lin_bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores rapid follow-up clicks, which stacks with the interval check
    // inside onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.lin_img = Utils.findRequiredViewAsType(source, R.id.lin_img, "field 'lin_img'", LinearLayout.class);
    target.rl_kf = Utils.findRequiredViewAsType(source, R.id.rl_kf, "field 'rl_kf'", RelativeLayout.class);
    target.kf_title = Utils.findRequiredViewAsType(source, R.id.kf_title, "field 'kf_title'", TextView.class);
    target.kf_content = Utils.findRequiredViewAsType(source, R.id.kf_content, "field 'kf_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onViewClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.qq_title = Utils.findRequiredViewAsType(source, R.id.qq_title, "field 'qq_title'", TextView.class);
    target.qq_content = Utils.findRequiredViewAsType(source, R.id.qq_content, "field 'qq_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin' and method 'onViewClick'");
    target.tv_weixin = Utils.castView(view, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    tvWeixinView = view;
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
    AboutActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_bg = null;
    target.img_back = null;
    target.text_title = null;
    target.lin_img = null;
    target.rl_kf = null;
    target.kf_title = null;
    target.kf_content = null;
    target.rl_qq = null;
    target.qq_title = null;
    target.qq_content = null;
    target.tv_weixin = null;

    // The clicked views are kept separately because their listeners hold the target, and clearing
    // them releases the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    tvWeixinView.setOnClickListener(null);
    tvWeixinView = null;
  }
}
