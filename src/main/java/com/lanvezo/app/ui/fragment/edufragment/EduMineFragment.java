/*
 * Drives the "我的" page of the education section: profile name and avatar, study-plan totals, a VIP
 * card, recent play history, collections and a four-column grid of function shortcuts. initView
 * takes the host activity, wires the click handlers and, through setupViews, builds adapters over
 * the historyList, collectList and functionList fields. The network callbacks later refill those
 * same lists in place and notify the adapters, so the lists are never reassigned. onFirstShow
 * shows cached profile data, and onNetworkAvailable starts the study-plan, play-history,
 * collection and VIP requests, each updating its own section when it returns. Play history is
 * built by two chained requests: loadHistoryPage fills the list and loadPlayHistory appends to it,
 * reorders it and trims it to ten entries.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.EduAdmfunctionAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.UserInfoBean;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.model.eduBean.EduStudyPlanBean;
import com.lanvezo.app.model.eduBean.HistoryEduVO;
import com.lanvezo.app.model.eduBean.VipCardModel;
import com.lanvezo.app.ui.CourseActivity;
import com.lanvezo.app.ui.EduFeedbackActivity;
import com.lanvezo.app.ui.HistoryEduActivity;
import com.lanvezo.app.ui.eduactivity.CollectEduActivity;
import com.lanvezo.app.ui.eduactivity.EduMineActivity;
import com.lanvezo.app.ui.eduactivity.EduMyVipActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.MineCollectAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.MineHistoryAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.EventTracker;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound by ButterKnife from the layout returned by getLayoutId, and the LazyFragment
 * callbacks initView, onFirstShow and onNetworkAvailable drive the loading.
 */
