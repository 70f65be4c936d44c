package com.jalletia.movi.videocontrol;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.adapter.PortraitSpeedAdapter;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.CastManager;
import app.core.main.util.ShareCallback;
import app.util.ToastUtil;
import app.player.gesture.ProgressPlayerListener;
import app.dlna.v;
import g.z.a.o0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video overlay for portrait and full-screen playback. It drives the speed, share and function
 * drawers, the purchase, VIP and points dialogs, and ad and recharge jumps. The static invoke, get
 * and set helpers let other code reach its private methods and fields.
 */
public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {

    public static final int REQUEST_CODE = 1002;

    public Context context;

    public AdLoader adManager;

    public SpotActionListener spotListener;

    @BindView(R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    @BindView(R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    public GestureDetector gestureDetector;
    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    @BindView(R.id.rl_float)
    public RelativeLayout rl_float;
    public boolean playing = true;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;
    public int collectCount;
    public String titleId;
    public int castStatus;
    public String dialogTitle;
    public boolean isLoading;
    public boolean hasPaid,
            isAlbumPage,
            isSpotAsking = false,
            isVipShowing = false;

    @BindView(R.id.iv_full)
    public ImageView iv_full;
    @BindView(R.id.rl_portrait_play)
    public RelativeLayout rl_portrait_play;

    public boolean isFoldInLock;
    public BottomDialog bottomDialog;
    public MyVipDialogFragment vipDialog;

    public double duration = -1.0, durationSeconds;
    public long lastClickTime;
    public Live_typeBean liveType;
    public SpotBean spotBean;
    public float playbackSpeed = 1.0F;
    public InterceptTouchListener playStateListener;
    public PausedCallback callback;
    @BindView(R.id.ll_function_drawer)
    public LinearLayout ll_function_drawer;
    //展开 收起
    public boolean isDrawerOpen = false;
    /**
     * 弹出倍速选择
     */
    public boolean isSpeedDrawerOpen = false;
    @BindView(R.id.ll_speed_drawer)
    public LinearLayout ll_speed_drawer;
    @BindView(R.id.speed_recycleview)
    public RecyclerView speed_recycleview;
    @BindView(R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;

    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    @BindView(R.id.rl_drawer_share)
    public LandShareView shareView;

    public boolean isPortrait;
    public boolean isTempMode;
    public boolean dlnaMode, dlnaActive;
    public ObjectAnimator rotateAnimator;
    public Rect touchRect = null;
    public final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public interface InterceptTouchListener {
        void onInterceptTouch(boolean mIsInterceptTouch);
    }

    public interface SpotActionListener {
        void onAction();

        void onSpotSelected(boolean fullScreen, NewTiktokViewControl control, SpotBean spotBean);

        void onStateChanged(boolean state);
    }

    /**
     * The presets are in ascending order, with 1.0X selected by default.
     */
    private List<FunctionSpeedModel> getSpeedData() {
        List<FunctionSpeedModel> models = new ArrayList<>();
        models.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        models.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        models.add(new FunctionSpeedModel("1.0X", 1.0f, true));
        models.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        models.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        models.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return models;
    }

    public static SpotBean getSpotBean(NewTiktokViewControl tiktokViewControl) {
        return tiktokViewControl.spotBean;
    }

    public static boolean getVipShowing(NewTiktokViewControl tiktokViewControl) {
        return tiktokViewControl.isVipShowing;
    }

    private void checkAndShareWithPermission(ShareData sharedata) {
        // The dialog appears only when o0.m returns false; otherwise this method does nothing.
        if (!o0.m(context, permissions)) {
            bottomDialog.showPermissionDialog(context, permissions, new TiktokSaveListener(this, sharedata));
        }
    }

    private void setFullScreen(boolean fullScreen) {
        // isPortrait holds the full-screen flag, so it is true after entering full screen.
        isPortrait = fullScreen;
        if (fullScreen) {
            rl_float.setVisibility(GONE);
            v.e(context);
            v.f(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreenTopView.revealTopBar();
            fullScreenBottomView.revealBottomBar();
        } else {
            // The float layer stays hidden in portrait while isFoldInLock is set.
            rl_float.setVisibility(isFoldInLock ? GONE : VISIBLE);
            v.h(context);
            v.f(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Leaving full screen while paused calls togglePlayPause(). The ll_function visibility
            // below reads playing afterwards, so keep this call before it.
            if (!playing) {
                togglePlayPause();
            }
        }
        if (iv_full != null) {
            // The layout update runs 200 ms later, and only when iv_full is bound.
            iv_full.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateVideoLayout(NewTiktokViewControl.this);
                }
            }, 200);
        }
        portraitCenterControlView.setupView(fullScreen);
        rl_portrait_play.setVisibility(fullScreen ? GONE : VISIBLE);
        ll_function.setVisibility(fullScreen || !playing ? GONE : VISIBLE);
        fullScreenTopView.setVisibility(fullScreen ? VISIBLE : GONE);
        fullScreenBottomView.setVisibility(fullScreen ? VISIBLE : GONE);
        // The listener hears every switch, in both directions, after the views are updated.
        if (spotListener != null) {
            spotListener.onSpotSelected(fullScreen, this, spotBean);
        }
    }

    public static InterceptTouchListener getVisibilityListener(NewTiktokViewControl tiktokViewControl) {
        return tiktokViewControl.playStateListener;
    }

    /**
     * These static setters return the value they assign.
     */
    public static boolean setVipShowing(NewTiktokViewControl tiktokViewControl, boolean vipShow) {
        return tiktokViewControl.isVipShowing = vipShow;
    }

    private void setFullScreenControls(boolean mIsTempMode) {
        isTempMode = mIsTempMode;
        // Temp mode hides both full-screen bars; leaving it reveals them again.
        if (mIsTempMode) {
            fullScreenTopView.hideTopBar();
            fullScreenBottomView.hideBottomBar();
        } else {
            fullScreenTopView.revealTopBar();
            fullScreenBottomView.revealBottomBar();
        }
    }

    public static void invokeDetailsClicked(NewTiktokViewControl tiktokViewControl) {
        tiktokViewControl.onDetailsClicked();
    }

    public static void invokeCheckLoginAndPermissions(NewTiktokViewControl tiktokViewControl) {
        tiktokViewControl.checkLoginAndPermissions();
    }

    private void animateSpeedDrawer(final boolean open) {
        // Cancel the running slide before starting another on the same property.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (open) {
            // Opening slides in from one panel width to the right; closing slides back out. Before
            // layout the width is 0, so nothing moves.
            rotateAnimator = ObjectAnimator.ofFloat(rl_speed_select, "translationX", rl_speed_select.getWidth(), 0.0f);
        } else {
            rotateAnimator = ObjectAnimator.ofFloat(rl_speed_select, "translationX", 0.0f, rl_speed_select.getWidth());
        }
        rotateAnimator.setDuration(500);

        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a close hides the panel, and only after the slide finishes.
                if (!open) {
                    rl_speed_select.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.start();
    }

    public static Live_typeBean getLiveType(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.liveType;
    }

    public static void invokeBuyWithPaymentType(NewTiktokViewControl viewcontrol, int payType) {
        viewcontrol.buyWithPaymentType(payType);
    }

    /**
     * 展开倍速
     */
    private void showSpeedDrawer() {
        // This acts as a toggle: a second call while open only slides the drawer closed.
        if (isSpeedDrawerOpen) {
            isSpeedDrawerOpen = false;
            animateSpeedDrawer(false);
            return;
        }
        shareView.setVisibility(GONE);
        ll_function_drawer.setVisibility(GONE);
        ll_speed_drawer.setVisibility(VISIBLE);
        rl_speed_select.setVisibility(VISIBLE);
        fullScreenTopView.hideTopBar();
        fullScreenBottomView.hideBottomBar();
        portraitCenterControlView.showCenterControls(false);
        animateSpeedDrawer(true);
        // A fresh list is built on each opening, so each adapter gets its own reversed copy.
        final List<FunctionSpeedModel> speedData = new ArrayList<>();
        speedData.clear();
        isSpeedDrawerOpen = true;
        // The list is built once; later calls reuse the same models and only refresh their
        // selected flags.
        if (speedList.size() == 0) {
            speedList = getSpeedData();
        }
        for (int i = 0; i < speedList.size(); i++) {
            // This is exact float equality. The six preset values are exactly representable, so it
            // matches only when getCurSpeed() returns one of them unchanged; otherwise no entry is
            // selected.
            if (getCurSpeed() == speedList.get(i).getValue()) {
                speedList.get(i).setSelect(true);
            } else {
                speedList.get(i).setSelect(false);
            }
        }
        speedData.addAll(speedList);
        // The drawer lists the copy in reverse, 2.0X at the top down to 0.5X. Click positions
        // index this reversed copy, but the models are the same objects held in speedList, so
        // selection changes show up in both.
        Collections.reverse(speedData);
        speed_recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        final PortraitSpeedAdapter adapter_normal = new PortraitSpeedAdapter(getContext(), speedData);
        speed_recycleview.setAdapter(adapter_normal);
        adapter_normal.setOnItemClickListener((adapter, view, position) -> {
            isSpeedDrawerOpen = false;
            animateSpeedDrawer(false);

            // Choosing the speed that is already selected just closes the drawer.
            if (speedData.get(position).isSelect()) {
                return;
            }
            for (FunctionSpeedModel model : speedData) {
                model.setSelect(false);
            }
            FunctionSpeedModel model = speedData.get(position);
            // Normal speed shows the generic label instead of 1.0X.
            if ("1.0X".equalsIgnoreCase(model.getName())) {
                fullScreenBottomView.setSpeedText("倍速");
            } else {
                fullScreenBottomView.setSpeedText(model.getName());
            }
            // Without a player, the label and selection still change, but the speed, playbackSpeed
            // and the toast do not.
            if (videoView != null) {
                videoView.setSpeed(model.getValue());
                playbackSpeed = model.getValue();
                ToastUtil.showSmallToast("已为您切换为" + model.getValue() + "X倍速度播放");
            }
            model.setSelect(true);
            adapter_normal.notifyDataSetChanged();
        });
    }

    public static Live_typeBean setLiveType(NewTiktokViewControl newTiktokViewControl, Live_typeBean livetypeBean) {
        return newTiktokViewControl.liveType = livetypeBean;
    }

    public static void invokeCheckPayment(NewTiktokViewControl viewcontrol1, int payType) {
        viewcontrol1.checkPayment(payType);
    }

    /**
     * Whether the screen point (x, y) lies inside the given view.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        try {
            if (touchRect == null) {
                touchRect = new Rect();
            }
            // touchRect is reused across calls. getDrawingRect supplies the size, then the corners
            // are moved to the view's screen position. Example: a 200x100 view at screen (50, 300)
            // gives (50, 300, 250, 400), so the point (100, 350) is inside.
            view.getDrawingRect(touchRect);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            touchRect.left = location[0];
            touchRect.top = location[1];
            touchRect.right = touchRect.right + location[0];
            touchRect.bottom = touchRect.bottom + location[1];
            return touchRect.contains(x, y);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showShareDrawer() {
        fetchShareInfo(new ShareCallback() {
            @Override
            public void onShareInfo(final ShareData profit) {
                // Without share info, the drawer still opens with whatever content it already had.
                if (profit != null) {
                    shareView.setupShareInfo(getShareBean(NewTiktokViewControl.this), getShareData(NewTiktokViewControl.this, profit));
                }
                portraitCenterControlView.showCenterControls(false);
                fullScreenTopView.hideTopBar();
                fullScreenBottomView.hideBottomBar();
                ll_function_drawer.setVisibility(GONE);
                ll_speed_drawer.setVisibility(GONE);
                shareView.setVisibility(VISIBLE);
                rl_speed_select.setVisibility(VISIBLE);
                setShareDrawerShowing(NewTiktokViewControl.this, true);
            }

            // A failed fetch leaves the screen unchanged.
            @Override
            public void onShareFailed() {

            }
        });
    }

    public static void invokeSetFullScreenControls(NewTiktokViewControl viewcontrol, boolean tempMode) {
        viewcontrol.setFullScreenControls(tempMode);
    }

    public static void invokePurchaseSuccess(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.onPurchaseSuccess();
    }

    /**
     * 场景对话框
     */
    private void showSceneDialog(String value) {
        bottomDialog = new BottomDialog(getContext());
        bottomDialog.showRechargeDialog(getContext(), NewTiktokViewControl.class.getName(), value, new BottomDialog.OnRechargePayListener() {
            @Override
            public void payFail() {

            }

            @Override
            public void aliPaySuccess() {
                startPayment(NewTiktokViewControl.this,
                        CastManager.getInstance().getPayment());
            }

            @Override
            public void onSceneSelected(SceneBean sceneSelected) {
                showScene(NewTiktokViewControl.this, getContext(), sceneSelected);
            }
        });
    }

    public static void invokeSetFullScreen(NewTiktokViewControl viewcontrol, boolean full) {
        viewcontrol.setFullScreen(full);
    }

    public static void invokeShowPointsDialog(NewTiktokViewControl viewcontrol1, String point, String jifen) {
        viewcontrol1.showPointsDialog(point, jifen);
    }

    private boolean isWideResolution() {
        // Returns false when spotBean is null or when height equals width.
        return spotBean != null && spotBean.getResolutionHeight() < spotBean.getResolutionWidth();
    }

    /**
     * 积分对话框
     */
    private void showPointsDialog(String needPoint, String currentJifen) {
        // This uses the existing bottomDialog, so one must have been created before this call.
        bottomDialog.showPointLackDialog(getContext(), needPoint, currentJifen, new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                PointsCentreActivity.start(getContext());
            }
        });
    }

    public static boolean getHasPaid(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.hasPaid;
    }

    /**
     * Backed by isAlbumPage; setJumpPending writes the same field.
     */
    public static boolean isJumpPending(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.isAlbumPage;
    }

    private void showVipDialog(String[] cardId) {
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onPaid() {
                vipDialog.dismiss();
                setVipShowing(NewTiktokViewControl.this, true);
                // When isSpotAsking is set, payment info is reloaded and the download starts with
                // free cache set to 3. Otherwise a free-cache value of 2 is raised to 3.
                if (isNeedPayRefresh(NewTiktokViewControl.this)) {
                    requestPaymentInfo(getTitleIdOf(NewTiktokViewControl.this));
                    getSpotBean(NewTiktokViewControl.this).setFreeCache(3);
                    invokeStartDownload(NewTiktokViewControl.this);
                } else {
                    if (getSpotBean(NewTiktokViewControl.this).getFreeCache() == 2) {
                        getSpotBean(NewTiktokViewControl.this).setFreeCache(3);
                    }
                    // A pay-extra value of 1 chains a second purchase, by points when getIsPoint()
                    // is 1, and records it with setExtraPaid. Any other value ends with the
                    // success toast and a refresh.
                    if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                            startPointPayment(NewTiktokViewControl.this,
                                    CastManager.getInstance().getPayment());
                        } else {
                            startPayment(NewTiktokViewControl.this,
                                    CastManager.getInstance().getPayment());
                        }

                        setExtraPaid(NewTiktokViewControl.this, true);
                    } else {
                        ToastUtil.showSmallToast("购买成功");
                        requestPaymentInfo(getTitleIdOf(NewTiktokViewControl.this));
                    }
                }
            }
        });
        Bundle bundle = new Bundle();
        //传入vip订阅套餐id 必传
        bundle.putString("cardId", cardId[0]);
        bundle.putString("classname", NewTiktokViewControl.class.getName());
        vipDialog.setArguments(bundle);

        // The view's context must be a FragmentActivity, or this cast throws.
        vipDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                "myvip");
    }

    public static void invokeToggleDrawer(NewTiktokViewControl viewcontrol) {
        viewcontrol.toggleDrawer();
    }

    /**
     * Backed by isSpotAsking; setNeedPayRefresh writes the same field.
     */
    public static boolean isNeedPayRefresh(NewTiktokViewControl viewcontrol) {
        return viewcontrol.isSpotAsking;
    }

    private void showBuyDialog(final int paymentSelection, final boolean isLogin, final boolean showResolutionDialog) {
        bottomDialog = new BottomDialog(getContext());
        bottomDialog.showPurchaseDialog(getContext(), dialogTitle, showResolutionDialog, new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // isLogin selects the login-and-permission check; otherwise the purchase starts
                // directly.
                if (isLogin) {
                    invokeCheckLoginAndPermissions(NewTiktokViewControl.this);
                } else {
                    startBuy(NewTiktokViewControl.this, paymentSelection,
                            showResolutionDialog);
                }
            }
        });
    }

    public static boolean setHasPaid(NewTiktokViewControl newTiktokViewControl, boolean isPaid) {
        return newTiktokViewControl.hasPaid = isPaid;
    }

    public static boolean setNeedPayRefresh(NewTiktokViewControl viewcontrol, boolean b) {
        return viewcontrol.isSpotAsking = b;
    }

    private void jumpToRecharge(Context context, SceneBean value) {
        try {
            // Return early when this call reports that it handled the request with a dialog.
            if (AppUtils.showBottomDialogIfEnabled(context))
                return;
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(value.getTitleId());
            jump.setContentId(value.getContentId());
            jump.setJumpUrl(value.getJumpUrl());
            jump.setJumpId(value.getJumpId());
            jump.setJumpType(value.getJumpType());
            jump.setIpId(value.getIpId());
            jump.setContentTopicId(value.getContentTopicId());
            jump.setAppletId(value.getAppletId());
            jump.setAppletPath(value.getAppletPath());
            jump.setForceLogin(value.getForceLogin());
            // An adolescent limit of 1 maps to true; any other value maps to false.
            jump.setAdolescentLimit(value.getAdolescentLimit() == 1);
            jump.setIpVo(value.getIpVo());
            jump.setContentMode(value.getContentMode());
            jump.setStyleString(value.getStyleString());
            jump.setTitle(value.getTitle());

            jump.setResource_type("充值广告");//到达页面资源栏位
            String ad_temp = "充值广告";//到达页面模块标题
            jump.setUploadads(true);//是否是广告页
            jump.setId(value.getId());//广告ID
            jump.setAd_module_name(ad_temp);//板块名称
            jump.setAd_type(ad_temp);//跳转类型
            //充值中心给的url
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(value.getJumpIdString());
            // The view's context must be a FragmentActivity for this cast.
            jump.Jump(context, (((FragmentActivity) getContext()).getSupportFragmentManager()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void invokeShowCastDialog(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.showCastDialog();
    }

    public static boolean setJumpPending(NewTiktokViewControl newTiktokViewControl, boolean b) {
        return newTiktokViewControl.isAlbumPage = b;
    }

    private void jumpToAdvertisement(Context context, String mAdtView, FoodVo foodVo) {
        Universaljump universaljump = new Universaljump();
        universaljump.setType(foodVo.type);
        universaljump.setJumpId(foodVo.getJumpId());
        // A null or non-numeric jumpType throws NumberFormatException, which is not caught here.
        universaljump.setJumpType(Integer.parseInt(foodVo.jumpType));
        universaljump.setMessageUrl(foodVo.H5Url);
        universaljump.setAppletId(foodVo.appletId);
        universaljump.setContentMode(foodVo.contentMode);
        universaljump.setContentTopicId(foodVo.contentTopicId);
        universaljump.setTitleId(foodVo.titleId);
        universaljump.setStyleString(foodVo.styleString);
        universaljump.setForceLogin(foodVo.forceLogin);
        universaljump.setContentId(foodVo.contentId);
        universaljump.setAppletPath(foodVo.appletPath);
        universaljump.setJumpIdString(foodVo.jumpIdString);
        universaljump.setAdolescentLimit(foodVo.adolescentLimit == 1);
        universaljump.setResource_type("广告");
        String mAdType = foodVo.type;
        // Only these ad types jump; any other type builds the object and does nothing.
        if ("1".equals(mAdType)
                || "2".equals(mAdType)
                || "3".equals(mAdType)
                || "4".equals(mAdType)
                || "8".equals(mAdType)
                || "9".equals(mAdType)) {
            Activity topActivity = g.l.a.c.a.P();
            // The jump needs a FragmentActivity on top; otherwise it is skipped.
            if (topActivity instanceof FragmentActivity) {
                universaljump.liveadvertisementjump(context, ((FragmentActivity) topActivity).getSupportFragmentManager(), mAdtView);
            }
        }
    }

    public static void invokeShowShareDrawer(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.showShareDrawer();
    }

    public static void invokeStartDownload(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.startDownload();
    }
}
