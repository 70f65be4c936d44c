/*
 * Connects the opera screen's view fields to their layout views and clears them again later. The
 * constructor looks up each id in the source view and assigns it to the screen's matching public
 * field. unbind then nulls every field and the stored target, and it may be called only once.
 */
package com.lanvezo.app.ui.eld;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EldPekingOperaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so this field also tells unbind whether it has already run.
   */
  public EldPekingOperaActivity target;

  @UiThread
  public EldPekingOperaActivity_ViewBinding(EldPekingOperaActivity target) {
    // Uses the window's decor view as the root, so every id in the screen's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EldPekingOperaActivity_ViewBinding(EldPekingOperaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up here when the screen starts.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.rvPekingOperaContent = Utils.findRequiredViewAsType(source, R.id.rv_pekingOpera_content, "field 'rvPekingOperaContent'", RecyclerView.class);
    target.srlEldPekingOpera = Utils.findRequiredViewAsType(source, R.id.srl_eld_pekingOpera, "field 'srlEldPekingOpera'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EldPekingOperaActivity target = this.target;
    // A second unbind hits this check and fails rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later unbind call is rejected.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.rvPekingOperaContent = null;
    target.srlEldPekingOpera = null;
  }
}
