/*
 * Builds the settings screen. It binds views with ButterKnife, paints each toggle icon from stored
 * preferences, and flips both the stored value and the icon when a row is tapped. The cache row
 * adds up the sizes of several cache directories and shows the total. After a confirmation dialog
 * it deletes those directories recursively and resets the label. Logout first goes through the
 * child-mode password check, then asks for confirmation and posts the token to the logout route,
 * clearing local user data only when the call succeeds. Debug builds also show the version and
 * distribution channel.
 */
package bestv.plugin.personal.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.InfoUtil;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AndroidTool;
import app.util.AppUtils;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import bestv.commonlibs.view.CustomTitleView;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import bestv.plugin.personal.setting.about.AboutActivity;
import bestv.plugin.personal.setting.feedback.FeedbackActivity;
import bestv.plugin.personal.setting.help.HelpActivity;
import bestv.plugin.personal.webpage.WebPageActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.childmodel.CheckChildPwdActivity;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModeHelper;

import java.io.File;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Settings page; its state lives mostly in UserInfo and InfoUtil preferences, so each icon here is
 * only a mirror of a stored flag that click handlers keep in step.
 */
public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";
    @BindView(R.id.top_bar)
    CustomTitleView topBar;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.wifi_v)
    RelativeLayout wifiV;
    @BindView(R.id.wifi_icon_state)
    ImageView wifiIcon;
    @BindView(R.id.clean_v)
    RelativeLayout cleanV;
    @BindView(R.id.cache_text)
    TextView cacheText;
    @BindView(R.id.notify_v)
    RelativeLayout notifyV;
    @BindView(R.id.notify_icon_state)
    ImageView notifyIcon;
    @BindView(R.id.push_v)
    RelativeLayout pushV;
    @BindView(R.id.push_icon_state)
    ImageView pushIcon;
    @BindView(R.id.rl_setting_help)
    RelativeLayout rlSettingHelp;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlSettingFeedback;
    @BindView(R.id.ll_unicom_debug)
    LinearLayout llUnicomDebug;
    @BindView(R.id.tv_cs_cache_clear)
    TextView tvCsCacheClear;
    @BindView(R.id.tv_cs_cache_phone)
    TextView tvCsCachePhone;
    @BindView(R.id.tv_cs_cache_auth)
    TextView tvCsCacheAuth;
    @BindView(R.id.tv_wo_cache_clear)
    TextView tvWoCacheClear;
    @BindView(R.id.tv_wo_cache_phone)
    TextView tvWoCachePhone;
    @BindView(R.id.tv_wo_cache_auth)
    TextView tvWoCacheAuth;
    @BindView(R.id.young_blood_v)
    RelativeLayout youngBloodView;
    @BindView(R.id.young_blood_state)
    ImageView youngBloodState;
    @BindView(R.id.tv_channel_debug)
    TextView tvChannelDebug;
    @BindView(R.id.ll_channel_debug)
    LinearLayout llChannelDebug;

    @BindView(R.id.quannei_home_enable)
    RelativeLayout quanneiHomeEnable;

    @BindView(R.id.quannei_home_icon_state)
    ImageView quanneiHomeIconState;
    @BindView(R.id.setting_service)
    RelativeLayout settingService;
    @BindView(R.id.yinshi_service)
    RelativeLayout yinshiService;

    /**
     * Last formatted cache size, shown in the clean-confirmation dialog. It starts as "0M" and is
     * reset to it after cleaning. showCache leaves it unchanged when the total is at or below the
     * threshold, but the clean row is disabled in that case, so the stale value cannot reach the
     * dialog.
     */
    private String cacheTotal = "0M";
    private Context mContext;

    /**
     * Taken once when the activity object is created, and passed unchanged to both the
     * password-check decision and CheckChildPwdActivity during logout.
     */
    private String mTimeStamp = ChildModeHelper.getTimeStamp();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        ButterKnife.bind(this);
        initTopBar();
        initView();
        initChannelPackage();
    }

    /**
     * The young-blood icon is refreshed on every resume rather than in initView, so it reflects
     * any child-mode change made while YoungBloodCommandActivity or another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ChildModeHelper.isChildModelOpen()) {
            youngBloodState.setImageResource(R.drawable.set_icon_open);
        } else {
            youngBloodState.setImageResource(R.drawable.pluginhome_set_icon_close);
        }
    }

    /**
     * 展示当前包的渠道号
     */
    private void initChannelPackage() {
        // Only debug builds show the version row; release builds hide it entirely.
        if (MainApplication.isDebug) {
            llChannelDebug.setVisibility(View.VISIBLE);
            String channel = AppUtils.getMetaData(mContext, "BSTAT_CHANNEL_VALUE");
            // A missing channel meta-data value falls back to "UPDATE", which the case-insensitive
            // check below treats as the official build. Any other value, e.g. "abc", is shown as
            // that market's name followed by the market suffix.
            if (channel == null) {
                channel = "UPDATE";
            }
            String channelP = channel.equalsIgnoreCase("UPDATE") ? "BesTV官方提供" : (channel + "应用市场提供");
            tvChannelDebug.setText("Ver:" + VersionUtil.getInstance().getVersionName(mContext) + "  " + channelP);
        } else {
            llChannelDebug.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the initial icon states from stored flags, then installs the click handlers for the
     * toggle and cache rows. The logout button is shown only when a user id is stored.
     */
    private void initView() {
        if (StringTool.isEmpty(UserInfo.getUserId())) {
            logoutBtn.setVisibility(View.GONE);
        } else {
            logoutBtn.setVisibility(View.VISIBLE);
        }
        if (UserInfo.getOnlyWifiPlayEnable()) {
            wifiIcon.setImageResource(R.drawable.set_icon_open);
        } else {
            wifiIcon.setImageResource(R.drawable.pluginhome_set_icon_close);
        }
        if (UserInfo.getMobileNetRemain()) {
            notifyIcon.setImageResource(R.drawable.set_icon_open);
        } else {
            notifyIcon.setImageResource(R.drawable.pluginhome_set_icon_close);
        }
        if (UserInfo.getPushFlag()) {
            pushIcon.setImageResource(R.drawable.set_icon_open);
        } else {
            pushIcon.setImageResource(R.drawable.pluginhome_set_icon_close);
        }



        // The quannei flag is stored as a string. An empty or missing value counts as enabled, so
        // the feature defaults to on until the user turns it off and "0" is written.
        String str=InfoUtil.getString("quannei_home_enable");
        LogUtil.e("quannei_home_enable", str+"--");
        if(TextUtils.isEmpty(str)||"1".equals(str)){
            quanneiHomeIconState.setImageResource(R.drawable.set_icon_open);
        }else{
            quanneiHomeIconState.setImageResource(R.drawable.pluginhome_set_icon_close);
        }



        youngBloodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, YoungBloodCommandActivity.class);
                // Started with request code 0. The activity has no result handler of its own; the
                // effect is picked up by the onResume refresh.
                startActivityForResult(intent, 0);
            }
        });

        // Each toggle handler reads the current stored flag, writes its opposite and sets the
        // matching icon. The icon therefore always follows the stored value rather than any local
        // field.
        wifiV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getOnlyWifiPlayEnable()) {
                    wifiIcon.setImageResource(R.drawable.pluginhome_set_icon_close);
                    UserInfo.setOnlyWifiPlayEnable(false);
                } else {
                    wifiIcon.setImageResource(R.drawable.set_icon_open);
                    UserInfo.setOnlyWifiPlayEnable(true);
                }
            }
        });
        notifyV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getMobileNetRemain()) {
                    notifyIcon.setImageResource(R.drawable.pluginhome_set_icon_close);
                    UserInfo.setMobileNetRemain(false);
                } else {
                    notifyIcon.setImageResource(R.drawable.set_icon_open);
                    UserInfo.setMobileNetRemain(true);
                }
            }
        });
        pushV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getPushFlag()) {
                    pushIcon.setImageResource(R.drawable.pluginhome_set_icon_close);
                    UserInfo.setPushFlag(false);
                } else {
                    pushIcon.setImageResource(R.drawable.set_icon_open);
                    UserInfo.setPushFlag(true);
                }
                // The broadcast is sent after the new flag is written, so any receiver of this
                // action that reads UserInfo.getPushFlag sees the updated value.
                Intent intent = new Intent();
                intent.setAction("com.lanvezo.app.pushstatus");
                SettingActivity.this.sendBroadcast(intent);
            }
        });
        // The size is measured before the clean handler is attached, so cacheTotal already holds
        // the text the dialog will show.
        showCache();
        cleanV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cache is deleted only when the positive button is pressed; cancel just dismisses
                // the dialog.
                final ConfirmDialog alertDialog = new ConfirmDialog(SettingActivity.this);
                alertDialog.setContent(StringTool.formatResString(R.string.clean_cache_text, cacheTotal));
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.setPositiveButton(R.string.ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                cleanCache();
                                alertDialog.dismiss();
                            }
                        });
                alertDialog.setNegativeButton(R.string.cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                alertDialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        });

    }

    /**
     * Hides the title bar's right button and hands the activity to the title view, which
     * presumably drives its back action.
     */
    private void initTopBar() {
        topBar.setTitle("设置");
        topBar.getRightButton().setVisibility(View.GONE);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    @OnClick({R.id.logout_btn, R.id.rl_setting_help, R.id.rl_setting_about,
            R.id.rl_setting_feedback,R.id.quannei_home_enable,R.id.setting_service
            ,R.id.yinshi_service})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.logout_btn:
                loginOut();
                break;
            case R.id.rl_setting_help:
                intent = new Intent(mContext, HelpActivity.class);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.rl_setting_about:
                intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.rl_setting_feedback:
                intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(this);
                break;

            case R.id.quannei_home_enable://圈内首页是否开启
                String str=InfoUtil.getString("quannei_home_enable");
                // Same rule as initView. Unset or "1" counts as on, so a tap writes "0" and shows
                // the closed icon. A later tap writes "1" and reopens it.
                if (TextUtils.isEmpty(str) || "1".equals(str)) {
                    quanneiHomeIconState.setImageResource(R.drawable.pluginhome_set_icon_close);
                    InfoUtil.putString("quannei_home_enable","0");
                } else {
                    InfoUtil.putString("quannei_home_enable","1");
                    quanneiHomeIconState.setImageResource(R.drawable.set_icon_open);
                }
                break;

            case R.id.setting_service:

                // The fee agreement opens WebPageActivity directly, passing the jump model
                // serialized as JSON under the "json" extra, with caching turned off.
                intent = new Intent(SettingActivity.this, WebPageActivity.class);
                CommonJumpModel commonJumpModel2 = new CommonJumpModel();
                commonJumpModel2.attr = "6";
                commonJumpModel2.name = "收费协议";
                commonJumpModel2.url = "https://api.example/template/PaidService.html";
                commonJumpModel2.needCache = false;
                intent.putExtra("json", ModelUtil.getjson(commonJumpModel2));
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(SettingActivity.this);

                break;
            case R.id.yinshi_service:

                // The privacy page goes through JumpUtil.jumpByAttr instead, which picks the
                // target screen from the model's attr value.
                CommonJumpModel commonJumpModel = new CommonJumpModel();
                commonJumpModel.attr = "6";
                commonJumpModel.name = "隐私政策";
                commonJumpModel.url = "http://qr28.cn/FgDl9w";
                commonJumpModel.needCache = false;
                JumpUtil.jumpByAttr(SettingActivity.this, commonJumpModel);

                break;
        }
    }

    /**
     * If the child-mode password must be checked for this timestamp, the check screen is opened
     * and no dialog appears. Otherwise child mode is closed before the confirmation dialog is
     * shown, so it stays closed even if the user then cancels.
     */
    private void loginOut() {
        if (ChildModeHelper.needCheckChildPwd(mTimeStamp)) {
            CheckChildPwdActivity.showActivity(this, 0, mTimeStamp);
        } else {
            MainApplication.getInstance().closeChildModel();
            final ConfirmDialog alertDialog = new ConfirmDialog(SettingActivity.this);
            alertDialog.setContent("您确定要退出登录吗?");
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.setPositiveButton(R.string.ok,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            loginOutByNet();
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.setNegativeButton(R.string.cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

    }

    /**
     * Sends the current token in a TreeMap, serialized as a JSON request body to the "user/logout"
     * route. The request runs on the io scheduler and delivers results on the main thread, where
     * the toast and button updates happen.
     */
    private void loginOutByNet() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        String route = "user/logout";
        ApiManager.retrofit.create(ApiUser.class).
                logOut(route, ApiManager.getJsonRequesrBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {

                    @Override
                    public void onResponse(CommonModel commonModel) {
                        //清除本地用户数据
                        ToastUtil.showToast("注销成功");
                        // Local user data is cleared only in the success callback. A failed
                        // request leaves the user logged in locally and the button visible.
                        UserInfo.setUserLogout();
                        logoutBtn.setVisibility(View.GONE);
                        LogUtil.e("zpp", "loginOutByNet  UUID=" + TokenInfo.getUUID());
                    }

                    @Override
                    public void onErrorResponse(Throwable error, CommonModel commonModel) {
                        // The server's error text is preferred. When the response model is null or
                        // its error field is empty, the generic failure message is shown instead.
                        String error_msg = "";
                        if (commonModel == null || StringTool.isEmpty(commonModel.error)) {
                            error_msg = "注销失败";
                        } else {
                            error_msg = commonModel.error;
                        }
                        ToastUtil.showToast(error_msg);
                    }
                });
    }

    /**
     * Adds up the sizes of the image, database, WebView and ad cache directories. Each directory
     * is skipped when its getter returns null, and each one's exceptions are caught separately, so
     * one failing directory does not stop the others from being counted.
     */
    private void showCache() {
        long cacheSize = 0;
        // 图片缓存大小
        File imageCacheDir = AndroidTool.GetImageCacheDir();
        if (imageCacheDir != null) {
            try {
                LogUtil.e("jun", "Image Cache Dir: " + imageCacheDir.toString());
                cacheSize += AndroidTool.getFolderSize(imageCacheDir);
            } catch (Exception e) {
                LogUtil.e(TAG, "获得ImageCacheDir大小捕获异常:" + e.getMessage());
                e.printStackTrace();
            }
        }
        //数据库缓存大小
        File dbCacheDir = AndroidTool.GetCacheDir();
        if (dbCacheDir != null) {
            try {
                LogUtil.e("jun", "Database Cache Dir: " + dbCacheDir.toString());
                cacheSize += AndroidTool.getFolderSize(dbCacheDir);
            } catch (Exception e) {
                LogUtil.e(TAG, "获得ImageCacheDir大小捕获异常:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // WebView缓存大小
        File webviewCache = AndroidTool.GetWebViewCacheDir();
        if (webviewCache != null) {
            try {
                LogUtil.e("jun", "webView Cache Dir: " + webviewCache.toString());
                cacheSize += AndroidTool.getFolderSize(webviewCache);
            } catch (Exception e) {
                LogUtil.e(TAG, "获得WebViewCacheDir大小捕获异常:" + e.getMessage());
                e.printStackTrace();
            }
        }

        // 广告缓存大小
        File adCache = AndroidTool.GetAdCacheDir();
        if (adCache != null) {
            try {
                LogUtil.e("jun", "Ad Cache Dir: " + adCache.toString());
                cacheSize += AndroidTool.getFolderSize(adCache);
            } catch (Exception e) {
                LogUtil.e(TAG, "GetAdCacheDir捕获异常:" + e.getMessage());
            }
        }

        // Totals up to 100 * 1024 = 102400 bytes are shown as "0M" and the clean row is disabled.
        // For example, 80000 bytes gives "0M", while 200000 bytes is formatted by FormetFileSize
        // and enables cleaning.
        if (cacheSize <= 100 * 1024) {
            cacheText.setText("0M");
            cleanV.setEnabled(false);
            return;
        }
        cacheTotal = AndroidTool.FormetFileSize(cacheSize);
        cacheText.setText(cacheTotal);
        cleanV.setEnabled(true);
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Deletes the four measured cache directories plus the skin cache directory, then shows
        // "0M" and disables the row without measuring again.
        deleteFolder(AndroidTool.GetImageCacheDir());
        deleteFolder(AndroidTool.GetWebViewCacheDir());
        deleteFolder(AndroidTool.GetAdCacheDir());
        deleteFolder(AndroidTool.GetCacheDir());
        deleteFolder(AndroidTool.GetSkinCacheDir());
        cacheTotal = "0M";
        cacheText.setText(cacheTotal);
        cleanV.setEnabled(false);
    }

    /**
     * 删除文件夹以及夹里面的文件
     *
     * @param delDir 文件夹
     */
    public boolean deleteFolder(File delDir) {
        // Returns false only for a null or nonexistent path. Any existing file or directory
        // returns true, whatever the individual delete calls return.
        if (delDir == null || !delDir.exists()) {
            return false;
        }
        if (delDir.isFile()) {
            delDir.delete();
            return true;
        }
        // Children are deleted depth first before the directory itself, because File.delete fails
        // on a non-empty directory. listFiles can return null, for example on an I/O error, in
        // which case only the final delete is tried.
        File[] Subfile = delDir.listFiles();
        if (Subfile != null) {
            for (int i = 0; i < Subfile.length; i++) {
                String dir = Subfile[i].getAbsolutePath();
                deleteFolder(new File(dir));
            }
        }
        delDir.delete();
        return true;
    }

    /**
     * Supplies an empty page name to BaseActivity.
     */
    @Override
    public String getPageName() {
        return "";
    }

}
