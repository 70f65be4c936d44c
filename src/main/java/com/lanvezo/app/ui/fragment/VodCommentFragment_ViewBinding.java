/*
 * Connects a video-comment fragment to its layout. It fills the fragment's fields for the comment
 * count, sort controls, refresh layout, empty-state views and list. It also routes clicks from
 * five views to the fragment's onViewClick through debounced listeners. The binding keeps those
 * clicked views so unbind can detach the listeners after clearing the fragment's fields.
 */
package com.lanvezo.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * One binding per fragment instance; it is valid from construction until the single unbind call.
 */
public class VodCommentFragment_ViewBinding implements Unbinder {
  public VodCommentFragment fragment;

  /**
   * References kept only so unbind can remove the listeners set in the constructor.
   */
  public View viewLlNewSort;

  public View viewLlHotSort;

  public View viewLlNo;

  public View viewLlClose;

  public View viewLlCommit;

  /**
   * Must be called on the main thread with a source view whose hierarchy contains every id below;
   * a missing id throws IllegalStateException.
   */
  @UiThread
  public VodCommentFragment_ViewBinding(final VodCommentFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The typed lookup also checks the class, so an id bound to the wrong widget type fails here.
    fragment.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    fragment.rl_comment_top = Utils.findRequiredViewAsType(source, R.id.rl_comment_top, "field 'rl_comment_top'", RelativeLayout.class);
    fragment.iv_new_sort = Utils.findRequiredViewAsType(source, R.id.iv_new_sort, "field 'iv_new_sort'", ImageView.class);
    fragment.iv_hot_sort = Utils.findRequiredViewAsType(source, R.id.iv_hot_sort, "field 'iv_hot_sort'", ImageView.class);
    fragment.tv_new_sort = Utils.findRequiredViewAsType(source, R.id.tv_new_sort, "field 'tv_new_sort'", TextView.class);
    fragment.tv_hot_sort = Utils.findRequiredViewAsType(source, R.id.tv_hot_sort, "field 'tv_hot_sort'", TextView.class);
    fragment.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    // The newest and hottest sort rows are both stored and clickable; their clicks share
    // onViewClick with the others, which must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.ll_new_sort, "field 'll_new_sort' and method 'onViewClick'");
    fragment.ll_new_sort = Utils.castView(view, R.id.ll_new_sort, "field 'll_new_sort'", LinearLayout.class);
    viewLlNewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_sort, "field 'll_hot_sort' and method 'onViewClick'");
    fragment.ll_hot_sort = Utils.castView(view, R.id.ll_hot_sort, "field 'll_hot_sort'", LinearLayout.class);
    viewLlHotSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClick(p0);
      }
    });
    fragment.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    // RefreshLayout is the refresh library's interface type, so the layout view must implement it
    // or the cast fails.
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    fragment.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewLlNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClick(p0);
      }
    });
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // The field name recyclerView differs from the id rv it is bound to.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // Close and commit are bound for clicks only, so the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClick'");
    viewLlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commit, "method 'onViewClick'");
    viewLlCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClick(p0);
      }
    });
  }

  /**
   * Overrides must call this version; it throws IllegalStateException on any call after the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    VodCommentFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tv_count = null;
    fragment.rl_comment_top = null;
    fragment.iv_new_sort = null;
    fragment.iv_hot_sort = null;
    fragment.tv_new_sort = null;
    fragment.tv_hot_sort = null;
    fragment.tv_sort = null;
    fragment.ll_new_sort = null;
    fragment.ll_hot_sort = null;
    fragment.ll_sort = null;
    fragment.refreshLayout = null;
    fragment.ll_no = null;
    fragment.iv_no = null;
    fragment.tv_no = null;
    fragment.recyclerView = null;

    // Removing each listener drops the captured fragment reference held by the view.
    viewLlNewSort.setOnClickListener(null);
    viewLlNewSort = null;
    viewLlHotSort.setOnClickListener(null);
    viewLlHotSort = null;
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewLlClose.setOnClickListener(null);
    viewLlClose = null;
    viewLlCommit.setOnClickListener(null);
    viewLlCommit = null;
  }
}
