/*
 * Drives the "我的" tab. It shows a horizontal list of the user's roles, a set of entry rows whose
 * icons, colours and visibility follow the active mode (one to four in AppConfig), and shop,
 * member and privilege links taken from the current-user response. onFirstShow restyles the view,
 * builds the adapter, loads roles from the network or from the DaoManager cache, and then fetches
 * the current user. Tapping a role reaches onSelect. It either switches at once or stores the pick
 * in selectedMode (and sometimes pendingModeSwitch) and opens a password, preference or welcome
 * page. onNetworkAvailable later applies that stored pick. A switch writes AppConfig.userIdText
 * and AppConfig.mode, persists exit_role and exit_mode, posts a ModeBean and reloads
 * MainActivity's tabs.
 */
package com.lanvezo.app.ui.fragment;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MineUserAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ModeBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CardrollActivity;
import com.lanvezo.app.ui.CourseActivity;
import com.lanvezo.app.ui.FeedbackActivity;
import com.lanvezo.app.ui.HistoryActivity;
import com.lanvezo.app.ui.HistoryEduActivity;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.McuActivity;
import com.lanvezo.app.ui.MessageActivity;
import com.lanvezo.app.ui.ModeEditActivity;
import com.lanvezo.app.ui.ModeSelectEditActivity;
import com.lanvezo.app.ui.MyCardlistActivity;
import com.lanvezo.app.ui.PleaseFriendActivity;
import com.lanvezo.app.ui.PwdCheckActivity;
import com.lanvezo.app.ui.PwdKidActivity;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.ui.TypeSelectActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.eld.EldHistoryActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter calls back into onSelect because initAdapter registers this fragment as its
 * OnSelectListener.
 */
public class MineFragment extends LazyFragment implements MineUserAdapter.OnSelectListener {
    /**
     * Set in initView by casting getActivity(), so the fragment only works inside MainActivity.
     * Every click handler, the adapter and updateUiByMode read this field, so initView must run
     * before any of them.
     */
    public MainActivity mainActivity;
    /**
     * The empty or failed state for the role list. The null checks around it guard code paths that
     * may run while the views are unbound, and tapping it retries through onViewClick.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_ka)
    public ImageView iv_ka;
    @BindView(R.id.iv_edit)
    public ImageView iv_edit;
    @BindView(R.id.tv_manager)
    public TextView tv_manager;
    @BindView(R.id.ll_one)
    public LinearLayout ll_one;
    @BindView(R.id.ll_mcu)
    public LinearLayout ll_mcu;
    @BindView(R.id.ll_play)
    public LinearLayout ll_play;
    @BindView(R.id.ll_edit)
    public LinearLayout ll_edit;

    @BindView(R.id.ll_two)
    public LinearLayout ll_two;
    @BindView(R.id.ll_set)
    public LinearLayout ll_set;
    @BindView(R.id.ll_please)
    public LinearLayout ll_please;
    @BindView(R.id.ll_notify)
    public LinearLayout ll_notify;
    @BindView(R.id.ll_grade)
    public LinearLayout ll_grade;

    @BindView(R.id.ll_answer)
    public LinearLayout ll_answer;

    @BindView(R.id.tv_mcu)
    public TextView tv_mcu;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.tv_set)
    public TextView tv_set;
    @BindView(R.id.tv_vip_day)
    public TextView tv_vip_day;
    @BindView(R.id.iv_mcu)
    public ImageView iv_mcu;
    @BindView(R.id.iv_play)
    public ImageView iv_play;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    @BindView(R.id.iv_next_mcu)
    public ImageView iv_next_mcu;
    @BindView(R.id.iv_next_play)
    public ImageView iv_next_play;
    @BindView(R.id.iv_next_set)
    public ImageView iv_next_set;
    @BindView(R.id.v_split)
    public View v_split;
    /**
     * Horizontal list of roles. Each successful load gives it a new horizontal LinearLayoutManager
     * and then refills modeAdapter.
     */
    @BindView(R.id.rv_mode)
    public RecyclerView rv_mode;
    @BindView(R.id.ll_feedback)
    public LinearLayout ll_feedback;
    @BindView(R.id.iv_feedback)
    public ImageView iv_feedback;
    @BindView(R.id.tv_feedback)
    public TextView tv_feedback;
    /**
     * Hides only the linjuan banner when tapped; nothing is stored, so the banner's later
     * visibility depends only on the layout.
     */
    @BindView(R.id.juanclose)
    public ImageView juanclose;
    @BindView(R.id.juantext)
    public TextView juantext;
    @BindView(R.id.linjuan)
    public LinearLayout linjuan;


