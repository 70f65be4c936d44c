/*
 * Looks up twenty-one views in the search-song layout and stores each in a public field of a
 * SearchSongActivity, then sets those fields back to null in unbind(). The target field is the
 * only state shared between construction and unbind(). Construction has to happen on the UI thread
 * after the layout is in place, because every lookup is required and stops binding at the first
 * missing id. No click listeners are attached here, so unbind() only drops references.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;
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

import com.lanvezo.app.R;
import com.lanvezo.app.view.CustomScrollViewPager;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class SearchSongActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value here means the bindings were
   * already cleared, which unbind() treats as an error.
   */
  public SearchSongActivity target;

  /**
   * Uses the window's decor view as the lookup root, so a view anywhere in the activity's content
   * is found; the activity needs a window and an inflated layout before this runs.
   */
  @UiThread
  public SearchSongActivity_ViewBinding(SearchSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSongActivity_ViewBinding(SearchSongActivity target, View source) {
    this.target = target;

    // Each Utils.findRequiredViewAsType call finds the id under source and casts it to the given
    // class. It throws IllegalStateException naming the quoted field if the view is absent or of
    // another type, so one bad id aborts the whole binding. Field names do not always match ids or
    // view types: the vp id lands in viewPager, and iv_head holds a MZBannerView.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", CustomScrollViewPager.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_mcu = Utils.findRequiredViewAsType(source, R.id.tv_mcu, "field 'tv_mcu'", TextView.class);
    target.serachimg = Utils.findRequiredViewAsType(source, R.id.serachimg, "field 'serachimg'", ImageView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.ll_his_search = Utils.findRequiredViewAsType(source, R.id.ll_his_search, "field 'll_his_search'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.ll_clear_history = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'll_clear_history'", LinearLayout.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", MZBannerView.class);
    target.ll_f = Utils.findRequiredViewAsType(source, R.id.ll_f, "field 'll_f'", LinearLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSongActivity target = this.target;
    // Reading and clearing target before touching any field makes a second unbind() call fail here
    // instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected with the layout; any activity code that
    // touches these fields after unbind() will throw NullPointerException.
    target.viewPager = null;
    target.lv_search = null;
    target.iv_delete = null;
    target.et_search = null;
    target.ll_two = null;
    target.tv_topic = null;
    target.tv_mcu = null;
    target.serachimg = null;
    target.tv_hot = null;
    target.tv_history = null;
    target.tv_clear = null;
    target.nsv = null;
    target.ll_his_search = null;
    target.fl = null;
    target.ll_clear_history = null;
    target.rv_hot = null;
    target.iv_head = null;
    target.ll_f = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
  }
}
