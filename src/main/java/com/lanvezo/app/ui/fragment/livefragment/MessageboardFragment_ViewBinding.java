/*
 * Binds MessageboardFragment's views and connects three of them to its onViewClick through
 * debouncing click listeners. Those three views are also kept in this object so that unbind can
 * detach their listeners after clearing the fragment's fields.
 */
package com.lanvezo.app.ui.fragment.livefragment;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageboardFragment_ViewBinding implements Unbinder {
  public MessageboardFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  public View topOneView;

  public View topTwoView;

  public View commitView;

  @UiThread
  public MessageboardFragment_ViewBinding(final MessageboardFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast into the field, kept for unbind, and given a listener that
    // forwards the clicked view, so onViewClick can tell the three views apart by id; the
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tv_topone, "field 'tv_topone' and method 'onViewClick'");
    target.tv_topone = Utils.castView(view, R.id.tv_topone, "field 'tv_topone'", TextView.class);
    topOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toptwo, "field 'tv_toptwo' and method 'onViewClick'");
    target.tv_toptwo = Utils.castView(view, R.id.tv_toptwo, "field 'tv_toptwo'", TextView.class);
    topTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The field recyclerView is bound from the layout id rv; the field name and id differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_commit, "field 'll_commit' and method 'onViewClick'");
    target.ll_commit = Utils.castView(view, R.id.ll_commit, "field 'll_commit'", LinearLayout.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.lin_gif = Utils.findRequiredViewAsType(source, R.id.lin_gif, "field 'lin_gif'", LinearLayout.class);
    target.iv_gif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", SimpleDraweeView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageboardFragment target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topone = null;
    target.tv_toptwo = null;
    target.tv_num = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_commit = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.lin_gif = null;
    target.iv_gif = null;
    target.iv_share = null;

    // The listeners hold the fragment as target, so detaching them removes those last references
    // from the views.
    topOneView.setOnClickListener(null);
    topOneView = null;
    topTwoView.setOnClickListener(null);
    topTwoView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
