/*
 * Binds views from the home screen layout to fields of an AdultHomeFragment and sends taps on six
 * views to the fragment's single onViewClick. The constructor first finds each view by id, then
 * assigns it to the matching field; views that also take clicks get a debouncing listener and are
 * remembered in this object's own fields. unbind reverses both steps: it nulls every fragment
 * field, then detaches and forgets each remembered view. Because all six listeners call the same
 * method, the clicked view passed in is the fragment's only means of telling the taps apart.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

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
import com.lanvezo.app.view.ConflictRecyclerView;
import com.lanvezo.app.view.EldScrollText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AdultHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind swaps it to null first so a repeated call
   * fails fast with IllegalStateException instead of touching cleared views.
   */
  public AdultHomeFragment target;

  /**
   * Each of these view fields exists only so unbind can clear the listener set in the constructor;
   * search_bg has no matching fragment field at all.
   */
  public View llNoView;

  public View linyjView;

  public View imageView;

  public View llAiSearchView;

  public View rlAiView;

  public View searchBgView;

  @UiThread
  public AdultHomeFragment_ViewBinding(final AdultHomeFragment target, View source) {
    this.target = target;

    View view;
    // The requested class is passed so the lookup can check the view's type; a layout whose rv is
    // not a ConflictRecyclerView fails here rather than at first use.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", ConflictRecyclerView.class);
    target.rv_mark = Utils.findRequiredViewAsType(source, R.id.rv_mark, "field 'rv_mark'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // Fetched without a type, so the field receives a plain View and no cast check is made.
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable runs, and that gate is shared by every such listener, so two quick taps on
    // different bound views in one frame deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linyj, "field 'linyj' and method 'onViewClick'");
    target.linyj = Utils.castView(view, R.id.linyj, "field 'linyj'", LinearLayout.class);
    linyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.imagelefttop = Utils.findRequiredViewAsType(source, R.id.imagelefttop, "field 'imagelefttop'", ImageView.class);
    target.imageleftbottom = Utils.findRequiredViewAsType(source, R.id.imageleftbottom, "field 'imageleftbottom'", ImageView.class);
    target.imagerighttop = Utils.findRequiredViewAsType(source, R.id.imagerighttop, "field 'imagerighttop'", ImageView.class);
    target.imagerightbottom = Utils.findRequiredViewAsType(source, R.id.imagerightbottom, "field 'imagerightbottom'", ImageView.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", EldScrollText.class);
    target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
    // rl_ai, like ll_no, linyj, image and ll_ai_search, is both stored on the fragment and wired
    // for clicks, so it appears in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.rl_ai, "field 'rl_ai' and method 'onViewClick'");
    target.rl_ai = Utils.castView(view, R.id.rl_ai, "field 'rl_ai'", RelativeLayout.class);
    rlAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_ai_title = Utils.findRequiredViewAsType(source, R.id.tv_ai_title, "field 'tv_ai_title'", TextView.class);
    target.iv_ai = Utils.findRequiredViewAsType(source, R.id.iv_ai, "field 'iv_ai'", ImageView.class);
    target.iv_ai_bg = Utils.findRequiredViewAsType(source, R.id.iv_ai_bg, "field 'iv_ai_bg'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ai_search, "field 'll_ai_search' and method 'onViewClick'");
    target.ll_ai_search = Utils.castView(view, R.id.ll_ai_search, "field 'll_ai_search'", LinearLayout.class);
    llAiSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The description names only the method, since this view is used just for its click and is
    // kept solely in searchBgView.
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'onViewClick'");
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdultHomeFragment target = this.target;
    // Checking before any field is cleared guarantees a second call changes nothing and reports
    // the misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rv_mark = null;
    target.refreshLayout = null;
    target.v_top = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.linyj = null;
    target.image = null;
    target.imagelefttop = null;
    target.imageleftbottom = null;
    target.imagerighttop = null;
    target.imagerightbottom = null;
    target.search_text = null;
    target.iv_top_bg = null;
    target.rl_ai = null;
    target.tv_ai_title = null;
    target.iv_ai = null;
    target.iv_ai_bg = null;
    target.ll_search = null;
    target.ll_ai_search = null;

    // Listeners are cleared after the fields, using this object's own references, because the
    // fragment fields for these views are already null by now.
    llNoView.setOnClickListener(null);
    llNoView = null;
    linyjView.setOnClickListener(null);
    linyjView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    rlAiView.setOnClickListener(null);
    rlAiView = null;
    llAiSearchView.setOnClickListener(null);
    llAiSearchView = null;
    // search_bg is cleared here only; no fragment field refers to it.
    searchBgView.setOnClickListener(null);
    searchBgView = null;
  }
}
