/*
 * Launch entry screen: it reads an incoming link, records its fields as shared data, then routes
 * the user to the guide screen or, once storage and phone-state permissions are held, to the
 * splash screen. onCreate takes the link from the intent data or, failing that, from the app-link
 * content provider. handleUri parses it and jumpToAPPLinkActivity stores it as JSON under
 * "uri_data". Routing always runs afterwards from onCreate's finally block, so a bad or missing
 * link only skips storing. Permission handling spans checkPermissions, onRequestPermissionsResult,
 * the settings dialog and onResume, which share the dialog flags.
 */
package com.lanvezo.app.host.splash;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.util.PermissionUtils;
import bestv.commonlibs.cache.local.LocalInfoUtils;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.host.widget.IosLoadingView;

import java.util.TreeMap;

//应用入口类，处理外部链接数据后跳转到引导页或闪屏页
public class StartActivity extends Activity {
    private IosLoadingView loadingview;
    private View loadingviewRoot;

    //应用通用协议接口数据
    private String attr = "";
    /**
     * Each field starts empty, but handleUri assigns null when a key is absent; TextUtils.isEmpty
     * treats both alike.
     */
    private String title = "";// 推荐名称
    private String pid = "";// 节目ID
    private String matchId = "";// 第三方比赛ID
    private String img = "";// 缩略图
    private String url = "";// 定义url
    private String matchType = "";// 第三方比赛类型
    private String tagId = "";
    private String orientation = "";
    private String live_id = "";// 频道号

