/*
 * Collects device identifiers and reports them to a backend. requestDeviceInfo posts an empty body
 * and sets the shared AppConfig.isPaused flag when the call succeeds; failures are ignored.
 * getAndroidId caches the platform ANDROID_ID in AppConfig.sessionId and returns "" until privacy
 * consent is given. buildDeviceInfoJson puts OAID, Android ID, user agent, IP, phone model and
 * channel into a map, turns it into JSON, and returns that JSON encrypted with AesUtil2, or "" if
 * any step throws.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.BesApplication;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.AesUtil2;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.BuildInfoUtils;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoUtils {
    /**
     * 请求上报设备号
     */
    public static void requestDeviceInfo() {
        String url = "https://api.example/cms/api/free/deviceInfo";
        Map<String, Object> map = new HashMap<>();
        // The map is empty, so this request carries no fields from this method.
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                AppConfig.isPaused = true;
            }

            @Override
            public void onFail(String failMessage) {
            }
        });
    }

    public static String getAndroidId(Context context) {

        // Consent is checked before the cache, so even a cached id is withheld while
        // isPrivacyAgreed() is false.
        if (!BesApplication.getInstance().isPrivacyAgreed()) {
            return "";
        }
        if (TextUtils.isEmpty(AppConfig.sessionId)) {
            // Stored in the shared AppConfig.sessionId, so later calls take the else branch and
            // skip the Settings lookup.
            AppConfig.sessionId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("androidId", "androidId" + AppConfig.sessionId);
            return AppConfig.sessionId;
        } else {
            Log.i("androidId111", "androidId" + AppConfig.sessionId);
            return AppConfig.sessionId;
        }
    }

    /**
     * 保存OAID 并上报
     */
    public static void saveOaidAndReport(String oaid2) {
        // The OAID is stored only when the application has none yet; both branches then send the
        // device report.
        if (TextUtils.isEmpty(BesApplication.getInstance().getOaid())) {
            AppConfig.store.putString("OAID", oaid2);
            requestDeviceInfo();
        } else {
            requestDeviceInfo();
        }
    }

    @SuppressLint("MissingPermission")
    public static String buildDeviceInfoJson(Context context) {
        String phoneModel = "";
        // Any exception, including one from encryption, makes the method return an empty string
        // instead of partial data.
        try {
            Map<String, Object> map = new HashMap<>();
            // 获取oaid
            String oaid2 = BesApplication.getInstance().getOaid();
            map.put("oaid", oaid2);
            // 获取 AND ID
            String androidId = BuildInfoUtils.getAndroidId();
            Log.e("androidId", "---" + BuildInfoUtils.getAndroidId());
            map.put("androidId", androidId);
            map.put("ua", System.getProperty("http.agent"));
            map.put("ip", getClientIp());
            // 获取手机型号
            phoneModel = BuildInfoUtils.getPhoneModel();
            map.put("phonemodel", phoneModel);

            String channelName = AppUtils.getMetaDataString(context, "ANALYSYS_CHANNEL");

            map.put("channelName", channelName);
            String json = JsonUtils.toJson(map);
            //走了加密
            phoneModel = AesUtil2.encrypt(json);

        } catch (Exception e) {
            e.printStackTrace();
            phoneModel = "";
        }
        return phoneModel;
    }

    /**
     * The true argument asks NetworkUtils for an IPv4 address.
     */
    public static String getClientIp() {
        return NetworkUtils.getIPAddress(true);
    }
}
