/*
 * Binds the fragment's two RecyclerView fields from the inflated view and clears them on unbind;
 * findRequiredViewAsType fails when either id is missing or has another type. unbind nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class NewVideoDramaFragment_ViewBinding implements Unbinder {
  public NewVideoDramaFragment target;

  @UiThread
  public NewVideoDramaFragment_ViewBinding(NewVideoDramaFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv_selections = Utils.findRequiredViewAsType(source, R.id.rv_selections, "field 'rv_selections'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoDramaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rv_selections = null;
  }
}