    public static void showActivity(final Activity activity) {
        activity.startActivity(new Intent(activity, StartActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        loadingviewRoot = findViewById(R.id.loadingview_root);
        //获取通用数据
        try {
            // The intent's own data wins; the content provider is asked only when the intent
            // carries none.
            Uri data = getIntent().getData();
            if (data != null) {
                handleUri(data);
            } else {
                Cursor cursor = null;
                try {
                    String packageName = getPackageName();
                    ContentResolver localContentResolver = StartActivity.this.getContentResolver();
                    // Returning here still runs the outer finally, so navigation happens with no
                    // link stored.
                    if (localContentResolver == null) {
                        return;
                    }
                    // Rows are filtered by this app's package name.
                    cursor = localContentResolver.query(Uri.parse("content://com.tencent.android.qqdownloader.applink.provider/applink_provider_task"),
                            null, "packageName=?", new String[]{packageName}, null);
                    String appLinkUrl = "";
                    if (cursor != null && cursor.moveToFirst()) {
                        // Every row is read, but only the last row's url survives the loop.
                        while (true) {
                            appLinkUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(appLinkUrl)){
                        Uri uri = Uri.parse(appLinkUrl);
                        handleUri(uri);
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }catch (Exception e) {
        } finally {
            // Any exception from parsing or storing is swallowed above, so this always leads to
            // the next screen.
            jumpToNextAcitivy();
        }
    }

    /**
     * Two prefixes are recognised; any other link leaves the fields untouched, yet
     * jumpToAPPLinkActivity still runs and throws if pid and url are still empty.
     */
    private void handleUri(Uri uri) throws Exception {
        String action = uri.toString();
        LogUtil.e("start_app_uri", action);
        if (action.startsWith("BesTV_appStore")) {
            String temp = action.substring("BesTV_appStore://".length() - 1);
            String[] queryParams = temp.split("/+(?=[^/=?&]*=)");
            final TreeMap map = new TreeMap();
            for (String queryParamStr : queryParams) {
                if (TextUtils.isEmpty(queryParamStr)) {
                    continue;
                }
                // Limit 2 keeps later "=" signs inside the value; a piece with no "=" is dropped.
                String[] queryParam = queryParamStr.split("=", 2);
                if (queryParam.length > 1) {
                    map.put(queryParam[0], queryParam[1]);
                }
            }
            attr = (String) map.get("attr");
            title = (String) map.get("title");
            pid = (String) map.get("pid");
            matchId = (String) map.get("matchId");
            url = (String) map.get("url");
            img = (String) map.get("img");
            orientation = (String) map.get("orientation");
            matchType = (String) map.get("matchType");
            tagId = (String) map.get("tagId");
            live_id = (String) map.get("live_id");
        } else if (action.startsWith("BesTV")) {
            // This prefix uses ordinary query parameters instead of slash-separated pairs.
            attr = uri.getQueryParameter("attr");
            title = uri.getQueryParameter("title");
            pid = uri.getQueryParameter("pid");
            matchId = uri.getQueryParameter("matchId");
            url = uri.getQueryParameter("url");
            img = uri.getQueryParameter("img");
            orientation = uri.getQueryParameter("orientation");
            matchType = uri.getQueryParameter("matchType");
            tagId = uri.getQueryParameter("tagId");
            live_id = uri.getQueryParameter("live_id");
        }
        jumpToAPPLinkActivity();
    }

    /**
     * 保存通用链接信息
     * @throws Exception pid 和 url 都为空时
     */
    private void jumpToAPPLinkActivity() throws Exception {
        LogUtil.e("jun", "start1>>-->attr:" + attr + "-->title:" + title + "-->pid:" + pid
                + "-->matchId:" + matchId + "-->url:" + url + "-->img:"
                + img + "-->matchType:" + matchType + "-->tagId:" + tagId
                + "-->live_id:" + live_id + ">>end1");

        CommonJumpModel mAdData = new CommonJumpModel();
        // The exception reaches onCreate's outer catch, so nothing is saved and routing goes
        // ahead.
        if (TextUtils.isEmpty(pid) && TextUtils.isEmpty(url)) {
            throw new Exception("000");
        } else {
            // Worked cases: attr empty gives "1" whatever orientation is; attr "5" with
            // orientation "1" gives "29"; attr "5" with any other orientation stays "5".
            if (TextUtils.isEmpty(attr)) {
                mAdData.attr = "1";
            } else {
                try {
                    if (!TextUtils.isEmpty(orientation) && "1".equals(orientation)) {
                        mAdData.attr = "29";
                    } else {
                        mAdData.attr = attr;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mAdData.name = title;
            mAdData.pid = pid;
            mAdData.matchId = matchId;
            mAdData.url = url;
            mAdData.imgUrl = img;
            mAdData.matchType = matchType;
            mAdData.tagId = tagId;
            mAdData.live_id = live_id;

            // The model is serialised twice: once into its own json field, and that fuller form is
            // what gets stored under "uri_data".
            mAdData.json = ModelUtil.getjson(mAdData);
            InfoUtil.putString("uri_data", ModelUtil.getjson(mAdData));
        }
    }

    private void jumpToNextAcitivy() {
        loadingviewRoot.setVisibility(View.GONE);
        // The stored value is compared with the literal "3740"; guide is shown when it is empty or
        // different and MainApplication.isGuide is false.
        String isGuide = LocalInfoUtils.getString("guide_ver");
        LogUtil.e("versionCode:", "3740--" + isGuide);
        if (TextUtils.isEmpty(isGuide) && !MainApplication.isGuide) {
            jumpToGuideActivity();
        } else if (!isGuide.equals(3740 + "") && !MainApplication.isGuide) {
            jumpToGuideActivity();
        } else {
            // Reached when the stored value matches or MainApplication.isGuide is true; in the
            // latter case the value is written so the guide check passes next launch.
            InfoUtil.putString("page_name", "");
            if (MainApplication.isGuide) {
                LocalInfoUtils.putString("guide_ver", "3740");
                LocalInfoUtils.putString("guide_need", "0");
            }
            checkPermissions();
        }
    }

    private void jumpToGuideActivity() {
        InfoUtil.putString("needguide", "1");
        GuideAndReloadPluginsActivity.showActivity(StartActivity.this);
        StartActivity.this.finish();
    }

    private void jumpToSplashActivity() {
        SplashActivity.showActivity(StartActivity.this);
        StartActivity.this.finish();
    }

    String[] permissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 检查权限
     */
    public void checkPermissions() {
        // All three permissions must be held; otherwise a system request is made.
        boolean hasPermissionGroup = PermissionUtils.checkPermissionsGroup(this, permissionList);
        if (!hasPermissionGroup) {
            // Once the settings dialog has been shown, no new system request is made; the dialog
            // and onResume drive the flow from then on.
            if (!isShowPermissionDialog) {
                PermissionUtils.requestPermissions(this, permissionList, PERMISSION_REQUEST_CODE);
            }
        } else {
            jumpToSplashActivity();
            return;
        }
    }

    public static final int PERMISSION_REQUEST_CODE = 1000;// 请求码

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean hasPermissionDismiss = false;
                // Any denied entry opens the dialog; an empty result array counts as all granted
                // and goes to the splash screen.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hasPermissionDismiss = true;
                        break;
                    }
                }
                if (!hasPermissionDismiss) {
                    jumpToSplashActivity();
                } else {
                    //如果有权限没有被允许
                    showPermissionDialog();
                    // Set after showing so later checkPermissions calls skip the system prompt.
                    isShowPermissionDialog = true;
                }
            default:
                break;
        }
    }

    /**
     * Shared between checkPermissions and onRequestPermissionsResult; it is never reset.
     */
    boolean isShowPermissionDialog = false;
    /**
     * Built once and reused so repeated calls do not stack dialogs.
     */
    AlertDialog openAppDetDialog = null;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.app_name) + "需要访问对应权限,否则会影响绝大部分功能使用,"
                + " 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent appIntent = new Intent();
                appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                appIntent.addCategory("android.intent.category.DEFAULT");
                appIntent.setData(Uri.parse("package:" + StartActivity.this.getPackageName()));
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                StartActivity.this.startActivity(appIntent);
                // Tells onResume to recheck permissions when the user returns from the settings
                // screen.
                needonResumeGetLoc = true;
            }
        });
        // Not cancelable, so the user must pick settings or leave, which finishes this screen.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The builder made on a later call is discarded when a dialog already exists.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    boolean needonResumeGetLoc = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so a resume without another settings visit does not recheck; if
        // permissions are still missing the dialog reappears and re-arms the flag on its positive
        // button.
        if (needonResumeGetLoc) {
            needonResumeGetLoc = false;
            if (PermissionUtils.checkPermissionsGroup(this, permissionList)) {
                jumpToSplashActivity();
            } else {
                showPermissionDialog();
            }
        }
    }
}
