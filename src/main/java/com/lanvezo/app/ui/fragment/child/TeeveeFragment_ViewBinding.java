/*
 * Connects TeeveeFragment's view fields to views found by id in the given layout, among them a
 * video player control, a tab layout and two RecyclerViews. It also routes clicks on the ll_no
 * view to target.onViewClick. The constructor fills every field, and unbind reverses this by
 * nulling each field, removing the click listener and dropping the stored view. After the first
 * unbind, target is null, so a second call throws IllegalStateException. All of this runs on the
 * UI thread.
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
import com.flyco.tablayout.CommonTabLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

public class TeeveeFragment_ViewBinding implements Unbinder {
    public TeeveeFragment target;

    /**
     * This holds the same view as target.ll_no. It stays with the binding so unbind can detach the
     * listener after the fragment's field is nulled.
     */
    public View llNoView;

    @UiThread
    public TeeveeFragment_ViewBinding(final TeeveeFragment target, View source) {
        this.target = target;

        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
        // The view is fetched untyped first so one object can take both the typed field and the
        // click listener. A missing view reports both uses through the description string.
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // Repeated clicks in quick succession are dropped before reaching onViewClick. The
        // anonymous class keeps the fragment alive until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
        target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
        target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
        // The field named mRecyclerView is bound to id rv, while rv_child above uses its own id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
        target.rl_scan_bg = Utils.findRequiredViewAsType(source, R.id.rl_scan_bg, "field 'rl_scan_bg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeeveeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes this the guard for the check above, so only the first unbind
        // gets past it.
        this.target = null;
        target.mv = null;
        target.tabLayout = null;
        target.rl_mv = null;
        target.ll_tip = null;
        target.rl_tip = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.ll_error = null;
        target.rl_tab = null;
        target.rv_child = null;
        target.mRecyclerView = null;
        target.tv_play = null;
        target.iv_select = null;
        target.rl_scan_bg = null;
        // The listener is detached through the stored view, not target.ll_no, because that field
        // was already nulled above.
        llNoView.setOnClickListener(null);
        llNoView = null;
    }
}
