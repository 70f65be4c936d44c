/*
 * Binds AlbumTiktokSpotActivity's views from a root view and sends clicks on ll_back, ll_search
 * and ll_commit to onViewClick through debouncing listeners. The constructor fills the activity's
 * fields and keeps the clickable views, so unbind can remove their listeners and null every field.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class AlbumTiktokSpotActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public AlbumTiktokSpotActivity target;

  public View viewBack;

  public View viewSearch;

  public View viewCommit;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, or the
   * required lookups throw.
   */
  @UiThread
  public AlbumTiktokSpotActivity_ViewBinding(AlbumTiktokSpotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumTiktokSpotActivity_ViewBinding(AlbumTiktokSpotActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_tiktok = Utils.findRequiredViewAsType(source, R.id.rl_tiktok, "field 'rl_tiktok'", RelativeLayout.class);
    target.rl_tiktok_top = Utils.findRequiredViewAsType(source, R.id.rl_tiktok_top, "field 'rl_tiktok_top'", RelativeLayout.class);
    target.ll_tiktok_bottom = Utils.findRequiredViewAsType(source, R.id.ll_tiktok_bottom, "field 'll_tiktok_bottom'", LinearLayout.class);
    target.rl_tiktok_content = Utils.findRequiredViewAsType(source, R.id.rl_tiktok_content, "field 'rl_tiktok_content'", RelativeLayout.class);
    // ll_commit gets a click listener but no activity field, so only viewCommit keeps it.
    view = Utils.findRequiredView(source, R.id.ll_commit, "method 'onViewClick'");
    viewCommit = view;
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
    AlbumTiktokSpotActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_search = null;
    target.rl_tiktok = null;
    target.rl_tiktok_top = null;
    target.ll_tiktok_bottom = null;
    target.rl_tiktok_content = null;

    // Listeners are removed from the kept views, so those views stop referring to target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