    /**
     * Shown only in modes one and four, and only when the current user carries a non-empty shop
     * address. updateEntranceVisibility decides this.
     */
    @BindView(R.id.ll_shopping)
    public LinearLayout ll_shopping;
    @BindView(R.id.ll_member)
    public LinearLayout ll_member;
    @BindView(R.id.ll_interests)
    public LinearLayout ll_interests;
    @BindView(R.id.tv_shopping)
    public TextView tv_shopping;
    @BindView(R.id.tv_member)
    public TextView tv_member;
    @BindView(R.id.tv_interests)
    public TextView tv_interests;

    /**
     * Backing list for the role strip. It is cleared and refilled on each load and then copied
     * into modeAdapter, so the adapter shows a snapshot rather than watching this list.
     */
    public List<UserSelectModeVO> modeList = new ArrayList<>();
    /**
     * Created in initAdapter during onFirstShow. Both role loaders call clear and addAll on it, so
     * they must not run before initAdapter.
     */
    public MineUserAdapter modeAdapter;
    /**
     * The role chosen in onSelect when the switch has to wait for another page. onNetworkAvailable
     * applies it and clears it when check_change is set; otherwise it can still be used by the
     * pendingModeSwitch step.
     */
    public UserSelectModeVO selectedMode;
    /**
     * These three URLs stay empty until requestCurrentUser succeeds. The shopping, member and
     * privilege click lambdas read the fields when tapped, not when bound, so a tap after the
     * response passes the current value.
     */
    public String shopAddress = "";
    public String vipCenter = "";
    public String myPrivilege = "";

