/*
 * Hosts one AlbumTiktokSpotFragment in a full-screen player page and moves playback between this
 * page and a floating window. The launch helpers put ipId, titleId and contentId into the Intent.
 * initFragment passes the non-empty ones to the fragment as arguments and sets listeners that
 * change the layout when a spot is picked or an ad closes. onPause may start pipCheckRunnable,
 * which polls through the shared handler and paused flag until the app leaves the foreground, then
 * calls enterPip. enterPip either asks for overlay permission, continuing in onActivityResult, or
 * goes straight to exitToHome, which shows the float player and finishes this page.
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
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.adultfragment.AlbumTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.adultfragment.BaseTiktokSpotFragment;
import com.lanvezo.app.util.BottomDialog;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;

import app.player.pip.PlayerManager;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.squareup.otto.Subscribe;

public class AlbumTiktokSpotActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    /**
     * Fragment container. onAdClosed and updatePipLayout switch its bottomMargin between dp_0 and
     * dp_83.
     */
    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok;
    @BindView(R.id.rl_tiktok_top)
    public RelativeLayout rl_tiktok_top;
    @BindView(R.id.ll_tiktok_bottom)
    public LinearLayout ll_tiktok_bottom;
    /**
     * Holds the player view while in pip mode. onSpotSelected moves a NewTiktokViewControl in here
     * and later removes it.
     */
    @BindView(R.id.rl_tiktok_content)
    public RelativeLayout rl_tiktok_content;

    public FragmentTransaction fragmentTransaction;
    /**
     * Set once in initFragment. Listeners and the static accessor read the fragment through this
     * field.
     */
    public AlbumTiktokSpotFragment albumFragment;
    public BottomDialog bottomDialog;
    /**
     * True from onPause until onResume. pipCheckRunnable stops polling as soon as it reads false.
     */
    public boolean paused = false;

    /**
     * Bound to the Looper of the thread that constructs the activity. pipCheckRunnable is posted
     * to and removed from this one handler.
     */
    public Handler handler = new Handler();

    /**
     * Returns without starting anything when AppUtils.passesClickInterval() is false. context must
     * be an Activity, because it is cast to set the transition animation. isJumpIp is not put, so
     * initFragment uses its default of true.
     */
    public static void launch(Context context, String ipId, String titleId, String contentId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, AlbumTiktokSpotActivity.class);
        intent.putExtra("ipId", ipId);
        intent.putExtra("titleId", titleId);
        intent.putExtra("contentId", contentId);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Same as launch, but also passes isJumpIp, which initFragment forwards to the fragment.
     */
    public static void launchWithJump(Context context, String ipId, String titleId, String contentId, boolean isJumpIp) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, AlbumTiktokSpotActivity.class);
        intent.putExtra("isJumpIp", isJumpIp);
        intent.putExtra("ipId", ipId);
        intent.putExtra("titleId", titleId);
        intent.putExtra("contentId", contentId);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Finishes without calling super. The back button, ll_back, the fragment's onFinish and
     * exitToHome all end here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok_spot);

        initFragment();
    }

    /**
     * Records the page view, builds the fragment with its arguments and listeners, and commits it
     * into rl_tiktok. isJumpIp comes from the Intent and defaults to true, and isSecondSteep is
     * always true. contentId, ipId and titleId are each put only when non-empty, so the fragment
     * sees a missing key rather than an empty string.
     */
    public void initFragment() {
        EventTracker.trackPageView(this, "专辑播放页");
        EventTracker.trackPageViewSource(AlbumTiktokSpotActivity.class.getName(), "专辑播放页");

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        albumFragment = new AlbumTiktokSpotFragment();
        // The flag is passed on inverted: visibility true calls onVisibilityChanged(false), and
        // false calls onVisibilityChanged(true).
        albumFragment.setInterceptListener(new NewTiktokViewControl.InterceptTouchListener() {
            @Override
            public void onInterceptTouch(boolean visibility) {
                if (visibility) {
                    onVisibilityChanged(false);
                } else {
                    onVisibilityChanged(true);
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJumpIp", getIntent().getBooleanExtra("isJumpIp", true));
        bundle.putBoolean("isSecondSteep", true);
        String contentId = getIntent().getStringExtra("contentId");
        if (!TextUtils.isEmpty(contentId)) {
            bundle.putString("contentId", contentId);
        }
        String ipId = getIntent().getStringExtra("ipId");
        if (!TextUtils.isEmpty(ipId)) {
            bundle.putString("ipId", ipId);
        }
        String titleId = getIntent().getStringExtra("titleId");
        if (!TextUtils.isEmpty(titleId)) {
            bundle.putString("titleId", titleId);
        }
        albumFragment.setArguments(bundle);
        albumFragment.setFinishListener(new NewTiktokViewControl.SpotActionListener() {

            @Override
            public void onFinish() {
                onBackPressed();
            }

            @Override
            public void onSpotSelected(boolean pip, NewTiktokViewControl tiktokView, SpotBean spotBean) {
                setPipMode(AlbumTiktokSpotActivity.this, pip);
                if (pip) {
                    ViewGroup parent = (ViewGroup) tiktokView.getParent();
                    parent.removeAllViews();
                    rl_tiktok_content.addView(tiktokView);

                    getAlbumFragment(AlbumTiktokSpotActivity.this).refreshPlayer();
                } else {
                    // The loop keeps the last match. Example: children [A, control, B, control]
                    // give position 3, and only that one is removed. If there is no match,
                    // position stays -1, nothing is removed, and playSpot still runs.
                    int position = -1;
                    for (int i = 0; i < rl_tiktok_content.getChildCount(); i++) {
                        View child = rl_tiktok_content.getChildAt(i);
                        if (child instanceof NewTiktokViewControl) {
                            position = i;
                        }
                    }
                    if (position > -1) {
                        rl_tiktok_content.removeViewAt(position);
                    }

                    getAlbumFragment(AlbumTiktokSpotActivity.this).playSpot(spotBean);
                }
            }

            @Override
            public void onAdClosed(boolean isJumpAd) {
                try {
                    ll_tiktok_bottom.setVisibility(isJumpAd ? View.GONE : View.VISIBLE);
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_tiktok.getLayoutParams();
                    relativeParams.bottomMargin = isJumpAd ? getResources().getDimensionPixelOffset(R.dimen.dp_0)
                            : getResources().getDimensionPixelOffset(R.dimen.dp_83);
                    rl_tiktok.setLayoutParams(relativeParams);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // replace removes any fragment already in rl_tiktok. commit is asynchronous, so the
        // fragment is not attached yet when initFragment returns.
        fragmentTransaction.replace(R.id.rl_tiktok, albumFragment);
        fragmentTransaction.commit();
        // enterPip uses this dialog for the permission prompt, so enterPip relies on initFragment
        // having run.
        bottomDialog = new BottomDialog(this);
    }

    @OnClick({R.id.ll_back, R.id.ll_search, R.id.ll_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.ll_search:
                AdultsearchActivity.launch(this, "看点", "");
                break;

            // ll_commit has no bound field. Its click only opens the fragment's comment panel.
            case R.id.ll_commit:
                BaseTiktokSpotFragment fragment = albumFragment;
                if (fragment != null) {
                    fragment.showCommentPanel(true);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // FLAG_KEEP_SCREEN_ON is set while the page is in front and cleared in onPause.
        this.paused = false;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set before the runnable is posted, so its first run sees true.
        this.paused = true;
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // Polling starts only under these conditions: background play is off, small-window
            // play is on, overlay permission is held, ActivityUtils.getTopActivity() is still this page, and isTrialValue
            // holds. The first check runs after 100 ms. Exceptions are swallowed so pausing never
            // fails.
            if (!SPUtils.getInstance().getBoolean("tiktok_background_play")
                    && BesApplication.getInstance().isSmallWindowPlay()
                    && Settings.canDrawOverlays(this)
                    && ActivityUtils.getTopActivity() instanceof AlbumTiktokSpotActivity) {
                if (PlayerManager.getInstance().isTrialValue()) {
                    handler.postDelayed(pipCheckRunnable, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls while paused: once the app has left the foreground, switches to floating playback.
    public Runnable pipCheckRunnable = new Runnable() {
        // Each run reposts itself only while the app is in the foreground and this page is still
        // on top. Every other path removes pending copies, which ends the chain. Example: pause at
        // 0 ms, first check at 100 ms, then checks every 50 ms until the app goes to the
        // background. At that point the onPause conditions are checked again, because they may
        // have changed while polling, and enterPip is called once. If onResume runs first, the
        // next check reads paused false and stops.
        @Override
        public void run() {
            try {
                if (isPaused(AlbumTiktokSpotActivity.this)) {
                    // While com.blankj.utilcode.util.AppUtils.isAppForeground() holds and ActivityUtils.getTopActivity() is still this page, the check repeats every 50
                    // ms. Otherwise polling stops.
                    if(com.blankj.utilcode.util.AppUtils.isAppForeground()){
                        if (ActivityUtils.getTopActivity() instanceof AlbumTiktokSpotActivity) {
                            getHandler(AlbumTiktokSpotActivity.this).postDelayed(this, 50);
                        } else {
                            getHandler(AlbumTiktokSpotActivity.this).removeCallbacks(this);
                        }
                    }else if (!SPUtils.getInstance().getBoolean("tiktok_background_play")
                            && BesApplication.getInstance().isSmallWindowPlay()
                            && Settings.canDrawOverlays(AlbumTiktokSpotActivity.this)
                            && ActivityUtils.getTopActivity() instanceof AlbumTiktokSpotActivity) {
                        enterPip();
                        getHandler(AlbumTiktokSpotActivity.this).removeCallbacks(this);
                    } else {
                        getHandler(AlbumTiktokSpotActivity.this).removeCallbacks(this);
                    }
                } else {
                    getHandler(AlbumTiktokSpotActivity.this).removeCallbacks(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * These static accessors let the anonymous runnable and listeners reach the activity's fields
     * through an explicit reference.
     */
    public static Handler getHandler(AlbumTiktokSpotActivity activity) {
        return activity.handler;
    }

    public static boolean isPaused(AlbumTiktokSpotActivity activity) {
        return activity.paused;
    }

    public static AlbumTiktokSpotFragment getAlbumFragment(AlbumTiktokSpotActivity activity) {
        return activity.albumFragment;
    }

    public static void setPipMode(AlbumTiktokSpotActivity activity, boolean pipMode) {
        activity.updatePipLayout(pipMode);
    }

    /**
     * Otto subscriber. A Live_typeBean whose isPip() is true triggers enterPip. Null beans and
     * others are ignored, and exceptions are logged.
     */
    @Subscribe
    public void onLiveTypeEvent(Live_typeBean typeBean) {
        if (typeBean == null) {
            return;
        }
        try {
            if (typeBean.isPip()) {
                enterPip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns while PlayerManager reports the player locked. Otherwise it clears
     * tiktok_background_play if it was set. It then calls exitToHome when overlays are allowed,
     * which is always the case below API 23. If they are not allowed, it shows the permission
     * dialog, whose confirm button opens the system overlay settings for this package.
     */
    public void enterPip() {
        try {
            if (PlayerManager.getInstance().isLocked()) {
                return;
            }
            if (SPUtils.getInstance().getBoolean("tiktok_background_play")) {
                SPUtils.getInstance().put("tiktok_background_play", false);
            }
            if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
                exitToHome();
            } else {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // The request code must match the check in onActivityResult.
                        startActivityForResult(intent, 10000);
                    }

                    // Cancelling leaves playback on this page unchanged.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000: returning from the overlay permission settings
        if (requestCode == 10000) {
            // The result code is ignored. The permission is read again, and nothing happens if it
            // is still denied.
            if (Settings.canDrawOverlays(this)) {
                exitToHome();
            }
        }
    }

    /**
     * The float player is shown and resumed before this page finishes. Then every activity except
     * AdultActivity is finished, and a Live_typeBean with fixed text is posted through
     * MainThreadHelper for its subscribers. An exception at any step is logged and skips the
     * remaining steps.
     */
    private void exitToHome() {
        try {
            PlayerManager.getInstance().showFloat();
            PlayerManager.getInstance().resumePlayback();
            onBackPressed();
            ActivityUtils.finishOtherActivities(AdultActivity.class);
            Live_typeBean typeBean = new Live_typeBean();
            typeBean.setText("首页");
            MainThreadHelper.getInstance().post(typeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pipMode true hides the top and bottom bars and sets rl_tiktok's bottom margin to dp_0. False
     * shows both bars and sets dp_83, the same values onAdClosed uses when no ad is skipped.
     */
    private void updatePipLayout(boolean pipMode) {
        rl_tiktok_top.setVisibility(pipMode ? View.GONE : View.VISIBLE);
        ll_tiktok_bottom.setVisibility(pipMode ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_tiktok.getLayoutParams();
        relativeParams.bottomMargin = pipMode ? getResources().getDimensionPixelOffset(R.dimen.dp_0)
                : getResources().getDimensionPixelOffset(R.dimen.dp_83);
        rl_tiktok.setLayoutParams(relativeParams);
    }
}
