/*
 * Looks up the fragment's recycler view and refresh layout in the inflated view by id, stores them
 * in its fields, and nulls them again on unbind.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class LiveTjFragment_ViewBinding implements Unbinder {
  public LiveTjFragment target;

  @UiThread
  public LiveTjFragment_ViewBinding(LiveTjFragment target, View source) {
    this.target = target;

    target.rv_tj = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'rv_tj'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTjFragment target = this.target;
    // The first unbind sets target to null, so a second call throws; each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tj = null;
    target.refreshLayout = null;
  }
}
