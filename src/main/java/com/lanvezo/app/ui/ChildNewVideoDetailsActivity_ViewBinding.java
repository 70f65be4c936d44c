/*
 * Looks up the activity's views from a root view by resource id, stores them into the activity's
 * fields, and attaches a click listener to each clickable view that sends every click to the
 * activity's onViewClick. The constructor does all of this in one pass, in the order written.
 * unbind undoes it: it clears each activity field the constructor set, detaches every listener and
 * drops the binding's own view references. The binding keeps a second set of references to the
 * clickable views so unbind can still reach them after the activity's fields are cleared,
 * including views the activity never stores. Each instance binds once: after unbind the target is
 * null and a second unbind throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitTopView;
import com.jalletia.movi.windows.ProgramRightTipView;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object and call unbind when
 * its views go away. One instance serves exactly one activity for one binding pass.
 */
public class ChildNewVideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the binding as already
     * released, and unbind checks for that before it does anything else.
     */
    public ChildNewVideoDetailsActivity target;

    /**
     * Each View field here holds a clickable view found during construction, kept only so unbind
     * can remove its listener. For views that also have an activity field this is a second
     * reference to the same object.
     */
    public View tvDramaView;
    public View ivDramaView;
    public View newtvIntroductionView;
    public View ivLikeView;
    public View tvLikeView;
    public View portraitTvLikeView;
    public View llNoView;
    public View ivBackNoView;
    public View newivVideoShareView;
    public View portraitNewivVideoShareView;
    public View newivVideoZanView;
    public View portraitNewivVideoZanView;
    public View linIntroductionView;
    public View portraitTvTryVipView;
    public View tvTryVipView;
    public View portraitLlTryTip2View;
    public View llTryTip2View;
    public View rightLlBackView;
    public View footlinView;
    public View linAdvertisementView;
    public View tvModelView;
    public View tvDlnaChangeDeviceView;
    /**
     * From this field down, the views have no matching field in the activity. The binding's
     * reference is the only one kept, and it is what lets unbind reach these views at all.
     */
    public View tvDlnaResolutionView;
    public View portraitIvTpView;
    public View vipSinglePointConfirmView;
    public View vipPackagePointConfirmView;
    public View vipSingleConfirmView;
    public View vipPackageConfirmView;
    public View tvPortraitChapterView;
    public View tvOutTeenageView;
    public View portraitIvEnlargePopView;
    public View tvVipAgainView;
    public View vipLlBackView;
    public View vipConfirmView;

    /**
     * Binds against the activity's whole window, for callers that have no narrower root view to
     * pass.
     */
    @UiThread
    public ChildNewVideoDetailsActivity_ViewBinding(ChildNewVideoDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs. Otherwise none of the required ids are found and the first lookup
        // below throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does every lookup in the order written. A missing id or a view of the wrong class makes
     * Utils throw IllegalStateException, which stops the constructor partway, and the fields set
     * before that point stay assigned on the activity.
     */
    @UiThread
    public ChildNewVideoDetailsActivity_ViewBinding(final ChildNewVideoDetailsActivity target, View source) {
        // unbind later reads and clears this reference. The listeners below capture the final
        // parameter instead, so they keep pointing at the activity until unbind detaches them.
        this.target = target;

        // findRequiredViewAsType finds and casts in one step. The quoted text only feeds the error
        // message: a layout with no R.id.fl fails with a message that names field 'fl'.
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
        target.rvtab = Utils.findRequiredViewAsType(source, R.id.rvtab, "field 'rvtab'", RecyclerView.class);
        // The layout id is vpr while the field is viewPager. Renaming either side means editing
        // this line, because the binding links them only here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpr, "field 'viewPager'", ViewPager.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        // Views that are both stored and clickable take two steps, findRequiredView and then
        // castView, so one View object can go into the activity field and into the binding's own
        // field. Example: if tv_drama is missing, the exception names "field 'tv_drama' and method
        // 'onViewClick'", and fl through tv_content are already set on the activity.
        View view = Utils.findRequiredView(source, R.id.tv_drama, "field 'tv_drama' and method 'onViewClick'");
        target.tv_drama = Utils.castView(view, R.id.tv_drama, "field 'tv_drama'", TextView.class);
        // Kept for unbind, which needs this reference to take the listener off again.
        tvDramaView = view;
        // A DebouncingOnClickListener ignores further clicks until its reset has run on the main
        // thread. That flag is shared by every such listener, so a second tap on any bound view in
        // the same frame is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor passes the clicked View unchanged to the same
                // method, so onViewClick must tell all its sources apart by the view it receives.
                target.onViewClick(v);
            }
        });
        // The local variable view is reused by each block and overwritten here. That is why every
        // block copies it into its own field before the next lookup.
        view = Utils.findRequiredView(source, R.id.iv_drama, "field 'iv_drama' and method 'onViewClick'");
        target.iv_drama = Utils.castView(view, R.id.iv_drama, "field 'iv_drama'", ImageView.class);
        ivDramaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.newtv_introduction, "field 'newtv_introduction' and method 'onViewClick'");
        target.newtv_introduction = Utils.castView(view, R.id.newtv_introduction, "field 'newtv_introduction'", TextView.class);
        newtvIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Stored without a listener, so unbind only has to null the activity field for it.
        target.iv_introduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onViewClick'");
        target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
        ivLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The portrait image is stored without a listener, while portrait_tv_like below gets one.
        // A tap on this image alone is not routed to onViewClick by this binding.
        target.portrait_iv_like = Utils.findRequiredViewAsType(source, R.id.portrait_iv_like, "field 'portrait_iv_like'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onViewClick'");
        target.tv_like = Utils.castView(view, R.id.tv_like, "field 'tv_like'", TextView.class);
        tvLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_tv_like, "field 'portrait_tv_like' and method 'onViewClick'");
        target.portrait_tv_like = Utils.castView(view, R.id.portrait_tv_like, "field 'portrait_tv_like'", TextView.class);
        portraitTvLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Both views are looked up as required, so the layout must contain them even though the
        // binding attaches nothing to them.
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        ivBackNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The cast requires the view at R.id.mv to be an IjkVideoPlayControl. If the layout
        // declares another class under this id, binding fails here with IllegalStateException.
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
        // The id is rl_mv but the field is rlMv. The description string carries the field name, so
        // an error message points to the Java field, not to the XML id.
        target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.newiv_video_share, "field 'newiv_video_share' and method 'onViewClick'");
        target.newiv_video_share = Utils.castView(view, R.id.newiv_video_share, "field 'newiv_video_share'", ImageView.class);
        newivVideoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share' and method 'onViewClick'");
        target.portrait_newiv_video_share = Utils.castView(view, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share'", ImageView.class);
        portraitNewivVideoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.newiv_video_zan, "field 'newiv_video_zan' and method 'onViewClick'");
        target.newiv_video_zan = Utils.castView(view, R.id.newiv_video_zan, "field 'newiv_video_zan'", ImageView.class);
        newivVideoZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan' and method 'onViewClick'");
        target.portrait_newiv_video_zan = Utils.castView(view, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan'", ImageView.class);
        portraitNewivVideoZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // An AppBarLayout from the material library; any other widget type under R.id.appbar fails
        // the cast.
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // The id is lin_introduction and the field is linIntroduction. The whole layout row is
        // clickable and sent to the same handler as the text and icon above.
        view = Utils.findRequiredView(source, R.id.lin_introduction, "field 'linIntroduction' and method 'onViewClick'");
        target.linIntroduction = Utils.castView(view, R.id.lin_introduction, "field 'linIntroduction'", LinearLayout.class);
        linIntroductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
        // The id rl_right_vip fills the field rightTipView, which must be a ProgramRightTipView or
        // the cast fails.
        target.rightTipView = Utils.findRequiredViewAsType(source, R.id.rl_right_vip, "field 'rightTipView'", ProgramRightTipView.class);
        target.tv_viplayout = Utils.findRequiredViewAsType(source, R.id.tv_viplayout, "field 'tv_viplayout'", TextView.class);
        view = Utils.findRequiredView(source, R.id.portrait_tv_try_vip, "field 'portrait_tv_try_vip' and method 'onViewClick'");
        target.portrait_tv_try_vip = Utils.castView(view, R.id.portrait_tv_try_vip, "field 'portrait_tv_try_vip'", TextView.class);
        portraitTvTryVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_try_vip, "field 'tv_try_vip' and method 'onViewClick'");
        target.tv_try_vip = Utils.castView(view, R.id.tv_try_vip, "field 'tv_try_vip'", TextView.class);
        tvTryVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_ll_try_tip2, "field 'portrait_ll_try_tip2' and method 'onViewClick'");
        target.portrait_ll_try_tip2 = Utils.castView(view, R.id.portrait_ll_try_tip2, "field 'portrait_ll_try_tip2'", LinearLayout.class);
        portraitLlTryTip2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_try_tip2, "field 'll_try_tip2' and method 'onViewClick'");
        target.ll_try_tip2 = Utils.castView(view, R.id.ll_try_tip2, "field 'll_try_tip2'", LinearLayout.class);
        llTryTip2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // A plain RelativeLayout kept only for the activity to use; no click handling is attached.
        target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.right_ll_back, "field 'right_ll_back' and method 'onViewClick'");
        target.right_ll_back = Utils.castView(view, R.id.right_ll_back, "field 'right_ll_back'", LinearLayout.class);
        rightLlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Stored without a listener, like the other layout containers bound by
        // findRequiredViewAsType alone.
        target.rl_tp_bg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rl_tp_bg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.footlin, "field 'footlin' and method 'onViewClick'");
        target.footlin = Utils.castView(view, R.id.footlin, "field 'footlin'", LinearLayout.class);
        footlinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_foodname = Utils.findRequiredViewAsType(source, R.id.tv_foodname, "field 'tv_foodname'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        // Clicks on this layout go to onViewClick like all the others. The activity's handler
        // decides what a tap here does.
        view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
        target.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
        linAdvertisementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'onViewClick'");
        target.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
        tvModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.ll_teenage = Utils.findRequiredViewAsType(source, R.id.ll_teenage, "field 'll_teenage'", LinearLayout.class);
        // Typed as the androidx CardView, so the layout must use that class under
        // R.id.portrait_try_card_view.
        target.portrait_try_card_view = Utils.findRequiredViewAsType(source, R.id.portrait_try_card_view, "field 'portrait_try_card_view'", CardView.class);
        view = Utils.findRequiredView(source, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device' and method 'onViewClick'");
        target.tv_dlna_change_device = Utils.castView(view, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device'", TextView.class);
        tvDlnaChangeDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The layout id is spelled protrait_top_view, as it stands, so searching layouts for the
        // field name portraitTopView will not find it.
        target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", PortraitTopView.class);
        // From here on, each view is bound only for its click and the activity gets no field.
        // findRequiredView is still the required variant, so the layout must contain every one of
        // these ids or construction throws.
        view = Utils.findRequiredView(source, R.id.tv_dlna_resolution, "method 'onViewClick'");
        // This binding field is the only reference kept to the view. Without it, unbind could not
        // detach the listener.
        tvDlnaResolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_iv_tp, "method 'onViewClick'");
        portraitIvTpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The four vip confirm ids bound from here share onViewClick with everything else, so the
        // handler must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.vip_single_point_confirm, "method 'onViewClick'");
        vipSinglePointConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_package_point_confirm, "method 'onViewClick'");
        vipPackagePointConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_single_confirm, "method 'onViewClick'");
        vipSingleConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_package_confirm, "method 'onViewClick'");
        vipPackageConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_portrait_chapter, "method 'onViewClick'");
        tvPortraitChapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out_teenage, "method 'onViewClick'");
        tvOutTeenageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Like the other click-only views, this one is required: a layout variant without
        // portrait_iv_enlarge_pop cannot be bound by this class.
        view = Utils.findRequiredView(source, R.id.portrait_iv_enlarge_pop, "method 'onViewClick'");
        portraitIvEnlargePopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_again, "method 'onViewClick'");
        tvVipAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_ll_back, "method 'onViewClick'");
        vipLlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Last binding. When the constructor returns normally, all listeners are attached and
        // every binding field is non-null, which unbind relies on when it calls setOnClickListener
        // without null checks.
        view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
        vipConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the rest of the method can still reach the activity after
        // this.target is cleared.
        ChildNewVideoDetailsActivity target = this.target;
        // Guards against a second call: the first unbind leaves target null, so calling unbind
        // twice on one binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step throws, the binding already
        // counts as released.
        this.target = null;

        // Nulls every activity field the constructor set, in the same order, so the activity stops
        // holding its views. Code in the activity must not read these fields after unbind.
        target.fl = null;
        target.lin_top = null;
        target.rvtab = null;
        target.viewPager = null;
        target.tv_name = null;
        target.tv_content = null;
        target.tv_drama = null;
        target.iv_drama = null;
        target.newtv_introduction = null;
        target.iv_introduction = null;
        target.iv_like = null;
        target.portrait_iv_like = null;
        target.tv_like = null;
        target.portrait_tv_like = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        // The player control is released here along with the plain widgets; any further cleanup of
        // the player is not done by this method.
        target.mv = null;
        target.rlMv = null;
        target.newiv_video_share = null;
        target.portrait_newiv_video_share = null;
        target.newiv_video_zan = null;
        target.portrait_newiv_video_zan = null;
        target.appbar = null;
        target.linIntroduction = null;
        target.rlRight = null;
        target.lin = null;
        target.rightTipView = null;
        target.tv_viplayout = null;
        target.portrait_tv_try_vip = null;
        target.tv_try_vip = null;
        target.portrait_ll_try_tip2 = null;
        target.ll_try_tip2 = null;
        target.rl_hint = null;
        target.right_ll_back = null;
        target.rl_tp_bg = null;
        target.footlin = null;
        target.tv_foodname = null;
        target.tv_tag = null;
        target.lin_advertisement = null;
        target.tv_tip = null;
        target.iv_map = null;
        target.tv_model = null;
        target.ll_right = null;
        target.ll_teenage = null;
        target.portrait_try_card_view = null;
        target.tv_dlna_change_device = null;
        target.portraitTopView = null;

        // Each listener is removed before the reference is dropped. The listeners capture the
        // activity, so leaving them on a view would keep the activity reachable for as long as
        // that view lives.
        tvDramaView.setOnClickListener(null);
        tvDramaView = null;
        ivDramaView.setOnClickListener(null);
        ivDramaView = null;
        newtvIntroductionView.setOnClickListener(null);
        newtvIntroductionView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
        tvLikeView.setOnClickListener(null);
        tvLikeView = null;
        portraitTvLikeView.setOnClickListener(null);
        portraitTvLikeView = null;
        llNoView.setOnClickListener(null);
        llNoView = null;
        ivBackNoView.setOnClickListener(null);
        ivBackNoView = null;
        newivVideoShareView.setOnClickListener(null);
        newivVideoShareView = null;
        portraitNewivVideoShareView.setOnClickListener(null);
        portraitNewivVideoShareView = null;
        newivVideoZanView.setOnClickListener(null);
        newivVideoZanView = null;
        portraitNewivVideoZanView.setOnClickListener(null);
        portraitNewivVideoZanView = null;
        linIntroductionView.setOnClickListener(null);
        linIntroductionView = null;
        portraitTvTryVipView.setOnClickListener(null);
        portraitTvTryVipView = null;
        tvTryVipView.setOnClickListener(null);
        tvTryVipView = null;
        portraitLlTryTip2View.setOnClickListener(null);
        portraitLlTryTip2View = null;
        llTryTip2View.setOnClickListener(null);
        llTryTip2View = null;
        rightLlBackView.setOnClickListener(null);
        rightLlBackView = null;
        footlinView.setOnClickListener(null);
        footlinView = null;
        linAdvertisementView.setOnClickListener(null);
        linAdvertisementView = null;
        tvModelView.setOnClickListener(null);
        tvModelView = null;
        tvDlnaChangeDeviceView.setOnClickListener(null);
        tvDlnaChangeDeviceView = null;
        // For these click-only views, this method is the only place their listeners can be
        // removed, because the activity never held a reference to them.
        tvDlnaResolutionView.setOnClickListener(null);
        tvDlnaResolutionView = null;
        portraitIvTpView.setOnClickListener(null);
        portraitIvTpView = null;
        vipSinglePointConfirmView.setOnClickListener(null);
        vipSinglePointConfirmView = null;
        vipPackagePointConfirmView.setOnClickListener(null);
        vipPackagePointConfirmView = null;
        vipSingleConfirmView.setOnClickListener(null);
        vipSingleConfirmView = null;
        vipPackageConfirmView.setOnClickListener(null);
        vipPackageConfirmView = null;
        tvPortraitChapterView.setOnClickListener(null);
        tvPortraitChapterView = null;
        tvOutTeenageView.setOnClickListener(null);
        tvOutTeenageView = null;
        portraitIvEnlargePopView.setOnClickListener(null);
        portraitIvEnlargePopView = null;
        tvVipAgainView.setOnClickListener(null);
        tvVipAgainView = null;
        vipLlBackView.setOnClickListener(null);
        vipLlBackView = null;
        // Last listener. After this line every View field of the binding is null, and only a new
        // binding instance can attach the views again.
        vipConfirmView.setOnClickListener(null);
        vipConfirmView = null;
    }
}
