/*
 * Binds views from an EduHomeViewFragment layout to the fragment's fields by resource id, and
 * later releases them. The constructor looks up each required view in source and casts it to the
 * field's type. It also gives lin_kkone a debounced click listener that forwards to onViewClick.
 * unbind nulls the same fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EduHomeViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public EduHomeViewFragment fragment;

  /**
   * Kept apart from fragment.lin_kkone because unbind nulls that field before it removes the click
   * listener.
   */
  public View linKkoneView;

  @UiThread
  public EduHomeViewFragment_ViewBinding(final EduHomeViewFragment fragment, View source) {
    this.fragment = fragment;

    // Each required lookup throws, naming the quoted field, if source lacks the id or the view has
    // another type, so the layout must contain every id below.
    fragment.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    fragment.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", ConstraintLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.imagelife = Utils.findRequiredViewAsType(source, R.id.imagelife, "field 'imagelife'", ImageView.class);
    fragment.imageright = Utils.findRequiredViewAsType(source, R.id.imageright, "field 'imageright'", ImageView.class);
    fragment.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    fragment.rl_windows = Utils.findRequiredViewAsType(source, R.id.rl_windows, "field 'rl_windows'", RelativeLayout.class);
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    fragment.ivBackNo = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'ivBackNo'", ImageView.class);
    fragment.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    // Found untyped first so the one View can be cast into the field, stored for unbind and given
    // the listener.
    View view = Utils.findRequiredView(source, R.id.lin_kkone, "field 'lin_kkone' and method 'onViewClick'");
    fragment.lin_kkone = Utils.castView(view, R.id.lin_kkone, "field 'lin_kkone'", LinearLayout.class);
    linKkoneView = view;
    // The debouncing listener ignores clicks arriving just after one it handled, so rapid taps
    // reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    fragment.rl_top_bg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rl_top_bg'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The fragment is copied, then the field is nulled before clearing, so any later unbind finds
    // null and throws.
    EduHomeViewFragment target = fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    target.re = null;
    target.llHome = null;
    target.refreshLayout = null;
    target.imagelife = null;
    target.imageright = null;
    target.image = null;
    target.rl_windows = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ivBackNo = null;
    target.ll_no = null;
    target.lin_kkone = null;
    target.rlImg = null;
    target.rl_top_bg = null;

    // Clearing the listener drops the anonymous class's captured reference to the fragment.
    linKkoneView.setOnClickListener(null);
    linKkoneView = null;
  }
}
