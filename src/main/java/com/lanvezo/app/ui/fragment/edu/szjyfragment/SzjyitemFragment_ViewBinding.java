/*
 * Copies the grid and refresh layout from the inflated view into the fragment's fields, and clears
 * them again on unbind.
 */
package com.lanvezo.app.ui.fragment.edu.szjyfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SzjyitemFragment_ViewBinding implements Unbinder {
  public SzjyitemFragment fragment;

  @UiThread
  public SzjyitemFragment_ViewBinding(SzjyitemFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws when the view is missing or of another type, naming the field
    // in the message.
    fragment.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SzjyitemFragment fragment = this.fragment;
    // The fragment reference is cleared before its fields, so a second unbind throws instead of
    // running again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.re = null;
    fragment.refreshLayout = null;
  }
}
