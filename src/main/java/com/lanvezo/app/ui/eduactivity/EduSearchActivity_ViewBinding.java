/*
 * Wires an EduSearchActivity to its layout's views and releases them again. The constructor finds
 * each id under a root view and assigns it to the matching activity field. Two of those views,
 * ll_no and tv_more, also get a debounced click listener that calls the activity's onViewClick.
 * Those two views are kept in fields here so that unbind, which may run once, can detach the
 * listeners after nulling every bound field.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EduSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public EduSearchActivity target;

  /**
   * Holds ll_no only so that unbind can remove its click listener; viewMore does the same for
   * tv_more.
   */
  public View viewNo;

  public View viewMore;

  /**
   * Searches from the window's decor view, so every bound id must exist somewhere in the
   * activity's content.
   */
  @UiThread
  public EduSearchActivity_ViewBinding(EduSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required lookup throws IllegalStateException when its id is absent or the view is not of
   * the requested type, and it quotes the description string in the message. Layout edits that
   * remove or retype these views therefore surface at bind time rather than on first use.
   */
  @UiThread
  public EduSearchActivity_ViewBinding(final EduSearchActivity target, View source) {
    this.target = target;

    View view;
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    // edit_search, fl and both refresh layouts are looked up with library widget types. The view
    // in the layout must be, or implement, exactly that class, or the cast fails.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", MyEditText.class);
    target.ll_his_search = Utils.findRequiredViewAsType(source, R.id.ll_his_search, "field 'll_his_search'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.ll_clear_history = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'll_clear_history'", LinearLayout.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.rv_like = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rv_like'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.ll_f = Utils.findRequiredViewAsType(source, R.id.ll_f, "field 'll_f'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewNo = view;
    // Only the first click of a quick burst reaches onViewClick. The listener passes the clicked
    // view, so onViewClick can tell ll_no from tv_more by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.lin_short = Utils.findRequiredViewAsType(source, R.id.lin_short, "field 'lin_short'", LinearLayout.class);
    target.tv_contentname = Utils.findRequiredViewAsType(source, R.id.tv_contentname, "field 'tv_contentname'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_shortname = Utils.findRequiredViewAsType(source, R.id.tv_shortname, "field 'tv_shortname'", TextView.class);
    target.rv_short = Utils.findRequiredViewAsType(source, R.id.rv_short, "field 'rv_short'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.refreshLayoutmore = Utils.findRequiredViewAsType(source, R.id.refreshLayoutmore, "field 'refreshLayoutmore'", RefreshLayout.class);
    target.lin_more = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'lin_more'", LinearLayout.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", RecyclerView.class);
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    // Here the field name differs from the id. The lookup uses R.id.tv_like_title, while the
    // description quotes the field name tvLikeTitle; llSearchNo below works the same way.
    target.tvLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_like_title, "field 'tvLikeTitle'", TextView.class);
    target.llSearchNo = Utils.findRequiredViewAsType(source, R.id.ll_search_no, "field 'llSearchNo'", LinearLayout.class);
  }

  /**
   * Releases every view field of the activity, then removes the two click listeners so the views
   * stop referencing the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EduSearchActivity target = this.target;
    // Throws on a repeated call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_search = null;
    target.edit_search = null;
    target.ll_his_search = null;
    target.fl = null;
    target.ll_clear_history = null;
    target.rv_hot = null;
    target.rv_like = null;
    target.nsv = null;
    target.ll_f = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.lin_content = null;
    target.lin_short = null;
    target.tv_contentname = null;
    target.rv_content = null;
    target.tv_shortname = null;
    target.rv_short = null;
    target.tv_more = null;
    target.refreshLayout = null;
    target.refreshLayoutmore = null;
    target.lin_more = null;
    target.rv_more = null;
    target.lin_top = null;
    target.tvLikeTitle = null;
    target.llSearchNo = null;

    // Setting a null listener drops the anonymous listener, which captures the activity.
    viewNo.setOnClickListener(null);
    viewNo = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
