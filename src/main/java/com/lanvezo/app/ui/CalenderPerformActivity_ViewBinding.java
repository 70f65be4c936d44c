/*
 * Binds the calendar activity's layout views to its fields and sends clicks from seven views to
 * its single onViewClick handler. The two-argument constructor looks up each view by resource id
 * under a root view and writes it into a target field. For each clickable view it also installs a
 * debouncing listener and keeps the view in a viewXxx field. unbind reverses all of this: it nulls
 * every bound target field and detaches every stored listener. It works once per binding, because
 * the target is cleared first and a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CalenderPerformActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public CalenderPerformActivity target;

  /**
   * The click-source views are kept only so unbind can remove their listeners; of these, only
   * ll_all_date is also written into an activity field.
   */
  public View viewRlBack;

  public View viewRlExpandDate;

  public View viewLlAllDate;

  public View viewIvExpandToday;

  public View viewIvUnexpandToday;

  public View viewLlSearch;

  public View viewLlSelectMonth;

  @UiThread
  public CalenderPerformActivity_ViewBinding(CalenderPerformActivity target) {
    // The window's decor view is the lookup root, so any view in the activity's content can be
    // found; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalenderPerformActivity_ViewBinding(final CalenderPerformActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field
    // when the id is absent under source or the view has another type. A layout change that drops
    // or retypes a view therefore fails here, at bind time, rather than later as a null.
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.tv_date_title = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tv_date_title'", TextView.class);
    target.tv_expand_date_title = Utils.findRequiredViewAsType(source, R.id.tv_expand_date_title, "field 'tv_expand_date_title'", TextView.class);
    target.view_margin = Utils.findRequiredView(source, R.id.view_margin, "field 'view_margin'");
    target.rv_unexpand_date = Utils.findRequiredViewAsType(source, R.id.rv_unexpand_date, "field 'rv_unexpand_date'", RecyclerView.class);
    target.rl_unexpand_date = Utils.findRequiredViewAsType(source, R.id.rl_unexpand_date, "field 'rl_unexpand_date'", RelativeLayout.class);
    // ll_all_date is both a bound field and a click source. It is fetched once as a plain View and
    // cast separately for the field, and that same instance is stored for unbind and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_all_date, "field 'll_all_date' and method 'onViewClick'");
    target.ll_all_date = Utils.castView(view, R.id.ll_all_date, "field 'll_all_date'", LinearLayout.class);
    viewLlAllDate = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap reaches onViewClick once; the clicked view is passed
    // on, so the handler receives which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_show_date = Utils.findRequiredViewAsType(source, R.id.ll_show_date, "field 'll_show_date'", LinearLayout.class);
    target.ll_date_top = Utils.findRequiredViewAsType(source, R.id.ll_date_top, "field 'll_date_top'", LinearLayout.class);
    target.ll_expand_date = Utils.findRequiredViewAsType(source, R.id.ll_expand_date, "field 'll_expand_date'", LinearLayout.class);
    target.rv_week = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
    target.rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rv_day'", RecyclerView.class);
    target.iv_expand_date = Utils.findRequiredViewAsType(source, R.id.iv_expand_date, "field 'iv_expand_date'", ImageView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_today_day = Utils.findRequiredViewAsType(source, R.id.tv_today_day, "field 'tv_today_day'", TextView.class);
    target.netedscroll = Utils.findRequiredViewAsType(source, R.id.netedscroll, "field 'netedscroll'", NestedScrollView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.rv_waster = Utils.findRequiredViewAsType(source, R.id.rv_waster, "field 'rv_waster'", RecyclerView.class);
    target.ll_smallno = Utils.findRequiredViewAsType(source, R.id.ll_smallno, "field 'll_smallno'", LinearLayout.class);
    target.iv_smallno = Utils.findRequiredViewAsType(source, R.id.iv_smallno, "field 'iv_smallno'", ImageView.class);
    target.tv_smallno = Utils.findRequiredViewAsType(source, R.id.tv_smallno, "field 'tv_smallno'", TextView.class);
    // The remaining six click sources have no activity field, so the description names only the
    // method; each lookup still throws if its id is missing.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_expand_date, "method 'onViewClick'");
    viewRlExpandDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expand_today, "method 'onViewClick'");
    viewIvExpandToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unexpand_today, "method 'onViewClick'");
    viewIvUnexpandToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_month, "method 'onViewClick'");
    viewLlSelectMonth = view;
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
    CalenderPerformActivity target = this.target;
    // Because target is checked and cleared before any cleanup, a second unbind throws instead of
    // running against an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy once it is unbound.
    target.rv_tab = null;
    target.rl_date = null;
    target.tv_date_title = null;
    target.tv_expand_date_title = null;
    target.view_margin = null;
    target.rv_unexpand_date = null;
    target.rl_unexpand_date = null;
    target.ll_all_date = null;
    target.ll_show_date = null;
    target.ll_date_top = null;
    target.ll_expand_date = null;
    target.rv_week = null;
    target.rv_day = null;
    target.iv_expand_date = null;
    target.tv_subtitle = null;
    target.tv_today_day = null;
    target.netedscroll = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.rv_waster = null;
    target.ll_smallno = null;
    target.iv_smallno = null;
    target.tv_smallno = null;

    // Removing each listener cuts the path from the views back to the activity through the
    // anonymous listeners, which capture target; nulling the view fields then leaves the binding
    // holding nothing.
    viewLlAllDate.setOnClickListener(null);
    viewLlAllDate = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlExpandDate.setOnClickListener(null);
    viewRlExpandDate = null;
    viewIvExpandToday.setOnClickListener(null);
    viewIvExpandToday = null;
    viewIvUnexpandToday.setOnClickListener(null);
    viewIvUnexpandToday = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewLlSelectMonth.setOnClickListener(null);
    viewLlSelectMonth = null;
  }
}
