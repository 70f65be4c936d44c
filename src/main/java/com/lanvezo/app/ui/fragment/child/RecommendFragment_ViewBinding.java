/*
 * Connects RecommendFragment's view fields to views found by id in the given layout, and routes
 * clicks on the ll_no view to target.onViewClick through a debouncing listener. The constructor
 * assigns each field, and unbind nulls them, detaches the click listener and drops the stored
 * view. The target reference works as a one-shot flag: after the first unbind it is null, so a
 * second call throws IllegalStateException.
 */
package com.lanvezo.app.ui.fragment.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

public class RecommendFragment_ViewBinding implements Unbinder {
    public RecommendFragment target;

    /**
     * This is kept only so unbind can remove the click listener set here. The fragment's own ll_no
     * field is cleared separately.
     */
    public View llNoView;

    @UiThread
    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
        target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
        // The view is first fetched as a plain View so the same object can carry the listener,
        // then cast for the typed field. The description names both the field and the method, so
        // an error about a missing view reports both uses.
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // Clicks arriving in quick succession are suppressed by the debouncing listener, so rapid
        // taps reach onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled before the fields are cleared, so a repeated unbind fails at the check
        // above instead of running again.
        this.target = null;
        target.mRecyclerView = null;
        target.rv_child = null;
        target.mv = null;
        target.rl_mv = null;
        target.ll_tip = null;
        target.tv_play = null;
        target.rl_tip = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_select = null;
        // Removing the listener releases the anonymous class, which holds a reference to the
        // fragment through the final target parameter.
        llNoView.setOnClickListener(null);
        llNoView = null;
    }
}
