/*
 * Binds NestingFragment's layout views into the fragment's fields and routes clicks on two of
 * them, iv_mark and search_bg, through debounced listeners to onViewClick. Those two views are
 * also held here, because unbind nulls the fragment's fields before it detaches their listeners.
 * Construct once per inflated view on the UI thread and unbind once when that view is torn down; a
 * second unbind throws.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.EldScrollText;
import com.lanvezo.app.view.MyIndicator;

public class NestingFragment_ViewBinding implements Unbinder {
  public NestingFragment fragment;

  /**
   * Held separately from fragment.iv_mark because unbind nulls that field before it removes this
   * view's listener.
   */
  public View ivMarkView;

  public View searchBgView;

  /**
   * Throws IllegalStateException if any id is missing from source or a view is not an instance of
   * the stated class. The quoted description names the field, so the message points at the failing
   * binding.
   */
  @UiThread
  public NestingFragment_ViewBinding(final NestingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.lintab = Utils.findRequiredViewAsType(source, R.id.lintab, "field 'lintab'", LinearLayout.class);
    fragment.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MyIndicator.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_mark, "field 'iv_mark' and method 'onViewClick'");
    fragment.iv_mark = Utils.castView(view, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    ivMarkView = view;
    // After one accepted click, further clicks on any debounced view are dropped until a reset
    // posted to the main thread runs. A double tap on iv_mark therefore yields one onViewClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.v_top = Utils.findRequiredViewAsType(source, R.id.v_top, "field 'v_top'", ImageView.class);
    fragment.v_topone = Utils.findRequiredViewAsType(source, R.id.v_topone, "field 'v_topone'", ImageView.class);
    // These two are fetched without a class check, so only their presence in the layout is
    // enforced, whatever view type they are.
    fragment.v_toptwo = Utils.findRequiredView(source, R.id.v_toptwo, "field 'v_toptwo'");
    fragment.v_topthree = Utils.findRequiredView(source, R.id.v_topthree, "field 'v_topthree'");
    fragment.rl_nesting = Utils.findRequiredViewAsType(source, R.id.rl_nesting, "field 'rl_nesting'", RelativeLayout.class);
    fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    fragment.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EldScrollText.class);
    view = Utils.findRequiredView(source, R.id.search_bg, "field 'search_bg' and method 'onViewClick'");
    fragment.search_bg = Utils.castView(view, R.id.search_bg, "field 'search_bg'", ImageView.class);
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.iv_topbg = Utils.findRequiredViewAsType(source, R.id.iv_topbg, "field 'iv_topbg'", ImageView.class);
    fragment.v_top_bannervisible_scroll = Utils.findRequiredViewAsType(source, R.id.v_top_bannervisible_scroll, "field 'v_top_bannervisible_scroll'", ImageView.class);
    fragment.iv_topimagebg = Utils.findRequiredViewAsType(source, R.id.iv_topimagebg, "field 'iv_topimagebg'", ImageView.class);
    fragment.iv_top_color_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_color_bg, "field 'iv_top_color_bg'", ImageView.class);
    fragment.rl_top_bg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rl_top_bg'", RelativeLayout.class);
    fragment.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    fragment.lin_topbg = Utils.findRequiredViewAsType(source, R.id.lin_topbg, "field 'lin_topbg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NestingFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored fragment before anything else is what makes a repeated unbind throw at
    // the check above.
    this.fragment = null;

    // Nulling the fields releases the view tree from the fragment, so it can be collected while
    // the fragment instance remains. Fragment code reading these fields after this point gets
    // null.
    fragment.lintab = null;
    fragment.indicator = null;
    fragment.viewPager = null;
    fragment.iv_mark = null;
    fragment.v_top = null;
    fragment.v_topone = null;
    fragment.v_toptwo = null;
    fragment.v_topthree = null;
    fragment.rl_nesting = null;
    fragment.rv = null;
    fragment.text = null;
    fragment.search_bg = null;
    fragment.iv_topbg = null;
    fragment.v_top_bannervisible_scroll = null;
    fragment.iv_topimagebg = null;
    fragment.iv_top_color_bg = null;
    fragment.rl_top_bg = null;
    fragment.lin_search = null;
    fragment.lin_topbg = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which
    // captured the fragment.
    ivMarkView.setOnClickListener(null);
    ivMarkView = null;
    searchBgView.setOnClickListener(null);
    searchBgView = null;
  }
}
