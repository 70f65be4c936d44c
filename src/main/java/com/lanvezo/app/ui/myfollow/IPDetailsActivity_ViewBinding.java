/*
 * Binds the IP details screen's views to fields on the activity and wires ten clickable views to a
 * single handler, onViewClick. The two-argument constructor performs every lookup and listener
 * setup, and the one-argument form uses the activity's decor view as the root. Each clickable view
 * is also kept in a field of this class so that unbind can detach its listener. After unbind the
 * activity's bound fields and this object's view fields are null, and a second unbind throws an
 * IllegalStateException.
 */
package com.lanvezo.app.ui.myfollow;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

public class IPDetailsActivity_ViewBinding implements Unbinder {
    public IPDetailsActivity target;
    /**
     * The ten fields below hold exactly the views that received a listener in the constructor;
     * none of the activity's other bound views are kept here.
     */
    public View viewTvRemove;
    public View viewRlBack;
    public View viewLinSub;
    public View viewLlNode;
    public View viewLlNo;
    public View viewIvBackNo;
    public View viewLlSmallno;
    public View viewLlAlbum;
    public View viewLlVideo;
    public View viewRlShare;

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the instance field can be cleared at once while the fields on the
        // activity are still reachable through the local.
        IPDetailsActivity target = this.target;
        // A null target means unbind already ran, because it is set only by the constructor and
        // cleared only here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind stops at the check above.
        this.target = null;
        target.rv_label = null;
        target.rv_content = null;
        target.rv_album = null;
        target.rv_node = null;
        target.rl_ip_content = null;
        target.tv_remove = null;
        target.appbar = null;
        target.lin_sub = null;
        target.iv_sub = null;
        target.tv_sub = null;
        target.iv_photo = null;
        target.tv_name = null;
        target.tv_intro = null;
        target.tv_works = null;
        target.tv_zan = null;
        target.tv_fans = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.ll_smallno = null;
        target.iv_smallno = null;
        target.tv_smallno = null;
        target.iv_verify = null;
        target.tv_verify = null;
        target.ll_verify = null;
        target.ll_video = null;
        target.ll_album = null;
        target.ll_node = null;
        target.tv_node = null;
        target.tv_video = null;
        target.tv_album = null;
        target.anim_loading = null;
        target.ll_btn = null;
        target.ll_intro = null;
        // Listeners are removed in a different order than they were set; each removal is
        // independent, so the order has no effect.
        this.viewTvRemove.setOnClickListener(null);
        this.viewTvRemove = null;
        this.viewLinSub.setOnClickListener(null);
        this.viewLinSub = null;
        this.viewLlNo.setOnClickListener(null);
        this.viewLlNo = null;
        this.viewIvBackNo.setOnClickListener(null);
        this.viewIvBackNo = null;
        this.viewLlSmallno.setOnClickListener(null);
        this.viewLlSmallno = null;
        this.viewLlVideo.setOnClickListener(null);
        this.viewLlVideo = null;
        this.viewLlAlbum.setOnClickListener(null);
        this.viewLlAlbum = null;
        this.viewLlNode.setOnClickListener(null);
        this.viewLlNode = null;
        // rl_back and rl_share are never stored on the activity, so these fields are the only
        // handles through which their listeners can be removed.
        this.viewRlBack.setOnClickListener(null);
        this.viewRlBack = null;
        this.viewRlShare.setOnClickListener(null);
        this.viewRlShare = null;
    }

    /**
     * Searches the whole window, so it must run after the activity has set its content view;
     * otherwise the first required lookup throws.
     */
    @UiThread
    public IPDetailsActivity_ViewBinding(IPDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IPDetailsActivity_ViewBinding(final IPDetailsActivity target, View source) {
        // Set first so unbind can detect a completed binding; if a lookup below throws, the
        // constructor never returns and no binding object is handed out.
        this.target = target;
        // Each findRequiredViewAsType call throws when the id is missing from source or the view
        // is not of the requested class, naming the field in the message.
        target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
        target.rv_node = Utils.findRequiredViewAsType(source, R.id.rv_node, "field 'rv_node'", RecyclerView.class);
        target.rl_ip_content = Utils.findRequiredViewAsType(source, R.id.rl_ip_content, "field 'rl_ip_content'", RelativeLayout.class);
        // A clickable view is first fetched as a plain View, then cast into the activity's field,
        // and that same instance is kept here so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onViewClick'");
        target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
        this.viewTvRemove = view;
        // Every listener forwards the clicked view itself; that view is the only thing telling the
        // shared onViewClick which of the ten views was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // The same pattern repeats for lin_sub, ll_no, iv_back_no, ll_smallno, ll_video, ll_album
        // and ll_node: look up, cast into the field, keep a handle, then attach a debouncing
        // listener.
        View view2 = Utils.findRequiredView(source, R.id.lin_sub, "field 'lin_sub' and method 'onViewClick'");
        target.lin_sub = Utils.castView(view2, R.id.lin_sub, "field 'lin_sub'", LinearLayout.class);
        this.viewLinSub = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
        target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
        target.tv_works = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tv_works'", TextView.class);
        target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
        target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        // ll_no and iv_back_no are both bound as fields and clickable, so the activity can change
        // them directly and also receive their taps.
        View view3 = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view3, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.viewLlNo = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view4, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        this.viewIvBackNo = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ll_smallno, "field 'll_smallno' and method 'onViewClick'");
        target.ll_smallno = Utils.castView(view5, R.id.ll_smallno, "field 'll_smallno'", LinearLayout.class);
        this.viewLlSmallno = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_smallno = Utils.findRequiredViewAsType(source, R.id.iv_smallno, "field 'iv_smallno'", ImageView.class);
        target.tv_smallno = Utils.findRequiredViewAsType(source, R.id.tv_smallno, "field 'tv_smallno'", TextView.class);
        target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
        target.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", TextView.class);
        target.ll_verify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'll_verify'", LinearLayout.class);
        View view6 = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onViewClick'");
        target.ll_video = Utils.castView(view6, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        this.viewLlVideo = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.ll_album, "field 'll_album' and method 'onViewClick'");
        target.ll_album = Utils.castView(view7, R.id.ll_album, "field 'll_album'", LinearLayout.class);
        this.viewLlAlbum = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.ll_node, "field 'll_node' and method 'onViewClick'");
        target.ll_node = Utils.castView(view8, R.id.ll_node, "field 'll_node'", LinearLayout.class);
        this.viewLlNode = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_node = Utils.findRequiredViewAsType(source, R.id.tv_node, "field 'tv_node'", TextView.class);
        target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
        target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
        // Typed as Fresco's SimpleDraweeView, so a layout that declares anim_loading as any other
        // view class fails the cast here.
        target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", SimpleDraweeView.class);
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        target.ll_intro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'll_intro'", LinearLayout.class);
        // Only the method name appears in the description because this view is not assigned to any
        // field on the activity; the binding keeps the sole reference to it.
        View view9 = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        this.viewRlBack = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Like rl_back, rl_share exists only to deliver clicks, so its single handle is kept in
        // viewRlShare.
        View view10 = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClick'");
        this.viewRlShare = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }
}
