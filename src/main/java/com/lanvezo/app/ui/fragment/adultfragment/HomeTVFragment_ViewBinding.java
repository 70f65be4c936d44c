/*
 * Wires HomeTVFragment's layout into the fragment's fields and click handling in ButterKnife
 * style. The constructor looks up each required view in the source layout and casts it into its
 * field. It routes nine clickable views to target.onViewClick through debounced listeners. unbind
 * reverses this by nulling every field it set and detaching those listeners, and it may run only
 * once per binding. Build the binding on the UI thread after the layout is inflated, because each
 * lookup fails if its id is missing.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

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
import com.lanvezo.app.view.TvRelativeLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

public class HomeTVFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value here is how a second unbind call is detected.
     */
    public HomeTVFragment target;

    /**
     * The view fields keep each clickable view so unbind can remove its listener, including views
     * the fragment itself has no field for.
     */
    public View viewLlNo;

    public View viewIvTopFullListen;

    public View viewIvTopPortraitListen;

    public View viewTvDlnaChangeDevice;

    public View viewPortraitIvMute;

    public View viewPortraitIvTp;

    public View viewPortraitIvMore;

    public View viewPortraitIvPip;

    public View viewTvDlnaResolution;

    @UiThread
    public HomeTVFragment_ViewBinding(final HomeTVFragment target, View source) {
        this.target = target;

        // Reused for every clickable view: each one is found, cast if the fragment keeps a field
        // for it, stored in its view field, then given a listener.
        View view;
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
        target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", TvRelativeLayout.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
        // findRequiredView throws if the id is absent, so a layout without ll_no fails here rather
        // than leaving a null field.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        viewLlNo = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one, so
        // fast repeated taps reach onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
        target.ll_program = Utils.findRequiredViewAsType(source, R.id.ll_program, "field 'll_program'", LinearLayout.class);
        // The field name and view id differ here: rv_channel is bound to R.id.rv_child, and
        // mRecyclerView on the next line to R.id.rv.
        target.rv_channel = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_channel'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", RecyclerView.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
        target.rl_scan_bg = Utils.findRequiredViewAsType(source, R.id.rl_scan_bg, "field 'rl_scan_bg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_top_full_listen, "field 'iv_top_full_listen' and method 'onViewClick'");
        target.iv_top_full_listen = Utils.castView(view, R.id.iv_top_full_listen, "field 'iv_top_full_listen'", ImageView.class);
        viewIvTopFullListen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_portrait_listen, "field 'iv_top_portrait_listen' and method 'onViewClick'");
        target.iv_top_portrait_listen = Utils.castView(view, R.id.iv_top_portrait_listen, "field 'iv_top_portrait_listen'", ImageView.class);
        viewIvTopPortraitListen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device' and method 'onViewClick'");
        target.tv_dlna_change_device = Utils.castView(view, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device'", TextView.class);
        viewTvDlnaChangeDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The layout ids use the spelling "protrait" while the fields use portraitTopView and
        // portraitBottomView; renaming either side breaks the lookup.
        target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", PortraitTopView.class);
        target.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
        target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        target.tv_no_list = Utils.findRequiredViewAsType(source, R.id.tv_no_list, "field 'tv_no_list'", TextView.class);
        // landShareView is bound to the drawer id rl_drawer_share, so the cast requires that view
        // to be a LandShareView.
        target.landShareView = Utils.findRequiredViewAsType(source, R.id.rl_drawer_share, "field 'landShareView'", LandShareView.class);
        // From here on the views only take clicks: the fragment has no field for them, so the view
        // fields below are their only references.
        view = Utils.findRequiredView(source, R.id.portrait_iv_mute, "method 'onViewClick'");
        viewPortraitIvMute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_iv_tp, "method 'onViewClick'");
        viewPortraitIvTp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_iv_more, "method 'onViewClick'");
        viewPortraitIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_iv_pip, "method 'onViewClick'");
        viewPortraitIvPip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The last listener is tv_dlna_resolution; any new clickable view needs a matching field,
        // listener and cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.tv_dlna_resolution, "method 'onViewClick'");
        viewTvDlnaResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Meant for the fragment's view teardown. After it runs, the fragment's bound fields are null
     * and must not be used until a new binding is made.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeTVFragment target = this.target;
        // A second call throws instead of doing nothing, so callers must make sure unbind runs
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a failure further down still leaves this binding marked as
        // cleared.
        this.target = null;

        target.mv = null;
        target.rl_mv = null;
        target.ll_tip = null;
        target.rl_tip = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.ll_error = null;
        target.ll_program = null;
        target.rv_channel = null;
        target.mRecyclerView = null;
        target.rv_date = null;
        target.tv_play = null;
        target.iv_select = null;
        target.rl_scan_bg = null;
        target.iv_top_full_listen = null;
        target.iv_top_portrait_listen = null;
        target.tv_dlna_change_device = null;
        target.portraitTopView = null;
        target.portraitBottomView = null;
        target.rl_hint = null;
        target.tv_no_list = null;
        target.landShareView = null;

        // Detaching the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reference it.
        viewLlNo.setOnClickListener(null);
        viewLlNo = null;
        viewIvTopFullListen.setOnClickListener(null);
        viewIvTopFullListen = null;
        viewIvTopPortraitListen.setOnClickListener(null);
        viewIvTopPortraitListen = null;
        viewTvDlnaChangeDevice.setOnClickListener(null);
        viewTvDlnaChangeDevice = null;
        viewPortraitIvMute.setOnClickListener(null);
        viewPortraitIvMute = null;
        viewPortraitIvTp.setOnClickListener(null);
        viewPortraitIvTp = null;
        viewPortraitIvMore.setOnClickListener(null);
        viewPortraitIvMore = null;
        viewPortraitIvPip.setOnClickListener(null);
        viewPortraitIvPip = null;
        viewTvDlnaResolution.setOnClickListener(null);
        viewTvDlnaResolution = null;
    }
}
