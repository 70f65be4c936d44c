/*
 * Binds the views of the person-center layout to a MeTabFragment and routes their clicks to that
 * fragment's single onClick method. The constructor looks up each view by resource id under the
 * given root, stores thirteen of them in the fragment's fields and attaches a debouncing click
 * listener to eighteen. Every click view is also kept in a field of this binding, so that unbind
 * can later detach the listeners. The constructor must run before the fragment touches its bound
 * fields, and unbind may be called only once, after which all of those fields are null again.
 */
package com.lanvezo.app.pluginhome.operation.personcenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class MeTabFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives both the views and the click callbacks. It is set to null in unbind,
     * which also marks this binding as spent.
     */
    private MeTabFragment target;
    /**
     * The View fields from here to the end of the list each hold one clickable view, in the same
     * order they are bound. Ten of these views have no matching field in the fragment, so these
     * fields are the only reference unbind has for removing their listeners.
     */
    private View loginActionView;
    private View tvBoxView;
    private View meVipView;
    private View choujiangView;
    private View liuLiangMailView;
    private View lianhehuiyuanzhuanquView;
    private View opgView;
    private View xueersiView;
    private View priceView;
    private View setView;
    private View historyView;
    private View favView;
    private View accountView;
    private View downloadView;
    private View shareView;
    private View flowView;
    private View voucherListView;
    private View skinChangeView;

    /**
     * Fails fast on layout mismatch. If any id is absent, or a view has the wrong type, an
     * exception propagates and the views bound before it keep their fragment fields and listeners.
     */
    @UiThread
    public MeTabFragment_ViewBinding(MeTabFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only to build the error message when the view is missing.
        // It names both the fragment field and the onClick method bound to this id.
        view = Utils.findRequiredView(source, R.id.ll_person_center_login_action, "field 'llPersonCenterLoginAction' and method 'onClick'");
        // castView checks that the found view is a LinearLayout and throws with the same kind of
        // message if it is not.
        target.llPersonCenterLoginAction = Utils.castView(view, R.id.ll_person_center_login_action, "field 'llPersonCenterLoginAction'", LinearLayout.class);
        loginActionView = view;
        // The anonymous listener captures the constructor parameter target, not this.target.
        // Clicks therefore keep reaching the fragment after this.target is cleared, until the
        // listener itself is removed. The debouncing base class drops rapid repeat clicks, so a
        // double tap fires onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on, so the fragment's onClick has to branch on its id
                // to tell the eighteen sources apart.
                target.onClick(clickedView);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check in one call, for views
        // that get a field but no listener.
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tv_box, "field 'rlTvBox' and method 'onClick'");
        target.rlTvBox = Utils.castView(view, R.id.rl_tv_box, "field 'rlTvBox'", RelativeLayout.class);
        tvBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // This view is stored as a plain View with no cast and no listener.
        target.rlTvBoxLine = Utils.findRequiredView(source, R.id.rl_tv_box_line, "field 'rlTvBoxLine'");
        view = Utils.findRequiredView(source, R.id.iv_me_vip, "field 'ivMeVip' and method 'onClick'");
        target.ivMeVip = Utils.castView(view, R.id.iv_me_vip, "field 'ivMeVip'", ImageView.class);
        meVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The lookup result is assigned straight to the fragment field with no cast, so that field
        // is declared as a View. The binding field is then copied from it.
        target.llChoujiang = Utils.findRequiredView(source, R.id.ll_person_center_choujiang, "field 'llChoujiang' and method 'onClick'");
        choujiangView = target.llChoujiang;
        choujiangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llLiuLiangMail = Utils.findRequiredView(source, R.id.ll_person_center_liuliang_mail, "field 'llLiuLiangMail' and method 'onClick'");
        liuLiangMailView = target.llLiuLiangMail;
        liuLiangMailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.lianhehuiyuanzhuanquView = Utils.findRequiredView(source, R.id.lianhehuiyuanzhuanqu, "field 'lianhehuiyuanzhuanquView' and method 'onClick'");
        lianhehuiyuanzhuanquView = target.lianhehuiyuanzhuanquView;
        lianhehuiyuanzhuanquView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The view with id rl_person_center_opg is bound to the fragment field opgRootView, and
        // its click is routed like the others.
        target.opgRootView = Utils.findRequiredView(source, R.id.rl_person_center_opg, "field 'opgRootView' and method 'onClick'");
        opgView = target.opgRootView;
        opgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The skin status text and the history RecyclerView are stored in the fragment without
        // click handling.
        target.tvSkinStatus = Utils.findRequiredViewAsType(source, R.id.person_center_skin_status, "field 'tvSkinStatus'", TextView.class);
        target.lishiRecyclerView = Utils.findRequiredViewAsType(source, R.id.lishi_recy, "field 'lishiRecyclerView'", RecyclerView.class);
        target.rlXueersi = Utils.findRequiredView(source, R.id.rl_xueersi, "field 'rlXueersi' and method 'onClick'");
        xueersiView = target.rlXueersi;
        xueersiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // From here on, each view is bound for clicks only: the fragment gets no field, and the
        // description therefore names only the method.
        priceView = Utils.findRequiredView(source, R.id.rl_person_center_price, "method 'onClick'");
        priceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        setView = Utils.findRequiredView(source, R.id.rl_person_center_set, "method 'onClick'");
        setView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        historyView = Utils.findRequiredView(source, R.id.ll_person_center_history, "method 'onClick'");
        historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        favView = Utils.findRequiredView(source, R.id.ll_person_center_fav, "method 'onClick'");
        favView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        accountView = Utils.findRequiredView(source, R.id.ll_person_center_account, "method 'onClick'");
        accountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        downloadView = Utils.findRequiredView(source, R.id.ll_person_center_download, "method 'onClick'");
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.rl_person_center_share, "method 'onClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        flowView = Utils.findRequiredView(source, R.id.rl_person_center_flow, "method 'onClick'");
        flowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The voucher list entry and the skin change entry below follow the same listener-only
        // pattern as the entries above.
        voucherListView = Utils.findRequiredView(source, R.id.voucher_list, "method 'onClick'");
        voucherListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        skinChangeView = Utils.findRequiredView(source, R.id.person_center_skin_change, "method 'onClick'");
        skinChangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeTabFragment target = this.target;
        // A second call throws instead of silently doing nothing, because target was already
        // nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so even a call that fails later in
        // this method leaves the binding marked as spent.
        this.target = null;
        // The fragment's view fields are nulled so that it stops referencing views from a layout
        // that is being torn down. All thirteen fields assigned in the constructor are reset here.
        target.llPersonCenterLoginAction = null;
        target.head = null;
        target.tvNickname = null;
        target.rlTvBox = null;
        target.rlTvBoxLine = null;
        target.ivMeVip = null;
        target.llChoujiang = null;
        target.llLiuLiangMail = null;
        target.lianhehuiyuanzhuanquView = null;
        target.opgRootView = null;
        target.tvSkinStatus = null;
        target.lishiRecyclerView = null;
        target.rlXueersi = null;

        // The listeners are detached because each one holds the fragment through its captured
        // reference. Nulling this.target alone would not stop clicks on these views from still
        // calling the fragment's onClick.
        loginActionView.setOnClickListener(null);
        loginActionView = null;
        tvBoxView.setOnClickListener(null);
        tvBoxView = null;
        meVipView.setOnClickListener(null);
        meVipView = null;
        choujiangView.setOnClickListener(null);
        choujiangView = null;
        liuLiangMailView.setOnClickListener(null);
        liuLiangMailView = null;
        lianhehuiyuanzhuanquView.setOnClickListener(null);
        lianhehuiyuanzhuanquView = null;
        opgView.setOnClickListener(null);
        opgView = null;
        xueersiView.setOnClickListener(null);
        xueersiView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        setView.setOnClickListener(null);
        setView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        favView.setOnClickListener(null);
        favView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        flowView.setOnClickListener(null);
        flowView = null;
        voucherListView.setOnClickListener(null);
        voucherListView = null;
        // The last click view is released here, which leaves every one of the eighteen listener
        // fields null.
        skinChangeView.setOnClickListener(null);
        skinChangeView = null;
    }
}
