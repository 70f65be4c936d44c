/*
 * Attaches an EduWebActivity's web view, title text and frame layout. Taps on the back image go to
 * the activity's onViewClick, between instrumentation enter and exit calls. Each lookup fails
 * during construction if the id is missing or the view has the wrong type, and unbind clears the
 * fields and the listener and may run only once.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.edu.eduview.X5WebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EduWebActivity_ViewBinding implements Unbinder {
  private EduWebActivity target;

  private View viewImageBack;

  @UiThread
  public EduWebActivity_ViewBinding(EduWebActivity target) {
    // With no other root view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduWebActivity_ViewBinding(final EduWebActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClick'");
    // Kept so that unbind can remove the listener from this exact view.
    viewImageBack = view;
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
    EduWebActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.title_text = null;
    target.mFrameLayout = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
