/*
 * ButterKnife view binding for EduZixunFragment. The constructor finds the refresh layout, list,
 * empty-state views and search views by id in the inflated source and stores them in the
 * fragment's public fields. unbind forgets the fragment and sets each of those fields back to
 * null, so the view tree is no longer held after teardown.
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

public class EduZixunFragment_ViewBinding implements Unbinder {
  public EduZixunFragment target;

  @UiThread
  public EduZixunFragment_ViewBinding(EduZixunFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, and the message names
    // the field from the quoted text.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The layout id rv is bound to the field mRecyclerView; the quoted name follows the field, not
    // the id.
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
    EduZixunFragment target = this.target;
    // unbind can succeed only once, because the first call sets target to null and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here as well; a view added to the constructor
    // needs a matching line in this list.
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.eduhome_search = null;
    target.rl_search = null;
  }
}
