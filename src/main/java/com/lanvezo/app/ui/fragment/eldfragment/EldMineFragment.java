/*
 * Builds a user profile page hosted by EldActivity: it wires rows and icons to open other screens,
 * restyles the page with child-look colours and icons, and fetches the current user to fill in the
 * name and avatar. Its view fields are filled by EldMineFragment_ViewBinding and set back to null
 * by its unbind, so the network callback checks them before use. The code needs initView (which
 * sets eldActivity and the click listeners) to run before onFirstShow, which applies the theme and
 * then loads the user. onNetworkAvailable reloads the user and records a page view, and the
 * nickname and avatar URL are also kept in AppConfig.store.
 */
package com.lanvezo.app.ui.fragment.eldfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CardrollActivity;
import com.lanvezo.app.ui.FeedbackActivity;
import com.lanvezo.app.ui.McuActivity;
import com.lanvezo.app.ui.MessageActivity;
import com.lanvezo.app.ui.MyCardlistActivity;
import com.lanvezo.app.ui.PleaseFriendActivity;
import com.lanvezo.app.ui.PwdKidActivity;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.eld.EldHistoryActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;

import java.util.HashMap;

/**
 * Gets its layout from getLayoutId and its lifecycle hooks (initView, onFirstShow,
 * onNetworkAvailable) from LazyFragment; every view field below is public so the generated binding
 * class can assign it directly.
 */
public class EldMineFragment extends LazyFragment {

    @BindView(R.id.iv_ka)
    public ImageView iv_ka;

    @BindView(R.id.ll_one)
    public LinearLayout ll_one;

    @BindView(R.id.ll_two)
    public LinearLayout ll_two;

    @BindView(R.id.ll_grade)
    public LinearLayout ll_grade;

    @BindView(R.id.ll_mcu)
    public LinearLayout ll_mcu;

    @BindView(R.id.ll_play)
    public LinearLayout ll_play;

    @BindView(R.id.ll_answer)
    public LinearLayout ll_answer;

    @BindView(R.id.ll_please)
    public LinearLayout ll_please;

    @BindView(R.id.ll_set)
    public LinearLayout ll_set;

    @BindView(R.id.ll_notify)
    public LinearLayout ll_notify;

    @BindView(R.id.iv_mcu)
    public ImageView iv_mcu;

    @BindView(R.id.tv_mcu)
    public TextView tv_mcu;

    @BindView(R.id.iv_next_mcu)
    public ImageView iv_next_mcu;

    @BindView(R.id.iv_play)
    public ImageView iv_play;

    @BindView(R.id.tv_play)
    public TextView tv_play;

    @BindView(R.id.iv_next_play)
    public ImageView iv_next_play;

    @BindView(R.id.iv_set)
    public ImageView iv_set;

    @BindView(R.id.tv_set)
    public TextView tv_set;

