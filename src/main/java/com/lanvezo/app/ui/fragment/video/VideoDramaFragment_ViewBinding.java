/*
 * Connects each view field of VideoDramaFragment to its view in the inflated layout and clears
 * those fields again on unbind, as the fragment's @BindView annotations declare.
 */
package com.lanvezo.app.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class VideoDramaFragment_ViewBinding implements Unbinder {
  private VideoDramaFragment target;

  @UiThread
  public VideoDramaFragment_ViewBinding(VideoDramaFragment target, View source) {
    this.target = target;

    target.tv_drama = Utils.findRequiredViewAsType(source, R.id.tv_drama, "field 'tv_drama'", TextView.class);
    target.iv_drama = Utils.findRequiredViewAsType(source, R.id.iv_drama, "field 'iv_drama'", ImageView.class);
    target.v_split = Utils.findRequiredView(source, R.id.v_split, "field 'v_split'");
    target.rv_selections = Utils.findRequiredViewAsType(source, R.id.rv_selections, "field 'rv_selections'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDramaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_drama = null;
    target.iv_drama = null;
    target.v_split = null;
    target.rv_selections = null;
    target.mRecyclerView = null;
    target.ll_top = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
  }
}
