/*
 * Connects FilmFragment's annotated view fields to views in the inflated layout and routes clicks
 * on ll_no to onViewClick. The constructor looks up each view by id and throws if a view is
 * missing or has the wrong type. unbind reverses this by nulling the fragment's fields and
 * removing the click listener. It may be called only once.
 */
package com.lanvezo.app.ui.fragment.myorder;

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

public class FilmFragment_ViewBinding implements Unbinder {
  public FilmFragment target;

  /**
   * Kept separately from target.ll_no so that unbind can still remove the listener after the
   * fragment's field has been cleared.
   */
  public View llNoView;

  @UiThread
  public FilmFragment_ViewBinding(final FilmFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the overlay does not
    // start two loads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
