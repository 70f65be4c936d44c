/*
 * Connects the fragment's annotated fields and click handler to views in the inflated layout. The
 * constructor finds each view by id, assigns it onto the fragment, and attaches debounced click
 * listeners on ll_no and image_back that both forward to onViewClick. unbind reverses this by
 * nulling every field and clearing both listeners, and it throws if called a second time.
 */
package com.lanvezo.app.ui.fragment.eldfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.EldScrollText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EldHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  public EldHomeFragment target;

  /**
   * Kept only so unbind can detach its click listener; the same applies to viewImageBack.
   */
  public View viewLlNo;

  public View viewImageBack;

  @UiThread
  public EldHomeFragment_ViewBinding(final EldHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, so binding fails early rather than leaving a null field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EldScrollText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    target.image_bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'image_bg'", ImageView.class);
    // A single lookup serves as both the ll_no field and a click target, so both uses are named in
    // its error message.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewLlNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // image_back has no field on the fragment; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EldHomeFragment target = this.target;
    // A second unbind fails loudly instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's null checks (for example refreshLayout == null in the
    // feed callback) detect after the view is gone.
    target.rv = null;
    target.text = null;
    target.refreshLayout = null;
    target.nesv = null;
    target.image_bg = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
