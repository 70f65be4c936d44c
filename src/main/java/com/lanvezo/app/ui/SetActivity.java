/*
 * Builds the settings screen. onCreate sets the layout, shows or hides rows and recolors text by
 * AppConfig mode, sets fonts, then attaches click handlers and switch listeners and loads each
 * switch's starting state. Three of the four switches write booleans into AppConfig.store. The
 * recommend switch instead calls a server endpoint; on success it refetches the current user to
 * refresh the stored userSettings, and on failure it flips the switch back under the
 * revertingRecommend guard. Logout runs through a confirmation dialog, a server call, removal of
 * stored login keys and a restart at AdultActivity, while the other rows open web pages or further
 * activities.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.ui2.OverlayPermissionCallback;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import download.m3u8.DownloadController;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 设置
 */
@SuppressLint("SetTextI18n")
public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_wifi)
    public TextView tv_wifi;

    @BindView(R.id.tv_down)
    public TextView tv_down;

    @BindView(R.id.tv_swplay)
    public TextView tv_swplay;

    @BindView(R.id.tv_please)
    public TextView tv_please;


    @BindView(R.id.tv_clear)
    public TextView tv_clear;

    @BindView(R.id.tv_ys)
    public TextView tv_ys;

    @BindView(R.id.tv_tk)
    public TextView tv_tk;

    @BindView(R.id.tv_cache)
    public TextView tv_cache;


    @BindView(R.id.sw)
    public Switch sw;

    @BindView(R.id.sw_down)
    public Switch sw_down;

    @BindView(R.id.sw_play)
    public Switch sw_play;


    @BindView(R.id.ll_about)
    public LinearLayout ll_about;

    @BindView(R.id.rl_zx)
    public RelativeLayout rl_zx;

    @BindView(R.id.tv_version_name)
    public TextView tv_version_name;
    @BindView(R.id.ll_ys_remark)
    public LinearLayout ll_ys_remark;

    @BindView(R.id.sw_recommend)
    public Switch sw_recommend;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.tv_recommend)
    public TextView tv_recommend;
    @BindView(R.id.ll_list)
    public LinearLayout ll_list;
    @BindView(R.id.ll_swplay)
    public LinearLayout ll_swplay;
    @BindView(R.id.ll_recommend)
    public LinearLayout ll_recommend;

    @BindView(R.id.ll_down)
    public LinearLayout ll_down;
    @BindView(R.id.rl_down)
    public RelativeLayout rl_down;
    @BindView(R.id.rl_swplay)
    public RelativeLayout rl_swplay;
    @BindView(R.id.rl_recommend)
    public RelativeLayout rl_recommend;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_version)
    public TextView tv_version;
    @BindView(R.id.ll_show)
    public LinearLayout ll_show;
    @BindView(R.id.v_split)
    public View v_split;
    @BindView(R.id.v_split2)
    public View v_split2;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.iv_wg)
    public ImageView iv_wg;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_list)
    public TextView tv_list;
    @BindView(R.id.ll_sharelist)
    public LinearLayout ll_sharelist;
    @BindView(R.id.tv_sharelist)
    public TextView tv_sharelist;
    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.ll_zx)
    public LinearLayout ll_zx;

    @BindView(R.id.tv_about)
    public TextView tv_about;

    @BindView(R.id.rl_wg)
    public RelativeLayout rl_wg;
    @BindView(R.id.tv_bing_devices)
    public TextView tv_bing_devices;

    @BindView(R.id.ll_bing_devices)
    public LinearLayout ll_bing_devices;

    @BindView(R.id.rl_bing_devices)
    public RelativeLayout rl_bing_devices;
    @BindView(R.id.tv_skinpeeler)
    public TextView tv_skinpeeler;

    @BindView(R.id.ll_skinpeeler)
    public LinearLayout ll_skinpeeler;

    @BindView(R.id.rl_skinpeeler)
    public RelativeLayout rl_skinpeeler;

    @BindView(R.id.ll_black)
    public LinearLayout ll_black;


    @BindView(R.id.tv_secret)
    public TextView tv_secret;
    @BindView(R.id.ll_secret)
    public LinearLayout ll_secret;

    @BindView(R.id.rl_secret)
    public RelativeLayout rl_secret;

    /**
     * Assigned last in onCreate, after the listeners that use it are attached. The sw_play
     * listener only reads it when the user toggles the switch, and by then it is set.
     */
    public BottomDialog bottomDialog;

    /**
     * Stays null until showLogoutDialog first builds a dialog. Both dialog buttons set it back to
     * null, so the next call builds a new dialog.
     */
    public AlertDialog logoutDialog = null;

    /**
     * Set to true only for the duration of revertRecommendSwitch. While it is true, the
     * sw_recommend listener returns at once, so flipping the switch back in code does not send the
     * opposite server request.
     */
    private boolean revertingRecommend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every later step reads or changes the bound view fields, so the layout is set before
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        updateStatusBar();
        updateLayoutByMode();
        applyTypeface();
        bindListeners();
        // Runs after bindListeners, so initSettings sets the final visibility of tv_ok and
        // ll_black and attaches the listeners for sw_down, sw_recommend and sw_play.
        initSettings();
        initHook();
        bottomDialog = new BottomDialog(this);

    }

    /**
     * Chooses one of four fixed layouts. Mode one shows the share-list, list, small-window,
     * recommend, download, skin and secret rows and hides view_bg. Every other mode hides those
     * rows and switches the header, background and text colors to the white/text_font scheme.
     * ll_bing_devices is set to GONE in all four branches.
     */
    private void updateLayoutByMode() {
        if (AppConfig.isModeOne()) {
            ll_sharelist.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.VISIBLE);
            ll_swplay.setVisibility(View.VISIBLE);
            ll_recommend.setVisibility(View.VISIBLE);
            ll_down.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.GONE);
            ll_bing_devices.setVisibility(View.GONE);
            ll_skinpeeler.setVisibility(View.VISIBLE);
            ll_secret.setVisibility(View.VISIBLE);
        } else if (AppConfig.isModeTwo()) {
            ll_sharelist.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            ll_swplay.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
            ll_down.setVisibility(View.GONE);
            tv_about.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            view_bg.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.back_icon);
            ll_top.setBackgroundResource(R.color.white);
            ll_bg.setBackgroundResource(R.color.child_split);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            ll_show.setBackgroundResource(R.color.white);
            tv_ok.setTextColor(ContextCompat.getColor(this, R.color.red_main));
            v_split.setBackgroundResource(R.color.child_split);
            v_split2.setBackgroundResource(R.color.child_split);
            tv_wifi.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_down.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_cache.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_ys.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_list.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_version.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_version_name.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_tk.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_please.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_secret.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            ll_bing_devices.setVisibility(View.GONE);
            ll_skinpeeler.setVisibility(View.GONE);
            ll_secret.setVisibility(View.GONE);
        } else if (AppConfig.isModeFour()) {
            ll_sharelist.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            ll_swplay.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
            ll_down.setVisibility(View.VISIBLE);
            tv_about.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            view_bg.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.back_icon);
            ll_top.setBackgroundResource(R.color.white);
            ll_bg.setBackgroundResource(R.color.child_split);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            ll_show.setBackgroundResource(R.color.white);
            tv_ok.setTextColor(ContextCompat.getColor(this, R.color.red_main));
            v_split.setBackgroundResource(R.color.child_split);
            v_split2.setBackgroundResource(R.color.child_split);
            tv_wifi.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_down.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_cache.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_ys.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_list.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_version.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_version_name.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_tk.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_please.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_secret.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            ll_bing_devices.setVisibility(View.GONE);
            ll_skinpeeler.setVisibility(View.GONE);
            ll_secret.setVisibility(View.GONE);
        } else {
            ll_sharelist.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            ll_swplay.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
            ll_down.setVisibility(View.GONE);
            tv_about.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            view_bg.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.back_icon);
            ll_top.setBackgroundResource(R.color.white);
            ll_bg.setBackgroundResource(R.color.child_split);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            ll_show.setBackgroundResource(R.color.white);
            tv_ok.setTextColor(ContextCompat.getColor(this, R.color.red_main));
            v_split.setBackgroundResource(R.color.child_split);
            v_split2.setBackgroundResource(R.color.child_split);
            tv_wifi.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_down.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_clear.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_cache.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_ys.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_list.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_version.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_version_name.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_tk.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_please.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_secret.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            ll_bing_devices.setVisibility(View.GONE);
            ll_skinpeeler.setVisibility(View.GONE);
            ll_secret.setVisibility(View.GONE);
        }
    }

    private void applyTypeface() {
        // The bold typeface is applied to nine text rows. The title and the remaining labels keep
        // their layout fonts.
        Typeface typeface = BesApplication.getInstance().getTypefaceBold();
        BesApplication.getInstance().getTypefaceSemibold();
        tv_ok.setTypeface(typeface);
        tv_wifi.setTypeface(typeface);
        tv_clear.setTypeface(typeface);
        tv_cache.setTypeface(typeface);
        tv_ys.setTypeface(typeface);
        tv_version.setTypeface(typeface);
        tv_version_name.setTypeface(typeface);
        tv_tk.setTypeface(typeface);
        tv_please.setTypeface(typeface);
    }

    private void initHook() {
    }

    /**
     * Does nothing when AppUtils.passesClickInterval() returns false, which stops repeated taps
     * from opening several copies. The cast below means callers must pass an Activity.
     */
    public static void startIfPermitted(Context mContext) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        mContext.startActivity(new Intent(mContext, SetActivity.class));
        ((Activity) mContext).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);

    }

    /**
     * Same as startIfPermitted but without the click-interval check, so every call starts a new
     * instance.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SetActivity.class));
        ((Activity) mContext).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);

    }

    /**
     * Takes a View so it fits a click-handler signature. It only finishes, with no transition
     * override.
     */
    public void exit(View view) {
        finish();
    }

    private void bindListeners() {
        // Writes the new state straight to "wifi_open" with no server call. The starting state is
        // read in initSettings through BesApplication.isWifiOpen().
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppConfig.store.putBoolean("wifi_open", true);
            } else {
                AppConfig.store.putBoolean("wifi_open", false);
            }
        });
        tv_clear.setOnClickListener(v -> {
            // "0K" is what this handler and the cache-size fallback in initSettings write, so that
            // text counts as already empty. The success toast is shown without clearing anything
            // in that case.
            if (tv_cache.getText().toString().equals("0K")) {
                ToastUtil.showSmallToastCentered("清除成功");
            } else {
                // Clearing runs 300 ms later on tv_clear's queue. Afterwards the label is set to
                // "0K", so a second tap takes the early branch.
                tv_clear.postDelayed(() -> {
                    CacheUtils.clearAllCache(BesApplication.getInstance());
                    tv_cache.setText("0K");
                    dismissDialogs();
                    ToastUtil.showSmallToastCentered("清除成功");
                }, 300);
            }

        });
        tv_ys.setOnClickListener(v -> WebActivity.startWebActivity(SetActivity.this, "https://www.videoapp.example/privacy-policy/main.html", "隐私权政策"));
        tv_sharelist.setOnClickListener(v -> WebActivity.startWebActivity(SetActivity.this, "https://www.videoapp.example/privacy-policy/informationSharingChecklist.html", "第三方信息共享清单"));
        tv_list.setOnClickListener(v -> {
            // Like the other row handlers below, this one only opens another screen and changes no
            // state here.
            InformationlistActivity.launch(SetActivity.this);
        });
        tv_tk.setOnClickListener(v -> WebActivity.startWebActivity(SetActivity.this, "https://h5.clewm.net/?url=qr71.cn%2FofmyAT%2Fq39swRY&hasredirect=1", "使用条款"));
        tv_please.setOnClickListener(v -> ToastUtil.showSmallToastCentered("邀请内侧成功"));
        // Opens the confirmation dialog. The logout request is only sent from that dialog's
        // confirm button.
        tv_ok.setOnClickListener(v -> showLogoutDialog());


        ll_about.setOnClickListener(v -> AboutActivity.start(SetActivity.this)
        );

        // Opened through ActivityStack instead of a static start method. ll_zx, which holds this
        // row, is only shown in mode one for a non-guest user (see initSettings).
        rl_zx.setOnClickListener(v -> {
            ActivityStack.startActivity(CancellationaccountActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        });
        rl_secret.setOnClickListener(v -> {
            SecretSetActivity.launch(SetActivity.this);
        });
        rl_bing_devices.setOnClickListener(v -> {
            BindingdeviceActivity.start(SetActivity.this);
        });
        rl_skinpeeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppearancesettingsActivity.start(SetActivity.this);
            }
        });
        rl_wg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "ISWG" as true and hides the row for this screen. Nothing in this class
                // reads the flag back, so the row's visibility on a later visit depends on the
                // layout.
                AppConfig.store.putBoolean("ISWG", true);
                rl_wg.setVisibility(View.GONE);
            }
        });
        ll_ys_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startWebActivity(SetActivity.this, "https://www.videoapp.example/privacy-policy/privacyPolicySummary.html", "隐私政策摘要");
            }
        });
        ll_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlackListActivity.start(SetActivity.this);
            }
        });
    }


    /**
     * showAdDialog is shown before the request, and both callbacks close it through
     * dismissDialogs. The request body is an empty map.
     */
    private void logout() {
        showAdDialog();
        HashMap parameters = new HashMap();
        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/u/logout", parameters, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String result) {
                dismissDialogs();
                ToastUtil.showSmallToast("成功退出登录");
                EventTracker.trackBtnClick(SetActivity.this, "设置", "退出登录", "com.lanvezo.app.ui.SetActivity", "");
                // The seven stored keys are removed before any activity is finished or started, so
                // screens opened afterwards do not read the old login data.
                AppConfig.store.remove("user_info");
                AppConfig.store.remove("user_login");
                AppConfig.store.remove("exit_mode");
                AppConfig.store.remove("exit_role");
                AppConfig.store.remove("kid_guide");
                AppConfig.store.remove("NICKNAME");
                AppConfig.store.remove("PPURL");

                EventTracker.resetModuleTypeProperty(SetActivity.this);
                // Closes the whole activity stack, then starts AdultActivity with this activity as
                // context and finishes this one, so the user lands on a fresh root screen.
                ActivityStack.finishAllActivities();

                AdultActivity.start(SetActivity.this);
                finish();
            }
        });
    }

    /**
     * This handles sw_down only; it is attached in initSettings. Enabling it resets the pending
     * download tasks. Disabling it pauses active tasks only when NetworkUtils.isWifiConnected() returns false.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppConfig.store.putBoolean("DOWN_KEY_WIFI_OPEN", true);
            DownloadController.getInstance().resetDownloadPreTasks(null);
        } else {
            AppConfig.store.putBoolean("DOWN_KEY_WIFI_OPEN", false);
            if (!NetworkUtils.isWifiConnected()) {
                DownloadController.getInstance().pauseActiveTasks();
            }
        }
    }

    private void initSettings() {
        sw.setChecked(BesApplication.getInstance().isWifiOpen());
        // The same detach, set, reattach pattern is used for sw_recommend below, and it keeps the
        // starting state from triggering download or network work.
        sw_down.setOnCheckedChangeListener(null);  //为了防止初始化时回调此事件，先移除监听，初始化之后再添加监听
        sw_down.setChecked(BesApplication.getInstance().isDownKeyWifiOpen());
        sw_down.setOnCheckedChangeListener(this);
        // Posted to the view's queue, so the cache size is read on the main thread after onCreate
        // returns. Any exception shows "0K", which the clear handler then treats as an empty
        // cache.
        tv_cache.post(() -> {
            try {
                tv_cache.setText(CacheUtils.getTotalCacheSize(BesApplication.getInstance()));
            } catch (Exception e) {
                e.printStackTrace();
                tv_cache.setText("0K");
            }
        });
        tv_version_name.post(() -> {
            tv_version_name.setText(VersionUtil.getInstance().getVersionName());
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sw_recommend.setOnCheckedChangeListener(null);
        // Only mode one sets the recommend state and the account rows. A current user id of "0"
        // hides logout and account removal and forces the switch off. In other modes only tv_ok is
        // hidden, and sw_recommend keeps its layout default.
        if (AppConfig.isModeOne()) {
            if (BesApplication.getInstance().getCurrentUserId().equals("0")) {
                ll_zx.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                sw_recommend.setChecked(false);
            } else {
                ll_zx.setVisibility(View.VISIBLE);
                tv_ok.setVisibility(View.VISIBLE);
                sw_recommend.setChecked(BesApplication.getInstance().isUserSettingAllowed("RECOMMEND"));
            }
        } else {
            tv_ok.setVisibility(View.GONE);
        }
        // Attached only after the starting state is set, so only later user toggles or reverts
        // reach it. When the user is not logged in, the switch changes on screen only: no request
        // is sent and nothing is stored.
        sw_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * @param buttonView The compound button view whose state has changed.
             * @param isChecked  The new checked state of buttonView.
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (revertingRecommend) {
                    return;
                }
                if (isChecked) {
                    Log.e("jkxjkx", "111");
                    if (BesApplication.getInstance().isUserLogin()) {
                        // Turning the switch on goes through enableRecommend to
                        // deleteRecommendRight. Turning it off goes through disableRecommend to
                        // saveRecommendRight. Each failure callback passes the state before the
                        // toggle to revertRecommendSwitch.
                        enableRecommend(SetActivity.this);
                    }
                } else {
                    Log.e("jkxjkx", "222");
                    if (BesApplication.getInstance().isUserLogin()) {
                        disableRecommend(SetActivity.this);
                    }
                }
            }
        });
        tv_swplay.setText("退出app时自动开启小窗播放，可双击缩放画面，需在系统设置中开启\"画中画\"权限");
        sw_play.setChecked(BesApplication.getInstance().isSmallWindowPlay());
        // When the user turns it on, API 23 and later need overlay permission. Without it the
        // permission dialog is shown and "small_window_play" is not written, even though the
        // switch stays checked. Turning it off always stores false.
        sw_play.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 检查悬浮窗权限
                    if (!Settings.canDrawOverlays(SetActivity.this)) {
                        bottomDialog.showPipPermissionDialog(SetActivity.this, new OverlayPermissionCallback(SetActivity.this));
                    } else {
                        AppConfig.store.putBoolean("small_window_play", true);
                    }
                } else {
                    AppConfig.store.putBoolean("small_window_play", true);
                }
            } else {
                AppConfig.store.putBoolean("small_window_play", false);
            }
        });
        // The blacklist row depends only on login state, not on mode.
        ll_black.setVisibility(BesApplication.getInstance().isUserLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * These static helpers take the activity explicitly, so the anonymous listener and callbacks
     * reach the private request methods through them.
     */
    public static void refreshCurrentUser(SetActivity settingsActivity) {
        settingsActivity.fetchCurrentUser();
    }

    public static void enableRecommend(SetActivity settingsActivity) {
        settingsActivity.deleteRecommendRight();
    }

    public static void disableRecommend(SetActivity settingsActivity) {
        settingsActivity.saveRecommendRight();

    }

    /**
     * On success the current user is fetched again so the stored userSettings match the server.
     * Then a WebdialogBean with status RECOMMEND is posted. On failure the message is shown and
     * the switch is set back without sending another request.
     */
    private void deleteRecommendRight() {
        Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSettings", "RECOMMEND");
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/userRight/deleteUserRight", busiParam, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The refetch has its own callback and reports nothing back here, so the bean is
                // posted whether or not the refetch succeeds.
                refreshCurrentUser(SetActivity.this);
                WebdialogBean addsettingsbean = new WebdialogBean();
                addsettingsbean.setStatus("RECOMMEND");
                MainThreadHelper.getInstance().post(addsettingsbean);
            }

            @Override
            public void onFail(String msg) {
                revertRecommendSwitch(false, msg);
            }
        });

    }

    /**
     * Updates the stored "userSettings" from the server. An empty or missing list stores an empty
     * string, and a list is stored as its JSON. A null dt or a failed call leaves the stored value
     * unchanged.
     */
    private void fetchCurrentUser() {
        Map<String, Object> busiParam = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/u/currentUserV2", busiParam, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Entity<CurrentUserVO> currentUserVOEntity = CurrentUserVO.parse(result);
                if (currentUserVOEntity.dt != null) {
                    if (CollectionUtils.isEmpty(currentUserVOEntity.dt.userSettings)) {
                        AppConfig.store.putString("userSettings", "");
                    } else {
                        AppConfig.store.putString("userSettings", JsonUtils.toJson(currentUserVOEntity.dt.userSettings));
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * This is the counterpart of deleteRecommendRight and has the same success handling. A failed
     * call also sets the switch back and leaves the stored settings as they were.
     */
    private void saveRecommendRight() {
        Map<String, Object> busiParam = new HashMap<>();
        busiParam.put("userSettings", "RECOMMEND");

        // Same request shape as deleteRecommendRight with the same "RECOMMEND" value, but sent to
        // the save endpoint.
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/userRight/saveUserRight", busiParam, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                refreshCurrentUser(SetActivity.this);
                WebdialogBean addsettingsbean = new WebdialogBean();
                addsettingsbean.setStatus("RECOMMEND");
                MainThreadHelper.getInstance().post(addsettingsbean);
            }

            @Override
            public void onFail(String msg) {
                // Example: the user turns the switch off, the save fails, and true is passed back,
                // so the switch shows on again without calling disableRecommend.
                revertRecommendSwitch(true, msg);
            }
        });


    }

    /**
     * CompoundButton.setChecked calls the listener synchronously, so the flag must be set before
     * the call and cleared after it. Otherwise the listener would send the opposite request. The
     * toast comes last and shows the server's failure message.
     */
    private void revertRecommendSwitch(boolean checked, String msg) {
        revertingRecommend = true;
        sw_recommend.setChecked(checked);
        revertingRecommend = false;
        ToastUtil.showSmallToast(msg);
    }

    public int[] coordinates = new int[2];

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including each return from the screens this one opens, so each
        // return counts as another page view.
        EventTracker.trackPageView(this, "设置");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A new view is inflated and its buttons are wired on every call. Only when logoutDialog is
     * null is a dialog built with that view. Touching outside cancels the dialog without clearing
     * the field, so a later call shows the existing dialog with its first view and listeners.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SetActivity.this);
        View _dialog = View.inflate(SetActivity.this, R.layout.dialog_layout, null);
        TextView dialog_title = _dialog.findViewById(R.id.title);
        dialog_title.setText("确定要退出登录吗？");
        TextView tv_cancle = _dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = _dialog.findViewById(R.id.tv_ok);
        tv_ok.setText("退出登录");
        // The dialog is dismissed and the field cleared before logout() starts the request, so the
        // next showLogoutDialog builds a fresh dialog.
        tv_ok.setOnClickListener(v -> {
            logoutDialog.dismiss();
            logoutDialog = null;
            logout();
        });
        tv_cancle.setOnClickListener(v -> {
            logoutDialog.dismiss();
            logoutDialog = null;
        });

        if (logoutDialog == null) {
            logoutDialog = dialogBuilder.create();
            logoutDialog.setCanceledOnTouchOutside(true);
            // The transparent ColorDrawable replaces the window's default background, so only the
            // inflated layout is drawn. It is set with zero spacing on all four sides.
            Objects.requireNonNull(logoutDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            logoutDialog.setView(_dialog, 0, 0, 0, 0);
        }
        logoutDialog.show();
    }

}
