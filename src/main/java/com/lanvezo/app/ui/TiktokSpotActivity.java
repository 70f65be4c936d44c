/*
 * Full-screen player page that hosts a SteepTiktokSpotFragment in rl_tiktok and fills its
 * arguments from the launching Intent. The static start methods build that Intent; all but
 * startWithPage first wait for an asynchronous ad SDK id. onCreate runs initSteepFragment, which
 * copies the extras into fragment arguments and, when a task id and a positive play time are
 * given, starts a one-second countdown that reports the task as complete. onPause may schedule
 * backgroundRunnable, which watches whether the app leaves the foreground and then switches to
 * picture-in-picture through enterPip and goHome. onBackPressed stops the countdown, clears the
 * shared spot list in CastManager and finishes.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.WebBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.adultfragment.SteepTiktokSpotFragment;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;

import java.util.HashMap;

/**
 * 沉浸式单点页面
 */
public class TiktokSpotActivity extends BaseActivity {

    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok; // 播放器外层
    @BindView(R.id.rl_tiktok_content)
    public RelativeLayout rl_tiktok_content; // 播放器
    @BindView(R.id.rl_tiktok_top)
    public RelativeLayout rl_tiktok_top; // 沉浸式单点顶部区域
    @BindView(R.id.ll_tiktok_bottom)
    public LinearLayout ll_tiktok_bottom; // 沉浸式单点底部区域
    @BindView(R.id.ll_back)
    public LinearLayout ll_back; // 返回键
    @BindView(R.id.ll_search)
    public LinearLayout ll_search; // 搜索

    /**
     * Used only inside initSteepFragment, which begins and commits it once.
     */
    public FragmentTransaction transaction;
    /**
     * Created once in initSteepFragment. onViewClick still checks it for null before opening the
     * comment panel.
     */
    public SteepTiktokSpotFragment steepFragment;
    /**
     * Created at the end of initSteepFragment. enterPip uses it to ask for the overlay permission.
     */
    public BottomDialog bottomDialog;

    public String taskId; // 任务id
    public String toastContent; // 任务完成提示
    /**
     * Parsed from the "playTime" string extra. It stays 0 when that extra is missing, and then no
     * countdown runs.
     */
    public int playTime; // 视频播放时长(单位秒)

    /**
     * Seconds counted so far by countdownRunnable. It goes back to 0 once it reaches playTime.
     */
    public int countdown = 0;

