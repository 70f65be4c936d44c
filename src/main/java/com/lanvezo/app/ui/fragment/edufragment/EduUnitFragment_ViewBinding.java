/*
 * ButterKnife view binding for EduUnitFragment. The constructor looks up each view by id in the
 * inflated source and stores it in the matching public field of the fragment. unbind drops the
 * fragment reference and sets every bound field back to null.
 */
package com.lanvezo.app.ui.fragment.edufragment;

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

public class EduUnitFragment_ViewBinding implements Unbinder {
  public EduUnitFragment target;

  @UiThread
  public EduUnitFragment_ViewBinding(EduUnitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduUnitFragment target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.anim_loading = null;
  }
}
