/*
 * Wires a BpShopActivity's views and click handlers once its layout is inflated, and tears them
 * down again. The constructor looks up the browser, the frame layout and the title by id. It then
 * gives the back and close images debounced listeners that both call the activity's onViewClick
 * between instrumentation enter and exit calls. The two clicked views are kept in fields so unbind
 * can detach their listeners, and unbind may run only once after construction.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.youzan.androidsdkx5.YouzanBrowser;

public class BpShopActivity_ViewBinding implements Unbinder {
  private BpShopActivity target;

  private View viewImageBack;

  private View viewCloseImg;

  @UiThread
  public BpShopActivity_ViewBinding(BpShopActivity target) {
    // With no explicit root view, every lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BpShopActivity_ViewBinding(final BpShopActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.youzan_webview, "field 'webview'", YouzanBrowser.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Both images route to the same onViewClick, so the activity has to tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onViewClick'");
    viewCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BpShopActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.mFrameLayout = null;
    target.title = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
  }
}
