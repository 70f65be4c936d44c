/*
 * Fills the seven view fields of a HistoryAdapter.ViewHolder from one row's view, and clears them
 * again on unbind(). Each lookup requires the id to exist under source and the view to match the
 * field's type. The clicks for this row are set up by the adapter, not here.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.history;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    // Searches only within source, which is the inflated row passed to the ViewHolder constructor.
    this.target = target;

    target.mRadioImg = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'mRadioImg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", ImageView.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.radio_length, "field 'mLength'", TextView.class);
    target.mIconFlag = Utils.findRequiredViewAsType(source, R.id.iconFlag, "field 'mIconFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // Clearing target first makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioImg = null;
    target.mTvTitle = null;
    target.mTvSource = null;
    target.mRootView = null;
    target.mCheckBox = null;
    target.mLength = null;
    target.mIconFlag = null;
  }
}
