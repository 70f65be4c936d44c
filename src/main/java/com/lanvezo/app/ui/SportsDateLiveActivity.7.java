package com.lanvezo.app.ui;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LivePagerAdapter;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.StudioTabVo;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveTjFragment;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.CalendarHelper;
import app.util.DeviceInfoUtils;
import g.l.a.c.a;
import g.l.a.c.s_2;
import g.z.a.k_2;
import g.z.a.o0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportsDateLiveActivity extends BaseActivity implements CalendarHelper.CalendarCallback, InputDialog.TextSendListener {

    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public int pageIndex = 0;

    /**
     * Post-decrement: returns pageIndex as it was before the change. For example, with 3 stored, 3
     * comes back and the field becomes 2.
     */
    public static int decrementCountdown(SportsDateLiveActivity activity) {
        return activity.pageIndex--;
    }

    /**
     * These setters return their argument, so a call can be used inside an expression.
     */
    public static int setPageIndex(SportsDateLiveActivity activity, int index) {
        activity.pageIndex = index;
        return index;
    }

    public static boolean isLoginPending(SportsDateLiveActivity activity) {
        return activity.isChapterDialogShowing;
    }

    public static boolean setLoginPending(SportsDateLiveActivity activity, boolean isShow) {
        activity.isChapterDialogShowing = isShow;
        return isShow;
    }


    public LivebroadcastFragment broadcastFragment;

    public LiveinteractionFragment interactionFragment;

    public ChatroomFragment chatroomFragment;

    public MoreLiveFragment moreLiveFragment;
    public LiveTjFragment liveTjFragment;

    public List<LiveMenuBean> menuList = new ArrayList<>();

    @BindView(R.id.tab_menu)
    public XTabLayout tab_menu;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;


    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;
    @BindView(R.id.tv_livetitle)
    public TextView tv_livetitle;
    public int defaultTab;

    public MyVipDialogFragment vipDialog;


    public BottomDialog bottomDialog;


    @BindView(R.id.lin_content)
    public LinearLayout lin_content;

    public LivecontentAdapter contentAdapter;
    @BindView(R.id.iv_openorclose)
    public ImageView iv_openorclose;
    public Handler barrageHandler = new Handler();
    public Handler barrageHandler2;
    public Runnable barrageTask;

    public boolean isFirstLoad = true;

    public String liveId;
    public String flowId;

    public String currentSceneId;

    public int chatType;

    public LiveBean liveBean;
    public ShoppingDialogFragment shoppingDialog;
    public LiveMessage liveMessage;

    public LiveInfoBean.CardInfo cardInfo;

    public boolean contentVisible = true;

    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;

    public SportLiveDialogFragment sportLiveDialog;
    public boolean hasLoaded = false;
    public boolean flag;

    public boolean isChapterDialogShowing = false;

    public String chatText;

    public LiveOutDialog liveOutDialog;
    public boolean autoRotatePending;
    public boolean isConnecting;

    public LiveShareBean shareBean = new LiveShareBean();


    public List<LiveadvertisementBean> adList = new ArrayList<>();

    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public boolean isLiveErrorShown = false;

    public boolean isPortraitMode = true;
    public boolean isLiveNotStarted = false;
    public boolean isFollowed = false;
    @BindView(R.id.iv_ip_header)
    public ImageView iv_ip_header;

    @BindView(R.id.tv_ip_nickname)
    public TextView tv_ip_nickname;

    @BindView(R.id.iv_verify)
    public ImageView iv_verify;

    @BindView(R.id.ll_ip_info)
    public LinearLayout ll_ip_info;
    public String danmakuText = "";

    public boolean autoPlay2 = true;
    public int retryCount2 = 0;

    public boolean active = true;


    public boolean isCountingDown;


    public Handler heartbeatHandler = new Handler();

    public static Handler getHeartbeatHandler(SportsDateLiveActivity activity) {
        return activity.heartbeatHandler;
    }

    public static Runnable getTickTask(SportsDateLiveActivity activity) {
        return activity.tickTask;
    }

    public Handler wsHandler;
    public Runnable countdownTask;

    /**
     * Hands out mainHandler, the handler whose refreshTask resetLiveState cancels.
     */
    public static Handler getPollHandler(SportsDateLiveActivity activity) {
        return activity.mainHandler;
    }

    public Handler mainHandler = new Handler();


    public Handler commentHandler = new Handler();

    public Handler countdownHandler;
    public Runnable countdownRunnable2;

    public Handler banHandler;
    public Runnable banHideRunnable;

    public long endCountdownMillis = 0L;

    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};


    public long elapsedMs = 0L;

    /**
     * 10 000 ms, that is 10 s.
     */
    public static final long POLL_INTERVAL_MS = 10000L;


    public List<ZhibojianTjBean> recommendList;

    public final String[] requiredPermissions;


    /**
     * Returns the room to a fresh state. The player and every pending runnable are stopped before
     * loadLiveData, so nothing queued for the earlier state runs after the reload starts.
     */
    private void resetLiveState() {
        isConnecting = false;
        // 停止播放器
        releasePlayer();
        retryCount2 = 0;
        endCountdownMillis = 0L;
        if (heartbeatHandler != null) heartbeatHandler.removeCallbacks(tickTask);
        if (mainHandler != null) mainHandler.removeCallbacks(refreshTask);
        if (commentHandler != null) commentHandler.removeCallbacks(commentRunnable);
        if (barrageHandler != null) barrageHandler.removeCallbacks(countdownRunnable);
        if (barrageHandler2 != null) barrageHandler2.removeCallbacks(barrageTask);
        if (countdownHandler != null) countdownHandler.removeCallbacks(countdownRunnable2);
        if (banHandler != null) {
            banHandler.removeCallbacks(banHideRunnable);
        }

        // 恢复 UI 状态
        active = true;
        if(rl_right_vip.getVisibility() == View.VISIBLE){
            rl_right_vip.setVisibility(View.GONE);
        }
        if(rl_live_error.getVisibility() == View.VISIBLE){
            rl_live_error.setVisibility(View.GONE);
        }
        a.f(WebhalfActivity.class);
        dismissShoppingDialog();
        loadLiveData();
        // adList is emptied before the new request, so it holds nothing from the earlier load
        // while that request is pending.
        adList.clear();
        requestAdvertisement();

    }

    public static BottomDialog getBottomDialog(SportsDateLiveActivity activity) {
        return activity.bottomDialog;
    }

    private void releasePlayer() {
        IjkVideoPlayControl controller = mv;
        if (controller != null) {
            controller.stopPlayback();
        }
    }


    private void initTabs() {
        menuList.clear();
        List<LazyFragment> listFragment = new ArrayList<>();
        List<StudioTabVo> menu_list = new ArrayList<>();
        // When s_2.r(...) is true, the method returns with menuList already cleared and the pager
        // adapter left as it was.
        if (s_2.r(liveBean.dt.getStudioTabVoList())) {
            return;
        }

        menu_list.addAll(liveBean.dt.getStudioTabVoList());
        // Each recognised tab value (0 to 4) adds exactly one LiveMenuBean and one fragment, so
        // menuList and listFragment stay index-aligned for the pager adapter. Any other value is
        // skipped in both lists.
        for (int i = 0; i < menu_list.size(); i++) {
            if (menu_list.get(i).getValue() == 0) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                // Only the tab whose value equals defaultTab is marked selected. If two tabs share
                // that value, both are marked and the selection loop below picks the first.
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                chatroomFragment = new ChatroomFragment();
                listFragment.add(chatroomFragment);
            } else if (menu_list.get(i).getValue() == 1) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                interactionFragment = new LiveinteractionFragment();
                listFragment.add(interactionFragment);
            } else if (menu_list.get(i).getValue() == 2) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                broadcastFragment = new LivebroadcastFragment();
                if (!TextUtils.isEmpty(currentSceneId)) {
                    Bundle b = new Bundle();
                    b.putString("time", currentSceneId);
                    broadcastFragment.setArguments(b);
                    // currentSceneId is handed to the broadcast fragment once, as "time", and then
                    // cleared, so a later tab rebuild does not pass the same scene again.
                    currentSceneId = "";
                }
                listFragment.add(broadcastFragment);
            } else if (menu_list.get(i).getValue() == 3) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                moreLiveFragment = new MoreLiveFragment();
                listFragment.add(moreLiveFragment);
            } else if (menu_list.get(i).getValue() == 4) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                liveTjFragment = new LiveTjFragment();
                listFragment.add(liveTjFragment);
            }
        }

        LivePagerAdapter pagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), listFragment, menuList);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's fragment alive instead of recreating it on swipes. With no tabs the
        // limit is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(menuList.size());
        tab_menu.setupWithViewPager(viewPager);
        // Jumps to the first selected tab without animation. When no tab matches defaultTab, the
        // pager stays on page 0.
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).isIsselect()) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }

    }

    public static boolean setVisible(SportsDateLiveActivity activity, boolean visible) {
        activity.isPortraitMode = visible;
        return visible;
    }

    private void connectWebSocket() {
        // No socket is opened without a room id or before the live has started.
        if (TextUtils.isEmpty(liveId) || isLiveNotStarted) {
            return;
        }

        // Falls back to an empty udid if the Android ID lookup throws, so the connection still
        // proceeds.
        String androidId = "";
        try {
            androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // liveId fills groupId, activityType and liveId alike.
        String url = "wss://chatroom.example/barrage?" + "groupId=" + liveId + "&userId=" + BesApplication.getInstance().getUserId() + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + androidId + "&flowId=" + flowId;
        Log.e("ws", "" + url);
        MyWsManager.getInstance().init(this, url.trim());
        // countdownTask runs 10 s after init. This is the same length as POLL_INTERVAL_MS, but
        // written as a literal.
        wsHandler.postDelayed(countdownTask, 10000L);
    }

    public static boolean setVipDismissed(SportsDateLiveActivity activity, boolean dismissed) {
        activity.flag = dismissed;
        return dismissed;
    }


    private void showVipDialog() {
        reportPayDetail();

        vipDialog = new MyVipDialogFragment();

        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            // Marks the VIP flow finished, enables comments, then closes the dialog.
            @Override
            public void onPaid() {
                setVipDismissed(SportsDateLiveActivity.this, true);

                applyCommentState(SportsDateLiveActivity.this, true);

                getVipDialog(SportsDateLiveActivity.this).dismiss();
            }

            @Override
            public void onDismissed() {
                // Clears hasLoaded, which is set to true right after show(), so it stays true only
                // while this dialog is up.
                setVipDialogShown(SportsDateLiveActivity.this, false);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", SportsDateLiveActivity.class.getName());
        bundle.putString("live_room_id", liveId);

        if (liveBean != null && liveBean.dt != null) {
            bundle.putString("live_room", liveBean.dt.getTitle());

        }
        if (!s_2.r(streamList)) {
            // Only the first stream flagged as selected is reported. With none selected, the video
            // fields are left out of the bundle.
            for (int m = 0; m < streamList.size(); m++) {
                if (streamList.get(m).isIsselect()) {
                    bundle.putString("live_scene", liveBean.dt.getTitle());
                    bundle.putString("video_id", streamList.get(m).getTitleId());
                    bundle.putString("video_name", streamList.get(m).getTitle());
                    break;
                }
            }
        }

        vipDialog.setArguments(bundle);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        hasLoaded = true;


    }

    public static MyVipDialogFragment getVipDialog(SportsDateLiveActivity activity) {
        return activity.vipDialog;
    }

    public static boolean setVipDialogShown(SportsDateLiveActivity activity, boolean shown) {
        activity.hasLoaded = shown;
        return shown;
    }

    private void loadIpInfo() {
        Map<String, Object> hashMap = new HashMap<>();
        // Without an ipId the request is sent with an empty body. Requires
        // liveBean.dt.getStudioPgcVo() to be non-null.
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            hashMap.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/ipHomePage", hashMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The parse result is passed to setIpTopBean before the check, so a null bean, or
                // one without dt, is passed as well.
                setIpTopBean(SportsDateLiveActivity.this, IpTopBean.parse(response));

                if (getIpTopBean(SportsDateLiveActivity.this) == null || getIpTopBean(SportsDateLiveActivity.this).dt == null) {
                    return;
                }

                getBottomDialog(SportsDateLiveActivity.this).showIpDialog(SportsDateLiveActivity.this, getIpTopBean(SportsDateLiveActivity.this), new BottomDialog.ConfirmListener3() {
                    @Override
                    public void onConfirm7() {
                        // The IP page opens only if liveBean still carries an ipId when the dialog
                        // is confirmed.
                        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
                            IPDetailsActivity.launch(SportsDateLiveActivity.this, liveBean.dt.getStudioPgcVo().getIpId());
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    // 未授权时先弹权限说明，授权后再弹出分享
    private void requestStoragePermission(final Context context) {
        // When o0.m(...) is false, the explanation dialog comes first and the share sheet opens
        // only from the result callback. Otherwise the share sheet opens directly.
        if (!o0.m(context, requiredPermissions)) {
            bottomDialog.showPermissionDialog(context, requiredPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    o0.b0(SportsDateLiveActivity.this).r(getRequestPermissions(SportsDateLiveActivity.this)).t(new k_2() {
                        @Override
                        public void a(@NonNull List<String> denied, boolean isNeverAsk) {
                            // The settings hint is shown only when isNeverAsk is true; a plain
                            // denial does nothing.
                            if (isNeverAsk) {
                                new OpenwriteDialog(SportsDateLiveActivity.this).showDialog("请前往设置\n打开手机存储权限");
                            }
                        }

                        @Override
                        public void b(@NonNull List<String> granted, boolean isAllGranted) {
                            // The share sheet needs every permission granted and share data with a
                            // dt. Otherwise the method silently returns.
                            if (!isAllGranted) return;
                            if (getLiveShareBean(SportsDateLiveActivity.this) == null || getLiveShareBean(SportsDateLiveActivity.this).dt == null)
                                return;
                            // Full screen is left before the share sheet opens.
                            if (autoRotatePending) {
                                IjkVideoPlayControl controller = mv;
                                if (controller != null) controller.exitFullScreen();
                            }
                            getBottomDialog(SportsDateLiveActivity.this).showLiveShare(SportsDateLiveActivity.this, getLiveShareBean(SportsDateLiveActivity.this).dt, liveBean.dt.getStartTimestamp(), getYgShareBean(SportsDateLiveActivity.this), false);
                        }
                    });
                }
            });
        } else {
            if (shareBean == null || shareBean.dt == null) return;
            if (autoRotatePending) {
                IjkVideoPlayControl controller = mv;
                if (controller != null) controller.exitFullScreen();
            }
            bottomDialog.showLiveShare(this, shareBean.dt, liveBean.dt.getStartTimestamp(), buildShareBean(), false);
        }
    }

    public static boolean isLoadEnabled(SportsDateLiveActivity activity) {
        return activity.isFirstLoad;
    }

    public static boolean setPaused(SportsDateLiveActivity activity, boolean paused) {
        activity.isLiveErrorShown = paused;
        return paused;
    }

    private void updateLiveViews() {
        // 视角视图更新
        if (!s_2.r(streamList) && streamList.size() > 1) {
            if (isLiveNotStarted) {
                lin_content.setVisibility(View.GONE);
                contentVisible = false;
                iv_openorclose.setVisibility(View.GONE);
                tv_livetitle.setVisibility(View.GONE);
                tv_shijiao.setVisibility(View.GONE);
            } else {
                lin_content.setVisibility(View.VISIBLE);
                contentVisible = true;
                iv_openorclose.setVisibility(View.VISIBLE);
                tv_livetitle.setVisibility(View.VISIBLE);
                tv_shijiao.setVisibility(View.VISIBLE);
            }

            contentAdapter.setStreamList(streamList);
        } else {
            lin_content.setVisibility(View.GONE);
            tv_shijiao.setVisibility(View.GONE);
            iv_openorclose.setVisibility(View.GONE);
            tv_livetitle.setVisibility(View.GONE);
        }

        // Requires liveBean.dt to be non-null. The IP bar and follow check apply only when the PGC
        // info carries an ipId.
        if (liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            checkFollowStatus();
            // The IP bar is not made visible while autoRotatePending is set.
            if (!autoRotatePending) {
                ll_ip_info.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_ip_nickname.getLayoutParams();
            if (TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getNickName())) {
                tv_ip_nickname.setText("");
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv_ip_nickname.setLayoutParams(lp);

            } else {
                tv_ip_nickname.setText(liveBean.dt.getStudioPgcVo().getNickName() + "");
                // Names longer than 6 characters get a fixed dp_84 width. For example, a
                // 7-character name is held to dp_84, while a 6-character one wraps its content.
                if (liveBean.dt.getStudioPgcVo().getNickName().length() > 6) {
                    lp.width = getResources().getDimensionPixelSize(R.dimen.dp_84);
                } else {
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                tv_ip_nickname.setLayoutParams(lp);

            }

            // With no verify URL, iv_verify is not reloaded and keeps whatever it showed before.
            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getVerifyUrl())) {

                ImageLoader.loadTransversalNoAnimate(this, iv_verify, liveBean.dt.getStudioPgcVo().getVerifyUrl());
            }

            ImageLoader.loadTransversalNoAnimate(this, iv_ip_header, liveBean.dt.getStudioPgcVo().getAvatar());

        } else {
            ll_ip_info.setVisibility(View.GONE);
        }
    }

    // 未登录时弹出登录，已登录则弹出会员购买
    private void showVipOrLogin() {
        // Full screen is left first so the following dialog opens over the normal layout.
        if (autoRotatePending) {
            IjkVideoPlayControl controller = mv;
            if (controller != null) controller.exitFullScreen();
        }
        // The VIP dialog opens only when cardInfo is set and showLoginIfNeeded returns false.
        // cardInfo must be non-null because showVipDialog reads cardInfo.id.
        if (cardInfo != null && !showLoginIfNeeded(new LoginDialogFragment.LoginListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(SportsDateLiveActivity.this, false);
                // While the right-side VIP tip is showing, closing the login dialog does not
                // restart playback.
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!s_2.r(getPlayUrls(SportsDateLiveActivity.this))) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        // Either restarts the stream list after prepareReplay or resumes the
                        // current stream, as needsReplay decides.
                        if (needsReplay(SportsDateLiveActivity.this)) {
                            prepareReplay(SportsDateLiveActivity.this);
                            mv.playStreams(getPlayUrls(SportsDateLiveActivity.this), true, false, false);
                        } else {
                            mv.resumePlay();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                // Comments are enabled only when the VIP tip was showing at login; the login flags
                // are updated in either case.
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                setLoginSucceeded(SportsDateLiveActivity.this, true);
                setLoginShowing(SportsDateLiveActivity.this, false);
            }
        })) {
            showVipDialog();
        }
    }

    public static void showTip(SportsDateLiveActivity activity, String linkUrl) {
        activity.requestComments(linkUrl);
    }

    public static void refreshContent(SportsDateLiveActivity activity) {
        activity.loadContent();
    }

    public static boolean isFollowed(SportsDateLiveActivity activity) {
        return activity.isFollowed;
    }

}
