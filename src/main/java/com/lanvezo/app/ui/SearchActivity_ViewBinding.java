/*
 * Looks up SearchActivity's views and stores them in the activity's fields, then clears those
 * fields in unbind. No click listeners are attached, so the binding keeps only the target, and
 * unbind has only fields to null. The constructor stops at the first required id that is missing
 * or has the wrong view class, which leaves the later fields unset. unbind may be called once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.zhouwei.mzbanner.MZBannerView;

/** Binding for SearchActivity. */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  public SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Field names need not match ids: xRefreshView comes from R.id.xrefreshview and mRecyclerView
    // from R.id.rv; the description string names the field in the error raised if the lookup
    // fails.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", FrameLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.ll_his_search = Utils.findRequiredViewAsType(source, R.id.ll_his_search, "field 'll_his_search'", LinearLayout.class);
    // The class check also covers library view types, here the flow layout and, below, iv_head,
    // which is typed MZBannerView.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.ll_clear_history = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'll_clear_history'", LinearLayout.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.rv_like = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rv_like'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.serachimg = Utils.findRequiredViewAsType(source, R.id.serachimg, "field 'serachimg'", ImageView.class);
    target.ll_f = Utils.findRequiredViewAsType(source, R.id.ll_f, "field 'll_f'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", MZBannerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references; this list has to cover every
    // field bound in the constructor, or that view stays referenced after unbind.
    target.xRefreshView = null;
    target.mRecyclerView = null;
    target.lv_search = null;
    target.iv_delete = null;
    target.rl_bg = null;
    target.et_search = null;
    target.tv_hot = null;
    target.tv_history = null;
    target.tv_like = null;
    target.tv_clear = null;
    target.iv_clear = null;
    target.ll_his_search = null;
    target.fl = null;
    target.ll_clear_history = null;
    target.rv_hot = null;
    target.rv_like = null;
    target.nsv = null;
    target.serachimg = null;
    target.ll_f = null;
    target.iv_head = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
  }
}
