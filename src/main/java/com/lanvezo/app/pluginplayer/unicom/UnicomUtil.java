/*
 * Lazily created singleton holding the local state of two carrier free-data services, Wo and
 * CHANGSHI, in InfoUtils: each has an open flag, a user id, a phone and an auth flag, and empty
 * values are replaced by defaults on both read and write. Decision methods combine this stored
 * state with live checks of the connection type, APN, SIM serial and IMSI to choose which hint,
 * toast or dialog to show. The grab setters and the clear methods reset phone and auth along with
 * the id, so a new id starts from the default auth state. isUnicom3G asks the server whether the
 * current IP is Wo and falls back to the IMSI prefix test.
 */
package com.lanvezo.app.pluginplayer.unicom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.util.DeviceUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.model.unicom.Unicom3GTypeModel;
import com.lanvezo.app.pluginplayer.net.api.ApiUnicom;
import com.lanvezo.app.pluginhome.operation.util.NetTypeManager;
import com.lanvezo.app.pluginplayer.util.StringTool;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnicomUtil {
    public static final String TAG = UnicomUtil.class.getSimpleName();

    public static final int SMS_GRAB_SEND_INTERVAL = 60;// 单位为秒

    private static final String SP_UNICOM_OPEN_FLAG = "SP_UNICOM_OPEN_FLAG";
    private static final String SP_UNICOM_HINT_NEVER = "SP_UNICOM_HINT_NEVER";
    private static final String SP_UNICOM_HINT_ON_ENTER_APP = "SP_UNICOM_HINT_ON_ENTER_APP";// 用户是否已经弹出过不计入流量提示

    private static final String SP_UNICOM_LATEST_TASK_TIMESTAMP = "SP_UNICOM_LATEST_TASK_TIMESTAMP"; // 本地存储沃流量上次任务请求的毫秒数

    private static final String SP_UNICOM_PHONE = "UNICOM_PHONE";
    private static final String SP_UNICOM_USER_ID = "UNICOM_USER_ID";
    private static final String SP_UNICOM_SIM_CARD = "UNICOM_SIM_CARD"; // 本地保存的SIM卡序列号
    private static final String SP_UNICOM_AUTH = "UNICOM_AUTH";

    private static final String SP_CHANGSHI_OPEN_FLAG = "SP_CHANGSHI_OPEN_FLAG";
    private static final String SP_CHANGSHI_PHONE = "CHANGSHI_PHONE";
    private static final String SP_CHANGSHI_USER_ID = "CHANGSHI_USER_ID";
    private static final String SP_CHANGSHI_AUTH = "CHANGSHI_AUTH";

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    volatile private static UnicomUtil instance;
    private String product; // 该值存储的是当前运营商名字
    private Context mContext;

    private UnicomUtil() {
        product = BesApplication.getInstance().getResources().getString(R.string.unicom_product);
        mContext = BesApplication.getInstance();
    }

    /**
     * The outer null test skips the lock after the first call; the inner one stops two threads
     * that both saw null from creating two instances.
     */
    public static UnicomUtil getInstance() {
        if (instance == null) {
            synchronized (UnicomUtil.class) {
                if (instance == null) {
                    instance = new UnicomUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Reads false unless "1" has been stored under the open flag key.
     */
    public boolean isWoOpen() {
        return InfoUtilsHelper.getBoolean(SP_UNICOM_OPEN_FLAG, false);
    }

    public boolean isChangShiOpen() {
        return InfoUtilsHelper.getBoolean(SP_CHANGSHI_OPEN_FLAG, false);
    }

    public String getProduct() {
        return product;
    }

    public boolean isHintNever() {
        return InfoUtilsHelper.getBoolean(SP_UNICOM_HINT_NEVER, false);
    }

    public void hintNever() {
        InfoUtilsHelper.putBoolean(SP_UNICOM_HINT_NEVER, true);
    }

    public boolean isHintedOnEnterApp() {
        return InfoUtilsHelper.getBoolean(SP_UNICOM_HINT_ON_ENTER_APP, false);
    }

    public void hintedOnEnterApp() {
        InfoUtilsHelper.putBoolean(SP_UNICOM_HINT_ON_ENTER_APP, true);
    }

    /**
     * Resets the enter-app flag so isHintedOnEnterApp reads false again.
     */
    public void toHintOnEnterApp() {
        InfoUtilsHelper.putBoolean(SP_UNICOM_HINT_ON_ENTER_APP, false);
    }

    /**
     * 获得上次发送提取沃流量任务请求的毫秒数
     *
     * @return
     */
    public long getLatestTaskTimestamp() {
        // Returns -1 when no timestamp was saved or it fails to parse.
        return InfoUtilsHelper.getLong(SP_UNICOM_LATEST_TASK_TIMESTAMP);
    }

    /**
     * 保存当前提取沃流量任务请求时间毫秒数
     */
    public void setLatestTaskTimestamp() {
        InfoUtilsHelper.putLong(SP_UNICOM_LATEST_TASK_TIMESTAMP, System.currentTimeMillis());
    }

    public String getChangshiUserId() {
        String userId = InfoUtils.getString(SP_CHANGSHI_USER_ID);
        if (StringTool.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    /**
     * An empty id short-circuits to "" so utf8Encode only receives a non-empty value.
     */
    public String getEncodedChangshiUserId() {
        String userid = getChangshiUserId();
        if (StringTool.isEmpty(userid)) {
            return "";
        } else {
            return StringTool.utf8Encode(userid);
        }
    }

    public void setChangshiUserId(String userId) {
        if (StringTool.isEmpty(userId)) {
            userId = "";
        }
        InfoUtils.putString(SP_CHANGSHI_USER_ID, userId);
    }

    public String getChangshiPhone() {
        String phone = InfoUtils.getString(SP_CHANGSHI_PHONE);
        if (StringTool.isEmpty(phone)) {
            phone = "";
        }
        return phone;
    }

    public void setChangshiPhone(String phone) {
        if (StringTool.isEmpty(phone)) {
            phone = "";
        }
        InfoUtils.putString(SP_CHANGSHI_PHONE, phone);
    }

    /**
     * Empty input stores CHANGSHI_NULL instead of "", so the stored auth always names a state.
     */
    public void setChangshiAuth(String changshiAuth) {
        if (StringTool.isEmpty(changshiAuth)) {
            changshiAuth = AuthFlag.CHANGSHI_NULL;
        }
        InfoUtils.putString(SP_CHANGSHI_AUTH, changshiAuth);
    }

    public String getChangshiAuth() {
        String changshiAuth = InfoUtils.getString(SP_CHANGSHI_AUTH);
        if (StringTool.isEmpty(changshiAuth)) {
            changshiAuth = AuthFlag.CHANGSHI_NULL;
        }
        return changshiAuth;
    }

    public boolean shouldShowChangshiHint() {
        String changshiAuth = getChangshiAuth();
        // True for any CHANGSHI state other than null and the two DEFAULT values; e.g.
        // CHANGSHI_FLOW_REFUND gives true, CHANGSHI_ALL_FLOW_DEFAULT gives false.
        if (!TextUtils.isEmpty(changshiAuth) && !AuthFlag.CHANGSHI_NULL.equalsIgnoreCase(changshiAuth)
                && !AuthFlag.CHANGSHI_FLOW_DEFAULT.equalsIgnoreCase(changshiAuth)
                && !AuthFlag.CHANGSHI_ALL_FLOW_DEFAULT.equalsIgnoreCase(changshiAuth)) {
            return true;
        } else {
            return false;
        }
    }

    public String getUnicomPhone() {
        String phone = InfoUtils.getString(SP_UNICOM_PHONE);
        if (StringTool.isEmpty(phone)) {
            phone = "";
        }
        return phone;
    }

    public void setUnicomPhone(String phone) {
        if (StringTool.isEmpty(phone)) {
            phone = "";
        }
        InfoUtils.putString(SP_UNICOM_PHONE, phone);
    }

    /**
     * 只获取沃流量用户的userId
     *
     * @return
     */
    public String getUnicomUserId() {
        String userId = InfoUtils.getString(SP_UNICOM_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    /**
     * 获取utf8编码后的沃流量用户userId
     *
     * @return
     */
    public String getEncodedUnicomUserId() {
        String userid = getUnicomUserId();
        if (TextUtils.isEmpty(userid)) {
            return "";
        } else {
            return StringTool.utf8Encode(userid);
        }
    }

    /**
     * 设置沃流量用户的userId,切勿随意调用
     *
     * @param userId
     */
    private void setUnicomUserId(String userId) {
        // Empty input is written as "", which getUnicomUserId then returns unchanged.
        if (StringTool.isEmpty(userId)) {
            userId = "";
        }
        InfoUtils.putString(SP_UNICOM_USER_ID, userId);
    }

    /**
     * 获取当前沃流量用户的权限
     *
     * @return
     */
    public String getUnicomAuth() {
        String auth = InfoUtils.getString(SP_UNICOM_AUTH);
        if (StringTool.isEmpty(auth)) {
            auth = AuthFlag.CHINA_UNICOM_FLOW_DEFAULT;
        }
        return auth;
    }

    /**
     * 设置当前沃流量用户权限
     *
     * @param authFlag
     */
    public void setUnicomAuth(String authFlag) {
        // An empty flag is stored as CHINA_UNICOM_FLOW_DEFAULT, the same value getUnicomAuth
        // returns when nothing is stored.
        if (StringTool.isEmpty(authFlag)) {
            authFlag = AuthFlag.CHINA_UNICOM_FLOW_DEFAULT;
        }
        InfoUtils.putString(SP_UNICOM_AUTH, authFlag);
    }

    /**
     * 网关提取沃流量时设置的unicomUserId,手机号码,沃流量权益标志
     *
     * @param unicomUserId
     */
    private void setNetGrabUserId(String unicomUserId) {
        // The gateway id always replaces the Wo identity and resets its phone and auth; it is
        // copied to CHANGSHI only when no CHANGSHI id is stored yet, so an existing CHANGSHI id
        // and its auth are kept.
        setUnicomUserId(unicomUserId);
        setUnicomPhone(null);
        setUnicomAuth(null);

        if (StringTool.isEmpty(getChangshiUserId())) {
            setChangshiUserId(unicomUserId);
            setChangshiPhone(null);
            setChangshiAuth(null);
        }
    }

    /**
     * 短信提取沃流量后设置的unicomUserId,手机号码,沃流量权益标志
     *
     * @param unicomUserId
     */
    private void setSmsGrabUserId(String unicomUserId, String originFlag) {
        // originFlag selects which identity is overwritten; CHANGSHI and CHANGSHI_ALL share the
        // same keys, and any other flag, including null, changes nothing.
        if (UnicomOriginFlag.WO.equalsIgnoreCase(originFlag)) {
            getInstance().setUnicomUserId(unicomUserId);
            getInstance().setUnicomPhone(null);
            getInstance().setUnicomAuth(null);
        } else if (UnicomOriginFlag.CHANGSHI.equalsIgnoreCase(originFlag)) {
            getInstance().setChangshiUserId(unicomUserId);
            getInstance().setChangshiPhone(null);
            getInstance().setChangshiAuth(null);
        } else if (UnicomOriginFlag.CHANGSHI_ALL.equalsIgnoreCase(originFlag)) {
            getInstance().setChangshiUserId(unicomUserId);
            getInstance().setChangshiPhone(null);
            getInstance().setChangshiAuth(null);
        }
    }

    /**
     * 获取最终的免流提示手机号信息
     *
     * @return
     */
    public String[] getFinalMianLiuInfo() {
        String phone = null;
        // Wo is checked first and wins over CHANGSHI: it needs the open flag, a stored phone and a
        // free or refund state. E.g. Wo open with a phone and auth CHINA_UNICOM_FLOW_REFUND
        // returns {phone, "CHINA_UNICOM"} whatever CHANGSHI holds.
        if (isWoOpen() && !StringTool.isEmpty(getUnicomPhone()) && isUnicomAuthMianliu()) {
            phone = getUnicomPhone();
            return new String[]{phone, UnicomOriginFlag.WO};
        } else if (isChangShiOpen() && !StringTool.isEmpty(getChangshiPhone()) && isChangshiAuthMainliu()) {
            phone = getChangshiPhone();
            // The all form is tested before the single one; since isChangshiAuthMainliu passed,
            // one of the two matches.
            if (isChangshiAllAuthValid()) {
                return new String[]{phone, UnicomOriginFlag.CHANGSHI_ALL};
            } else if (isChangshiAuthValid()) {
                return new String[]{phone, UnicomOriginFlag.CHANGSHI};
            }
        }

        // Reached when neither service has an open flag, a phone and a free-data state.
        return null;
    }

    /**
     * 提示用户免流状态
     *
     * @param context
     * @return int是否要显示角标book,-1表示不显示角标book
     */
    public int showMianliuHint(Context context) {
        // Shows a long toast for the chosen service and returns the matching free-flag string
        // resource id, or -1 when no service qualifies.
        String[] result = getFinalMianLiuInfo();
        if (result == null) {
            return -1;
        }

        if (UnicomOriginFlag.WO.equalsIgnoreCase(result[1])) {
            ToastUtil.showLongToast(context, R.string.unicom_mianliu_hint);
            return R.string.unicom_free_flag_hint;
        } else if (UnicomOriginFlag.CHANGSHI.equalsIgnoreCase(result[1])) {
            ToastUtil.showLongToast(context, R.string.changshi_mianliu_hint);
            return R.string.changshi_free_flag_hint;
        } else if (UnicomOriginFlag.CHANGSHI_ALL.equalsIgnoreCase(result[1])) {
            ToastUtil.showLongToast(context, R.string.changshi_all_mianliu_hint);
            return R.string.changshi_all_free_flag_hint;
        }
        return -1;
    }

    /**
     * FREE, REFUNDING and REFUND count as free data; DEFAULT and FREEING do not.
     */
    public boolean isUnicomAuthMianliu() {
        // 沃流量用户免流状态
        if (AuthFlag.CHINA_UNICOM_FLOW_FREE.equalsIgnoreCase(getInstance().getUnicomAuth())
                || AuthFlag.CHINA_UNICOM_FLOW_REFUNDING.equalsIgnoreCase(getInstance().getUnicomAuth())
                || AuthFlag.CHINA_UNICOM_FLOW_REFUND.equalsIgnoreCase(getInstance().getUnicomAuth())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for FREE or REFUND in either the single or the all form; DEFAULT and CHANGSHI_NULL give
     * false.
     */
    public boolean isChangshiAuthMainliu() {
        // 畅视免流状态
        if (isChangshiAuthValid() || isChangshiAllAuthValid()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isChangshiAuthValid() {
        if (AuthFlag.CHANGSHI_FLOW_FREE.equalsIgnoreCase(getChangshiAuth())
                || AuthFlag.CHANGSHI_FLOW_REFUND.equalsIgnoreCase(getChangshiAuth())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isChangshiAllAuthValid() {
        if (AuthFlag.CHANGSHI_ALL_FLOW_FREE.equalsIgnoreCase(getChangshiAuth())
                || AuthFlag.CHANGSHI_ALL_FLOW_REFUND.equalsIgnoreCase(getChangshiAuth())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowUnicom3GWapDialog() {
        if (!isWoOpen()) {
            return false;
        }

        // Only an open Wo service whose auth is past DEFAULT and FREEING reaches the APN test, and
        // then the dialog shows only on the 3gwap APN.
        if (!AuthFlag.CHINA_UNICOM_FLOW_DEFAULT.equalsIgnoreCase(getUnicomAuth())
                && !AuthFlag.CHINA_UNICOM_FLOW_FREEING.equalsIgnoreCase(getUnicomAuth())) {
            return is3GWap();
        } else {
            return false;
        }
    }

    /**
     * All must hold: Wo open, a mobile connection, DEFAULT auth, and the never-hint flag unset.
     */
    public boolean isShowUnicomHintDialog() {
        if (!isWoOpen()) {
            return false;
        }

        if (!is3G()) {
            return false;
        }

        // 处于默认态且所有提醒值均为否则弹出付费提示框
        if (AuthFlag.CHINA_UNICOM_FLOW_DEFAULT.equalsIgnoreCase(getUnicomAuth())) {
            return !getInstance().isHintNever();
        }
        return false;
    }

    public boolean isShowUnicomLiuliangNotIncludeHint() {
        // Requires at least one open service and at least one stored user id.
        if (!isWoOpen() && !isChangShiOpen()) {
            return false;
        } else if (StringTool.isEmpty(getUnicomUserId()) && StringTool.isEmpty(getChangshiUserId())) {// 未成功获取过userId
            return false;
        } else {
            // The hint is suppressed when both services are idle: Wo is DEFAULT or FREEING, and
            // CHANGSHI is null, single or all DEFAULT.
            if ((AuthFlag.CHINA_UNICOM_FLOW_DEFAULT.equalsIgnoreCase(getUnicomAuth())
                    || AuthFlag.CHINA_UNICOM_FLOW_FREEING.equalsIgnoreCase(getUnicomAuth()))
                    && (AuthFlag.CHANGSHI_NULL.equalsIgnoreCase(getChangshiAuth())
                    || AuthFlag.CHANGSHI_FLOW_DEFAULT.equalsIgnoreCase(getChangshiAuth())
                    || AuthFlag.CHANGSHI_ALL_FLOW_DEFAULT.equalsIgnoreCase(getChangshiAuth()))) {

                return false;
            } else if (is3G() && !is3GWap()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Compares the current SIM serial with the one saved under SP_UNICOM_SIM_CARD and saves the
     * new serial when they differ, so a second call with the same card returns false. An empty
     * serial, as returned without the permission, counts as changed and is not saved.
     */
    public boolean isSimCardChanged() {
        String newCard = getCurrentSim();
        if (StringTool.isEmpty(newCard)) {
            return true;
        }
        String oldCard = InfoUtils.getString(SP_UNICOM_SIM_CARD);
        if (newCard.equalsIgnoreCase(oldCard)) {
            return false;
        } else {
            InfoUtils.putString(SP_UNICOM_SIM_CARD, newCard);
            return true;
        }
    }

    private String getCurrentSim() {
        try {
            TelephonyManager manager = (TelephonyManager) BesApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the serial cannot be read, so "" is returned.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return manager.getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isUnicomSim() {
        String imsi = DeviceUtil.getInstance().getIMSI(mContext);
        // Only these two IMSI prefixes count; a null IMSI gives false.
        if (imsi != null && (imsi.startsWith("46001") || imsi.startsWith("46006"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests activity/search_ip on an IO thread and calls the listener on the main thread. The
     * result is true when code is 0 and the origin is CHINA_UNICOM; in every other case, including
     * errors, it falls back to isUnicomSim.
     */
    public void isUnicom3G(final CallbackListener listener) {
        ApiManager.retrofit.create(ApiUnicom.class)
                .request3GNetType("activity/search_ip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Unicom3GTypeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.callback(isUnicomSim());
                    }

                    @Override
                    public void onNext(Unicom3GTypeModel unicom3GTypeModel) {
                        // code为0表示请求成功,origin为CHINA_UNICOM表示当前为沃的ip
                        if (unicom3GTypeModel.code == 0) {
                            // 成功请求到数据
                            boolean isUnicom = false;
                            if (unicom3GTypeModel.data != null && unicom3GTypeModel.data.origin.equals(UnicomOriginFlag.WO)) {
                                isUnicom = true;
                            } else {
                                isUnicom = false;
                            }
                            if (isUnicom) {
                                listener.callback(isUnicom);
                            } else {
                                listener.callback(isUnicomSim());
                            }
                        } else {
                            listener.callback(isUnicomSim());
                        }
                    }
                });
    }

    /**
     * Any mobile connection counts, not only 3G; no active network, Wi-Fi or a failed lookup gives
     * false.
     */
    public boolean is3G() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) BesApplication.getInstance()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unicomutil 获取网络状态失败");
        }
        return false;
    }

    public boolean is3GWap() {
        String apn = NetTypeManager.getInstance().getApnType(BesApplication.getInstance());
        // Case-insensitive match on the APN name from NetTypeManager; any other value, including
        // null, gives false.
        if ("3gwap".equalsIgnoreCase(apn)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Leaves the Wo id and phone as "" and the auth as CHINA_UNICOM_FLOW_DEFAULT.
     */
    public void clearUnicom() {
        getInstance().setUnicomUserId(null);
        getInstance().setUnicomPhone(null);
        getInstance().setUnicomAuth(null);
    }

    /**
     * Leaves the CHANGSHI id and phone as "" and the auth as CHANGSHI_NULL.
     */
    public void clearChangshi() {
        getInstance().setChangshiUserId(null);
        getInstance().setChangshiPhone(null);
        getInstance().setChangshiAuth(null);
    }

    /**
     * Keeps the first 3 characters (length minus the length of substring(3)), inserts "****", then
     * appends everything from index 7; e.g. "12345678901" becomes "123****8901". The input must be
     * non-null and at least 7 characters long.
     */
    public static String stuffMobileNO(String mobileno) {
        String mPhone = mobileno;
        String submPhone = mPhone.substring(3);
        String stuffMPhone = mPhone.substring(0, mPhone.length() - submPhone.length()) + "****" + mPhone.substring(7);
        return stuffMPhone;
    }

    /**
     * Receives the single boolean result of isUnicom3G.
     */
    public interface CallbackListener {

        public void callback(boolean isUnicom);

    }

}
