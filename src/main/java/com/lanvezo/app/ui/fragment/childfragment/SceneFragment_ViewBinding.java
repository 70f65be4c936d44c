/*
 * Connects SceneFragment's view fields to the inflated layout and sends taps on ll_no to
 * onViewClick. unbind undoes all of this and may run only once.
 */
package com.lanvezo.app.ui.fragment.childfragment;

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

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  /**
   * Kept so that unbind can remove the click listener after target.ll_no has been set to null.
   */
  private View llNoView;

  @UiThread
  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // ll_no is looked up once, and the same view is used both for the field cast and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // DebouncingOnClickListener drops rapid repeat taps before it calls onViewClick.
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
    SceneFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRefreshView = null;
    target.mRecyclerView = null;
    target.tv_title = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