    @BindView(R.id.iv_next_set)
    public ImageView iv_next_set;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.tv_vip_day)
    public TextView tv_vip_day;

    /**
     * Null until initView casts the host activity; the click handlers, applyChildTheme,
     * onNetworkAvailable and launchMiniProgram all use it.
     */
    public EldActivity eldActivity;

    @BindView(R.id.linjuan)
    public LinearLayout linjuan;

    @BindView(R.id.juantext)
    public TextView juantext;

    @BindView(R.id.juanclose)
    public ImageView juanclose;

    @BindView(R.id.v_split)
    public View v_split;

    @BindView(R.id.ll_shopping)
    public LinearLayout ll_shopping;

    @BindView(R.id.tv_shopping)
    public TextView tv_shopping;

    @BindView(R.id.ll_feedback)
    public LinearLayout ll_feedback;

    @BindView(R.id.iv_feedback)
    public ImageView iv_feedback;

    @BindView(R.id.tv_feedback)
    public TextView tv_feedback;

    @BindView(R.id.ll_member)
    public LinearLayout ll_member;

    @BindView(R.id.tv_member)
    public TextView tv_member;

    @BindView(R.id.ll_interests)
    public LinearLayout ll_interests;

    @BindView(R.id.tv_interests)
    public TextView tv_interests;

    @BindView(R.id.iv_userimage)
    public ImageView iv_userimage;
    @BindView(R.id.tv_name)
    public TextView tv_name;

    /**
     * The three URLs start as empty strings, so updateMenuVisibility treats their rows as hidden
     * until one is given a non-empty value; the click handlers read the field when clicked, so a
     * later value is used without rebinding.
     */
    public String shoppingUrl = "";
    public String memberUrl = "";
    public String interestsUrl = "";

    private void updateMenuVisibility() {
        // The rows are null before binding and after unbind, and the method then returns without
        // changing anything.
        if (ll_shopping == null || ll_member == null || ll_interests == null) {
            return;
        }
        if (!TextUtils.isEmpty(shoppingUrl)) {
            ll_shopping.setVisibility(View.VISIBLE);
        } else {
            ll_shopping.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(memberUrl)) {
            ll_member.setVisibility(View.VISIBLE);
        } else {
            ll_member.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(interestsUrl)) {
            ll_interests.setVisibility(View.VISIBLE);
        } else {
            ll_interests.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a request slot with prepareRequests and closes it with releaseRequests on both the
     * failure and success paths, so the two calls stay paired for each load.
     */
    private void loadUserInfo() {
        prepareRequests();
        String url = "https://api.example/cms/api/u/currentUserV2";
        ApiRequest.postJsonFiltered(true, url, new HashMap<>(), new ApiCallback() {
            // On failure only the request slot is released; the page keeps whatever name and
            // avatar it already shows.
            @Override
            public void onFail(String _Msg) {
                try {
                    releaseRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The parsed nickname and avatar URL are stored in AppConfig.store even when the views
            // are gone, and an empty value never overwrites a stored one.
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json) {
                Entity<CurrentUserVO> entity = CurrentUserVO.parse(json);
                if (entity.dt != null) {
                    if (!TextUtils.isEmpty(entity.dt.nickname)) {
                        AppConfig.store.putString("NICKNAME", entity.dt.nickname);
                    }
                    if (!TextUtils.isEmpty(entity.dt.profilePicture)) {
                        AppConfig.store.putString("PPURL", entity.dt.profilePicture);
                    }
                    // Both views become null after the binding is unbound, so a reply that arrives
                    // after the page is torn down updates only the stored values.
                    if (tv_name != null && iv_userimage != null) {
                        if (!TextUtils.isEmpty(entity.dt.nickname)) {
                            tv_name.setText(entity.dt.nickname);
                        }
                        // The avatar URL is passed even when it is empty; only the nickname text
                        // is guarded, so an empty nickname leaves the current text in place.
                        ImageLoader.loadTransversalNoAnimate(getContext(), iv_userimage, entity.dt.profilePicture);
                    }
                }
                releaseRequests();
            }
        });
    }

    /**
     * Restyles the page for the child look and hides the ll_mcu row. It uses eldActivity, so it
     * must run after initView.
     */
    private void applyChildTheme() {
        ll_mcu.setVisibility(View.GONE);
        tv_shopping.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        tv_member.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        tv_interests.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
        tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        // The new params are FrameLayout.LayoutParams filling both directions, which assumes ll_no
        // sits directly inside a FrameLayout.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.child_split_new));
        ll_one.setBackgroundResource(R.color.white);
        ll_two.setBackgroundResource(R.color.white);
        iv_ka.setBackgroundResource(R.mipmap.user_ka_child);
        iv_play.setImageResource(R.mipmap.user_bofang_child);
        iv_set.setImageResource(R.mipmap.user_set_child);
        iv_next_mcu.setImageResource(R.mipmap.user_next_child);
        iv_next_play.setImageResource(R.mipmap.user_next_child);
        iv_next_set.setImageResource(R.mipmap.user_next_child);
        tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        v_split.setBackgroundResource(R.color.child_split_new);
        eldActivity.updateStatusBar();
    }

    /**
     * Supplies the layout that the binding searches for every R.id used by the fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_eld_mine;
    }

    @Override
    public void initView() {
        // Resets the "check_change" flag in the shared store each time the view is set up.
        AppConfig.store.putBoolean("check_change", false);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // EldActivity.
        eldActivity = (EldActivity) getActivity();
        iv_ka.setOnClickListener(_V -> MyCardlistActivity.start(eldActivity));
        ll_mcu.setOnClickListener(_V -> McuActivity.launch(eldActivity));
        ll_play.setOnClickListener(_V -> EldHistoryActivity.start(eldActivity));
        ll_set.setOnClickListener(_V -> SetActivity.start(eldActivity));
        ll_please.setOnClickListener(_V -> PleaseFriendActivity.start(eldActivity));
        ll_notify.setOnClickListener(_V -> MessageActivity.launch(eldActivity));
        ll_grade.setOnClickListener(_V -> PwdKidActivity.start(eldActivity));
        juantext.setOnClickListener(_V -> CardrollActivity.start(eldActivity));
        juanclose.setOnClickListener(_V -> linjuan.setVisibility(View.GONE));
        ll_feedback.setOnClickListener(_V -> FeedbackActivity.startFeedbackActivity(eldActivity));
        // shoppingUrl is read at click time, so the row opens whatever URL the field holds at that
        // moment, including an empty one.
        ll_shopping.setOnClickListener(_V -> BpShopActivity.openShop(eldActivity, shoppingUrl));
        // Both web rows call startWithChasing with the same arguments except the URL, the title
        // and the last boolean, which is false here and true for the interests row.
        ll_member.setOnClickListener(v -> WebWActivity.startWithChasing(eldActivity, memberUrl, "会员中心", 1, false, false));
        ll_interests.setOnClickListener(v -> WebWActivity.startWithChasing(eldActivity, interestsUrl, "我的权益", 1, false, true));
    }

    /**
     * The theme goes first so the page is restyled before the user request can fill in the name
     * and avatar.
     */
    @Override
    public void onFirstShow() {
        applyChildTheme();
        loadUserInfo();
    }

    /**
     * Calls the base handler first, then reloads the user on each network-available event and
     * records the page title and page view under the same label.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        loadUserInfo();
        CastManager.getInstance().setCurrentTitle("银发我的");
        EventTracker.trackPageView(eldActivity, "银发我的");
    }

    public boolean openQqService(String qqNumber) {
        Intent intent = new Intent();
        // qqNumber is joined onto the end of the URI as is, with no escaping; a null argument adds
        // the text "null".
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qqNumber));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 跳转到微信小程序
    public void launchMiniProgram() {
        String appId = "YOUR_WX_APP_ID";
        // A new IWXAPI is created on every call and bound to eldActivity, so this must not run
        // before initView.
        IWXAPI api = WXAPIFactory.createWXAPI(eldActivity, appId);
        String orginId = "YOUR_MINI_PROGRAM_ID";
        String path = "pages/index/index";
        // The request names the mini program by its original id and opens the given page path; the
        // result of sendReq is not checked.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orginId; // 填写微信小程序原始id
        req.path = path; // 小程序的页面地址
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
