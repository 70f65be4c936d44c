/*
 * Binds WebWActivity's layout views into its fields and routes clicks on five views to
 * target.onViewClick. Each listener is a ButterKnife DebouncingOnClickListener, so a rapid second
 * click is dropped. The constructor does all lookups and wiring, and unbind reverses it once.
 * Unbind nulls the activity's view fields and detaches the listeners through the views kept in
 * this object's own fields, which is why those fields exist.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

public class WebWActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats any later unbind as an error.
   */
  public WebWActivity target;

  @UiThread
  public WebWActivity_ViewBinding(WebWActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebWActivity_ViewBinding(final WebWActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // without one of these ids fails here rather than later.
    target.tw_web_view = Utils.findRequiredViewAsType(source, R.id.tw_web_view, "field 'tw_web_view'", WebView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'image_close' and method 'onViewClick'");
    target.image_close = Utils.castView(view, R.id.image_close, "field 'image_close'", ImageView.class);
    // The raw view is kept so unbind can remove its click listener.
    imageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onViewClick'");
    target.image_back = Utils.castView(view, R.id.image_back, "field 'image_back'", ImageView.class);
    imageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.image_backtwo, "field 'image_backtwo' and method 'onViewClick'");
    target.image_backtwo = Utils.castView(view, R.id.image_backtwo, "field 'image_backtwo'", ImageView.class);
    imageBacktwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });


    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.lin_chasing = Utils.findRequiredViewAsType(source, R.id.lin_chasing, "field 'lin_chasing'", LinearLayout.class);
    target.title__chasing_text = Utils.findRequiredViewAsType(source, R.id.title__chasing_text, "field 'title__chasing_text'", TextView.class);

    (imageChasingBack = Utils.findRequiredView(source,R.id.image_chasing_back,"method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    (imageShare = Utils.findRequiredView(source,R.id.image_share,"method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebWActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tw_web_view = null;
    target.title_text = null;
    target.image_close = null;
    target.image_back = null;
    target.image_backtwo = null;
    target.mFrameLayout = null;
    target.rl = null;
    target.lin_chasing = null;
    target.title__chasing_text = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    imageClose.setOnClickListener(null);
    imageClose = null;


    imageBack.setOnClickListener(null);
    imageBack = null;

    imageBacktwo.setOnClickListener(null);
    imageBacktwo = null;

    imageChasingBack.setOnClickListener(null);
    imageChasingBack = null;

    imageShare.setOnClickListener(null);
    imageShare = null;



  }

  public View imageClose;
  public View imageBack;
  public View imageBacktwo;
  public View imageChasingBack;
  public View imageShare;
}
