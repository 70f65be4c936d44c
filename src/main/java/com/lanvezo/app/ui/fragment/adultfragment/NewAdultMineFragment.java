/*
 * Drives the personal center screen of the adult-mode host. It fills a profile header, a VIP card
 * strip, function and creator grids, a five-entry service list, a play-history row and an
 * advertising banner, each from its own HTTP request. onFirstShow builds the lists and adapters
 * once and asks for a membership popup ad. onNetworkAvailable, refreshAll and the login event then
 * fire the requests, and each callback writes into the shared lists, fields and views. Offline,
 * the screen falls back to a logged-out header, the three default functions, and the history and
 * cards that earlier requests cached in the local database. Taps pass through login, teen-mode and
 * camera-permission checks before another activity or a generic jump object is opened.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyhistoryAdapter;
import com.lanvezo.app.adapter.NewAdmVipAdapter;
import com.lanvezo.app.adapter.NewAdmfunctionAdapter;
import com.lanvezo.app.adapter.ServiceCenterAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AccountBean;
import com.lanvezo.app.model.CardListBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.InternalMessageinfoBean;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.lanvezo.app.model.ServiceCenterBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.UserPointBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.HistoryVO;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.EditdataActivity;
import com.lanvezo.app.ui.ExchangeActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.HelpFeedbackActivity;
import com.lanvezo.app.ui.MyVipMoreActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.NewHistoryActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.ui.PointsRecordsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.ScanLoginActivity;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.ui.VoucherActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.newsactivity.NoticeCenterActivity;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.ui.qsnactity.OpenqsnActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyImageView;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.PublicAdBannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util2.floating.EnFloatingBuilder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MyhistoryAdapter.HistorySelectListener so the history adapter built in
 * setupRecyclerViews calls onItemClick on this fragment directly; the other adapters get anonymous
 * listeners instead.
 */
