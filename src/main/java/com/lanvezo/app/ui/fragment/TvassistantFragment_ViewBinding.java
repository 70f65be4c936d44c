/*
 * Connects a TV-assistant fragment to its inflated layout. The constructor looks up each required
 * child of the source view by id and stores it in the fragment's fields. For twelve of those views
 * it also installs a debounced click listener that forwards to the fragment's single onViewClick
 * handler. The binding keeps its own reference to every clickable view so that unbind can later
 * clear the fragment's fields and detach those listeners. The intended order is one construction,
 * then exactly one unbind.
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
import com.lanvezo.app.view.LockableNestedScrollView;

/**
 * Binding object for one fragment instance, whose layout must contain every id looked up below.
 */
public class TvassistantFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; it is set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  public TvassistantFragment target;

  /**
   * Each viewXxx field holds a clicked view only so that unbind can remove its listener; for some
   * of them the fragment has no field of its own.
   */
  public View viewTvBreak;

  public View viewRlUp;

  public View viewRlLeft;

  public View viewRlDown;

  public View viewRlRight;

  public View viewIvHome;

  public View viewIvAdd;

  public View viewIvReduce;

  public View viewIvMenu;

  public View viewIvBack;

  public View viewIvSearch;

  public View viewTvConfirm;

  /**
   * Must run on the main thread, because it reads views and sets listeners on them.
   */
  @UiThread
  public TvassistantFragment_ViewBinding(final TvassistantFragment target, View source) {
    this.target = target;

    View view;
    // A lookup with no match makes ButterKnife throw IllegalStateException, using the quoted
    // description in the message. A layout that lacks any of these ids therefore fails here rather
    // than leaving a null field.
    target.rl_scroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'rl_scroll'", RelativeLayout.class);
    target.nestv = Utils.findRequiredViewAsType(source, R.id.nestv, "field 'nestv'", LockableNestedScrollView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lin_top_ylj = Utils.findRequiredViewAsType(source, R.id.lin_top_ylj, "field 'lin_top_ylj'", LinearLayout.class);
    target.tv_name_ylj = Utils.findRequiredViewAsType(source, R.id.tv_name_ylj, "field 'tv_name_ylj'", TextView.class);
    // Views that are both stored in a field and clicked are looked up untyped first, so the same
    // reference can be cast for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_break, "field 'tv_break' and method 'onViewClick'");
    // castView throws if the view found under this id is not a TextView, so a type mismatch in the
    // layout fails at bind time.
    target.tv_break = Utils.castView(view, R.id.tv_break, "field 'tv_break'", TextView.class);
    viewTvBreak = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a rapid double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls the same handler with the tapped view, so
        // onViewClick has to tell the buttons apart by id.
        target.onViewClick(p0);
      }
    });
    target.lin_bottom_wlj = Utils.findRequiredViewAsType(source, R.id.lin_bottom_wlj, "field 'lin_bottom_wlj'", LinearLayout.class);
    target.lin_bottom_ylj = Utils.findRequiredViewAsType(source, R.id.lin_bottom_ylj, "field 'lin_bottom_ylj'", LinearLayout.class);
    target.rl_control_bg = Utils.findRequiredViewAsType(source, R.id.rl_control_bg, "field 'rl_control_bg'", RelativeLayout.class);
    target.iv_control_up = Utils.findRequiredViewAsType(source, R.id.iv_control_up, "field 'iv_control_up'", ImageView.class);
    // The four direction pads (up, left, down, right) each follow the same pattern of a typed
    // field, a kept reference and a click listener.
    view = Utils.findRequiredView(source, R.id.rl_up, "field 'rl_up' and method 'onViewClick'");
    target.rl_up = Utils.castView(view, R.id.rl_up, "field 'rl_up'", RelativeLayout.class);
    viewRlUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
    target.iv_up_select = Utils.findRequiredViewAsType(source, R.id.iv_up_select, "field 'iv_up_select'", ImageView.class);
    target.iv_control_left = Utils.findRequiredViewAsType(source, R.id.iv_control_left, "field 'iv_control_left'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onViewClick'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    viewRlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_left_select = Utils.findRequiredViewAsType(source, R.id.iv_left_select, "field 'iv_left_select'", ImageView.class);
    target.iv_control_down = Utils.findRequiredViewAsType(source, R.id.iv_control_down, "field 'iv_control_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_down, "field 'rl_down' and method 'onViewClick'");
    target.rl_down = Utils.castView(view, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    viewRlDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_down_select = Utils.findRequiredViewAsType(source, R.id.iv_down_select, "field 'iv_down_select'", ImageView.class);
    target.iv_control_right = Utils.findRequiredViewAsType(source, R.id.iv_control_right, "field 'iv_control_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'onViewClick'");
    target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_right_select = Utils.findRequiredViewAsType(source, R.id.iv_right_select, "field 'iv_right_select'", ImageView.class);
    target.tv_jiaocheng = Utils.findRequiredViewAsType(source, R.id.tv_jiaocheng, "field 'tv_jiaocheng'", TextView.class);
    // Home, volume add, reduce, menu, back, search and confirm are bound for clicks only. The
    // fragment holds no field for them, so viewIvHome and its siblings are the only references
    // kept.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onViewClick'");
    viewIvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClick'");
    viewIvReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClick'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, as required by CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvassistantFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field reset, so even if a later step throws, the binding
    // no longer points at the fragment.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment itself lives on, for example after its view is destroyed.
    target.rl_scroll = null;
    target.nestv = null;
    target.tv_search = null;
    target.rv = null;
    target.lin_top_ylj = null;
    target.tv_name_ylj = null;
    target.tv_break = null;
    target.lin_bottom_wlj = null;
    target.lin_bottom_ylj = null;
    target.rl_control_bg = null;
    target.iv_control_up = null;
    target.rl_up = null;
    target.iv_up = null;
    target.iv_up_select = null;
    target.iv_control_left = null;
    target.rl_left = null;
    target.iv_left = null;
    target.iv_left_select = null;
    target.iv_control_down = null;
    target.rl_down = null;
    target.iv_down = null;
    target.iv_down_select = null;
    target.iv_control_right = null;
    target.rl_right = null;
    target.iv_right = null;
    target.iv_right_select = null;
    target.tv_jiaocheng = null;

    // Each anonymous listener captures the fragment, so it is removed to stop the retained views
    // from keeping the fragment reachable.
    viewTvBreak.setOnClickListener(null);
    viewTvBreak = null;
    viewRlUp.setOnClickListener(null);
    viewRlUp = null;
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlDown.setOnClickListener(null);
    viewRlDown = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvReduce.setOnClickListener(null);
    viewIvReduce = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
