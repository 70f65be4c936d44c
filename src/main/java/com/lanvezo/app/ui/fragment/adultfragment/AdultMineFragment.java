/*
 * Builds the adult-mode personal page: it binds the views, connects each entry to the screen or
 * web page it opens, and fills the page from three server requests. onFirstShow creates the two
 * horizontal lists and applies the theme. onNetworkAvailable sends the user, history and follow
 * requests. The user response stores profile data and fills the link fields, then calls
 * updateEntranceVisibility so each link-backed entry appears only once its link exists. The
 * history and follow responses refill historyList and followList in place and give them back to
 * the adapters built earlier, and onItemClick reopens an item tapped in the history list.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyFollowAdapter;
import com.lanvezo.app.adapter.MyhistoryAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.model.databean.HistoryVO;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.model.followbean.FollowBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.CardrollActivity;
import com.lanvezo.app.ui.EditdataActivity;
import com.lanvezo.app.ui.FeedbackActivity;
import com.lanvezo.app.ui.MessageActivity;
import com.lanvezo.app.ui.MyCardlistActivity;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NewHistoryActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.PleaseFriendActivity;
import com.lanvezo.app.ui.PwdKidActivity;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ActivityStack;
import app.util.JsonUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the history adapter's select listener, so taps on history items arrive in
 * onItemClick.
 */
public class AdultMineFragment extends LazyFragment implements MyhistoryAdapter.HistorySelectListener {
    @BindView(R.id.ll_one)
    public LinearLayout ll_one;
    @BindView(R.id.ll_two)
    public LinearLayout ll_two;
    @BindView(R.id.rl_game)
    public RelativeLayout rl_game;

