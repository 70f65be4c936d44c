/*
 * ButterKnife binding that finds the seven views of EduCommonFragment by id and assigns them to
 * its fields. Construction fails if any required view is missing or has another type. unbind
 * clears those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EduCommonFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is null only after unbind has run.
   */
  public EduCommonFragment target;

  @UiThread
  public EduCommonFragment_ViewBinding(EduCommonFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.eduhome_search = Utils.findRequiredViewAsType(source, R.id.eduhome_search, "field 'eduhome_search'", MyEditText.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduCommonFragment target = this.target;
    // Reading target into a local first lets the fields be cleared after the flag is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.eduhome_search = null;
    target.rl_search = null;
  }
}
