/*
 * Shows the child-mode "mine" page. After binding, initView wires each entry row to open its own
 * screen. The first display recolors the page with the child theme. Both the first display and
 * every network-available callback fetch the current user to refresh the shown name and avatar and
 * the stored profile values. The hosting activity is cast to ChildActivity once and used by the
 * click handlers and the status bar update. Three URL fields decide whether the shopping, member
 * and interests entries are shown and what they open. Extra helpers open a QQ chat and a WeChat
 * mini program.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MineUserAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CardrollActivity;
import com.lanvezo.app.ui.FeedbackActivity;
import com.lanvezo.app.ui.HistoryActivity;
import com.lanvezo.app.ui.McuActivity;
import com.lanvezo.app.ui.MessageActivity;
import com.lanvezo.app.ui.MyCardlistActivity;
import com.lanvezo.app.ui.PleaseFriendActivity;
import com.lanvezo.app.ui.PwdKidActivity;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildMineFragment extends LazyFragment {
    /**
     * Set from getActivity in initView. The click lambdas read this field when tapped, and
     * applyChildTheme uses it, so both depend on initView having run first.
     */
    public ChildActivity childActivity;

    public MineUserAdapter userAdapter;
    public List<UserSelectModeVO> userModes = new ArrayList<>();

    public UserSelectModeVO selectedMode;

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

    @BindView(R.id.linjuan)
    public LinearLayout linjuan;
    @BindView(R.id.juantext)
    public TextView juantext;
    @BindView(R.id.juanclose)
    public ImageView juanclose;

    @BindView(R.id.v_split)
    public View v_split;

    @BindView(R.id.iv_feedback)
    public ImageView iv_feedback;
    @BindView(R.id.tv_feedback)
    public TextView tv_feedback;

    @BindView(R.id.ll_shopping)
    public LinearLayout ll_shopping;
    @BindView(R.id.tv_shopping)
    public TextView tv_shopping;

    @BindView(R.id.ll_feedback)
    public LinearLayout ll_feedback;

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
     * Empty by default, and an empty URL hides its entry in updateEntranceVisibility. The click
     * lambdas read these fields at tap time, so a later assignment takes effect without rewiring.
     */
    public String shoppingUrl = "";
    public String memberUrl = "";
    public String interestsUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_mine;
    }

    @Override
    public void initView() {
        if (ll_no != null) {
            // Hides the ll_no panel when the view is set up.
            ll_no.setVisibility(View.GONE);
        }
        // Resets the stored "check_change" flag to false each time the view is set up.
        AppConfig.store.putBoolean("check_change", false);

        // The cast throws ClassCastException if any other activity hosts this fragment; every
        // launcher below uses this reference as its context.
        childActivity = (ChildActivity) getActivity();

        // 我的卡
        iv_ka.setOnClickListener(view -> MyCardlistActivity.start(childActivity));
        // 我的片单
        ll_mcu.setOnClickListener(view -> McuActivity.launch(childActivity));
        // 播放历史
        ll_play.setOnClickListener(view -> HistoryActivity.start(childActivity));
        // 设置
        ll_set.setOnClickListener(view -> SetActivity.start(childActivity));
        //请朋友看
        ll_please.setOnClickListener(view -> PleaseFriendActivity.start(childActivity));
        //消息中心
        ll_notify.setOnClickListener(view -> MessageActivity.launch(childActivity));
        // 家长密码
        ll_grade.setOnClickListener(view -> PwdKidActivity.start(childActivity));

        juantext.setOnClickListener(view -> CardrollActivity.start(childActivity));
        juanclose.setOnClickListener(view -> linjuan.setVisibility(View.GONE));

        ll_feedback.setOnClickListener(view -> FeedbackActivity.startFeedbackActivity(childActivity));
        ll_shopping.setOnClickListener(view -> BpShopActivity.openShop(childActivity, shoppingUrl));
        // The member and interests entries open the same web screen with their own URL and title,
        // and differ only in the last flag passed.
        ll_member.setOnClickListener(view -> WebWActivity.startWithChasing(childActivity, memberUrl, "会员中心", 1, false, false));
        ll_interests.setOnClickListener(view -> WebWActivity.startWithChasing(childActivity, interestsUrl, "我的权益", 1, false, true));
    }

    @Override
    public void onFirstShow() {
        // The theme is applied only on the first show, while the user reload also runs from
        // onNetworkAvailable.
        applyChildTheme();
        loadUserInfo();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Records this page's title with the cast manager and logs a page view before refreshing
        // the user data.
        CastManager.getInstance().setCurrentTitle("少儿我的");
        EventTracker.trackPageView(childActivity, "少儿我的");
        loadUserInfo();
    }

    /**
     * Shows an entry only when its URL is non-empty and the app is in mode one or mode four. For
     * example, an empty shoppingUrl hides that row in every mode, while a set URL in mode two
     * still hides it. Returns early once the views have been unbound.
     */
    private void updateEntranceVisibility() {
        if (ll_shopping == null || ll_member == null || ll_interests == null) {
            return;
        }
        if (TextUtils.isEmpty(shoppingUrl)) {
            ll_shopping.setVisibility(View.GONE);
        } else {
            ll_shopping.setVisibility((AppConfig.isModeOne() || AppConfig.isModeFour()) ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(memberUrl)) {
            ll_member.setVisibility(View.GONE);
        } else {
            ll_member.setVisibility((AppConfig.isModeOne() || AppConfig.isModeFour()) ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(interestsUrl)) {
            ll_interests.setVisibility(View.GONE);
        } else {
            ll_interests.setVisibility((AppConfig.isModeOne() || AppConfig.isModeFour()) ? View.VISIBLE : View.GONE);
        }
    }

    private void loadUserInfo() {
        // showAdDialog is called on the hosting activity before the request is sent, and both
        // callbacks end in releaseRequests, so success and failure finish the same way.
        activity.showAdDialog();
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJson(true, "https://api.service.example/cms/api/u/currentUserV2", params, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String content) {
                Entity<CurrentUserVO> resultBean = CurrentUserVO.parse(content);
                // The stored nickname and avatar URL are overwritten only with non-empty values,
                // so an empty field in the reply keeps the previously stored value.
                if (resultBean.dt != null) {
                    if (!TextUtils.isEmpty(resultBean.dt.nickname)) {
                        AppConfig.store.putString("NICKNAME", resultBean.dt.nickname);
                    }
                    if (!TextUtils.isEmpty(resultBean.dt.profilePicture)){
                        AppConfig.store.putString("PPURL", resultBean.dt.profilePicture);
                    }

                    // This check covers a reply that arrives after unbind has set these fields to
                    // null. An empty nickname leaves the name's old text, while the avatar is
                    // loaded with whatever URL came back.
                    if (tv_name != null && iv_userimage != null) {
                        if (!TextUtils.isEmpty(resultBean.dt.nickname)) {
                            tv_name.setText(resultBean.dt.nickname);
                        }
                        ImageLoader.loadTransversalNoAnimate(getContext(), iv_userimage, resultBean.dt.profilePicture);
                    }
                }
                releaseRequests();
            }

            @Override
            public void onFail(String error) {
                releaseRequests();
            }
        });
    }

    /**
     * Swaps icons, backgrounds and text colors to the child resources and relabels the mcu row.
     * These views are used without null checks, so this must run while the views are bound.
     */
    private void applyChildTheme() {
        iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
        tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nodata));
        ll_one.setBackgroundResource(R.color.white);
        ll_two.setBackgroundResource(R.color.white);
        iv_ka.setBackgroundResource(R.mipmap.user_ka_child);

        iv_mcu.setImageResource(R.mipmap.user_piandan_child);
        iv_play.setImageResource(R.mipmap.user_bofang_child);
        iv_set.setImageResource(R.mipmap.user_set_child);

        iv_next_mcu.setImageResource(R.mipmap.user_next_child);
        iv_next_play.setImageResource(R.mipmap.user_next_child);
        iv_next_set.setImageResource(R.mipmap.user_next_child);

        tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
        tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));

        tv_mcu.setText("我的收藏");

        v_split.setBackgroundResource(R.color.transparent);

        // The hosting activity refreshes its status bar after the page is recolored.
        childActivity.updateStatusBar();
    }

    /**
     * Appends the given number as-is to the end of a fixed deep link. startActivity throws when no
     * app can handle the link; the exception is caught and reported as false instead of crashing.
     */
    public boolean openQqChat(String qq) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qq));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates a WeChat API client for the app id and sends a request to launch the release build
     * of the mini program at its index page path.
     */
    public void launchMiniProgram() {
        String appId = "YOUR_WECHAT_APP_ID";
        String originId = "YOUR_MINI_PROGRAM_ID";
        String path = "pages/index/index";
        IWXAPI api = WXAPIFactory.createWXAPI(childActivity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
