package com.lanvezo.app.pluginhome.operation.personcenter.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Looks up each view by ID. Each lookup throws if the view is missing or has a different type.
 */
public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(final HistoryAdapter.ViewHolder target, View source) {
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