    /**
     * 从个性化设置页面返回后是否需要完成待切换的模式
     */
    public boolean pendingModeSwitch = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // ll_no is hidden whenever a new view is set up, so an empty state from a previous view
        // does not persist.
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        // Clears check_change on each view setup. onNetworkAvailable also clears it after use, so
        // a flag left over from earlier does not trigger a switch.
        AppConfig.store.putBoolean("check_change", false);
        mainActivity = (MainActivity) getActivity();
        iv_ka.setOnClickListener(v -> MyCardlistActivity.start(mainActivity));
        // Mode three opens the course list here and every other mode opens McuActivity. In mode
        // four this row is hidden by updateUiByMode, so in practice only modes one and two reach
        // McuActivity.
        ll_mcu.setOnClickListener(v -> {
            if (AppConfig.isModeThree()) {
                CourseActivity.start(mainActivity);
            } else {
                McuActivity.launch(mainActivity);
            }
        });
        // The history page depends on the mode at tap time, not at bind time, because AppConfig is
        // checked inside the lambda.
        ll_play.setOnClickListener(v -> {
            if (AppConfig.isModeThree()) {
                //course history
                HistoryEduActivity.launch(mainActivity);
            } else if (AppConfig.isModeFour()) {
                //gold history
                EldHistoryActivity.start(mainActivity);
            } else {
                //normal history
                HistoryActivity.start(mainActivity);
            }
        });
        // Opened for a result. onActivityResult reacts to the request and result code pairs
        // 2021/2020 and 2025/2026.
        ll_edit.setOnClickListener(v -> ModeSelectEditActivity.startForResult(mainActivity, true));
        ll_set.setOnClickListener(v -> SetActivity.start(mainActivity));
        ll_please.setOnClickListener(v -> PleaseFriendActivity.start(mainActivity));
        ll_notify.setOnClickListener(v -> MessageActivity.launch(mainActivity));
        ll_grade.setOnClickListener(v -> PwdKidActivity.start(mainActivity));
        // Opens the coupon list from the banner text; the close icon below only hides the banner.
        juantext.setOnClickListener(v -> CardrollActivity.start(this.mainActivity));
        juanclose.setOnClickListener(v -> linjuan.setVisibility(View.GONE));
        ll_feedback.setOnClickListener(v -> FeedbackActivity.startFeedbackActivity(mainActivity));
        //商城入口
        ll_shopping.setOnClickListener(v -> BpShopActivity.openShop(mainActivity, shopAddress));
        //会员中心
        ll_member.setOnClickListener(v -> WebWActivity.startWithChasing(mainActivity, vipCenter, "会员中心", 1, false, false));
        //我的权益
        ll_interests.setOnClickListener(v -> WebWActivity.startWithChasing(mainActivity, myPrivilege, "我的权益", 1, false, true));
    }

    /**
     * Runs the first time the tab is shown. The order matters: updateUiByMode styles the views,
     * initAdapter must exist before either role loader, and the current-user request runs last
     * whether or not the device is online.
     */
    @Override
    public void onFirstShow() {
        updateUiByMode();
        // Must come before requestRoleList and loadModesFromCache, because both call clear and
        // addAll on modeAdapter.
        initAdapter();
        // Online, the network result both fills the list and refreshes the cache. Offline, only
        // the last cached response is available.
        if (NetworkUtils.isConnected()) {
            requestRoleList();
        } else {
            loadModesFromCache();
        }
        // Sent even when offline. Its failure callback only calls releaseRequests, so the entrance
        // rows and stored userSettings keep their earlier values.
        requestCurrentUser();
    }

    /**
     * 无网络时从缓存加载角色列表
     */
    private void loadModesFromCache() {
        // If the cached JSON fails to parse, the offline empty state is shown.
        DbBean bean = DaoManager.select("MineFragment");
        // The cache row keyed "MineFragment" holds the raw response that requestRoleList stores on
        // each successful call, written before parsing, so even a response that failed to parse
        // can be in here.
        if (bean != null) {
            try {
                // A cached list that parses but is empty leaves the strip blank without showing
                // ll_no, unlike the network path, which shows state 0 for an empty list.
                Entity<List<UserSelectModeVO>> entity = UserSelectModeVO.parse(bean.getJson());
                modeList.clear();
                modeList.addAll(entity.dt);
                // Same layout-manager and adapter refill as the online path, so the strip looks
                // the same whichever source filled it.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false);
                rv_mode.setLayoutManager(linearLayoutManager);
                modeAdapter.clear();
                modeAdapter.addAll(modeList);
            } catch (Exception e) {
                e.printStackTrace();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        } else if (ll_no != null) {
            // With no cache row at all, the same state 2 is shown as for a cached response that
            // fails to parse.
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the user's roles with an empty parameter map. Success caches the raw text, refills
     * modeList and the adapter, and picks one of three empty states. Failure shows state 1. Both
     * callbacks end by calling releaseRequests.
     */
    private void requestRoleList() {
        String url = "https://api.example/cms/api/u/userRole/list";
        Map<String, String> param = new HashMap<>();
        // The first argument is the same true value that requestCurrentUser passes.
        ApiRequest.postJsonFiltered(true, url, param, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // Called before the empty state is shown, so the request bookkeeping is released
                // even if the views are already unbound.
                releaseRequests();
                if (iv_no != null && tv_no != null && ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The response is cached before it is parsed, so the offline path replays
                    // exactly what the server last sent, including a body that later throws here.
                    DaoManager.insert(result, "MineFragment");
                    Entity<List<UserSelectModeVO>> entity = UserSelectModeVO.parse(result);
                    modeList.clear();
                    // A null dt throws inside addAll; the catch then shows the failure empty
                    // state.
                    modeList.addAll(entity.dt);
                    // Empty state 0 is for a valid but empty role list; states 1 and 2 are used
                    // for failures and the offline cache.
                    if (modeList.size() == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Looks up the name of the role stored as the exit role and saves it as
                        // ROLE_NAME. The loop does not break, so if two roles share the id the
                        // later one's name wins. A role with a null id throws, and the catch shows
                        // state 1.
                        String role_id = BesApplication.getInstance().getExitRole();
                        if (!TextUtils.isEmpty(role_id)) {
                            // When no role matches, ROLE_NAME keeps whatever value it had before.
                            for (int i = 0; i < modeList.size(); i++) {
                                if (modeList.get(i).id.equals(role_id)) {
                                    AppConfig.store.putString("ROLE_NAME", modeList.get(i).name);
                                }
                            }
                        }
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                    }

                    // The layout manager is rebuilt on every success, and the adapter is refilled
                    // even when the list is empty, which clears any roles shown earlier.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false);
                    rv_mode.setLayoutManager(linearLayoutManager);
                    modeAdapter.clear();
                    modeAdapter.addAll(modeList);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (iv_no != null && tv_no != null && ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after both the normal and the exception path, so one release happens per
                // success callback.
                releaseRequests();
            }
        });
    }

    /**
     * Reads the current user's profile. It stores the three entrance URLs, refreshes their rows
     * and persists userSettings as JSON. prepareRequests is called before the request and each
     * callback calls releaseRequests.
     */
    private void requestCurrentUser() {
        prepareRequests();
        Map<String, String> param = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/currentUserV2", param, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Entity<CurrentUserVO> entity = CurrentUserVO.parse(result);
                // With a null dt, nothing is stored: the URLs, the entrance rows and userSettings
                // keep their earlier values.
                if (entity.dt != null) {
                    MineFragment.this.shopAddress = entity.dt.shopAddress;
                    MineFragment.this.vipCenter = entity.dt.vipCenter;
                    MineFragment.this.myPrivilege = entity.dt.myPrivilege;
                    // This is the only place that recomputes the entrance rows. A later mode
                    // change through onModeChanged does not re-run it, so the rows keep their
                    // visibility until the next successful current-user response.
                    updateEntranceVisibility();
                    // When isEmpty reports the settings list as empty, userSettings is overwritten
                    // with an empty string rather than left with the previous user's value.
                    if (!CollectionUtils.isEmpty(entity.dt.userSettings)) {
                        AppConfig.store.putString("userSettings", JsonUtils.toJson(entity.dt.userSettings));
                    }else {
                        AppConfig.store.putString("userSettings", "");
                    }
                }
                releaseRequests();
            }
        });
    }

    /**
     * Binds a fresh MineUserAdapter to rv_mode and registers this fragment for selection
     * callbacks. It runs once from onFirstShow.
     */
    private void initAdapter() {
        modeAdapter = new MineUserAdapter(mainActivity);
        modeAdapter.setOnSelectListener(this);
        rv_mode.setAdapter(modeAdapter);
    }

    /**
     * Restyles the page for the active mode, then refreshes the status bar. ll_no is hidden and
     * ll_mcu is shown first, so each mode branch only has to undo what differs. Mode four hides
     * ll_mcu again. If no mode check matches, only these two steps and the status bar update run.
     */
    private void updateUiByMode() {
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        // Reset here because the mode-four branch hides it; without this reset, switching from
        // mode four to another mode would leave the row hidden.
        ll_mcu.setVisibility(View.VISIBLE);
        // Modes one and two call resetNoDataLayout, which pushes the empty-state image down by
        // dp_86. Modes three and four only resize ll_no, so iv_no keeps whatever top margin it
        // already has.
        if (AppConfig.isModeOne()) {
            resetNoDataLayout();

            tv_shopping.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_member.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_interests.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
            tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            // Only mode one picks the empty-state background by night mode; the other modes use
            // fixed colours.
            if (BesApplication.getInstance().isNightMode()) {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            } else {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
            }
            // ll_edit is VISIBLE only in mode one. Other modes set it INVISIBLE, not GONE, so the
            // row keeps its space and the layout does not shift between modes.
            ll_edit.setVisibility(View.VISIBLE);
            ll_one.setBackgroundResource(R.color.user_bg);
            ll_two.setBackgroundResource(R.color.user_bg);

            iv_ka.setBackgroundResource(R.mipmap.user_ka_adult);
            iv_edit.setImageResource(R.mipmap.user_edit);
            tv_manager.setTextColor(ContextCompat.getColor(getContext(), R.color.user_unselect));

            iv_mcu.setImageResource(R.mipmap.user_piandan_child);
            iv_play.setImageResource(R.mipmap.user_bofang_child);
            iv_set.setImageResource(R.mipmap.user_set_child);

            iv_next_mcu.setImageResource(R.mipmap.user_next_adult);
            iv_next_play.setImageResource(R.mipmap.user_next_adult);
            iv_next_set.setImageResource(R.mipmap.user_next_adult);

            tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_mcu.setText("我的片单");

            v_split.setBackgroundResource(R.color.transparent);
        } else if (AppConfig.isModeTwo()) {
            resetNoDataLayout();

            iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
            tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nodata));
            // Mode two leaves the shopping, member and interests text colours as they are. They
            // only change in modes one and four, which are also the only modes where those rows
            // can be visible.
            ll_edit.setVisibility(View.INVISIBLE);
            ll_one.setBackgroundResource(R.color.white);
            ll_two.setBackgroundResource(R.color.white);

            iv_ka.setBackgroundResource(R.mipmap.user_ka_child);
            iv_edit.setImageResource(R.mipmap.user_edit_child);
            tv_manager.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));

            iv_mcu.setImageResource(R.mipmap.user_piandan_child);
            iv_play.setImageResource(R.mipmap.user_bofang_child);
            iv_set.setImageResource(R.mipmap.user_set_child);

            iv_next_mcu.setImageResource(R.mipmap.user_next_child);
            iv_next_play.setImageResource(R.mipmap.user_next_child);
            iv_next_set.setImageResource(R.mipmap.user_next_child);

            tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_mcu.setText("我的片单");

            v_split.setBackgroundResource(R.color.transparent);
        } else if (AppConfig.isModeThree()) {
            // Mode three is the only branch that renames the first row to "我的课程" and gives it the
            // edu_course icon, matching the click handler that opens CourseActivity in this mode.
            iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
            tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            //自定义的高度和背景颜色
            ll_no.setBackgroundResource(R.color.white);
            ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // This colour replaces the background resource set two lines above, so the nodata
            // colour is the one that shows.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nodata));
            ll_edit.setVisibility(View.INVISIBLE);
            ll_one.setBackgroundResource(R.color.white);
            ll_two.setBackgroundResource(R.color.white);

            iv_ka.setBackgroundResource(R.mipmap.user_ka_child);
            iv_edit.setImageResource(R.mipmap.user_edit_child);
            tv_manager.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));

            iv_mcu.setImageResource(R.mipmap.edu_course);
            iv_play.setImageResource(R.mipmap.user_bofang_child);
            iv_set.setImageResource(R.mipmap.user_set_child);

            iv_next_mcu.setImageResource(R.mipmap.user_next_child);
            iv_next_play.setImageResource(R.mipmap.user_next_child);
            iv_next_set.setImageResource(R.mipmap.user_next_child);


            tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));

            tv_mcu.setText("我的课程");
            v_split.setBackgroundResource(R.color.child_split_new);
        } else if (AppConfig.isModeFour()) {
            // Mode four hides the playlist/course entry; it is made visible above for other modes.
            ll_mcu.setVisibility(View.GONE);

            // Mode four sets neither iv_mcu nor tv_mcu text, because the row is hidden in this
            // branch.
            tv_shopping.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_member.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_interests.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));


            iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
            tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            //自定义的高度和背景颜色

            ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.child_split_new));


            ll_edit.setVisibility(View.INVISIBLE);
            ll_one.setBackgroundResource(R.color.white);
            ll_two.setBackgroundResource(R.color.white);

            iv_ka.setBackgroundResource(R.mipmap.user_ka_child);
            iv_edit.setImageResource(R.mipmap.user_edit_child);
            tv_manager.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));

            iv_play.setImageResource(R.mipmap.user_bofang_child);
            iv_set.setImageResource(R.mipmap.user_set_child);

            iv_next_mcu.setImageResource(R.mipmap.user_next_child);
            iv_next_play.setImageResource(R.mipmap.user_next_child);
            iv_next_set.setImageResource(R.mipmap.user_next_child);

            tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            v_split.setBackgroundResource(R.color.child_split_new);
        }

        // Runs after every branch, including when no mode matched, so the status bar follows the
        // mode just applied.
        mainActivity.updateStatusBar();
    }

    /**
     * Makes ll_no fill its parent and sets iv_no's top margin to dp_86 with no other margins. The
     * margin is changed on the existing params object, so requestLayout is needed for it to take
     * effect.
     */
    private void resetNoDataLayout() {
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The cast assumes iv_no's parent gives it margin-capable layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv_no.getLayoutParams();
        params.setMargins(0, mainActivity.getResources().getDimensionPixelSize(R.dimen.dp_86), 0, 0);
        iv_no.requestLayout();
    }

    /**
     * Otto delivers the ModeBean that each mode switch posts, so this page restyles itself when
     * the mode changes. The role list and entrance rows are not reloaded here.
     */
    @Subscribe
    public void onModeChanged(ModeBean modeBean) {
        updateUiByMode();
    }


    /**
     * Tapping the empty state retries the role list only when isConnected() returns true; otherwise
     * it shows a toast.
     */
    @OnClick(R.id.ll_no)
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_no) {
            if (NetworkUtils.isConnected()) {
                requestRoleList();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        }
    }

    /**
     * Handles a tap on a role card. The add card opens ModeEditActivity. Otherwise, picking the
     * active role does nothing, and any other pick either switches now or stores the role and
     * opens a page whose return is handled in onNetworkAvailable. A tracking event is logged for
     * every pick that gets past the early return, deferred or not. The code sent is 1001 for mode
     * 1, 1003 for mode 2, 1002 for mode 3 and 1004 for any other mode.
     */
    @Override
    public void onSelect(UserSelectModeVO mode) {
        if (mode.isAdd) {
            ModeEditActivity.start(mainActivity);
        } else {
            // Picking the active role returns before the tracking call, so no switch event is
            // logged for it. The children's home's back stores mode one and keeps its role, so
            // a role is active only in its own mode.
            if (AppConfig.userIdText.equals(mode.id) && AppConfig.mode == mode.mode) {
                return;
            }
            // A different role in the current mode switches without any password check, except for
            // a mode-one role that has no user preference, which must first go through
            // TypeSelectActivity.
            if (AppConfig.mode == mode.mode) {//目标模式跟当前模式一样的情况
                // Both pendingModeSwitch and selectedMode are set so that onNetworkAvailable can
                // complete the switch when this page returns, even if check_change is not set
                // then.
                if (mode.mode == 1 && !mode.hasUserPreference) {
                    pendingModeSwitch = true;
                    selectedMode = mode;
                    TypeSelectActivity.startWithRoleIdAndMine(mainActivity, mode.id, true);
                } else {
                    // A same-mode switch only changes the role. It writes exit_role and the grade
                    // values but not exit_mode, because the mode is unchanged.
                    AppConfig.userIdText = mode.id;
                    AppConfig.store.putString("exit_role", AppConfig.userIdText);
                    AppConfig.store.putString("GRADENAME", mode.grade);
                    AppConfig.store.putString("GRADECODE", mode.gradeCode);
                    // Posting ModeBean restyles subscribers such as onModeChanged. Choosing the
                    // home tab and then reloading tabs makes the new role's home page the one
                    // shown.
                    MainThreadHelper.getInstance().post(new ModeBean());
                    mainActivity.setSelectedTab("首页");
                    mainActivity.loadModeAndTabs();
                }
            } else {
                // Switching to a different mode is the part guarded by the children's lock.
                // Whether it applies at once depends on the target mode, the current mode and
                // whether the user has set a lock password.
                if (mode.mode == 1) {
                    // From mode four to mode one needs no password. A role without a preference
                    // goes through TypeSelectActivity.startWithRoleId; note that neither
                    // selectedMode nor pendingModeSwitch is set on this path.
                    if (AppConfig.mode == 4) {
                        if (!mode.hasUserPreference) {//如果用户没有个性化设置，到个性化设置页面
                            TypeSelectActivity.startWithRoleId(mainActivity, mode.id);
                        } else {
                            AppConfig.userIdText = mode.id;
                            AppConfig.mode = mode.mode;
                            AppConfig.store.putString("exit_role", AppConfig.userIdText);
                            AppConfig.store.putInt("exit_mode", AppConfig.mode);
                            MainThreadHelper.getInstance().post(new ModeBean());
                            mainActivity.setSelectedTab("首页");
                            mainActivity.loadModeAndTabs();
                        }
                    } else {
                        // From modes two or three into mode one: with a lock password set,
                        // PwdCheckActivity verifies it; otherwise PwdKidActivity.startWithMode
                        // sets one. In both cases selectedMode waits for onNetworkAvailable.
                        selectedMode = mode;
                        Entity<User> entity = BesApplication.getInstance().getUserEntity();
                        User user = entity.dt;
                        if (user.hasChildrenLockPsw) {//如果绑定过密码
                            PwdCheckActivity.start(this.mainActivity, selectedMode);
                        } else {
                            PwdKidActivity.startWithMode(this.mainActivity, selectedMode);
                        }
                    }
                } else if (mode.mode == 2) {
                    // Entering mode two is immediate if a lock password exists. Otherwise
                    // PwdKidActivity.start is opened without the mode, and selectedMode is stored
                    // for the return.
                    User user = BesApplication.getInstance().getUserEntity().dt;
                    if (user.hasChildrenLockPsw) {//如果绑定过密码
                        AppConfig.userIdText = mode.id;
                        AppConfig.mode = mode.mode;
                        AppConfig.store.putString("exit_role", AppConfig.userIdText);
                        AppConfig.store.putInt("exit_mode", AppConfig.mode);
                        MainThreadHelper.getInstance().post(new ModeBean());
                        mainActivity.setSelectedTab("首页");
                        mainActivity.loadModeAndTabs();
                    } else {
                        selectedMode = mode;
                        PwdKidActivity.start(this.mainActivity);
                    }
                } else if (mode.mode == 3) {
                    Entity<User> entity = BesApplication.getInstance().getUserEntity();
                    User user = entity.dt;
                    if (user.hasChildrenLockPsw) {//如果绑定过密码
                        // Mode three needs a grade to switch directly; either grade or gradeCode
                        // being non-empty is enough. For example, grade "" with gradeCode set
                        // still switches and stores both values.
                        if (!TextUtils.isEmpty(mode.grade) || !TextUtils.isEmpty(mode.gradeCode)) {
                            AppConfig.userIdText = mode.id;
                            AppConfig.mode = mode.mode;
                            AppConfig.store.putString("exit_role", AppConfig.userIdText);
                            AppConfig.store.putInt("exit_mode", AppConfig.mode);
                            AppConfig.store.putString("GRADENAME", mode.grade);
                            AppConfig.store.putString("GRADECODE", mode.gradeCode);
                            MainThreadHelper.getInstance().post(new ModeBean());
                            mainActivity.setSelectedTab("首页");
                            mainActivity.loadModeAndTabs();
                        } else {
                            selectedMode = mode;
                            // With a password but no grade, the welcome page receives the role id
                            // and mode as strings, and selectedMode is kept for the return.
                            EduWelcomeActivity.start(mainActivity, true, selectedMode.id + "", selectedMode.mode + "");
                        }
                    } else {//如果没有绑定密码
                        selectedMode = mode;
                        PwdKidActivity.startWithMode(this.mainActivity, mode);
                    }
                } else if (mode.mode == 4) {
                    // From mode one into mode four the switch is immediate and lands on the "金色学堂"
                    // tab. From modes two or three it goes through the same password check as
                    // entering mode one.
                    if (AppConfig.mode == 1) {
                        AppConfig.userIdText = mode.id;
                        AppConfig.mode = mode.mode;
                        AppConfig.store.putString("exit_role", AppConfig.userIdText);
                        AppConfig.store.putInt("exit_mode", AppConfig.mode);
                        MainThreadHelper.getInstance().post(new ModeBean());
                        mainActivity.setSelectedTab("金色学堂");
                        mainActivity.loadModeAndTabs();
                    } else {
                        selectedMode = mode;
                        Entity<User> entity = BesApplication.getInstance().getUserEntity();
                        User user = entity.dt;
                        if (user.hasChildrenLockPsw) {//如果绑定过密码
                            PwdCheckActivity.start(this.mainActivity, selectedMode);
                        } else {
                            PwdKidActivity.startWithMode(this.mainActivity, selectedMode);//密码界面
                        }
                    }

                }
            }
            //统计切换模式
            EventTracker.trackSwitchChildUser(
                    mainActivity,
                    mode.id,
                    mode.mode == 1 ? "1001" : mode.mode == 2 ? "1003" : mode.mode == 3 ? "1002" : "1004",
                    true, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every call after the first applies a stored role pick or reloads the data, then logs the
     * "我的" page view. hasResumed stays false until the end of the first call, so the first call
     * only tracks.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        if (hasResumed) {
            // Applies the stored pick only when check_change is set and a role is waiting.
            // Otherwise it refreshes the role list and the current user, so returning from an edit
            // page shows fresh data.
            if (BesApplication.getInstance().isCheckChange() && selectedMode != null) {
                AppConfig.userIdText = selectedMode.id;
                AppConfig.mode = selectedMode.mode;
                selectedMode = null; // applied once: a later password page's return finds none
                pendingModeSwitch = false; // a pick held for TypeSelectActivity is this same one
                AppConfig.store.putInt("exit_mode", AppConfig.mode);
                AppConfig.store.putString("exit_role", AppConfig.userIdText);
                MainThreadHelper.getInstance().post(new ModeBean());

                // Mode four's home is the "金色学堂" tab, while every other mode lands on "首页". The
                // same choice appears in the pendingModeSwitch block below.
                if (AppConfig.isModeFour()) {
                    mainActivity.setSelectedTab("金色学堂");
                } else {
                    mainActivity.setSelectedTab("首页");
                }
                mainActivity.loadModeAndTabs();
            } else {
                // Both requests also run on the plain return path, so the role list and the
                // entrance URLs are reloaded whenever no switch is applied.
                requestRoleList();
                requestCurrentUser();
            }

            // Cleared after each use, so a single check_change value triggers at most one switch.
            AppConfig.store.putBoolean("check_change", false);

            // 完成待处理的模式切换
            if (pendingModeSwitch) {
                // Reached only when the check_change branch did not run, because that branch
                // clears pendingModeSwitch. selectedMode is then the mode-one role that was stored
                // together with the flag in onSelect.
                pendingModeSwitch = false;
                AppConfig.userIdText = selectedMode.id;
                AppConfig.mode = selectedMode.mode;
                AppConfig.store.putInt("exit_mode", AppConfig.mode);
                AppConfig.store.putString("exit_role", AppConfig.userIdText);
                MainThreadHelper.getInstance().post(new ModeBean());

                if (AppConfig.isModeFour()) {
                    mainActivity.setSelectedTab("金色学堂");
                } else {
                    mainActivity.setSelectedTab("首页");
                }
                mainActivity.loadModeAndTabs();
            }
        }
        // Set at the end rather than the start, so the first call skips the switch and reload
        // logic above but still tracks the page below.
        hasResumed = true;
        //统计
        EventTracker.registerModuleTypeProperty(CastManager.getInstance().getContext());
        // The current title is set before the page view is tracked, so the tracker and CastManager
        // agree on the page name.
        CastManager.getInstance().setCurrentTitle("我的");
        EventTracker.trackPageView(CastManager.getInstance().getContext(), "我的");
    }

    // boolean hasResumed: 首次不执行
    public boolean hasResumed = false;

    /**
     * Each entrance row is shown only when its URL is non-empty and the mode is one or four; in
     * any other case it is GONE. For example, in mode two with every URL set, all three rows are
     * hidden.
     */
    private void updateEntranceVisibility() {
        // Returns early if any of the three rows is unbound, which can happen when a response
        // arrives after the view is gone.
        if (ll_shopping == null || ll_member == null || ll_interests == null) {
            return;
        }

        // The mode is read from AppConfig when this runs, not when the response was requested.
        if (!TextUtils.isEmpty(shopAddress)) {
            if (AppConfig.isModeOne() || AppConfig.isModeFour()) {
                ll_shopping.setVisibility(View.VISIBLE);
            } else {
                ll_shopping.setVisibility(View.GONE);
            }

        } else {
            ll_shopping.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vipCenter)) {
            if (AppConfig.isModeOne() || AppConfig.isModeFour()) {
                ll_member.setVisibility(View.VISIBLE);
            } else {
                ll_member.setVisibility(View.GONE);
            }
        } else {
            ll_member.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(myPrivilege)) {
            if (AppConfig.isModeOne() || AppConfig.isModeFour()) {
                ll_interests.setVisibility(View.VISIBLE);
            } else {
                ll_interests.setVisibility(View.GONE);
            }
        } else {
            ll_interests.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a view intent by appending code, unencoded, to the fixed scheme URI. It returns true
     * if startActivity accepted the intent, and false if it threw for any reason, such as no
     * installed app handling the scheme.
     */
    public boolean openQqQrCode(String code) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + code));
        // Only the launch is inside the try, so a failure to parse the URI is not caught here.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Opens the release build of a WeChat mini program at pages/index/index through the WeChat
     * open SDK. A new IWXAPI is created for each call, and the boolean returned by sendReq is
     * ignored, so callers get no signal if the launch fails.
     */
    public void launchWeChatMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(mainActivity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/index/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        api.sendReq(req);
    }

    /**
     * The request and result code pairs come from pages started for a result. 2021 with 2020
     * reloads the role list, and 2025 with 2026 reloads MainActivity's tabs. Any other pair is
     * ignored after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2021 && resultCode == 2020) {
            requestRoleList();
        } else if (requestCode == 2025 && resultCode == 2026) {
            mainActivity.loadModeAndTabs();
        }
    }
}