public class EduMineFragment extends LazyFragment {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_userimage)
    public ImageView iv_userimage;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_play)
    public LinearLayout ll_play;
    @BindView(R.id.ll_mcu)
    public LinearLayout ll_mcu;
    @BindView(R.id.ll_set)
    public LinearLayout ll_set;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.tv_mcu)
    public TextView tv_mcu;
    @BindView(R.id.tv_set)
    public TextView tv_set;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_one)
    public LinearLayout ll_one;
    @BindView(R.id.ll_two)
    public LinearLayout ll_two;
    @BindView(R.id.ll_shopping)
    public LinearLayout ll_shopping;
    @BindView(R.id.ll_member)
    public LinearLayout ll_member;
    @BindView(R.id.ll_interests)
    public LinearLayout ll_interests;
    @BindView(R.id.ll_grade)
    public LinearLayout ll_grade;
    @BindView(R.id.ll_answer)
    public LinearLayout ll_answer;
    @BindView(R.id.ll_please)
    public LinearLayout ll_please;
    @BindView(R.id.ll_notify)
    public LinearLayout ll_notify;
    @BindView(R.id.ll_feedback)
    public LinearLayout ll_feedback;
    @BindView(R.id.tv_feedback)
    public TextView tv_feedback;
    @BindView(R.id.tv_shopping)
    public TextView tv_shopping;
    @BindView(R.id.tv_member)
    public TextView tv_member;
    @BindView(R.id.tv_interests)
    public TextView tv_interests;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    @BindView(R.id.iv_feedback)
    public ImageView iv_feedback;
    @BindView(R.id.iv_play)
    public ImageView iv_play;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.iv_mcu)
    public ImageView iv_mcu;
    @BindView(R.id.iv_ka)
    public ImageView iv_ka;
    @BindView(R.id.iv_next_play)
    public ImageView iv_next_play;
    @BindView(R.id.iv_next_mcu)
    public ImageView iv_next_mcu;
    @BindView(R.id.iv_next_set)
    public ImageView iv_next_set;
    @BindView(R.id.linjuan)
    public LinearLayout linjuan;
    @BindView(R.id.juantext)
    public TextView juantext;
    @BindView(R.id.juanclose)
    public ImageView juanclose;
    /**
     * updateLinkVisibility shows each of the three rows only when its link is non-empty, so with
     * these empty defaults all three rows stay hidden.
     */
    public String shoppingLink = "";
    public String memberLink = "";
    public String interestsLink = "";
    /**
     * Set in initView by casting getActivity(), so the host must be an EduMineActivity or that
     * cast throws ClassCastException; most callbacks dereference it to dismiss dialogs.
     */
    public EduMineActivity activity;
    public MineHistoryAdapter adapter;
    /**
     * The same list object is handed to MineHistoryAdapter in setupViews, so it is only cleared
     * and refilled, never replaced; a new list object would leave the adapter showing the old one.
     */
    public List<HistoryEduVO> historyList = new ArrayList<>();
    /**
     * Sent as the "page" parameter by both history requests.
     */
    public int page = 0;

    @BindView(R.id.rv_play_history)
    public RecyclerView rv_play_history;
    @BindView(R.id.tv_vip_main_name)
    public TextView tv_vip_main_name;
    @BindView(R.id.tv_vip_content)
    public TextView tv_vip_content;
    @BindView(R.id.tv_vip_day)
    public TextView tv_vip_day;
    @BindView(R.id.rl_vip)
    public RelativeLayout rl_vip;
    @BindView(R.id.ll_more_history)
    public LinearLayout ll_more_history;


    @BindView(R.id.rv_play_collect)
    public RecyclerView rv_play_collect;
    /**
     * Shared with MineCollectAdapter in the same way as historyList, so loadCollections clears and
     * refills it in place.
     */
    public List<HistoryEduVO> collectList = new ArrayList<>();

    public MineCollectAdapter collectAdapter;
    @BindView(R.id.ll_more_collect)
    public LinearLayout ll_more_collect;


    @BindView(R.id.rv_function)
    public RecyclerView rv_function;
    public EduAdmfunctionAdapter functionAdapter;
    /**
     * Filled with two fixed entries by buildFunctionList and displayed by functionAdapter.
     */
    public List<CurrentUserVO.PersonalCenterList> functionList = new ArrayList<>();

    /**
     * Returns the field itself, so callers notify the adapter that is attached to rv_play_collect.
     */
    private MineCollectAdapter collectAdapter() {
        return collectAdapter;
    }

    @BindView(R.id.ll_play_collect)
    public LinearLayout ll_play_collect;
    @BindView(R.id.ll_play_history)
    public LinearLayout ll_play_history;

    @BindView(R.id.btn_enter_vip)
    public Button btn_enter_vip;



    //学习周期
    @BindView(R.id.tv_continueDays)
    public TextView tvContinueDays;
    @BindView(R.id.tv_totalClassHours)
    public TextView tvTotalClassHours;
    @BindView(R.id.tv_totalHours)
    public TextView tvTotalHours;



    /**
     * Returns the field itself, the adapter attached to rv_play_history.
     */
    private MineHistoryAdapter historyAdapter() {
        return adapter;
    }
    /**
     * Returns the list object that the history adapter holds, so edits made through it show up
     * after notifyDataSetChanged.
     */
    private List<HistoryEduVO> historyList() {
        return historyList;
    }
    /**
     * Returns early when any of the three rows is still null, for example before the views are
     * bound, so it can be called at any point without throwing.
     */
    private void updateLinkVisibility() {
        if (ll_shopping == null || ll_member == null || ll_interests == null) return;
        if (!TextUtils.isEmpty(shoppingLink)) {
            ll_shopping.setVisibility(View.VISIBLE);
        } else {
            ll_shopping.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberLink)) {
            ll_member.setVisibility(View.VISIBLE);
        } else {
            ll_member.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(interestsLink)) {
            ll_interests.setVisibility(View.VISIBLE);
        } else {
            ll_interests.setVisibility(View.GONE);
        }
    }
    /**
     * Appends url verbatim to a fixed URI prefix and starts whatever activity handles that URI;
     * the result is false when startActivity throws, such as ActivityNotFoundException when no
     * installed app handles the scheme, and true otherwise.
     */
    public boolean openQqService(String url) {
        //拼接url scheme。其中curl前面的内容是固定的
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" +  url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Creates a fresh WeChat API handle from the host activity on each call and sends a request to
     * open the release build of the mini program at pages/index/index.
     */
    public void launchMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
        miniProgramReq.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramReq.path = "pages/index/index"; // Path of mini-program page
        miniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // For official version
        api.sendReq(miniProgramReq);
    }
    /**
     * Only the first card in the response is used. A status of "AVAILABLE" shows that card's
     * status text with the renew label, and any other status shows the generic service text with
     * the open label. A null userCardInfo or a failed request leaves the VIP views as they were.
     */
    private void loadVipCard() {
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.backend.example/cms/api/p/edu/cardList", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Entity<List<VipCardModel>> entity = VipCardModel.parse(s);
                // An empty card list returns before any view is touched, so the layout's default
                // VIP text stays.
                if (entity == null || entity.dt.isEmpty()) return;
                List<VipCardModel> vipCardModelList = entity.dt;
                if (vipCardModelList.get(0)!=null && !TextUtils.isEmpty(vipCardModelList.get(0).getTitle())) {
                    tv_vip_main_name.setText(vipCardModelList.get(0).getTitle());
                }
               VipCardModel.UserCardInfoDTO userCardInfo = vipCardModelList.get(0).getUserCardInfo();
               if(userCardInfo != null) {
                   if("AVAILABLE".equals(userCardInfo.getStatus())) {
                       tv_vip_content.setText(userCardInfo.getCardStatusInfo());
                       btn_enter_vip.setText("立即续费");
                   } else {
                       tv_vip_content.setText("学习全流程服务");
                       btn_enter_vip.setText("立即开通");
                   }
               }

            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Hides the empty-state layout, resets the "check_change" flag in AppConfig.store to false,
     * and must run before any request callback, because those callbacks use activity and the
     * adapters created in setupViews.
     */
    @Override
    public void initView() {
        if (ll_no !=null){
            ll_no.setVisibility(View.GONE);
        }
        AppConfig.store.putBoolean("check_change",false);
        activity = (EduMineActivity)getActivity();
        ll_mcu.setOnClickListener(view -> CourseActivity.start(activity));
        ll_play.setOnClickListener(view -> HistoryEduActivity.launch(activity));
        setupViews();
    }

    /**
     * The cached nickname is shown only when non-empty, so the layout text stays otherwise. The
     * avatar is loaded from the cached URL kept by BesApplication.
     */
    @Override
    public void onFirstShow() {
        applyTheme();
        if (!TextUtils.isEmpty(BesApplication.getInstance().getNickname())) {
            tv_name.setText(BesApplication.getInstance().getNickname());
        }
        ImageLoader.loadWithMyPhoto(getContext(), iv_userimage, BesApplication.getInstance().getPpUrl());
        // loadStudyPlan is also called from onNetworkAvailable, so both the first show and a
        // network-available event can each issue this request.
        loadStudyPlan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_mine_new;
    }

    /**
     * Starts four independent requests whose callbacks may finish in any order. Each one writes to
     * its own section, and only the history request chains a second one.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        CastManager.getInstance().setCurrentTitle("我的");
        EventTracker.trackPageView(activity, "我的");
        loadStudyPlan();
        loadHistoryPage();
        loadCollections();
        loadVipCard();
    }
    /**
     * Asks for page 0 with a limit of 100, so at most one page of collections is shown here, and
     * the full list opens from ll_more_collect.
     */
    private void loadCollections() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 0);
        params.put("limit", 100);
        ApiRequest.postJsonFiltered(false, "https://api.backend.example/cms/api/c/edu/collections/list", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // The list is cleared before parsing, so a null parse result leaves it empty and
                // the section is hidden instead of showing stale items.
                collectList().clear();
                Entity<List<HistoryEduVO>> entity = HistoryEduVO.parse(s);
                if (entity != null) {
                    collectList().addAll(entity.dt);
                }
                // The adapter is notified only in the non-empty branch; when the list is empty the
                // whole section is hidden.
                if (ObjectUtils.isEmpty(collectList())) {
                    ll_play_collect.setVisibility(View.GONE);
                } else {
                    collectAdapter().notifyDataSetChanged();
                    ll_play_collect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }
    private List<HistoryEduVO> collectList() {
        return collectList;
    }
    /**
     * NICKNAME and PPURL are written to AppConfig.store only when the server values are non-empty,
     * so a blank value keeps the previous cache. The image load still receives the raw
     * profilePicture value.
     */
    private void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.backend.example/cms/api/u/currentUserV2", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                activity.dismissDialogs();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String s) {
                Entity<CurrentUserVO> entity = CurrentUserVO.parse(s);
                if (entity.dt != null) {
                    if (!TextUtils.isEmpty(entity.dt.nickname)) {
                        AppConfig.store.putString("NICKNAME", entity.dt.nickname);
                    }
                    if (!TextUtils.isEmpty(entity.dt.profilePicture)) {
                        AppConfig.store.putString("PPURL", entity.dt.profilePicture);
                    }
                    if (!TextUtils.isEmpty(entity.dt.nickname)) {
                        tv_name.setText(entity.dt.nickname);
                    }
                    ImageLoader.loadTransversalNoAnimate(getContext(), iv_userimage, entity.dt.profilePicture);
                }
                // Dialogs are dismissed on both the success path and the failure path, so a
                // loading dialog does not stay open.
                activity.dismissDialogs();
            }
        });
    }
    private EduMineActivity activityOf() {
        return activity;
    }
    /**
     * Second stage of the history chain: it sends modelType "3", appends to whatever
     * loadHistoryPage left in historyList, then rebuilds the list in display order.
     */
    private void loadPlayHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 100);
        params.put("modelType", "3");
        ApiRequest.postJsonFiltered(false, "https://api.backend.example/cms/api/c/edu/player/listV2", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                activity.dismissDialogs();
            }

            @Override
            public void onSuccess(String s) {
                Entity<List<HistoryEduVO>> entity = HistoryEduVO.parse(s);
                if (entity != null && !entity.dt.isEmpty()) {
                    historyList().addAll(entity.dt);
                    List<HistoryEduVO> list1 = new ArrayList<>();
                    List<HistoryEduVO> list2 = new ArrayList<>();
                    try{
                        int i = 0;
                        int j = 0;
                        // Items whose createdDateLong is at or after their own dayTimeInMillis get
                        // type 0 and go to list1; the rest get type 1 and go to list2. sort
                        // numbers each item in the order it is met, before the lists are sorted,
                        // so it records the position each item had in the response.
                        for(HistoryEduVO vo : historyList()) {
                            if(vo.createdDateLong >= vo.dayTimeInMillis) {
                                vo.type  = 0;
                                vo.sort = i++;
                                list1.add(vo);
                            } else {
                                vo.type  = 1;
                                vo.sort = j++;
                                list2.add(vo);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        if(!list1.isEmpty()) {
                            Collections.sort(list1, new Comparator<HistoryEduVO>() {
                                @Override
                                public int compare(HistoryEduVO vo1, HistoryEduVO vo2) {
                                    // Arguments are reversed for a descending order:
                                    // createdDateLong 200 sorts before 100, so the newest item
                                    // comes first.
                                    return Long.compare(vo2.createdDateLong, vo1.createdDateLong);
                                }
                            });
                        }

                    }  catch (Exception e){

                    }
                    try{
                        if(!list2.isEmpty()) {
                            Collections.sort(list2, new Comparator<HistoryEduVO>() {
                                @Override
                                public int compare(HistoryEduVO vo1, HistoryEduVO vo2) {
                                    return Long.compare(vo2.createdDateLong, vo1.createdDateLong);
                                }
                            });
                        }

                    }  catch (Exception e){

                    }
                    // Refills the same list object rather than assigning a new one, keeping the
                    // reference that the adapter holds. All type 0 items come before all type 1
                    // items.
                    historyList().clear();
                    historyList().addAll(list1);
                    historyList().addAll(list2);
                    list1.clear();
                    list2.clear();
                    if(historyList().size() > 0) {
                        List<HistoryEduVO> sidList = new ArrayList<>();
                        // Keeps the first ten entries. For example, 4 type 0 items plus 9 type 1
                        // items make 13, leaving all 4 type 0 items and the 6 newest type 1 items.
                        if(historyList().size() >= 10) {
                            // subList is a view backed by historyList, so its contents are copied
                            // into sidList before historyList is cleared. Clearing the backing
                            // list while still reading the view would invalidate it.
                            sidList.addAll(historyList().subList(0, 10));
                        }
                        else {
                            sidList.addAll(historyList().subList(0, historyList().size()));
                        }
                        if(!sidList.isEmpty()) {
                            historyList().clear();
                            historyList().addAll(sidList);
                        }
                        sidList.clear();
                    }
                    historyAdapter().notifyDataSetChanged();
                    ll_play_history.setVisibility(View.VISIBLE);
                } else {
                    // When this request brings nothing new, whatever loadHistoryPage stored is
                    // still shown; the section is hidden only if both stages left the list empty.
                    if (historyList().isEmpty()) {
                        ll_play_history.setVisibility(View.GONE);
                    } else {
                        historyAdapter().notifyDataSetChanged();
                        ll_play_history.setVisibility(View.VISIBLE);
                    }
                }
                activity.dismissDialogs();
            }
        });
    }
    /**
     * Shows the activity's dialog before sending the request, and both callbacks dismiss it.
     */
    private void loadStudyPlan() {
        activity.showAdDialog();
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.backend.example/cms/api/c/edu/study/plan", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                activity.dismissDialogs();
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String s) {
                EduStudyPlanBean bean = EduStudyPlanBean.parse(s);
                EduStudyPlanBean.DtBean dt = bean.getDt();
                // Appending "" turns each number into a String, so setText takes a CharSequence.
                // Passing an int would instead be read as a string resource id.
                tvContinueDays.setText(dt.getContinueDays() + "");
                tvTotalClassHours.setText(dt.getTotalClassHours() + "");
                tvTotalHours.setText(dt.getTotalHours() + "");
                activity.dismissDialogs();
            }
        });
    }
    /**
     * First stage of the history chain. Both of its callbacks go on to loadPlayHistory, so the edu
     * request always follows this one.
     */
    private void loadHistoryPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 100);
        ApiRequest.postJsonFiltered(false, "https://api.backend.example/cms/api/c/player/listV2", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // The edu request runs whether this call fails or succeeds. On failure historyList
                // is cleared, so only the edu items are shown.
                historyList().clear();
                loadPlayHistory();
            }
            @Override
            public void onSuccess(String s) {
                // Clearing first means a repeated network-available event replaces the history
                // instead of adding duplicate entries.
                historyList().clear();
                Entity<List<HistoryEduVO>> entity = HistoryEduVO.parse(s);
                if (entity != null) {
                    historyList().addAll(entity.dt);
                }
                loadPlayHistory();
            }
        });
    }
    /**
     * Updates only the avatar and its cached PPURL, which is written only when non-empty. The
     * failure message string is shown as a small toast.
     */
    private void loadUserAvatar() {
        HashMap<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.backend.example/cms/api/u/getUserInfo", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                ToastUtil.showSmallToast(s);
                activity.dismissDialogs();
            }

            @Override
            public void onSuccess(String s) {
                Entity<UserInfoBean> entity = UserInfoBean.parse(s);
                if (entity != null && entity.dt != null) {
                    if (!TextUtils.isEmpty(entity.dt.getProfilePicture())) {
                        AppConfig.store.putString("PPURL", entity.dt.getProfilePicture());
                    }
                    ImageLoader.loadTransversalNoAnimate(getContext(), iv_userimage, entity.dt.getProfilePicture());
                }
            }
        });
    }
    /**
     * Sets up horizontal lists for history and collections, each with an adapter built over its
     * shared list, and a grid with four columns for the function entries. setHasFixedSize tells
     * RecyclerView that item changes do not alter the list's own size.
     */
    private void setupViews() {
        // 历史播放记录
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rv_play_history.setLayoutManager(manager);
        adapter = new MineHistoryAdapter(activity, historyList);
        rv_play_history.setAdapter(adapter);
        rv_play_history.setHasFixedSize(true);
        // 收藏
        collectAdapter = new MineCollectAdapter(activity, collectList);
        rv_play_collect.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_play_collect.setAdapter(collectAdapter);
        rv_play_collect.setHasFixedSize(true);
        // 功能入口
        rv_function.setLayoutManager(new GridLayoutManager(getContext(), 4));
        functionAdapter = new EduAdmfunctionAdapter(functionList);
        functionAdapter.setOnSelectListener(item -> {
            // These values match the two entries built in buildFunctionList: 32 opens the course
            // list and 34 opens feedback. Any other jumpType is ignored.
            if (item.jumpType == 32) {
                CourseActivity.start(activityOf());
            } else if (item.jumpType == 34) {
                EduFeedbackActivity.launchFeedback(activityOf());
            }
        });
        rv_function.setAdapter(functionAdapter);
        // The list is still empty here; buildFunctionList fills it and calls setList again.
        functionAdapter.setList(functionList);
        buildFunctionList();
        ll_more_history.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HistoryEduActivity.class);
            activity.startActivity(intent);
        });
        rl_vip.setOnClickListener(v -> {
            Intent intent = new Intent(activity, EduMyVipActivity.class);
            activity.startActivity(intent);
        });
        btn_enter_vip.setOnClickListener(v -> {
            Intent intent = new Intent(activity, EduMyVipActivity.class);
            activity.startActivity(intent);
        });

        ll_more_collect.setOnClickListener(view -> CollectEduActivity.start(activity));
        // The null check guards against activity not having been set when back is pressed.
        back.setOnClickListener(v -> {
            if(activity != null) {
                activity.goBack();
            }
        });
    }
    /**
     * setBackgroundColor runs after setBackgroundResource, so ll_no ends with the nodata color
     * instead of white.
     */
    private void applyTheme() {

        tv_feedback.setTextColor(getResources().getColor(R.color.text_font));

        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(getResources().getColor(R.color.nodata));

        ll_one.setBackgroundResource(R.color.white);
        ll_two.setBackgroundResource(R.color.white);

        tv_mcu.setTextColor(getResources().getColor(R.color.text_font));
        tv_play.setTextColor(getResources().getColor(R.color.text_font));
        tv_set.setTextColor(getResources().getColor(R.color.text_font));
        tv_mcu.setText("我的课程");
    }
    /**
     * Clears the list first, so calling this again rebuilds the same two entries without
     * duplicating them. Both entries set forceLogin to 1 and use a local mipmap icon.
     */
    private void buildFunctionList() {
        functionList.clear();
        CurrentUserVO.PersonalCenterList courseItem = new CurrentUserVO.PersonalCenterList();
        courseItem.jumpType = 32;
        courseItem.name = "我的课程";
        courseItem.forceLogin = 1;
        courseItem.imgicon = R.mipmap.icon_mylesson;
        functionList.add(courseItem);

        CurrentUserVO.PersonalCenterList feedbackItem = new CurrentUserVO.PersonalCenterList();
        feedbackItem.jumpType = 34;
        feedbackItem.name = "意见反馈";
        feedbackItem.forceLogin = 1;
        feedbackItem.imgicon = R.mipmap.icon_feedback;
        functionList.add(feedbackItem);

        functionAdapter.setList(functionList);

    }
}
