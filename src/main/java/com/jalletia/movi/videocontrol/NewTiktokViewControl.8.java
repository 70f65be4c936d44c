package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.VerifyIpMediaTitleCacheBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.CastscreenBean;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.common.base.collection.CollectionUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.player.gesture.ProgressPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {
    @BindView(R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    @BindView(R.id.iv_full)
    public ImageView iv_full;
    @BindView(R.id.icon_pause)
    public ImageView iconPause;

    @BindView(R.id.rl_header)
    public RelativeLayout rl_header;

    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;
    @BindView(R.id.iv_collect)
    public ImageView iv_collect;
    @BindView(R.id.iv_video_collect)
    public ImageView iv_video_collect;
    @BindView(R.id.tv_collect)
    public TextView tv_collect;
    @BindView(R.id.tv_collect_num)
    public TextView tv_collect_num;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;

    @BindView(R.id.seekbar)
    public CustomSeekBar seekbar;
    @BindView(R.id.ll_describe)
    public LinearLayout llDescribe;
    @BindView(R.id.ll_playtime)
    public RelativeLayout llPlaytime;

    public boolean playing = true;
    public boolean canIncrementPraise = true;
    public boolean isPraised = false;
    public boolean hasAnimated = false;
    public boolean focusHandled = false;
    public SpotBean spotBean;
    public String titleId;
    public BestvDevicesInfo devicesInfo;
    public ControlListener callback;
    public boolean describeVisible = true;
    public Live_typeBean liveType;
    public boolean dlnaMode;
    public boolean vplay = true;
    public boolean isFullScreen;
    public int collectionCount;
    public String cardName = "";
    public boolean isBlacklisted = false;
    public float currentSpeed = 0.0F;
    public List<FunctionSpeedModel> list = new ArrayList<>();
    public GnDrawerAdapter gnDrawerAdapter;
    public boolean isCardRequired = false;
    public boolean isPermissionPending = false;
    public final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public InterceptTouchListener playStateListener;
    public Context context;
    public PausableTimer shareHelper;
    public boolean doubleTapShowing;
    public boolean dialogVisible;
    public boolean resumeBlocked;
    public ScreenprojectionDialogFragment screenprojectionDialog;
    public boolean pauseLocked;
    public MyVipDialogFragment vipDialog;
    public boolean isCollected;
    public boolean isPortrait;

    /**
     * In portrait a double tap toggles play and pause. Otherwise it praises the item and plays a
     * praise animation at (x, y), which are used as margins inside this layout.
     */
    public void onDoubleTapPraise(int x, int y) {
        if (isPortrait) {
            // While pauseLocked is set, a portrait double tap leaves playback untouched.
            if (pauseLocked) {
                return;
            }
            // The view pauses only when both the flag and the player report playing. In every
            // other case the else branch resumes, including when only one of them says playing.
            if (playing && videoView.isPlaying()) {
                playing = false;
                videoView.pause();
                notifyPause();
                callback.onDlnaChanged(true);
                iconPause.setVisibility(VISIBLE);
                seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
                seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot_seek));

                spotBean.setPause(true);
                llPlaytime.setVisibility(VISIBLE);
                llDescribe.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(View.INVISIBLE);
                }
                // In cast mode the remote device is paused along with the local player, so the two
                // states change together.
                if (dlnaMode) {
                    DlnaControlCenter.getInstance().pause2(devicesInfo);
                }

                reportVideoEvent("暂停");
            } else {
                seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
                seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot));

                playing = true;
                videoView.resume();
                notifyResume();
                callback.onDlnaChanged(false);

                iconPause.setVisibility(GONE);
                spotBean.setPause(false);
                llPlaytime.setVisibility(GONE);
                // The description and album views come back only when describeVisible is set.
                // Otherwise they stay hidden after resume.
                if (describeVisible) {
                    llDescribe.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                        rl_zhuanji.setVisibility(View.VISIBLE);
                    } else {
                        rl_zhuanji.setVisibility(GONE);
                    }
                }
                refreshSpotInfo();
                if (dlnaMode) {
                    DlnaControlCenter.getInstance().resume2();
                }

            }
            // Either bar may be null. Each existing bar receives the new state whichever branch
            // ran.
            if (fullScreenBottomView != null) {
                fullScreenBottomView.setPlayingState(playing);
            }
            if (fullScreenTopView != null) {
                fullScreenTopView.setPlayingState(playing);
            }

        } else {
            // 双击点赞并播放点赞动画
            doubleTapShowing = true;
            // A double tap only ever adds a praise. An item that is already praised stays praised,
            // and the animation still plays.
            if (!isPraised) {
                togglePraise();
            }

            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_160), getContext().getResources().getDimensionPixelSize(R.dimen.dp_214));
            // Shifting x left by dp_80 centres the dp_160-wide image on the tap when dp_80 is half
            // its width. Shifting y up by the full dp_214 height puts the image's bottom edge at
            // the tap point.
            params.leftMargin = x - getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_80);
            params.topMargin = y - getContext().getResources().getDimensionPixelSize(R.dimen.dp_214);
            imageView.setImageResource(R.drawable.tiktok_double_praise);
            imageView.setLayoutParams(params);
            addView(imageView);
            ImageAnimator.startAnimation(imageView);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            int duration = 0;
            // The overlay's lifetime is the sum of every frame's duration, so it is removed right
            // after the last frame. For example, 10 frames of 40 ms give a 400 ms delay.
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                duration += animationDrawable.getDuration(i);
            }
            long delayTime = duration;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(imageView);
                    NewTiktokViewControl.setLoading(NewTiktokViewControl.this, false);
                }
            }, delayTime);
        }

    }


    /**
     * The endpoint is chosen from isCollected at call time. All UI and count changes happen only
     * in onSuccess, so a failed request leaves everything unchanged.
     */
    public void toggleCollect() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mixDataId", spotBean.getTitleId());
        paramsMap.put("titleName", spotBean.getTitle());
        ApiRequest.postJsonFiltered(false, isCollected ? "https://api.streaming.example/cms/api/auth/pgcTitleUserRel/cancelUserFocusMixData" : "https://api.streaming.example/cms/api/auth/pgcTitleUserRel/userFocusMixData", paramsMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // When isPaused2 reports true the item counts as collected: the count drops by one
                // and the state is cleared. Otherwise the count rises by one and the state is set.
                if (NewTiktokViewControl.isPaused2(NewTiktokViewControl.this)) {
                    NewTiktokViewControl.setDisplayMode(NewTiktokViewControl.this, NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this) - 1);
                    // A count of zero or less shows the plain label and hides the number instead
                    // of displaying 0.
                    if (NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this) > 0) {
                        tv_collect.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                        tv_collect_num.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                        tv_collect_num.setVisibility(VISIBLE);
                    } else {
                        tv_collect.setText("收藏");
                        tv_collect_num.setVisibility(View.GONE);
                    }
                    iv_collect.setImageResource(R.drawable.tiktok_collect_show_0);
                    iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect);
                    NewTiktokViewControl.setPaused2(NewTiktokViewControl.this, false);
                    ToastUtil.showSmallToast("已取消收藏");
                } else {
                    NewTiktokViewControl.setDisplayMode(NewTiktokViewControl.this, NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this) + 1);
                    tv_collect.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                    tv_collect_num.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                    tv_collect_num.setVisibility(VISIBLE);
                    iv_collect.setImageResource(R.drawable.tiktok_collect_show);
                    iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect_select);
                    ImageAnimator.startAnimation(iv_collect);
                    NewTiktokViewControl.setPaused2(NewTiktokViewControl.this, true);
                    ToastUtil.showSmallToast("收藏成功");
                }
                // The bean and a posted WebdialogBean both carry the new count and state for this
                // title.
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setCollectCount(NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this));
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setCollect(NewTiktokViewControl.isPaused2(NewTiktokViewControl.this));
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setCollect(NewTiktokViewControl.isPaused2(NewTiktokViewControl.this));
                webdialogBean.setStatus("steepTiktokCollect");
                webdialogBean.setTitleId(NewTiktokViewControl.getTitleIdOf(NewTiktokViewControl.this));
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void togglePraise() {
        // Without a titleId nothing is sent and the praise state does not change.
        if (TextUtils.isEmpty(titleId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // ipId and titleUserId are sent only when non-empty. titleId is always sent.
        if (!TextUtils.isEmpty(spotBean.getIpId())) {
            params.put("ipId", spotBean.getIpId());
        }
        params.put("titleId", titleId);
        if (!TextUtils.isEmpty(spotBean.getPgcUserId())) {
            params.put("titleUserId", spotBean.getPgcUserId());
        }
        ApiRequest.postJsonFiltered(false, isPraised ? "https://api.streaming.example/cms/api/c/cancelPraise" : "https://api.streaming.example/cms/api/c/praise", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The praise flag flips only after the server accepts the request. On failure it
                // keeps its old value.
                NewTiktokViewControl.setTipVisible(NewTiktokViewControl.this, !NewTiktokViewControl.isTipVisible(NewTiktokViewControl.this));
                if (fullScreenTopView != null) {
                    fullScreenTopView.onSpotVisibilityChanged(NewTiktokViewControl.isTipVisible(NewTiktokViewControl.this));
                }
                if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                    // The listener gets "" in place of a missing titleId or ipId, never null.
                    NewTiktokViewControl.getListener(NewTiktokViewControl.this).onPraiseChanged(NewTiktokViewControl.isTipVisible(NewTiktokViewControl.this), TextUtils.isEmpty(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitleId()) ? "" : NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitleId(), TextUtils.isEmpty(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId()) ? "" : NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId());
                }
            }

            @Override
            public void onFail(String error) {
            }
        });

    }

    public void verifyMediaTitle(String titleId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("titleId", titleId);
        ApiRequest.postJsonFiltered(false, "https://api.streaming.example/cms/api/c/verifyIpMediaTitleCache", paramsMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                VerifyIpMediaTitleCacheBean mixBean = VerifyIpMediaTitleCacheBean.parse(result);

                if (mixBean != null && mixBean.dt != null) {
                    // relatedCard 0 with a non-empty card list shows the purchase prompt, and an
                    // empty list does nothing. relatedCard 1 downloads directly. Any other value
                    // is ignored.
                    if (mixBean.dt.getRelatedCard() == 0) {
                        if (!CollectionUtils.isEmpty(mixBean.dt.getCardIdList())) {
                            NewTiktokViewControl.getBottomDialog(NewTiktokViewControl.this).showConfirmDialog(getContext(), "开通会员可下载到相册", new BottomDialog.ConfirmListener2() {
                                @Override
                                public void onConfirm4() {
                                    NewTiktokViewControl.setNeedPayRefresh(NewTiktokViewControl.this, true);
                                    NewTiktokViewControl.requestPermissions(NewTiktokViewControl.this, mixBean.dt.getCardIdList().toArray(new String[0]));
                                }
                            });

                        }
                    } else if (mixBean.dt.getRelatedCard() == 1) {
                        NewTiktokViewControl.triggerDownload(NewTiktokViewControl.this);
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    public void reportPlayDuration() {
        if (TextUtils.isEmpty(titleId) || videoView == null || !BesApplication.getInstance().isUserLogin()) {
            return;
        }
        // If reading the position throws, it stays 0 and the 1-second cutoff below returns early.
        float currentPosition = 0;
        try {
            // The position is in milliseconds and is converted to seconds, e.g. 2500 ms becomes
            // 2.5.
            currentPosition = videoView.getCurrentPosition() / 1000f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentPosition < 1) { // 不足1秒时不上报
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ipId", TextUtils.isEmpty(spotBean.getIpId()) ? "" : spotBean.getIpId());
        params.put("titleId", TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId());
        params.put("titleAppId", TextUtils.isEmpty(spotBean.getTitleAppId()) ? "" : spotBean.getTitleAppId());
        params.put("contentId", TextUtils.isEmpty(spotBean.getJumpId()) ? "" : spotBean.getJumpId());
        params.put("playDuration", currentPosition);
    }


    public void onSwipeLeft(float absVelocityX) {
        // focusHandled makes this fire at most once. The velocity is already absolute, so the > 0
        // test only rules out zero. The header must be visible.
        if (!focusHandled && absVelocityX > 0 && canIncrementPraise && rl_header.getVisibility() == VISIBLE) {
            IPDetailsActivity.launch(getContext(), spotBean.getIpId());
            reportVideoEvent("左滑");
            focusHandled = true;
        }
    }

    public void notifyPause() {
        if (shareHelper != null) {
            shareHelper.pause();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void onPayCancelled(String titleId) {
        // Results for other titles are ignored, compared case-insensitively. this.titleId must
        // already be set or this call throws.
        if (!this.titleId.equalsIgnoreCase(titleId)) {
            return;
        }
        if (vipDialog != null) {
            vipDialog.reportPayResult("微信支付", false);
            vipDialog.dismiss();

        }
    }

    public void reportCastResult(BestvDevicesInfo devicesInfo, boolean success) {
        // The whole report sits in a try block, so any failure while building or posting the event
        // is only logged.
        try {
            CastscreenBean castscreenBean = new CastscreenBean();
            castscreenBean.setVideo_id(titleId);
            castscreenBean.setVideo_name(spotBean.getTitle());
            castscreenBean.setVideo_length(spotBean.getDuration());
            castscreenBean.setIs_success(success);
            String reason = "0";
            castscreenBean.setReason(reason);
            castscreenBean.setLive_room("0");
            castscreenBean.setLive_room_id("0");

            // Empty album, series and pgc fields are reported as "0" rather than left empty.
            castscreenBean.setAlbum_id(TextUtils.isEmpty(spotBean.getAlbumId()) ? "0" : spotBean.getAlbumId());
            castscreenBean.setAlbum_name(TextUtils.isEmpty(spotBean.getAlbumName()) ? "0" : spotBean.getAlbumName());
            castscreenBean.setSeries_id(TextUtils.isEmpty(spotBean.getJumpId()) ? "0" : spotBean.getJumpId());
            castscreenBean.setSeries_name(TextUtils.isEmpty(spotBean.getJumpTitle()) ? "0" : spotBean.getJumpTitle());
            castscreenBean.setPgc_id(TextUtils.isEmpty(spotBean.getIpId()) ? "0" : spotBean.getIpId());
            castscreenBean.setPgc_name(TextUtils.isEmpty(spotBean.getIpTitle()) ? "0" : spotBean.getIpTitle());
            castscreenBean.setContent_source("APP");
            castscreenBean.setPlay_definition(spotBean.getBitrateType());

            // With a null device, cast_object is left unset.
            if (devicesInfo != null) {
                // Big-app casts report the device name followed by comma-separated key:value
                // pairs. Other casts report only the service name.
                if (DlnaControlCenter.getInstance().isBigAppCast()) {
                    String castObject = devicesInfo.getBigAppDeviceName()
                            + "-big_app_account_id:" + devicesInfo.getBigAppAccountId()
                            + ",big_app_user_id:" + devicesInfo.getBigAppUserId()
                            + ",big_app_device_id:" + devicesInfo.getBigAppDeviceId()
                            + ",big_app_version:" + devicesInfo.getBigAppVersion()
                            + ",big_app_device_name:" + devicesInfo.getBigAppDeviceName()
                            + ",big_app_product_model:" + devicesInfo.getBigAppProductModel()
                            + ",big_app_mac:" + devicesInfo.getBigAppMac();
                    castscreenBean.setCast_object(castObject);
                } else {
                    castscreenBean.setCast_object(devicesInfo.getLelinkServiceInfo().getName());
                }
            }
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one. The event is sent 500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackCastScreen(getContext(), castscreenBean);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onPaySuccess(String titleId) {
        // This follows the same title match as onPayCancelled: this.titleId must be non-null.
        if (!this.titleId.equalsIgnoreCase(titleId)) {
            return;
        }
        if (vipDialog != null) {
            vipDialog.reportPayResult("微信支付", true);
            vipDialog.dismiss();
        }
        isCardRequired = true;
        // When a permission request is pending, freeCache is set to 3 and the download starts at
        // once. Otherwise only a freeCache of 2 is promoted to 3.
        if (isPermissionPending) {
            requestPaymentInfo(this.titleId);
            spotBean.setFreeCache(3);
            startDownload();
        } else {
            if (spotBean.getFreeCache() == 2) {
                spotBean.setFreeCache(3);
            }
            // A follow-up payment dialog is shown only when payExtra is 1, and isPoint chooses
            // which one. With no payment object, the success toast is shown and info is
            // re-requested.
            if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                dialogVisible = true;
                if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                    showPaymentDialog(CastManager.getInstance().getPayment());
                } else {
                    showTokenPaymentDialog(CastManager.getInstance().getPayment());
                }
            } else {
                ToastUtil.showSmallToast("购买成功");
                requestPaymentInfo(this.titleId);
            }
        }
    }

    /**
     * isBlacklisted is set and the info is rebound before the play-state specific views are
     * adjusted.
     */
    public void setSpotBean(SpotBean spot) {
        spotBean = spot;
        isBlacklisted = true;
        bindSpotInfo();
        if (playing) {
            if (canShowFull()) {
                iv_full.setVisibility(VISIBLE);
            } else {
                iv_full.setVisibility(GONE);
            }
        } else {
            // Paused state: the seekbar switches to the paused drawables, and the full-screen
            // button and info rows are hidden.
            seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
            seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot_seek));
            // The pause icon and play time follow describeVisible, so with descriptions hidden
            // nothing extra appears.
            if (!describeVisible) {
                iconPause.setVisibility(GONE);
                llPlaytime.setVisibility(GONE);
            } else {
                iconPause.setVisibility(VISIBLE);
                llPlaytime.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(spot.getAlbumId())) {
                // INVISIBLE rather than GONE keeps the album row's space, so the layout does not
                // shift when it reappears.
                rl_zhuanji.setVisibility(View.INVISIBLE);
            }
            iv_full.setVisibility(GONE);
            llDescribe.setVisibility(View.INVISIBLE);
            ll_function.setVisibility(View.INVISIBLE);
        }
    }

    public void resetProgress() {
        // The bar is reset to 0 before playback restarts, so it does not briefly show the old
        // position.
        setSeekProgress(0);
        restartPlayback();
    }

    public void notifyResume() {
        if (shareHelper != null) {
            shareHelper.resume();
        }
    }

    public void updatePlayState() {
        if (videoView != null) {
            // resumeBlocked only prevents resuming. A required pause still happens.
            if (shouldPause()) {
                videoView.pause();
            } else {
                if (resumeBlocked) {
                    return;
                }
                // 投屏弹窗显示时不恢复播放
                DialogFragment fragment = screenprojectionDialog;
                // Playback resumes only when the projection dialog is absent, has no dialog yet,
                // or is not showing.
                if (fragment == null || fragment.getDialog() == null || !screenprojectionDialog.getDialog().isShowing()) {
                    videoView.resume();
                }
            }
        }
    }


    public interface InterceptTouchListener {
        void onInterceptTouch(boolean isIntercept);
    }

}
