/*
 * Binds OneFragment's re and more fields to the views with those ids, throwing if either is
 * missing or of the wrong type. unbind nulls both fields and its target, and a second call throws
 * IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class OneFragment_ViewBinding implements Unbinder {
  public OneFragment target;

  @UiThread
  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    // A null target marks the binding as already spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re = null;
    target.more = null;
  }
}