public class NewAdultMineFragment extends LazyFragment implements MyhistoryAdapter.HistorySelectListener {
    /**
     * Holds at most the first three cards of the latest card response, from the network or from
     * the cache. The same instance is handed to the NewAdmVipAdapter constructor and passed to
     * updateData again after every refill.
     */
    public List<NewAdmCardListBean> vipCardList = new ArrayList<>();
    @BindView(R.id.iv_userimage)
    public ImageView iv_userimage;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.tv_qv_title)
    public TextView tv_qv_title;
    @BindView(R.id.tv_qv_subtitle)
    public TextView tv_qv_subtitle;
    @BindView(R.id.rv_history)
    public RecyclerView rv_history;
    @BindView(R.id.rv_function)
    public RecyclerView rv_function;
    @BindView(R.id.rv_creator)
    public RecyclerView rv_creator;
    @BindView(R.id.rv_vip)
    public RecyclerView rv_vip;
    @BindView(R.id.rv_service)
    public RecyclerView rv_service;
    @BindView(R.id.rl_join_pgc)
    public RelativeLayout rl_join_pgc;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_history)
    public LinearLayout ll_history;
    @BindView(R.id.lin_function)
    public LinearLayout lin_function;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.banner_advertisement)
    public MZBannerView banner_advertisement;
    /**
     * Set in initView by casting getActivity(), so this fragment must be hosted by AdultActivity;
     * it is the context used for the SetActivity and HelpFeedbackActivity launches.
     */
    public AdultActivity adultActivity;
    @BindView(R.id.iv_notice_tip)
    public MyImageView iv_notice_tip;
    @BindView(R.id.iv_vip_logo)
    public ImageView iv_vip_logo;
    @BindView(R.id.tv_nologin_info)
    public TextView tv_nologin_info;
    @BindView(R.id.iv_name_right)
    public ImageView iv_name_right;
    @BindView(R.id.iv_xianshi)
    public ImageView iv_xianshi;
    @BindView(R.id.tv_points)
    public TextView tv_points;
    @BindView(R.id.rl_pgc)
    public LinearLayout rl_pgc;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    public NewAdmVipAdapter vipAdapter;
    public NewAdmfunctionAdapter functionAdapter;
    /**
     * Holds the items with isCreator 0 from the user response, or the three entries from
     * loadDefaultFunctions; creatorList below receives every other item.
     */
    public List<CurrentUserVO.PersonalCenterList> functionList = new ArrayList<>();
    public NewAdmfunctionAdapter creatorAdapter;
    public List<CurrentUserVO.PersonalCenterList> creatorList = new ArrayList<>();
    /**
     * Banner ads from the user-center request; cleared at the start of every successful response
     * and indexed by banner position in jumpBannerAd and the page-change listener.
     */
    public List<FoodVo> advertiseList = new ArrayList<>();
    public ServiceCenterAdapter serviceAdapter;
    public List<ServiceCenterBean> serviceList = new ArrayList<>();
    public MyhistoryAdapter historyAdapter;
    /**
     * Parsed from AppConfig.bannerTag in initView; only its personalCenter entry is read.
     */
    public Map<String, Object>  pageConfigMap = new HashMap<>();
    /**
     * Page title for tracking and CastManager; every use falls back to the default title literal
     * when this is empty, for example when bannerTag is empty or has no personalCenter key.
     */
    public String  mineTitle = "";
    /**
     * Created in initView and reused for the camera-permission dialog and the ad popup;
     * showAdvertiseDialog replaces it with a new instance for the open-card popup.
     */
    public BottomDialog bottomDialog;
    /**
     * Mirrors the last value given to setUserVisibleHint; it gates the login-event refresh and
     * both popup branches of showAdvertiseDialog.
     */
    public boolean visibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    /**
     * Opens the entry picked in the play-history row, chosen by materialType. Type 1 opens video
     * details in mode 2 for VIDEO_CLIPS media (compared ignoring case) and mode 1 otherwise. Type
     * 3 opens a live room: the portrait player when layout is 1, otherwise the flow-based player
     * with the entry's flowId. Type 2 opens the article page. Any other materialType only sets the
     * last title and opens nothing.
     */
    @Override
    public void onItemClick(HistoryVO bean) {
        CastManager.getInstance().setLastTitle("播放历史");
        // Prefers titleAppId and falls back to titleId when it is null or empty; titleAppId ""
        // with titleId "42" passes id "42".
        String id = bean.titleAppId;
        if (TextUtils.isEmpty(bean.titleAppId)) {
            id = bean.titleId;
        }
        if (bean.materialType == 1) {
            if (!TextUtils.isEmpty(bean.mediaType) && "VIDEO_CLIPS".equalsIgnoreCase(bean.mediaType)) {
                NewVideoDetailsActivity.startLiveDetails(getContext(),  2, bean.contentId, id, bean.titleName,  "我的","播放历史","com.lanvezo.app.ui.HistoryActivity","");
            }else{
                NewVideoDetailsActivity.startLiveDetails(getContext(),  1, bean.contentId, id, bean.titleName,  "我的","播放历史","com.lanvezo.app.ui.HistoryActivity","");
            }
        }else if(bean.materialType == 3){
            if(bean.layout == 1){
                PortraitLiveActivity.startPortraitLive(getContext(), bean.liveId, 28);
            }else{
                ExoSportsDateLiveActivity.startLiveWithFlow(getContext(), bean.liveId, bean.flowId, 28);
            }
        } else if (bean.materialType == 2) {
            PgcNoteDetailActivity.start(getContext(), bean.articleId);
        }
    }

    private void onEmptyStateB() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_adult_mine;
    }

    /**
     * Copies a popup ad's FoodVo into a CommonuniversalJump tagged with this page and the popup ad
     * labels, then calls Jump. It returns first when showBottomDialogIfEnabled returns true. The
     * expouse argument is stored inverted: the popup click passes true and stores false, while the
     * report right after the popup appears passes false and stores true.
     */
    private void openAdJump(FoodVo bean, boolean expouse) {
        try {
            if(AppUtils.showBottomDialogIfEnabled(getContext()))
                return;
            CommonuniversalJump CommonuniversalJump = new CommonuniversalJump();
            CommonuniversalJump.setTitleId(bean.titleId);
            CommonuniversalJump.setContentId(bean.contentId);
            CommonuniversalJump.setJumpUrl(bean.jumpUrl);
            CommonuniversalJump.setJumpId(bean.getJumpId());
            // jumpType is a String, so a null or non-numeric value throws NumberFormatException
            // here; the catch below prints it and no Jump call is made for that ad.
            CommonuniversalJump.setJumpType(Integer.parseInt(bean.jumpType));
            CommonuniversalJump.setIpId(bean.ipId);
            CommonuniversalJump.setContentTopicId(bean.contentTopicId);
            CommonuniversalJump.setAppletId(bean.appletId);
            CommonuniversalJump.setAppletPath(bean.appletPath);
            CommonuniversalJump.setForceLogin(bean.forceLogin);
            CommonuniversalJump.setAdolescentLimit(bean.adolescentLimit == 1);
            CommonuniversalJump.setIpVo(bean.ipVo);
            CommonuniversalJump.setContentMode(bean.contentMode);
            CommonuniversalJump.setStyleString(bean.styleString);
            CommonuniversalJump.setTitle(bean.title);

            CommonuniversalJump.setResource_type("我的页面广告");
            CommonuniversalJump.setUploadads(true);
            CommonuniversalJump.setId(bean.id);
            CommonuniversalJump.setAd_module_name(bean.getTypeDesc() + "-" + bean.getSceneDesc());
            CommonuniversalJump.setAd_type("我的页面广告");
            CommonuniversalJump.setUrl(NewAdultMineFragment.class.getName());
            CommonuniversalJump.setPagetitle("我的页面");
            CommonuniversalJump.setJumpIdString(bean.getJumpIdString());
            CommonuniversalJump.setExpouse(!expouse);
            CommonuniversalJump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same field mapping as openAdJump to the banner entry at position, which must be
     * a valid index into advertiseList, and uses a different ad_type label. It is called with
     * expouse false when a page is shown and true when a page is tapped.
     */
    private void jumpBannerAd(int position, boolean expouse) {
        try {
            if(AppUtils.showBottomDialogIfEnabled(getContext()))
                return;
            FoodVo bean = advertiseList.get(position);
            CommonuniversalJump CommonuniversalJump = new CommonuniversalJump();
            CommonuniversalJump.setTitleId(bean.titleId);
            CommonuniversalJump.setContentId(bean.contentId);
            CommonuniversalJump.setJumpUrl(bean.jumpUrl);
            CommonuniversalJump.setJumpId(bean.getJumpId());
            CommonuniversalJump.setJumpType(Integer.parseInt(bean.jumpType));
            CommonuniversalJump.setIpId(bean.ipId);
            CommonuniversalJump.setContentTopicId(bean.contentTopicId);
            CommonuniversalJump.setAppletId(bean.appletId);
            CommonuniversalJump.setAppletPath(bean.appletPath);
            CommonuniversalJump.setForceLogin(bean.forceLogin);
            CommonuniversalJump.setAdolescentLimit(bean.adolescentLimit == 1);
            CommonuniversalJump.setIpVo(bean.ipVo);
            CommonuniversalJump.setContentMode(bean.contentMode);
            CommonuniversalJump.setStyleString(bean.styleString);
            CommonuniversalJump.setTitle(bean.title);

            CommonuniversalJump.setResource_type("我的页面广告");
            CommonuniversalJump.setUploadads(true);
            CommonuniversalJump.setId(bean.id);
            CommonuniversalJump.setAd_module_name(bean.getTypeDesc() + "-" + bean.getSceneDesc());
            CommonuniversalJump.setAd_type("个人中心广告");
            CommonuniversalJump.setUrl(NewAdultMineFragment.class.getName());
            CommonuniversalJump.setPagetitle("我的页面");
            CommonuniversalJump.setJumpIdString(bean.getJumpIdString());
            CommonuniversalJump.setExpouse(!expouse);
            // 仅这些广告类型执行跳转
            String type = bean.type;
            // A null type fails every comparison without throwing, because equals is called on the
            // literals, so such an entry builds the jump object and stops.
            if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "8".equals(type)
                    || "9".equals(type)) {
                CommonuniversalJump.Jump(getContext(), getFragmentManager());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the banner ads for scene type 6 and rebuilds the banner from the response. A failed
     * request, or a response with no ads, hides the banner.
     */
    private void requestUserCenterAd() {
        Map<String, Object> map = new HashMap<>();
        map.put("sceneType", 6);
        ApiRequest.request(false, "https://api.service.example/cms/api/advertise/project/userCenter", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                advertiseList.clear();
                Entity<List<FoodVo>> entity = FoodVo.parse(result);
                if (entity != null && !ObjectUtils.isEmpty(entity.dt)) {
                    advertiseList.addAll(entity.dt);
                    // Sizes the banner from the first ad's height and width only, with the dp_30
                    // dimension passed along, so every page shares that one aspect ratio.
                    AppUtils.setAspectRatioHeight(banner_advertisement,advertiseList.get(0).height,advertiseList.get(0).width,getContext().getResources().getDimensionPixelSize(R.dimen.dp_30));
                    banner_advertisement.setVisibility(View.VISIBLE);
                    // Reports the first page at once and sets its count to 1, which leaves it
                    // exactly one more report through onPageSelected.
                    jumpBannerAd(0, false);
                    advertiseList.get(0).setExpouseCount(1);
                    banner_advertisement.setIndicatorRes(R.drawable.matchselectunindicator, R.drawable.matchselectindicator);
                    banner_advertisement.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            jumpBannerAd(position, true);
                        }
                    });
                    // Looping and the indicator are enabled only with two or more ads; a single ad
                    // stays static with no indicator.
                    if (advertiseList.size() > 1) {
                        banner_advertisement.setIndicatorVisible(true);
                        banner_advertisement.setCanLoop(true);
                    } else {
                        banner_advertisement.setIndicatorVisible(false);
                        banner_advertisement.setCanLoop(false);
                    }
                    banner_advertisement.setDelayedTime(4000);
                    // PublicAdBannerHolder renders each FoodVo; pages map one to one onto
                    // advertiseList, which is why page indexes can be used on it directly.
                    banner_advertisement.setPages(advertiseList, new com.zhouwei.mzbanner.holder.MZHolderCreator<PublicAdBannerHolder>() {
                        @Override
                        public PublicAdBannerHolder createViewHolder() {
                            return new PublicAdBannerHolder();
                        }
                    });
                    banner_advertisement.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // A selected page is reported only while its exposure count is below
                            // 2, and each report adds one. A page whose count starts at 0 is
                            // reported at most twice this way, and the first page at most once
                            // more.
                            FoodVo bean = advertiseList.get(i);
                            if (bean.getExpouseCount() < 2) {
                                jumpBannerAd(i, false);
                                bean.setExpouseCount(bean.getExpouseCount() + 1);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    banner_advertisement.start();
                } else {
                    banner_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                // Hides the banner; any exception from the view call is printed and swallowed so
                // it does not leave the callback.
                try {
                    banner_advertisement.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the VIP cards. The raw response is cached under "MineFragmentcard" once it parses with
     * data, and loadCache reads that key when offline.
     */
    private void requestCardList() {
        ApiRequest.request(false, "https://api.service.example/cms/api/p/cardListV2", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<CardListBean> entity = CardListBean.parse(result);
                // A response without dt is neither cached nor applied, so the cards from the
                // previous load stay on screen.
                if (entity == null || entity.dt == null)
                    return;
                DaoManager.insert(result, "MineFragmentcard");
                List<NewAdmCardListBean> sublist = entity.dt.getCardVos();
                if (sublist != null) {
                    try {
                        // The clear happens only inside this branch, so an empty card list leaves
                        // vipCardList and the adapter as they were; any exception while copying is
                        // swallowed.
                        if (!ObjectUtils.isEmpty(sublist)) {
                            vipCardList.clear();
                            List<NewAdmCardListBean> newList = new ArrayList<>();
                            newList.addAll(sublist);
                            // Keeps only indices 0 to 2: five cards from the server show the first
                            // three, while two cards show both.
                            if (newList.size() > 3) {
                                for (int i = 0; i < newList.size(); i++) {
                                    if (i <= 2) {
                                        vipCardList.add(newList.get(i));
                                    }
                                }
                            } else {
                                vipCardList.addAll(newList);
                            }
                            vipAdapter.updateData(vipCardList);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Does nothing, so whatever cards were shown before stay visible.
            @Override
            public void onFail(String error) {
            }

        });
    }

    /**
     * Loads the current user's profile and applies it to the header, the PGC rows, the VIP badge,
     * stored preferences and the function grids. It also fills realNameAddress, receiveAddress,
     * pgcRegisterUrl and pgcRegisterInfo, which the service-center and join handlers read, so
     * those stay null until this succeeds once.
     */
    private void requestCurrentUser() {
        ApiRequest.request(true, "https://api.service.example/cms/api/u/currentUserV2", new HashMap<>(), new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Entity<CurrentUserVO> result1 = CurrentUserVO.parse(result);
                // The application's cached user entity; its dt is cast to User whenever the upload
                // URL, nickname or picture is copied into it, and nothing is copied when it is
                // null.
                Entity userTemp = BesApplication.getInstance().getUserEntity();
                // Everything below is applied only when dt is present; releaseRequests runs either
                // way.
                if(result1.dt!=null) {
                    realNameAddress = result1.dt.getRealNameAddress();
                    receiveAddress = result1.dt.getReceiveAddress();
                    pgcRegisterUrl = result1.dt.getPgcRegisterUrl();
                    pgcRegisterInfo = result1.dt.getPgcRegisterInfo();
                    // With no register URL the join row is hidden. With one, it is hidden only
                    // when the user has an upload URL and is also logged in; a register URL with
                    // an empty upload URL shows it.
                    if(TextUtils.isEmpty(pgcRegisterUrl)){
                        rl_join_pgc.setVisibility(View.GONE);
                    }else{
                        rl_join_pgc.setVisibility(!TextUtils.isEmpty(result1.dt.getPgcUploadUrl()) && BesApplication.getInstance().isUserLogin() ? View.GONE : View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(pgcRegisterInfo)){
                        // Splits on a literal pipe with limit -1, which keeps trailing empty
                        // parts. "A|B" gives title A and subtitle B, "A|" gives A and an empty
                        // subtitle, and plain "A" gets subtitle "" through the length check.
                        String[] infoParts = pgcRegisterInfo.split("\\|", -1);
                        tv_qv_title.setText(infoParts[0]);
                        tv_qv_subtitle.setText(infoParts.length > 1 ? infoParts[1] : "");
                    }
                    // The upload row shows exactly when an upload URL is present, independent of
                    // the login state used for the join row above.
                    rl_pgc.setVisibility(TextUtils.isEmpty(result1.dt.getPgcUploadUrl()) ? View.GONE : View.VISIBLE);
                    if(!TextUtils.isEmpty(result1.dt.getPgcUploadUrl()) && userTemp != null)
                        ((User)userTemp.dt).pgcUploadUrl = result1.dt.getPgcUploadUrl();
                    // Only the string "1" counts as VIP; the result is also persisted under ISVIP,
                    // so an earlier value is always overwritten.
                    if ("1".equals(result1.dt.getIsVipUser())) {
                        iv_vip_logo.setVisibility(View.VISIBLE);
                        AppConfig.store.putBoolean("ISVIP", true);
                    } else {
                        iv_vip_logo.setVisibility(View.GONE);
                        AppConfig.store.putBoolean("ISVIP", false);
                    }

                    // Stores the settings as JSON, or an empty string when there are none, so a
                    // value stored earlier never survives a response without settings.
                    if(!ObjectUtils.isEmpty(result1.dt.userSettings)){
                        AppConfig.store.putString("userSettings",GsonUtils.toJson(result1.dt.userSettings));
                    }else{
                        AppConfig.store.putString("userSettings","");
                    }
                    // A non-empty nickname is written into the cached user entity, which is
                    // re-serialized under user_info, and is also stored under NICKNAME. The
                    // picture block below does the same with PPURL. Empty values leave the stored
                    // ones untouched.
                    if (!TextUtils.isEmpty(result1.dt.nickname)) {
                        if(userTemp != null){
                            ((User)userTemp.dt).nickname = result1.dt.nickname;
                            AppConfig.store.putString("user_info", GsonUtils.toJson(userTemp));
                        }
                        AppConfig.store.putString("NICKNAME", result1.dt.nickname);
                    }
                    if (!TextUtils.isEmpty(result1.dt.profilePicture)) {
                        if(userTemp != null){
                            ((User)userTemp.dt).profilePicture = result1.dt.profilePicture;
                            AppConfig.store.putString("user_info", GsonUtils.toJson(userTemp));
                        }
                        AppConfig.store.putString("PPURL", result1.dt.profilePicture);
                    }
                    if(!TextUtils.isEmpty(result1.dt.nickname))
                        tv_name.setText(result1.dt.nickname);
                    // Loads the avatar through the default-header loader whatever profilePicture
                    // holds, including empty.
                    ImageLoader.loadWithDefaultHeader(getContext(), iv_userimage, result1.dt.profilePicture);

                    applyPersonalCenter(result1.dt);
                }
                releaseRequests();
            }

            @Override
            public void onFail(String error) {
                try {
                    releaseRequests();
                    loadDefaultFunctions();
                    ImageLoader.loadWithDefaultHeader(getContext(), iv_userimage, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Skipped when nobody is logged in, leaving the history row as it was. Otherwise asks for page
     * 0 with up to 30 entries and modelType "1".
     */
    private void requestPlayHistory() {
        if (!BesApplication.getInstance().isUserLogin())
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("page", 0);
        params.put("limit", 30);
        params.put("modelType","1");
        ApiRequest.request(false, "https://api.service.example/cms/api/c/player/listV2", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw response is cached before parsing, so loadCache later reads exactly what
                // the server last returned, even when it held no entries.
                DaoManager.insert(result, "MineFragmenthistory");
                Entity<List<HistoryVO>> entity = HistoryVO.parse(result);
                // Cleared before the check, so an empty response also empties the list the adapter
                // was built on while the row is hidden.
                historyList.clear();
                if (entity != null && !ObjectUtils.isEmpty(entity.dt)) {
                    ll_history.setVisibility(View.VISIBLE);
                    historyList.addAll(entity.dt);
                    historyAdapter.setData(historyList);
                } else {
                    ll_history.setVisibility(View.GONE);
                }
                refreshHistory();
            }

            @Override
            public void onFail(String error) {
                try {
                    refreshHistory();
                    // On failure the history row is hidden, keeping whatever historyList holds.
                    ll_history.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds an ad-click tracking event for the banner entry at position. Types 4 and 8, and any
     * unlisted type, use H5Url; type 9 uses appletPath; each gets its own type label. A null type
     * throws on equals and is caught, so nothing is tracked for it.
     */
    private void openAdvertise(int position) {
        try {
            if (!ObjectUtils.isEmpty(advertiseList)) {
                String jumpurl = "";
                String type = "";
                if (advertiseList.get(position).type.equals("4")) {
                    type = "B+商城";
                    jumpurl = advertiseList.get(position).H5Url;
                } else if (advertiseList.get(position).type.equals("8")) {
                    type = "H5";
                    jumpurl = advertiseList.get(position).H5Url;
                } else if (advertiseList.get(position).type.equals("9")) {
                    type = "小程序";
                    jumpurl = advertiseList.get(position).appletPath;
                } else {
                    type = "H5";
                    jumpurl = advertiseList.get(position).H5Url;
                }

                String url = NewAdultMineFragment.class.getName();

                EventTracker.trackAdClick(getContext(), "0", "0", "", "我的页面广告", "我的页面广告", "个人中心广告", "我的页面广告","","","","",type,"",url,jumpurl,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared with MyhistoryAdapter from setupRecyclerViews; requestPlayHistory and loadCache
     * refill this same instance and never replace it.
     */
    public List<HistoryVO> historyList = new ArrayList<>();

    /**
     * Creates every list adapter, so it must run before any request callback or loadCache
     * dereferences historyAdapter, functionAdapter, creatorAdapter, serviceAdapter or vipAdapter;
     * onFirstShow calls it.
     */
    private void setupRecyclerViews() {
        rv_history.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        historyAdapter = new MyhistoryAdapter(historyList);
        historyAdapter.setOnSelectListener(this);
        rv_history.setAdapter(historyAdapter);
        historyAdapter.setData(historyList);

        // The function and creator grids both use four columns and send taps to
        // onFunctionItemClick, which reads isCreator to tell the two apart for tracking.
        rv_function.setLayoutManager(new GridLayoutManager(getContext(), 4));
        functionAdapter = new NewAdmfunctionAdapter(functionList);
        functionAdapter.setOnSelectListener(new NewAdmfunctionAdapter.NewAdmfunctionSelectListener() {
            @Override
            public void onSelect( CurrentUserVO.PersonalCenterList item) {
                onFunctionItemClick(item);
            }
        });
        rv_function.setAdapter(functionAdapter);
        functionAdapter.updateData(functionList);

        rv_creator.setLayoutManager(new GridLayoutManager(getContext(), 4));
        creatorAdapter = new NewAdmfunctionAdapter(creatorList);
        creatorAdapter.setOnSelectListener(new NewAdmfunctionAdapter.NewAdmfunctionSelectListener() {
            @Override
            public void onSelect( CurrentUserVO.PersonalCenterList item) {
                onFunctionItemClick(item);
            }
        });
        rv_creator.setAdapter(creatorAdapter);
        creatorAdapter.updateData(creatorList);

        // The service list is fixed at five beans with types 1 to 5. In the handler below, type 1
        // goes to OpenqsnActivity or CloseqsnActivity, 2 to HelpFeedbackActivity, 3 to
        // ExchangeActivity, 4 to the receiveAddress page, and any other type to the
        // realNameAddress page.
        serviceList.clear();
        for (int i = 1; i <= 5; i++) {
            ServiceCenterBean bean = new ServiceCenterBean();
            bean.setType(i);
            serviceList.add(bean);
        }
        rv_service.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        serviceAdapter = new ServiceCenterAdapter(serviceList);
        serviceAdapter.setOnSelectListener(new ServiceCenterAdapter.OnServiceItemClickListener() {
            @Override
            public void onItemClick(ServiceCenterBean serviceCenterBean) {
                // Type 1 needs no login; it opens CloseqsnActivity when teen mode is already on
                // and OpenqsnActivity otherwise.
                if (serviceCenterBean.getType() == 1) {
                    EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "青少年模式", "", "服务中心");
                    if(BesApplication.getInstance().isTeenMode()){
                        ActivityUtils.startActivity(CloseqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                    }else{
                        ActivityUtils.startActivity(OpenqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                    }
                } else if (serviceCenterBean.getType() == 2) {
                    EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "帮助与反馈", "", "服务中心");
                    // Type 2 tracks the tap before any check, then stops with a toast when
                    // offline. A logged-out user gets the login dialog, and the page opens from
                    // its success callback.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    if (BesApplication.getInstance().isUserLogin()) {
                        HelpFeedbackActivity.launch(adultActivity);
                    } else {
                        AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                HelpFeedbackActivity.launch(adultActivity);
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                } else if (serviceCenterBean.getType() == 3) {
                    // Types 3 to 5 track the tap only when the page actually opens, either
                    // straight away or after a successful login.
                    if (BesApplication.getInstance().isUserLogin()) {
                        EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "会员卡兑换", "", "服务中心");
                        ActivityUtils.startActivity(ExchangeActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                    } else {
                        AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "会员卡兑换", "", "服务中心");
                                ActivityUtils.startActivity(ExchangeActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                } else if (serviceCenterBean.getType() == 4) {
                    if (BesApplication.getInstance().isUserLogin()) {
                        EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "我的地址", "", "服务中心");
                        // receiveAddress, like realNameAddress below, comes from the last
                        // successful requestCurrentUser.
                        WebWActivity.startWithChasing(getContext(), receiveAddress, "", 1, false,false);
                    } else {
                        AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "我的地址", "", "服务中心");
                                WebWActivity.startWithChasing(getContext(), receiveAddress, "", 1, false,false);
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                } else {
                    if (BesApplication.getInstance().isUserLogin()) {
                        EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "实名信息", "", "服务中心");
                        WebWActivity.startWithChasing(getContext(), realNameAddress, "", 1, false,false);
                    } else {
                        AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "实名信息", "", "服务中心");
                                WebWActivity.startWithChasing(getContext(), realNameAddress, "", 1, false,false);
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                }
            }
        });
        rv_service.setAdapter(serviceAdapter);
        serviceAdapter.setData(serviceList);

        // VIP cards scroll horizontally. A tap needs a login, then records the card title as last
        // title, sends the payment-detail tracking event and opens MyvipActivity for that card id.
        rv_vip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        vipAdapter = new NewAdmVipAdapter(vipCardList);
        vipAdapter.setOnSelectListener(new NewAdmVipAdapter.NewAdmVipSelectListener() {
            @Override
            public void onSelect(NewAdmCardListBean bean) {
                if (BesApplication.getInstance().isUserLogin()) {
                    CastManager.getInstance().setLastTitle(bean.getTitle());
                    showPaymentDetail();
                    MyvipActivity.start(getContext(), bean.getCardId(),false,"");
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            CastManager.getInstance().setLastTitle(bean.getTitle());
                            showPaymentDetail();
                            MyvipActivity.start(getContext(), bean.getCardId(),false,"");
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            }
        });
        rv_vip.setAdapter(vipAdapter);
        vipAdapter.updateData(vipCardList);
    }

    /**
     * Tracks the tap under a section label picked by isCreator: 0 for the common grid, any other
     * value for the creator grid. jumpType 35 runs the scan flow; every other jumpType goes to a
     * generic CommonuniversalJump.
     */
    private void onFunctionItemClick(CurrentUserVO.PersonalCenterList bean) {
        try {
            EventTracker.trackBtnClick(getContext(), TextUtils.isEmpty(mineTitle) ? "我的" : mineTitle, bean.name, "", bean.getIsCreator() == 0 ? "常用功能" : "创作者管理");
            if (bean.jumpType == 35) {
                // With forceLogin 1, a logged-out user first gets the login dialog, and the
                // teen-mode and camera steps run in its success callback. With any other
                // forceLogin value they run at once, logged in or not.
                if (bean.getForceLogin() == 1) {
                    if (BesApplication.getInstance().isUserLogin()) {
                        if (shouldBlockForAdolescent(bean.getAdolescentLimit() == 1)) {
                            return;
                        }
                        // Without camera permission the explanation dialog comes first and the
                        // scanner starts from its grant callback; otherwise ScanLoginActivity
                        // starts directly with request code 188.
                        if (!XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
                            requestCameraPermission(new String[][]{{"android.permission.CAMERA"}});
                        } else {
                            startActivityForResult(new Intent(getContext(), ScanLoginActivity.class), 188);
                        }
                    } else {
                        AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                if (shouldBlockForAdolescent(bean.getAdolescentLimit() == 1)) {
                                    return;
                                }
                                if (!XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
                                    requestCameraPermission(new String[][]{{"android.permission.CAMERA"}});
                                } else {
                                    startActivityForResult(new Intent(getContext(), ScanLoginActivity.class), 188);
                                }
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                } else {
                    if (shouldBlockForAdolescent(bean.getAdolescentLimit() == 1)) {
                        return;
                    }
                    if (!XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
                        requestCameraPermission(new String[][]{{"android.permission.CAMERA"}});
                    } else {
                        startActivityForResult(new Intent(getContext(), ScanLoginActivity.class), 188);
                    }
                }
            } else {
                try {
                    CommonuniversalJump CommonuniversalJump = new CommonuniversalJump();
                    CommonuniversalJump.setTitleId(bean.getTitleId());
                    CommonuniversalJump.setContentId(bean.getContentId());
                    CommonuniversalJump.setJumpUrl(bean.getJumpUrl());
                    CommonuniversalJump.setJumpId(bean.getJumpId());
                    CommonuniversalJump.setJumpType(bean.getJumpType());
                    // ipId falls back to jumpId when it is null or empty.
                    CommonuniversalJump.setIpId(TextUtils.isEmpty(bean.getIpId()) ? bean.getJumpId() : bean.getIpId());
                    CommonuniversalJump.setContentTopicId(bean.getContentTopicId());
                    CommonuniversalJump.setAppletId(bean.getAppletId());
                    CommonuniversalJump.setAppletPath(bean.getAppletPath());
                    CommonuniversalJump.setForceLogin(bean.getForceLogin());
                    CommonuniversalJump.setAdolescentLimit(bean.getAdolescentLimit() == 1);
                    CommonuniversalJump.setIpVo(bean.getIpVo());
                    CommonuniversalJump.setContentMode(bean.getContentMode());
                    CommonuniversalJump.setStyleString(bean.getStyleString());
                    CommonuniversalJump.setTitle(bean.getTitle());
                    // Grid items are not ads, so the ad labels are blank and uploadads is false.
                    CommonuniversalJump.setResource_type("");
                    CommonuniversalJump.setUploadads(false);
                    CommonuniversalJump.setId(bean.getId());
                    CommonuniversalJump.setAd_module_name("");
                    CommonuniversalJump.setAd_type("");
                    CommonuniversalJump.setUrl(NewAdultMineFragment.class.getName());
                    CommonuniversalJump.setPagetitle("我的页面");
                    CommonuniversalJump.setJumpIdString(bean.getJumpIdString());
                    CommonuniversalJump.Jump(getContext(), getFragmentManager());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the server's personalCenterList into the common grid (isCreator 0) and the creator
     * grid (any other value), keeping server order in each. A null or empty list falls back to the
     * defaults, which leaves creatorList and its grid unchanged.
     */
    private void applyPersonalCenter(CurrentUserVO bean) {
        lin_function.setVisibility(View.VISIBLE);
        if (!ObjectUtils.isEmpty(bean.personalCenterList)) {
            functionList.clear();
            creatorList.clear();
            for (CurrentUserVO.PersonalCenterList item : bean.personalCenterList) {
                if (item.getIsCreator() == 0) {
                    // The jump URL of a type 3 common item is saved in AppConfig.cachedValue; with
                    // several such items the last one wins.
                    if(item.getType() == 3)
                        AppConfig.cachedValue = item.getJumpUrl();
                    functionList.add(item);
                } else {
                    creatorList.add(item);
                }
            }
            functionAdapter.updateData(functionList);
            creatorAdapter.updateData(creatorList);
        } else
            loadDefaultFunctions();
    }

    /**
     * Replaces the common grid with three local entries with jumpTypes 32, 33 and 34, each
     * forceLogin 1 with a bundled icon. Used offline, when the profile request fails and when the
     * server sends no items; creatorList is not touched.
     */
    private void loadDefaultFunctions() {
        lin_function.setVisibility(View.VISIBLE);
        functionList.clear();
        CurrentUserVO.PersonalCenterList b1 = new CurrentUserVO.PersonalCenterList();
        b1.jumpType = 32;
        b1.name = "我的收藏";
        b1.forceLogin = 1;
        b1.imgicon = R.mipmap.myshoucang;
        functionList.add(b1);

        CurrentUserVO.PersonalCenterList b2 = new CurrentUserVO.PersonalCenterList();
        b2.jumpType = 33;
        b2.name = "我的下载";
        b2.forceLogin = 1;
        b2.imgicon = R.mipmap.myxiazai;
        functionList.add(b2);

        CurrentUserVO.PersonalCenterList b3 = new CurrentUserVO.PersonalCenterList();
        b3.jumpType = 34;
        b3.name = "我的订阅";
        b3.forceLogin = 1;
        b3.imgicon = R.mipmap.mydingyue;
        functionList.add(b3);
        functionAdapter.updateData(functionList);
    }

    /**
     * Reads the page title from the bannerTag JSON, creates the shared bottom dialog, hides the
     * ll_no view when it is bound and caches the host activity.
     */
    @Override
    public void initView() {

        if(!TextUtils.isEmpty(AppConfig.bannerTag)){
            Log.e("homeAreaButtonName", AppConfig.bannerTag );
            // bannerTag is parsed into a generic map. The first key equal to personalCenter,
            // ignoring case, supplies mineTitle through toString; {"personalCenter":"Me"} sets
            // mineTitle to Me.
            pageConfigMap = GsonUtils.fromJson(AppConfig.bannerTag, Map.class);
            if(ObjectUtils.isNotEmpty(pageConfigMap)){
                for (Map.Entry<String, Object> entry : pageConfigMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                    if("personalCenter".equalsIgnoreCase(key)){
                        mineTitle = value.toString();
                        break;
                    }
                }
            }
        }

        bottomDialog = new BottomDialog(getContext());
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }

        adultActivity = (AdultActivity) getActivity();
    }

    /**
     * Opens the store listing for the given package through a market-scheme VIEW intent; when no
     * app handles it, the ActivityNotFoundException is printed and nothing opens.
     */
    public void openMarket(Context context, String packegename) {
        Uri uri = Uri.parse("market://details?id=" + packegename);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the adapters, then asks for a membership popup ad using the sceneVipPop scene.
     */
    @Override
    public void onFirstShow() {

        setupRecyclerViews();

        requestMembershipAd(CastManager.getInstance().sceneVipPop);
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Sets the current title and logs a page view, refreshes the login header, and then sends the
     * card, user, banner, history, message, account and points requests; each callback updates its
     * own views. The floating window is removed while casting is active.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        CastManager.getInstance().setCurrentTitle(TextUtils.isEmpty(mineTitle)? "我的" : mineTitle);
        EventTracker.trackPageView(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle);
        updateLoginState();
        requestCardList();
        requestCurrentUser();
        requestUserCenterAd();
        requestPlayHistory();
        CastManager.getInstance().refreshDevices();
        requestInternalMessage();
        requestAccount();
        requestUserPoints();
        if(CastManager.getInstance().isCastingActive())
            EnFloatingBuilder.getInstance().remove();
    }

    /**
     * Shows the logged-out name and avatar, restores cached history and cards, fills the default
     * functions and hides the upload row; the other header views keep their current state.
     */
    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        tv_name.setText("立即登录");
        iv_name_right.setVisibility(View.GONE);
        ImageLoader.loadWithDefaultHeader(getContext(), iv_userimage, "");
        loadCache();
        loadDefaultFunctions();
        rl_pgc.setVisibility(View.GONE);
    }

    // 读取本地缓存的播放历史与会员卡
    private void loadCache() {
        // Reads the rows that requestPlayHistory and requestCardList stored. A missing or
        // unparseable history row hides the history section.
        DbBean historyCache = DaoManager.select("MineFragmenthistory");
        if (historyCache != null) {
            try {
                Entity<List<HistoryVO>> entity = HistoryVO.parse(historyCache.getJson());
                historyList.clear();
                if (entity != null && !ObjectUtils.isEmpty(entity.dt)) {
                    ll_history.setVisibility(View.VISIBLE);
                    historyList.addAll(entity.dt);
                    historyAdapter.setData(historyList);
                } else {
                    ll_history.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ll_history.setVisibility(View.GONE);
            }
        } else {
            ll_history.setVisibility(View.GONE);
        }
        DbBean cardCache = DaoManager.select("MineFragmentcard");
        if (cardCache != null) {
            Entity<CardListBean> entity = CardListBean.parse(cardCache.getJson());
            // A card row that fails to parse yields null, which the isEmpty check treats like an
            // empty list, so vipCardList stays unchanged.
            List<NewAdmCardListBean> sublist = entity != null && entity.dt != null ? entity.dt.getCardVos() : null;
            try {
                if (!ObjectUtils.isEmpty(sublist)) {
                    vipCardList.clear();
                    List<NewAdmCardListBean> newList = new ArrayList<>();
                    newList.addAll(sublist);
                    if (newList.size() > 3) {
                        // Bounded by both conditions, so at most indices 0 to 2 are copied,
                        // matching the three-card rule in requestCardList.
                        for (int i = 0; i < newList.size() && i <= 2; i++) {
                            vipCardList.add(newList.get(i));
                        }
                    } else {
                        vipCardList.addAll(newList);
                    }
                    vipAdapter.updateData(vipCardList);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Otto subscriber for WebdialogBean events. Only the status isLogin while this fragment is
     * visible triggers refreshAll; any other status, or a hidden fragment, is ignored, and
     * exceptions are printed.
     */
    @Subscribe
    public void onLoginStatusChanged(WebdialogBean bean) {
        try {
            if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("isLogin") && visibleToUser) {
                 refreshAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A current user id of "0" is treated as logged out: the login prompt and info line show,
     * while the name arrow, balance and points hide. Any other id shows those views and leaves
     * tv_name to requestCurrentUser.
     */
    private void updateLoginState() {
        try {
            if (BesApplication.getInstance().getCurrentUserId().equals("0")) {
                tv_name.setText("立即登录");
                iv_name_right.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
                tv_points.setVisibility(View.GONE);
                tv_nologin_info.setVisibility(View.VISIBLE);
            }else{
                iv_name_right.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.VISIBLE);
                tv_points.setVisibility(View.VISIBLE);
                tv_nologin_info.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            // When the first block threw, the logged-out layout is applied again with the views
            // set in a different order.
            if(BesApplication.getInstance().getCurrentUserId().equals("0")){
                tv_name.setText("立即登录");
                tv_nologin_info.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                tv_points.setVisibility(View.GONE);
                iv_name_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 1 shows the notice dot. The like, comment and follow unread counts are kept for
     * openNoticeCenter, and interactStatus 1 sets AppConfig.isPlaying true, any other value false.
     * A failure changes nothing.
     */
    private void requestInternalMessage() {
        ApiRequest.request(false, "https://api.service.example/cms/api/internalMessage/info", new HashMap<>(), new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Entity<InternalMessageinfoBean> entity = InternalMessageinfoBean.parse(result);
                if (entity != null && entity.dt != null) {
                    if (entity.dt.getStatus() == 1) {
                        iv_notice_tip.setVisibility(View.VISIBLE);
                    } else {
                        iv_notice_tip.setVisibility(View.GONE);
                    }
                    likeUnreadNum = entity.dt.getLikeUnreadNum();
                    commentUnreadNum = entity.dt.getCommentUnreadNum();
                    followUnreadNum = entity.dt.getFollowUnreadNum();
                    if (entity.dt.getInteractStatus() == 1) {
                        AppConfig.isPlaying = true;
                    } else {
                        AppConfig.isPlaying = false;
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Dispatches header and shortcut taps by view id. Most branches first consult
     * showBottomDialogIfEnabled, the network state or the login state, and end the tap there when
     * that check intervenes.
     */
    @OnClick({R.id.iv_setting, R.id.iv_notice,  R.id.iv_scan, R.id.ll_vip, R.id.tv_questconfirm, R.id.tv_points, R.id.ll_play, R.id.rl_chongzhi, R.id.tv_num, R.id.iv_name_right, R.id.tv_name, R.id.rl_image, R.id.tv_join_pgc})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                EventTracker.trackBtnClick(getContext(),TextUtils.isEmpty(mineTitle)? "我的" : mineTitle, "设置", "", "服务中心");
                SetActivity.startIfPermitted(adultActivity);
                break;
            case R.id.iv_notice:
                if (BesApplication.getInstance().isUserLogin()) {
                    openNoticeCenter();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            openNoticeCenter();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }

                break;
            case R.id.iv_scan:
                if (BesApplication.getInstance().isUserLogin()) {
                    openScanLogin();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            openScanLogin();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case R.id.iv_name_right:
            case R.id.tv_name:
            case R.id.rl_image:
                // When checkLoginOrShow returns false the tap ends here; its success callback
                // refreshes the page rather than opening the editor.
                if (!AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        refreshAll();
                    }

                    @Override
                    public void onDisappear() {

                    }
                })) return;
                ActivityUtils.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case R.id.rl_chongzhi:
            case R.id.tv_num:
                // A true result from showBottomDialogIfEnabled ends the tap before any login
                // check.
                if(AppUtils.showBottomDialogIfEnabled(getContext()))
                    return;
                if (BesApplication.getInstance().isUserLogin()) {
                    VoucherActivity.launch(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            VoucherActivity.launch(getContext());
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case R.id.ll_play:
                ActivityUtils.startActivity(NewHistoryActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case R.id.ll_vip:
                // The VIP page needs a connection; offline taps only get the toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                MyVipMoreActivity.start(getContext());
                break;
            case R.id.tv_points:
                if(AppUtils.showBottomDialogIfEnabled(getContext()))
                    return;
                PointsRecordsActivity.start(getContext());
                break;

            case R.id.tv_questconfirm:
                if(AppUtils.showBottomDialogIfEnabled(getContext()))
                    return;
                // Same login gate as the profile case: a false result ends the tap, and a later
                // login refreshes the page without opening the points centre.
                if (!AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        refreshAll();
                    }

                    @Override
                    public void onDisappear() {

                    }
                })) return;
                EventTracker.trackBtnClick(getContext(), "我的", "领积分", NewAdultMineFragment.class.getName(), "常用功能");
                PointsCentreActivity.start(getContext());
                break;
            case R.id.tv_join_pgc:
                EventTracker.trackBtnClick(getContext(), TextUtils.isEmpty(mineTitle) ? "我的" : mineTitle, "千V", "", "常用功能");
                if (BesApplication.getInstance().isUserLogin()) {
                    // Logged-in users open the register URL. After a login started here only
                    // requestCurrentUser runs, which refreshes pgcRegisterUrl and the join row but
                    // does not open the page.
                    WebWActivity.startWithChasing(getContext(), pgcRegisterUrl, "", 1, false, false);
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            requestCurrentUser();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same requests as onNetworkAvailable except the message request, and without
     * page-view tracking or floating-window handling; the prompt text is set first for user id
     * "0".
     */
    private void refreshAll() {
        if (BesApplication.getInstance().getCurrentUserId().equals("0")) {
            tv_name.setText("立即登录");
        }
        requestCardList();
        requestCurrentUser();
        requestUserCenterAd();
        requestPlayHistory();
        CastManager.getInstance().refreshDevices();
        updateLoginState();
        requestAccount();
        requestUserPoints();
    }

    private void refreshHistory() {
    }

    /**
     * Tracks the scan tap, then starts ScanLoginActivity with request code 188, or shows the
     * permission dialog first when the camera is not granted.
     */
    private void openScanLogin() {
        EventTracker.trackBtnClick(getContext(), TextUtils.isEmpty(mineTitle) ? "我的" : mineTitle, "扫一扫", "", "");
        if (!XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
            requestCameraPermission(new String[][]{{"android.permission.CAMERA"}});
        } else {
            startActivityForResult(new Intent(getContext(), ScanLoginActivity.class), 188);
        }
    }

    /**
     * Shows the BottomDialog explanation for the camera and asks XXPermissions for the groups in
     * args only when it is confirmed. The scanner starts only when onGranted reports isAll true;
     * the toast about enabling the camera by hand appears only when onDenied reports isAll true.
     */
    private void requestCameraPermission(String[]... args) {
        bottomDialog.showPermissionDialog(getContext(), new String[]{"android.permission.CAMERA"}, new BottomDialog.LoadListener() {
            @Override
            public void onConfirm2() {
                XXPermissions.with(getContext()).permission(args)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean isAll) {
                                if (isAll) {
                                    ToastUtil.showSmallToast("请手动去打开相机权限");
                                }
                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean isAll) {
                                if (!isAll) {
                                    return;
                                }
                                startActivityForResult(new Intent(getContext(), ScanLoginActivity.class), 188);
                            }
                        });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the unread counts from the last requestInternalMessage; they are 0 until it succeeds,
     * since int fields start at 0.
     */
    private void openNoticeCenter() {
        NoticeCenterActivity.launch(getContext(), likeUnreadNum, commentUnreadNum, followUnreadNum);
    }

    public int likeUnreadNum, commentUnreadNum, followUnreadNum;

    /**
     * Requests only when sceneType is the sceneCard scene, or when teen mode and black-white mode
     * are both off; && binds tighter than ||, so sceneCard alone is enough. Every outcome, parse
     * errors and failure included, ends in showAdvertiseDialog, with null when there is no first
     * ad.
     */
    private void requestMembershipAd(int sceneType) {
        if (sceneType == CastManager.getInstance().sceneCard || !BesApplication.getInstance().isTeenMode() && !BesApplication.getInstance().isBlackWhite()) {
            Map<String, Object> map = new HashMap<>();
            map.put("sceneType", sceneType);
            ApiRequest.request(false, "https://api.service.example/cms/api/advertise/project/scene/memberShipCardActivity", map, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Entity<List<FoodVo>> entity = FoodVo.parse(result);
                        if (entity == null || ObjectUtils.isEmpty(entity.dt) || entity.dt.get(0) == null) {
                            showAdvertiseDialog(null);
                        } else {
                            showAdvertiseDialog(entity.dt.get(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAdvertiseDialog(null);
                    }
                }

                @Override
                public void onFail(String error) {
                    showAdvertiseDialog(null);
                }
            });
        }
    }

    /**
     * Cleared once an ad popup is shown; after that, a call without an ad no longer falls back to
     * the open-card popup.
     */
    public boolean allowPopup = true;
    /**
     * Filled by requestCurrentUser and null until it succeeds; the service-center and join
     * handlers open these URLs.
     */
    public String realNameAddress, receiveAddress, pgcRegisterUrl, pgcRegisterInfo;
    public int[] viewLocation = new int[2];

    /**
     * 显示广告弹窗，无广告时按场景请求弹窗数据
     */
    private void showAdvertiseDialog(FoodVo adData) {
        // Showing needs both an ad and visibility. An ad that arrives while the fragment is hidden
        // takes the fallback branch instead, if allowPopup is still true.
        if (adData != null && visibleToUser) {
            allowPopup = false;
            if (bottomDialog != null) {
                // An already showing dialog is dismissed and the ad dialog is shown through the
                // same BottomDialog; a null one is replaced by a new instance. In every branch,
                // choosing the popup calls openAdJump with expouse true.
                if (bottomDialog.dialog.isShowing()) {
                    bottomDialog.dialog.dismiss();
                    bottomDialog.showAdDialog(getContext(), adData, new BottomDialog.FoodChoiceListener() {
                        @Override
                        public void onFoodChosen(FoodVo foodVo) {
                            openAdJump(foodVo, true);
                        }
                    });
                } else {
                    bottomDialog.showAdDialog(getContext(), adData, new BottomDialog.FoodChoiceListener() {
                        @Override
                        public void onFoodChosen(FoodVo foodVo) {
                            openAdJump(foodVo, true);
                        }
                    });
                }
            } else {
                bottomDialog = new BottomDialog(getContext());
                bottomDialog.showAdDialog(getContext(), adData, new BottomDialog.FoodChoiceListener() {
                    @Override
                    public void onFoodChosen(FoodVo foodVo) {
                        openAdJump(foodVo, true);
                    }
                });
            }
            // Reports the shown ad right away through openAdJump with expouse false.
            openAdJump(adData, false);
        } else if (allowPopup) {
            // Without a shown ad, the splash scene is checked. Its popup data, when present and
            // the fragment is visible, is shown as the open-card dialog in a new BottomDialog.
            CastManager.getInstance().checkAndRequestScene(CastManager.getInstance().sceneSplash, new CastManager.SuccessCallback() {
                @Override
                public void success() {
                    if (CastManager.getInstance().getPopupData() != null && visibleToUser) {
                        bottomDialog = new BottomDialog(getContext());
                        bottomDialog.showOpenCardDialog(getContext(), CastManager.getInstance().getPopupData(), getFragmentManager(),"我的",NewAdultMineFragment.class.getName(),null);
                    }
                }
            });
        }
    }

    /**
     * Returns true after showing the close dialog only when the item is adolescent-limited and
     * teen mode is on; callers stop the tap on true.
     */
    private boolean shouldBlockForAdolescent(boolean adolescentLimit) {
        if (adolescentLimit && BesApplication.getInstance().isTeenMode()) {
            new BottomDialog(getContext()).showCloseDialog(getContext());
            return true;
        }
        return false;
    }

    /**
     * Sends the VIP payment-detail tracking event, titled with mineTitle or the default title.
     */
    private void showPaymentDetail() {
        PaydetailBean bean = new PaydetailBean();
        bean.setTitle(TextUtils.isEmpty(mineTitle) ? "我的" : mineTitle);
        EventTracker.trackClickVipPayDetail(bean);
    }

    /**
     * Logged-in only. Shows the balance line with the amount run through formatNumberWan and
     * toggles iv_xianshi by hasActivity; a failure keeps the previous text.
     */
    private void requestAccount() {
        if (!BesApplication.getInstance().isUserLogin())
            return;
        ApiRequest.request(true, "https://api.service.example/cms/api/p/account", new HashMap<>(), new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Entity<AccountBean> entity = AccountBean.parse(result);
                if (entity != null && entity.dt != null) {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("金豆:" + AppUtils.formatNumberWan(entity.dt.getAmount()));
                    if (entity.dt.isHasActivity()) {
                        iv_xianshi.setVisibility(View.VISIBLE);
                    } else {
                        iv_xianshi.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Logged-in only. Shows the points line with the point count run through formatNumberWan; a
     * failure or an empty dt leaves the line as it was.
     */
    private void requestUserPoints() {
        if (!BesApplication.getInstance().isUserLogin())
            return;
        ApiRequest.request(false, "https://api.service.example/cms/userPoint/getUserPointInfo", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<UserPointBean> entity = UserPointBean.parse(result);
                if (entity != null && entity.dt != null) {
                    tv_points.setVisibility(View.VISIBLE);
                    tv_points.setText("积分:" + AppUtils.formatNumberWan(entity.dt.getPoint()));
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
