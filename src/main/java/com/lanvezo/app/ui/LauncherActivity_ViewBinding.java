/*
 * Connects LauncherActivity to its layout. The constructor fills the activity's view fields by id
 * and routes clicks on four views to onViewClick through debouncing listeners: the ad image, the
 * toutiao image, the next container and the experience image. Each view that is both a field and a
 * click target is looked up once, cast to its field type, and also kept here so unbind can detach
 * its listener. unbind nulls every field and listener, and it throws if it runs a second time.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.zhouwei.mzbanner.MZBannerView;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity target;

  /**
   * These four views hold the only click listeners set here, and unbind calls each one without a
   * null check.
   */
  public View viewIvAd;

  public View viewLlNext;

  public View viewIvExperience;

  public View viewIvToutiao;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    // With no explicit root view, lookups search from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
    // Looked up without a type so one view serves as the click target and, after castView checks
    // its type, as the iv_ad field.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onViewClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    viewIvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four click targets call the same handler, which has to tell them apart by view id.
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toutiao, "field 'iv_toutiao' and method 'onViewClick'");
    target.iv_toutiao = Utils.castView(view, R.id.iv_toutiao, "field 'iv_toutiao'", ImageView.class);
    viewIvToutiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.text_next = Utils.findRequiredViewAsType(source, R.id.text_next, "field 'text_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'onViewClick'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    viewLlNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The banner, like the video and container views below, is a plain lookup with no listener, so
    // unbind only nulls its field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_experience, "field 'iv_experience' and method 'onViewClick'");
    target.iv_experience = Utils.castView(view, R.id.iv_experience, "field 'iv_experience'", ImageView.class);
    viewIvExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.ll_ad_container = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'll_ad_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_ad = null;
    target.iv_ad = null;
    target.iv_toutiao = null;
    target.text_next = null;
    target.ll_next = null;
    target.banner = null;
    target.iv_experience = null;
    target.mVideoView = null;
    target.rl_video = null;
    target.iv_video = null;
    target.ll_ad_container = null;

    // Detaching each listener before dropping the view means later clicks no longer reach the
    // unbound activity.
    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
    viewIvToutiao.setOnClickListener(null);
    viewIvToutiao = null;
    viewLlNext.setOnClickListener(null);
    viewLlNext = null;
    viewIvExperience.setOnClickListener(null);
    viewIvExperience = null;
  }
}
