/*
 * Binds the edit box, character counter, save and back views of `ModifysignatureActivity` under a
 * root view. It sends both clicks to `onViewClick` through debouncing listeners and releases
 * everything in `unbind`. With the one-argument constructor the root is the window's decor view,
 * so the layout must already be set.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;

public class ModifysignatureActivity_ViewBinding implements Unbinder {
  public ModifysignatureActivity target;

  public View viewPreservation;

  public View viewBack;

  @UiThread
  public ModifysignatureActivity_ViewBinding(ModifysignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifysignatureActivity_ViewBinding(final ModifysignatureActivity target, View source) {
    this.target = target;

    View view;
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", MyEditText.class);
    // `tv_num` must be a TextView: `findRequiredViewAsType` throws if the view with that id is
    // missing or has another type.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preservation, "method 'onViewClick'");
    viewPreservation = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // previous one, which limits duplicate save requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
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
    ModifysignatureActivity target = this.target;
    // A second `unbind` throws because `target` is nulled here. Clearing the fields and listeners
    // afterwards lets the views and the activity stop referring to each other.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_text = null;
    target.tv_num = null;

    viewPreservation.setOnClickListener(null);
    viewPreservation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