    /**
     * A no-argument Handler attaches to the looper of the thread that builds the activity, so
     * countdownRunnable runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Each run adds one second and posts itself again one second later until playTime is reached.
     * For example, with playTime 3 the runs at about 1 s and 2 s repost, and the run at about 3 s
     * reports the task once.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown++;

            if (countdown >= playTime) {
                // This run is no longer queued. Removing callbacks drops any other pending post of
                // this runnable, so no extra tick follows the report.
                handler.removeCallbacks(this);
                countdown = 0; // 重置倒计时
                reportTaskComplete(); // 上报任务完成
            } else {
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    /**
     * 上报任务完成
     */
    private void reportTaskComplete() {
        // With no connection the report is dropped, and the countdown is not started again.
        if (!NetworkUtils.isConnected()) {
                return;
            }
        // 请求接口
        HashMap<String, Object> params = new HashMap<>();
        // taskId is never empty here, because initSteepFragment only starts the countdown when
        // taskId has text.
        params.put("taskId", taskId);
        params.put("channel", "GAME_9");

        // A failure is ignored. On success the toast appears only if the launcher supplied a
        // non-empty toastContent.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/task/taskComplete", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String msg) {
                if (!TextUtils.isEmpty(toastContent)) {
                    ToastUtil.showSmallToast(toastContent);
                }
            }
        });
    }

    /**
     * 根据任务类型进入沉浸式单点页面
     *
     * @param context   上下文
     * @param taskType  任务类型:42时传任务id;43时传话题id
     * @param pgcTaskId 任务id或话题id
     */
    public static void startWithTaskType(final Context context, final int taskType, final String pgcTaskId) {
        // When the click-interval check fails, nothing is launched, and the ad-id fetch is skipped
        // as well.
        if (!AppUtils.passesClickInterval()) return;

        // The Intent is built and started only when the ad SDK id callback fires. The context is
        // cast to Activity to set the transition animation.
        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String adSdkId) {
                Intent intent = new Intent(context, TiktokSpotActivity.class);
                // Task type 42 puts the id under "pgcTaskId" and 43 puts it under
                // "contentTopicId". Any other type starts the page with no id extra, but
                // "isJumpIp" is still true.
                if (taskType == 42) {
                    intent.putExtra("pgcTaskId", pgcTaskId);
                } else if (taskType == 43) {
                    intent.putExtra("contentTopicId", pgcTaskId);
                }

                // The "adId" extra is added only when the SDK returns text, so initSteepFragment
                // then leaves it out of the fragment arguments.
                if (!TextUtils.isEmpty(adSdkId)) {
                    intent.putExtra("adId", adSdkId);
                }

                intent.putExtra("isJumpIp", true);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    /**
     * 以WebBean实体类为封装，跳转沉浸式单点页面
     *
     * @param context 上下文
     * @param bean    packge com.lanvezo.app.model > WebBean.java
     */
    public static void startWithWebBean(final Context context, final WebBean bean) {
        if (!AppUtils.passesClickInterval()) return;

        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String adSdkId) {
                Intent intent = new Intent(context, TiktokSpotActivity.class);
                // The play-time task extras ("playTime", "taskId", "toastContent") are set only by
                // this launcher. initSteepFragment reads "playTime" back with getStringExtra and
                // parses it as a number of seconds.
                intent.putExtra("ipId", bean.getIpId());
                intent.putExtra("titleAppId", bean.getJumpId());
                intent.putExtra("isJumpIp", true);
                // 播放时长参数(任务)
                intent.putExtra("playTime", bean.getPlayTIme());
                intent.putExtra("taskId", bean.getTaskId());
                intent.putExtra("toastContent", bean.getToast());

                if (!TextUtils.isEmpty(adSdkId)) {
                    intent.putExtra("adId", adSdkId);
                }

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    /**
     * 带评论id跳转沉浸式单点页面
     *
     * @param context      上下文
     * @param ipId         IP id
     * @param titleAppId   剧id
     * @param targetomment 评论id(非必传)
     */
    public static void startWithComment(final Context context, final String ipId, final String titleAppId, final String targetomment) {
        if (!AppUtils.passesClickInterval()) return;
        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String adSdkId) {
                Intent intent = new Intent(context, TiktokSpotActivity.class);
                intent.putExtra("ipId", ipId);
                intent.putExtra("titleAppId", titleAppId);
                intent.putExtra("isJumpIp", true);
                // The comment id may be null or empty. initSteepFragment forwards it to the
                // fragment only when it has text.
                intent.putExtra("commentId", targetomment);

                if (!TextUtils.isEmpty(adSdkId)) {
                    intent.putExtra("adId", adSdkId);
                }

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    /**
     * Unlike the launchers above, isJumpIp comes from the caller instead of being fixed to true.
     */
    public static void startWithIp(final Context context, final String ipId, final String titleAppId,
                                   final boolean isJumpIp) {
        if (!AppUtils.passesClickInterval()) return;
        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String adSdkId) {
                Intent intent = new Intent(context, TiktokSpotActivity.class);
                intent.putExtra("ipId", ipId);
                intent.putExtra("titleAppId", titleAppId);
                intent.putExtra("isJumpIp", isJumpIp);

                if (!TextUtils.isEmpty(adSdkId)) {
                    intent.putExtra("adId", adSdkId);
                }

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    /**
     * This launcher calls startActivity directly with the caller's adSdkId and does not fetch a
     * new one.
     */
    public static void startWithPage(Context context, final String ipId, final String titleAppId,
                                     final boolean isJumpIp, int page, int count, int position, String adSdkId) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, TiktokSpotActivity.class);
        intent.putExtra("ipId", ipId);
        intent.putExtra("titleAppId", titleAppId);
        intent.putExtra("isJumpIp", isJumpIp);
        // "count", "page" and "position" go into the Intent extras. initSteepFragment forwards
        // them only while CastManager's spot list is non-empty.
        Bundle extras = new Bundle();
        extras.putInt("count", count);
        extras.putInt("page", page);
        extras.putInt("position", position);

        if (!TextUtils.isEmpty(adSdkId)) {
            intent.putExtra("adId", adSdkId);
        }

        // putExtras merges this bundle into the Intent's existing extras, so the keys set above
        // are kept.
        intent.putExtras(extras);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * The topic id travels as "contentTopicId", the same key startWithTaskType uses for type 43.
     */
    public static void startWithTopic(final Context context, final String ipId, final String titleAppId,
                                      final boolean isJumpIp, final String contentTopicId) {
        if (!AppUtils.passesClickInterval()) return;
        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String adSdkId) {
                Intent intent = new Intent(context, TiktokSpotActivity.class);
                intent.putExtra("ipId", ipId);
                intent.putExtra("titleAppId", titleAppId);
                intent.putExtra("isJumpIp", isJumpIp);
                intent.putExtra("contentTopicId", contentTopicId);

                if (!TextUtils.isEmpty(adSdkId)) {
                    intent.putExtra("adId", adSdkId);
                }

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    /**
     * portraitPost 投稿作品id
     * topicId 话题id
     */
    public static void startWithPortrait(final Context context, final String ipId,
                                         final String titleAppId, final boolean isJumpIp,
                                         final String topicId, final String portraitPost,
                                         final String profileUrl, final String ipName,
                                         final String ipTitle) {

        // All four profile fields are passed as given. initSteepFragment forwards to the fragment
        // only those that have text.
        if (!AppUtils.passesClickInterval()) return;
        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String adSdkId) {
                Intent intent = new Intent(context, TiktokSpotActivity.class);
                intent.putExtra("ipId", ipId);
                intent.putExtra("titleAppId", titleAppId);
                intent.putExtra("isJumpIp", isJumpIp);
                intent.putExtra("contentTopicId", topicId);
                intent.putExtra("portraitPost", portraitPost);
                intent.putExtra("profileUrl", profileUrl);
                intent.putExtra("ipName", ipName);
                intent.putExtra("ipTitle", ipTitle);

                if (!TextUtils.isEmpty(adSdkId)) {
                    intent.putExtra("adId", adSdkId);
                }

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because the fragment transaction targets R.id.rl_tiktok
        // from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok_spot);
        initSteepFragment();
    }

    /**
     * Written by onPause and onResume, and read by backgroundRunnable to decide whether to keep
     * watching.
     */
    public boolean paused = false;

    public Handler backgroundHandler = new Handler();
    /**
     * While paused and still in the foreground with this activity on top, it checks again every 50
     * ms. Once the app is in the background, it calls enterPip if the conditions below hold. In
     * every other case it stops.
     */
    public Runnable backgroundRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (paused) {
                    if (AppUtils.isAppForeground()) {
                        if (ActivityStack.getTopActivity() instanceof TiktokSpotActivity) {
                            // The activity is paused but still in the foreground and on top, so it
                            // checks again after 50 ms to see whether the app has gone to the
                            // background.
                            backgroundHandler.postDelayed(this, 50);
                        } else {
                            backgroundHandler.removeCallbacks(this);
                        }

                    } else {
                        // Picture-in-picture needs background play to be off, small-window play to
                        // be enabled, the overlay permission granted, and this activity still on
                        // top.
                        if (!PreferenceUtils.getInstance().getBoolean("tiktok_background_play") && BesApplication.getInstance().isSmallWindowPlay()
                                && Settings.canDrawOverlays(TiktokSpotActivity.this) && ActivityStack.getTopActivity() instanceof TiktokSpotActivity) {
                            enterPip();
                            backgroundHandler.removeCallbacks(this);
                            return;
                        }

                        backgroundHandler.removeCallbacks(this);
                    }

                } else {
                    backgroundHandler.removeCallbacks(this);
                }
            } catch (Exception e) {
                // Any exception from these checks stops the polling, because the runnable is not
                // posted again.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // This flag makes backgroundRunnable keep checking; onResume clears it, and the next run
        // then stops.
        paused = true;

        // The screen may turn off while the page is not in front; onResume sets the flag again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The first check runs 100 ms after pausing, and only when background play is off,
        // small-window play is enabled, the overlay permission is granted, this activity is on
        // top, and PlayerManager's isTrialValue is true.
        if (!PreferenceUtils.getInstance().getBoolean("tiktok_background_play")) {
            try {
                if (BesApplication.getInstance().isSmallWindowPlay() && Settings.canDrawOverlays(this) &&
                        (ActivityStack.getTopActivity() instanceof TiktokSpotActivity) && PlayerManager.getInstance().isTrialValue()) {
                    backgroundHandler.postDelayed(backgroundRunnable, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A backgroundRunnable run that is still pending sees paused as false and removes itself.
        paused = false;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        // Removing the countdown keeps it from ticking, and possibly reporting, after the activity
        // is destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * 沉浸式单点
     */
    public void initSteepFragment() {
        // Logs a page-view event under a fixed page name each time the fragment is set up.
        EventTracker.trackPageView(this, "沉浸式播放页二级页");
        transaction = getSupportFragmentManager().beginTransaction();
        steepFragment = new SteepTiktokSpotFragment();
        // The touch flag is passed on inverted: true calls onVisibilityChanged(false), and false
        // calls onVisibilityChanged(true).
        steepFragment.setInterceptListener(new NewTiktokViewControl.InterceptTouchListener() {
            @Override
            public void onInterceptTouch(boolean isVisable) {
                if (isVisable) {
                    onVisibilityChanged(false);
                } else {
                    onVisibilityChanged(true);
                }

            }
        });
        // These four flags are fixed for this page. Only "isJumpIp" comes from the Intent, and it
        // defaults to false.
        Bundle args = new Bundle();
        args.putBoolean("isSteep", true); // 沉浸式
        args.putBoolean("isJumpIp", getIntent().getBooleanExtra("isJumpIp", false));
        args.putBoolean("isSpot", false); // 单点
        args.putBoolean("isSecondSteep", true);
        args.putBoolean("isRandom", false);

        // Each optional string extra is copied only when it has text, so the fragment finds no key
        // at all rather than an empty value.
        String adSdkId = getIntent().getStringExtra("adId");
        if (!TextUtils.isEmpty(adSdkId)) {
            args.putString("adId", adSdkId);
        }

        String topicId = getIntent().getStringExtra("contentTopicId");
        if (!TextUtils.isEmpty(topicId)) args.putString("contentTopicId", topicId);

        String pgcTaskId = getIntent().getStringExtra("pgcTaskId");
        if (!TextUtils.isEmpty(pgcTaskId)) args.putString("pgcTaskId", pgcTaskId);

        String ipId = getIntent().getStringExtra("ipId");
        if (!TextUtils.isEmpty(ipId)) args.putString("ipId", ipId);

        String titleAppId = getIntent().getStringExtra("titleAppId");
        if (!TextUtils.isEmpty(titleAppId)) args.putString("titleAppId", titleAppId);

        String commentId = getIntent().getStringExtra("commentId");
        if (!TextUtils.isEmpty(commentId)) args.putString("commentId", commentId);

        String playTimeStr = getIntent().getStringExtra("playTime");
        // For example, "30" gives playTime 30, so the task completes after about 30 seconds of
        // countdown.
        if (!TextUtils.isEmpty(playTimeStr)) playTime = Integer.valueOf(playTimeStr);

        String portraitPost = getIntent().getStringExtra("portraitPost");
        if (!TextUtils.isEmpty(portraitPost)) args.putString("portraitPost", portraitPost);
        String profilePhoto = getIntent().getStringExtra("profileUrl");
        if (!TextUtils.isEmpty(profilePhoto)) args.putString("profileUrl", profilePhoto);
        String profileName = getIntent().getStringExtra("ipName");
        if (!TextUtils.isEmpty(profileName)) args.putString("ipName", profileName);
        String metrics = getIntent().getStringExtra("ipTitle");
        if (!TextUtils.isEmpty(metrics)) args.putString("ipTitle", metrics);
        // taskId and toastContent are read into fields instead of arguments, because only the
        // activity's countdown and report use them.
        taskId = getIntent().getStringExtra("taskId");
        toastContent = getIntent().getStringExtra("toastContent");
        //没有任务id不做播放时长任务
        if (!TextUtils.isEmpty(taskId) && playTime > 0) {
            handler.postDelayed(countdownRunnable, 1000);
        }

        Bundle extras = getIntent().getExtras();
        // Missing keys read as 0 through getInt. The page position is forwarded only while
        // CastManager still holds a spot list.
        if (extras != null && !CollectionUtils.isEmpty(CastManager.getInstance().getSpotList())) {
            args.putInt("count", extras.getInt("count"));
            args.putInt("page", extras.getInt("page"));
            args.putInt("position", extras.getInt("position"));
        }

        steepFragment.setArguments(args);
        steepFragment.setFinishListener(new NewTiktokViewControl.SpotActionListener() {
            @Override
            public void onFinish() {
                // A finish request from the fragment goes through onBackPressed, so the countdown
                // and spot list are cleared as on a normal back press.
                onBackPressed();
            }

            @Override
            public void onSpotSelected(boolean isPlaySteep, NewTiktokViewControl iTV, SpotBean bean) {
                // True switches to the full-screen layout and moves the player view into
                // rl_tiktok_content. False restores the top and bottom bars, removes that view and
                // plays the chosen spot.
                applySteepLayout(isPlaySteep);
                if (isPlaySteep) {
                    ((ViewGroup) (iTV.getParent())).removeAllViews();
                    rl_tiktok_content.addView(iTV);
                    steepFragment.refreshPlayer();
                } else {
                    // The loop keeps the last matching index, so when there are several player
                    // views only the last one is removed.
                    int index = -1;
                    for (int i = 0; i < rl_tiktok_content.getChildCount(); i++) {
                        if (rl_tiktok_content.getChildAt(i) instanceof NewTiktokViewControl) {
                            index = i;
                        }
                    }
                    if (index > -1)
                        rl_tiktok_content.removeViewAt(index);
                    steepFragment.playSpot(bean);
                }
            }

            @Override
            public void onAdClosed(boolean isFinish) {
                try {
                    // isFinish true hides the bottom bar and sets the margin to dp_0. False shows
                    // the bar and leaves dp_83 of space for it.
                    ll_tiktok_bottom.setVisibility(isFinish ? View.GONE : View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_tiktok.getLayoutParams();
                    layoutParams.bottomMargin = isFinish ? getResources().getDimensionPixelOffset(R.dimen.dp_0) : getResources().getDimensionPixelOffset(R.dimen.dp_83);
                    rl_tiktok.setLayoutParams(layoutParams);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        transaction.replace(R.id.rl_tiktok, steepFragment);
        transaction.commit();

        bottomDialog = new BottomDialog(this);
    }

    /**
     * 根据是否播放沉浸式单点设置布局
     *
     * @param isShow true为沉浸式单点，false为单点
     */
    private void applySteepLayout(boolean isShow) {
        // For example, applySteepLayout(true) hides both bars and sets a 0 bottom margin.
        // applySteepLayout(false) shows them and sets the margin to dp_83.
        rl_tiktok_top.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ll_tiktok_bottom.setVisibility(isShow ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_tiktok.getLayoutParams();
        layoutParams.bottomMargin = isShow ? getResources().getDimensionPixelOffset(R.dimen.dp_0) : getResources().getDimensionPixelOffset(R.dimen.dp_83);
        rl_tiktok.setLayoutParams(layoutParams);
    }

    /**
     * ll_commit is clickable here even though it has no bound field; it opens the fragment's
     * comment panel.
     */
    @OnClick({R.id.ll_back, R.id.ll_commit, R.id.ll_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_search:
                // Opens search with a fixed tab label and an empty keyword.
                AdultsearchActivity.launch(this, "看点", "");
                break;
            case R.id.ll_commit:
                if (steepFragment != null) {
                    steepFragment.showCommentPanel(true);
                }
                break;
        }
    }

    //进入画中画模式
    public void enterPip() {
        try {
            // While the player is locked, nothing happens, and the background-play preference is
            // left unchanged.
            if (PlayerManager.getInstance().isLocked()) return;
            // Entering picture-in-picture turns the background-play preference off, so onPause and
            // backgroundRunnable can schedule it again later.
            if (PreferenceUtils.getInstance().getBoolean("tiktok_background_play")) {
                PreferenceUtils.getInstance().put("tiktok_background_play", false);
            }
            // 6.0以上才需要进一步检测
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        //启动Activity让用户授权
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // Request code 10000 is matched in onActivityResult, which calls goHome
                        // once the permission has been granted.
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Reached on API levels below 23 or when the overlay permission is already
                // granted.
                goHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Otto delivers Live_typeBean events here; only events whose isPip is true act on them.
     */
    @Subscribe
    public void onLiveTypeEvent(Live_typeBean liveTypeEvent) {
        if (liveTypeEvent == null) return;
        try {
            if (liveTypeEvent.isPip()) {
                enterPip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void goHome() {
        try {
            // The floating player is shown and playback resumed before this page finishes, so
            // playback carries on in the small window.
            PlayerManager.getInstance().showFloat();
            PlayerManager.getInstance().resumePlayback();
            onBackPressed();
            // After finishing, it goes to AdultActivity and posts a Live_typeBean with the home
            // label through MainThreadHelper.
            ActivityStack.navigateTo(AdultActivity.class);
            Live_typeBean liveTypeBean = new Live_typeBean();
            liveTypeBean.setText("首页");
            MainThreadHelper.getInstance().post(liveTypeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // goHome runs only if the user comes back from the settings screen with the overlay
        // permission granted; otherwise the page stays as it is.
        if (requestCode == 10000 && Settings.canDrawOverlays(this)) {
            goHome();
        }
    }

    /**
     * 重写返回按钮
     */
    @Override
    public void onBackPressed() {
        // Stopping the countdown here means leaving the page before playTime seconds sends no task
        // report.
        if (handler != null)
            handler.removeCallbacks(countdownRunnable);
        // Clearing the shared spot list means a later launch will not forward count, page and
        // position, because initSteepFragment checks that the list is non-empty.
        if (!CollectionUtils.isEmpty(CastManager.getInstance().getSpotList())) {
            CastManager.getInstance().getSpotList().clear();
        }
        // finish is called without super.onBackPressed, so this page always closes without any
        // other back handling.
        finish();
    }
}
