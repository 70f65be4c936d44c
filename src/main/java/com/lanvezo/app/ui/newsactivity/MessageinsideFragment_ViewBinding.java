/*
 * Connects MessageinsideFragment to its layout. The constructor looks up each view by id, fails
 * fast when one is missing or has the wrong type, and stores it in the fragment's fields. It also
 * routes clicks on ll_no to onViewClick, and unbind reverses all of this.
 */
package com.lanvezo.app.ui.newsactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageinsideFragment_ViewBinding implements Unbinder {
  public MessageinsideFragment target;

  public View llNoView;

  @UiThread
  public MessageinsideFragment_ViewBinding(MessageinsideFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the empty view starts one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageinsideFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.refreshLayout = null;

    // The listener is detached through the saved view, since the fragment's ll_no field has just
    // been set to null.
    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