    @BindView(R.id.iv_next_mcu)
    public ImageView iv_next_mcu;
    @BindView(R.id.iv_next_play)
    public ImageView iv_next_play;
    @BindView(R.id.iv_next_down)
    public ImageView iv_next_down;
    @BindView(R.id.iv_next_set)
    public ImageView iv_next_set;
    @BindView(R.id.ll_grade)
    public LinearLayout ll_grade;
    @BindView(R.id.iv_ka)
    public ImageView iv_ka;
    @BindView(R.id.iv_topbg)
    public ImageView iv_topbg;
    @BindView(R.id.ll_mcu)
    public LinearLayout ll_mcu;
    @BindView(R.id.ll_play)
    public LinearLayout ll_play;
    @BindView(R.id.ll_down)
    public LinearLayout ll_down;
    @BindView(R.id.ll_set)
    public LinearLayout ll_set;
    @BindView(R.id.ll_answer)
    public LinearLayout ll_answer;
    @BindView(R.id.ll_please)
    public LinearLayout ll_please;
    @BindView(R.id.ll_notify)
    public LinearLayout ll_notify;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_shopping)
    public TextView tv_shopping;
    @BindView(R.id.tv_member)
    public TextView tv_member;
    @BindView(R.id.tv_interests)
    public TextView tv_interests;
    @BindView(R.id.tv_feedback)
    public TextView tv_feedback;
    @BindView(R.id.iv_mcu)
    public ImageView iv_mcu;
    @BindView(R.id.iv_play)
    public ImageView iv_play;
    @BindView(R.id.iv_down)
    public ImageView iv_down;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    @BindView(R.id.tv_mcu)
    public TextView tv_mcu;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.tv_down)
    public TextView tv_down;
    @BindView(R.id.tv_set)
    public TextView tv_set;
    @BindView(R.id.tv_vip_day)
    public TextView tv_vip_day;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_shopping)
    public LinearLayout ll_shopping;
    @BindView(R.id.ll_member)
    public LinearLayout ll_member;
    @BindView(R.id.ll_ibbtv)
    public LinearLayout ll_ibbtv;
    @BindView(R.id.ll_interests)
    public LinearLayout ll_interests;
    @BindView(R.id.ll_ip)
    public LinearLayout ll_ip;
    @BindView(R.id.tv_follow)
    public TextView tv_follow;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.lin_photo)
    public LinearLayout lin_photo;
    @BindView(R.id.tv_ibbtv)
    public TextView tv_ibbtv;
    @BindView(R.id.tv_pay)
    public TextView tv_pay;
    @BindView(R.id.iv_userimage)
    public ImageView iv_userimage;
    @BindView(R.id.ll_pay)
    public LinearLayout ll_pay;
    @BindView(R.id.v_follow)
    public View v_follow;
    @BindView(R.id.rv_follow)
    public RecyclerView rv_follow;
    @BindView(R.id.rv_history)
    public RecyclerView rv_history;
    @BindView(R.id.linjuan)
    public LinearLayout linjuan;
    @BindView(R.id.juantext)
    public TextView juantext;
    @BindView(R.id.juanclose)
    public ImageView juanclose;
    @BindView(R.id.iv_feedback)
    public ImageView iv_feedback;
    @BindView(R.id.ll_feedback)
    public LinearLayout ll_feedback;
    @BindView(R.id.v_split)
    public View v_split;

    /**
     * Set in initView from the host activity and used as the context for most launches and for the
     * status bar refresh in applyTheme.
     */
    public AdultActivity adultActivity;
    public UserSelectModeVO userSelectMode;
    public List<UserSelectModeVO> userSelectModes = new ArrayList<>();
    /**
     * Each link starts as an empty string, so click handlers pass "" until requestCurrentUser
     * replaces it. Values copied from the server may be null, and updateEntranceVisibility treats
     * null the same as empty.
     */
    public String shopAddress = "", vipCenter = "", myPrivilege = "",baiShiMaoShopAddress = "", myGame = "" ,creatorPlatform="";
    /**
     * Holds the last parsed follow response; every successful follow request overwrites it, even
     * when the response has no data.
     */
    public FollowBean followBean;
    public MyFollowAdapter followAdapter;
    /**
     * followList and historyList are the same instances the adapters hold, so the request
     * callbacks clear and refill them rather than assigning new lists.
     */
    public List<FollowData> followList = new ArrayList<>();
    public MyhistoryAdapter historyAdapter;
    public List<HistoryVO> historyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adult_mine;
    }


    @Override
    public void initView() {
        // Guarded because ll_no may not be bound; applyTheme later uses it without a check.
        if (ll_no != null){
            ll_no.setVisibility(View.GONE);
        }

        // Resets the stored "check_change" flag to false every time the view is set up.
        AppConfig.store.putBoolean("check_change", false);
        // The cast requires the host to be an AdultActivity; any other host throws
        // ClassCastException here.
        adultActivity = (AdultActivity) getActivity();

        iv_ka.setOnClickListener(v -> MyCardlistActivity.start(adultActivity));

        ll_mcu.setOnClickListener(v -> ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit));
        ll_play.setOnClickListener(v -> ActivityStack.startActivity(NewHistoryActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit));
        ll_down.setOnClickListener(v -> MyDownloadActivity.launch(adultActivity));
        ll_set.setOnClickListener(v -> SetActivity.startIfPermitted(adultActivity));
        ll_please.setOnClickListener(v -> PleaseFriendActivity.start(adultActivity));
        ll_notify.setOnClickListener(v -> MessageActivity.launch(adultActivity));
        ll_grade.setOnClickListener(v -> PwdKidActivity.start(adultActivity));
        juantext.setOnClickListener(v -> CardrollActivity.start(adultActivity));
        juanclose.setOnClickListener(v -> linjuan.setVisibility(View.GONE));
        ll_feedback.setOnClickListener(v -> FeedbackActivity.openFeedbackPage(adultActivity));
        // These handlers read shopAddress and the other link fields when tapped, not when
        // registered. A tap after requestCurrentUser therefore uses the new link, and a tap before
        // it passes the initial empty string.
        ll_shopping.setOnClickListener(v -> BpShopActivity.openShop(adultActivity, shopAddress));
        // The number and flags passed to startWithChasing differ per entry: 1 for the member,
        // privilege and shop pages, 0 for the game and creator pages. Copy the matching values
        // when adding an entry, because their meaning is defined in WebWActivity.
        ll_member.setOnClickListener(v -> WebWActivity.startWithChasing(adultActivity, vipCenter, "会员中心", 1, false, false));
        ll_interests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the page opens, so it is recorded even if the launch
                // fails.
                EventTracker.trackBtnClick(getContext(), "我的", "我的权益", "", "我的权益");
                WebWActivity.startWithChasing(adultActivity, myPrivilege, "我的权益", 1, false, true);
            }
        });
        ll_ibbtv.setOnClickListener(v -> WebWActivity.startWithChasing(adultActivity, baiShiMaoShopAddress, "精选商城", 1, false, false));
        ll_pay.setOnClickListener(v -> ActivityStack.startActivity(MyvipActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit));
        lin_photo.setOnClickListener(v -> {
            ActivityStack.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        });
        v_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full follow list with the arguments "0" and 3, unlike the preview row,
                // which shows at most three items.
                MyFollowActivity.start(getContext(), "0", 3);
            }
        });
        rl_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackBtnClick(getContext(), "我的", "我的游戏", "", "我的游戏");
                WebWActivity.startWithChasing(adultActivity, myGame, "我的游戏", 0, false, false);
            }
        });
        ll_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackBtnClick(getContext(), "我的", "创作者中心", "", "创作者中心");
                WebWActivity.startWithChasing(adultActivity, creatorPlatform, "创作者中心", 0, false, false);
            }
        });
    }

    /**
     * Shows each entry when its link is non-empty and hides it otherwise, so a null or empty
     * server value hides the entry. Returns without changing anything if any of the seven views is
     * not bound.
     */
    private void updateEntranceVisibility() {
       
        if (ll_shopping == null || ll_member == null || ll_pay == null
                || ll_ibbtv == null || rl_game == null || ll_ip == null || ll_interests == null) {
            return;
        }
        if (!TextUtils.isEmpty(shopAddress)) {
            ll_shopping.setVisibility(View.VISIBLE);
        } else {
            ll_shopping.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vipCenter)) {
            ll_member.setVisibility(View.VISIBLE);
        } else {
            ll_member.setVisibility(View.GONE);
        }

        // ll_pay uses a stricter test than ll_interests: myPrivilege must be exactly "1". For
        // example, "1" shows both entries, while any other non-empty value shows only
        // ll_interests.
        if (!TextUtils.isEmpty(myPrivilege) && myPrivilege.equals("1")) {
            ll_pay.setVisibility(View.VISIBLE);
        } else {
            ll_pay.setVisibility(View.GONE);
        }

        // ll_interests opens the myPrivilege link, so it shows only when that link is present.
        if (!TextUtils.isEmpty(myPrivilege)) {
            ll_interests.setVisibility(View.VISIBLE);
        } else {
            ll_interests.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(baiShiMaoShopAddress)) {
            ll_ibbtv.setVisibility(View.VISIBLE);
        } else {
            ll_ibbtv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(myGame)) {
            rl_game.setVisibility(View.VISIBLE);
        } else {
            rl_game.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(creatorPlatform)) {
            ll_ip.setVisibility(View.VISIBLE);
        } else {
            ll_ip.setVisibility(View.GONE);
        }

    }

    /**
     * Sends an empty body. Both callbacks ignore the outcome, so the caller gets no success or
     * failure signal.
     */
    private void requestDeleteIpData() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/pgc/deleteIpUpdateDataByUserId", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
              
            }

            @Override
            public void onSuccess(String response) {
              
            }
        });
    }

    /**
     * Requests the first page (page 0, limit 10) with isFocus set to -1. Only the first three
     * results are kept for the preview row.
     */
    private void requestFollowList() {
        Map<String, Object> map = new HashMap<>();
        map.put("isFocus", -1);
        map.put("limit",10);
        map.put("page",0);
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/pgcPage/focusListV2", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The local followBean shadows the field and is then stored into it, so later code
                // reads the same parsed object through the field.
                FollowBean followBean = FollowBean.parse(response);
                AdultMineFragment.this.followBean = followBean;
                try {
                    if (AdultMineFragment.this.followBean != null && AdultMineFragment.this.followBean.dt != null){
                        // Example: an update count of "12" shows the badge with "12" followed by
                        // the update suffix; "0" or an empty count hides it. A non-numeric count
                        // throws NumberFormatException, which the catch below handles, and the
                        // follow list is then left unchanged.
                        if (!TextUtils.isEmpty(AdultMineFragment.this.followBean.dt.getUpdateCount()) && Integer.parseInt(AdultMineFragment.this.followBean.dt.getUpdateCount()) > 0) {
                            tv_follow.setVisibility(View.VISIBLE);
                            tv_follow.setText(AdultMineFragment.this.followBean.dt.getUpdateCount() + "+更新");
                        } else {
                            tv_follow.setVisibility(View.GONE);
                        }
                        if (AdultMineFragment.this.followBean.dt.getIpList() != null){
                            // If the list is missing or empty, followList and the adapter are left
                            // as they were, so the previous items stay on screen.
                            if (!CollectionUtils.isEmpty(AdultMineFragment.this.followBean.dt.getIpList().getData())){
                                List<FollowData> tempList = new ArrayList<>();
                                tempList.addAll(AdultMineFragment.this.followBean.dt.getIpList().getData());
                                followList.clear();
                                // Show at most three followed items
                                if (tempList.size() > 3) {
                                    // With five items, only indices 0 to 2 are copied. With two
                                    // items, the loop below copies both.
                                    followList.add(tempList.get(0));
                                    followList.add(tempList.get(1));
                                    followList.add(tempList.get(2));
                                } else {
                                    for (int i = 0; i < tempList.size(); i++) {
                                        followList.add(tempList.get(i));
                                    }
                                }
                                // Depends on followAdapter already existing, which
                                // initRecyclerViews creates in onFirstShow.
                                followAdapter.setData(followList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while applying the response is printed and swallowed, so a bad
                    // payload leaves the badge and list partly updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
              
            }
        });
    }

    /**
     * Loads the current user. It caches settings, nickname and picture, fills the six link fields,
     * updates entry visibility and the header, and calls releaseRequests whether the request
     * succeeds or fails.
     */
    private void requestCurrentUser() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/currentUserV2", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                Entity<CurrentUserVO> selfRes = CurrentUserVO.parse(response);
                Entity<User> user = BesApplication.getInstance().getUserEntity();
                // When dt is null, nothing is stored and the view is not changed, but
                // releaseRequests still runs below.
                if (selfRes.dt != null) {
                    // An empty list stores "" so that settings from an earlier session do not
                    // persist.
                    if (!CollectionUtils.isEmpty(selfRes.dt.userSettings)) {
                        AppConfig.store.putString("userSettings", JsonUtils.toJson(selfRes.dt.userSettings));
                    } else {
                        AppConfig.store.putString("userSettings", "");
                    }
                    if (!TextUtils.isEmpty(selfRes.dt.nickname)) {
                        // Updates the cached user entity and serializes it again. When both
                        // nickname and picture are present, "user_info" is written twice, and the
                        // second write contains both changes.
                        if (user != null) {
                            user.dt.nickname = selfRes.dt.nickname;
                            AppConfig.store.putString("user_info", JsonUtils.toJson(user));
                        }
                        // NICKNAME is stored even when no cached user entity exists.
                        AppConfig.store.putString("NICKNAME", selfRes.dt.nickname);
                    }
                    if (!TextUtils.isEmpty(selfRes.dt.profilePicture)) {
                        if (user != null) {
                            user.dt.profilePicture = selfRes.dt.profilePicture;
                            AppConfig.store.putString("user_info", JsonUtils.toJson(user));
                        }
                        AppConfig.store.putString("PPURL", selfRes.dt.profilePicture);
                    }
                    // These fields are copied without checks, so a missing value becomes null and
                    // hides its entry.
                    AdultMineFragment.this.shopAddress = selfRes.dt.shopAddress;
                    AdultMineFragment.this.vipCenter = selfRes.dt.vipCenter;
                    AdultMineFragment.this.myPrivilege = selfRes.dt.myPrivilege;
                    AdultMineFragment.this.baiShiMaoShopAddress = selfRes.dt.baiShiMaoShopAddress;
                    AdultMineFragment.this.myGame = selfRes.dt.myGame;
                    AdultMineFragment.this.creatorPlatform = selfRes.dt.creatorPlatform;
                    // Must run after all six assignments above, because it decides visibility from
                    // those fields.
                    updateEntranceVisibility();
                    // An empty nickname leaves the current name text as it is.
                    if (!TextUtils.isEmpty(selfRes.dt.nickname)) {
                        tv_name.setText(selfRes.dt.nickname);
                    }
                    ImageLoader.loadTransversalNoAnimate(getContext(), iv_userimage, selfRes.dt.profilePicture);
                    ImageLoader.loadBlurredResourceImage(getContext(), iv_topbg, selfRes.dt.profilePicture);
                }
                // Called on both the success path and the failure path, so the release happens
                // regardless of the result.
                releaseRequests();
            }

            @Override
            public void onFail(String msg) {
                releaseRequests();
            }
        });
    }

  /**
   * Requests page 0 with limit 30 and modelType "1", and shows the result in the horizontal
   * history row.
   */
  private void requestHistoryList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page",0);
        map.put("limit",30);
        map.put("modelType","1");
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/c/player/listV2", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
              
            }

            @Override
            public void onSuccess(String response) {
                Entity<List<HistoryVO>> selfRes = HistoryVO.parse(response);
                // The list is cleared before the result is checked, so a response without dt gives
                // the adapter an empty list. A failed request leaves the previous list in place.
                historyList.clear();
                if(selfRes != null && selfRes.dt != null){
                    historyList.addAll(selfRes.dt);
                    // Passes the same list instance the adapter was created with, now refilled.
                    historyAdapter.setData(historyList);
                }else{
                    historyAdapter.setData(historyList);
                }
            }
        });
    }

    /**
     * Applies the adult-mode colours and icons. It ends by asking the host activity to refresh its
     * own theme, which relies on adultActivity from initView.
     */
    private void applyTheme() {
        tv_shopping.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_member.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_interests.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_ibbtv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_pay.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        iv_feedback.setImageResource(R.mipmap.feedbackchildbg);
        tv_feedback.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        // Uses the black18 background when isFeatureDisabled is true and message_list_btn
        // otherwise.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));

        ll_two.setBackgroundResource(R.color.yd);
        iv_ka.setBackgroundResource(R.mipmap.user_ka_adult);
        iv_mcu.setImageResource(R.mipmap.user_piandan_child);
        iv_play.setImageResource(R.mipmap.user_bofang_child);
        iv_down.setImageResource(R.mipmap.my_down);
        iv_set.setImageResource(R.mipmap.user_set_child);

        iv_next_mcu.setImageResource(R.mipmap.user_next_adult);
        iv_next_play.setImageResource(R.mipmap.user_next_adult);
        iv_next_set.setImageResource(R.mipmap.user_next_adult);
        iv_next_down.setImageResource(R.mipmap.user_next_adult);

        tv_mcu.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_play.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_set.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_down.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        // Only this label's text is replaced; the other labels keep their text from the layout.
        tv_mcu.setText("我的收藏");

        v_split.setBackgroundResource(R.color.transparent);

        adultActivity.updateStatusBar();
    }

    /**
     * Builds both rows with horizontal layouts and adapters that share historyList and followList,
     * which the request callbacks later refill.
     */
    private void initRecyclerViews() {
        rv_history.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        historyAdapter = new MyhistoryAdapter(historyList);
        historyAdapter.setOnSelectListener(this);
        rv_history.setAdapter(historyAdapter);
        historyAdapter.setData(historyList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Keeps items laid out from the start of the row.
        mLayoutManager.setStackFromEnd(false);
        rv_follow.setLayoutManager(mLayoutManager);
        followAdapter = new MyFollowAdapter(followList);
        rv_follow.setAdapter(followAdapter);
        followAdapter.setData(followList);
    }


    @Override
    public void onFirstShow() {
        // Creates the adapters before the theme is applied. The follow and history callbacks call
        // setData on these adapters.
        initRecyclerViews();

        applyTheme();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        CastManager.getInstance().setCurrentTitle("我的");
        EventTracker.trackPageView(adultActivity, "我的");
        requestCurrentUser();
        requestHistoryList();
        requestFollowList();
        CastManager.getInstance().release();
    }

    /**
     * Appends group_key to a fixed URI prefix without encoding it. Returns true if an activity
     * starts, and false if startActivity throws, for example when no installed app handles the
     * URI.
     */
    public boolean openQqChat(String group_key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?" +
                "url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" +
                group_key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Creates a WeChat SDK API for the given app id and asks it to open the release build of the
     * mini program at its index page. The result of sendReq is discarded.
     */
    public void launchMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(adultActivity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/index/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

   

    /**
     * Only delegates to the superclass; pausing keeps no extra state.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(HistoryVO data) {
        CastManager.getInstance().setLastTitle("播放历史");
        // Falls back to titleId when titleAppId is empty. For example, titleAppId "" with titleId
        // "t1" passes "t1".
        String titleAppId = TextUtils.isEmpty(data.titleAppId) ? data.titleId : data.titleAppId;
        // The match is case-insensitive, so "video_clips" opens mode 2. A null, empty or any other
        // media type opens mode 1.
        if (!TextUtils.isEmpty(data.mediaType) && "VIDEO_CLIPS".equalsIgnoreCase(data.mediaType)) {
            NewVideoDetailsActivity.startLiveDetails(getContext(), 2, data.contentId, titleAppId, data.titleName, "我的", "播放历史", "com.lanvezo.app.ui.HistoryActivity", "");
        } else {
            NewVideoDetailsActivity.startLiveDetails(getContext(), 1, data.contentId, titleAppId, data.titleName, "我的", "播放历史", "com.lanvezo.app.ui.HistoryActivity", "");
        }
    }
}
