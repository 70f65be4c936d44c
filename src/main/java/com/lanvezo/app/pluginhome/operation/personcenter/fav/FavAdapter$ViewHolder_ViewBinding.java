/*
 * Fills the seven view fields of a FavAdapter.ViewHolder from an inflated row view and clears them
 * again in unbind. No click listeners are set here, so unbind only has to null fields. As in the
 * activity binding, a second unbind throws IllegalStateException.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.fav;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class FavAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FavAdapter.ViewHolder target;

    @UiThread
    public FavAdapter$ViewHolder_ViewBinding(FavAdapter.ViewHolder target, View source) {
        this.target = target;

        // If the row layout lacks any of these ids, or has a view of another class under one,
        // binding fails here with IllegalStateException rather than later with a null field.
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
        FavAdapter.ViewHolder target = this.target;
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
