/*
 * Binds the fragment's RecyclerView from the inflated layout and clears that reference again on
 * unbind.
 */
package com.lanvezo.app.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class NewVideoMoreFragment_ViewBinding implements Unbinder {
  public NewVideoMoreFragment target;

  @UiThread
  public NewVideoMoreFragment_ViewBinding(NewVideoMoreFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoMoreFragment target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
