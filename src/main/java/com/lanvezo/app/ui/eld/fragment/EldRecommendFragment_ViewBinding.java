/*
 * Connects an EldRecommendFragment to the views of its inflated layout. The constructor finds nine
 * views in the source view by resource id and stores each one, cast to its expected class, in a
 * field of the fragment. Later, unbind clears those fields so the fragment no longer holds the
 * views. The binding keeps the fragment in target between the two calls, so unbind can succeed
 * only once per construction.
 */
package com.lanvezo.app.ui.eld.fragment;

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
import com.jalletia.movi.videocontrol.EldIjkVideoPlayControl;

public class EldRecommendFragment_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
        EldRecommendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the view fields makes a second unbind hit the check above and
        // throw instead of silently doing nothing.
        this.target = null;

        target.rv_child = null;
        target.rv = null;
        target.mv = null;
        target.rlMv = null;
        target.portrait_iv_mute = null;
        target.ll_tip = null;
        target.rl_tip = null;
        target.tv_play = null;
        target.iv_select = null;
    }

    public EldRecommendFragment target;

    @UiThread
    public EldRecommendFragment_ViewBinding(EldRecommendFragment target, View source) {
        this.target = target;

        // Each lookup must find the id under source with the named class. The quoted text only
        // names the field in the library's error message when it does not.
        target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EldIjkVideoPlayControl.class);
        target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
        target.portrait_iv_mute = Utils.findRequiredViewAsType(source, R.id.portrait_iv_mute, "field 'portrait_iv_mute'", ImageView.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    }
}
