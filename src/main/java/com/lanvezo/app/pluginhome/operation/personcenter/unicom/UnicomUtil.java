/*
 * Keeps the persisted state for two flow-free programs, the Unicom side and the Changshi side.
 * Each side has a user id, a phone and an auth flag, and there are also feature-open flags, hint
 * flags and a task timestamp, all stored through InfoUtils or InfoUtilsHelper and reached through
 * a lazily created singleton. Getters and setters swap empty values for fixed values ("",
 * CHINA_UNICOM_FLOW_DEFAULT, CHANGSHI_NULL), so passing null to a setter resets that entry. Three
 * request methods write into these stores: SMS grab, order and user-info sync. A grabbed id resets
 * its side's phone and auth, and doRequestUnicomUserInfo fills them again from the server. Query
 * methods such as getFinalMianLiuInfo and the isShow checks combine the stored auth values with
 * the current connection type to choose the flow-free state and decide which hint to show.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.util.DeviceUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtilsHelper;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.unicom.Unicom3GTypeModel;
import com.lanvezo.app.pluginhome.model.unicom.UnicomSmsGrabModel;
import com.lanvezo.app.pluginhome.model.unicom.UnicomUserInfoModel;
import com.lanvezo.app.pluginhome.net.api.ApiUnicom;
import com.lanvezo.app.pluginhome.operation.util.NetTypeManager;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnicomUtil
{
    /**
     * The SP_ constants name the persisted entries: id, phone, auth and SIM keys go through
     * InfoUtils, while open, hint and timestamp keys go through InfoUtilsHelper. Changing a value
     * orphans whatever was already saved under the old key.
     */
    private static final String SP_CHANGSHI_USER_ID = "CHANGSHI_USER_ID";
    private static final String SP_CHANGSHI_PHONE = "CHANGSHI_PHONE";
    private static final String SP_CHANGSHI_AUTH = "CHANGSHI_AUTH";
    private static final String SP_UNICOM_USER_ID = "UNICOM_USER_ID";
    private static final String SP_UNICOM_PHONE = "UNICOM_PHONE";
    private static final String SP_UNICOM_AUTH = "UNICOM_AUTH";
    private static final String SP_UNICOM_OPEN_FLAG = "SP_UNICOM_OPEN_FLAG";
    private static final String SP_CHANGSHI_OPEN_FLAG = "SP_CHANGSHI_OPEN_FLAG";
    private static final String SP_UNICOM_HINT_NEVER = "SP_UNICOM_HINT_NEVER";
    private static final String SP_UNICOM_HINT_ON_ENTER_APP = "SP_UNICOM_HINT_ON_ENTER_APP";
    private static final String SP_UNICOM_LATEST_TASK_TIMESTAMP = "SP_UNICOM_LATEST_TASK_TIMESTAMP";
    private static final String SP_UNICOM_SIM_CARD = "UNICOM_SIM_CARD";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private volatile static UnicomUtil instance = null;
    /**
     * Resolved once when the singleton is built, so BesApplication must already be initialized by
     * then, and later resource changes are not picked up.
     */
    private String product = BesApplication.getInstance().getResources().getString(R.string.unicom_product);
    public static final String TAG = UnicomUtil.class.getSimpleName();
    /**
     * Holds the application instance rather than an activity, so the long-lived singleton keeps no
     * screen alive; it is used for the IMSI lookup and for error strings.
     */
    private Context mContext;

    private UnicomUtil() {
        mContext = BesApplication.getInstance();
    }

    /**
     * The unlocked first check avoids locking once the instance exists. The second check inside
     * the lock stops two racing threads from both constructing one.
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
     * Both open flags read false until something stores true; no method in this class writes them.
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

    /**
     * No method in this class sets this flag back to false, so once it is set,
     * isShowUnicomHintDialog keeps returning false.
     */
    public void hintNever() {
        InfoUtilsHelper.putBoolean(SP_UNICOM_HINT_NEVER, true);
    }

    public boolean isHintedOnEnterApp() {
        return InfoUtilsHelper.getBoolean(SP_UNICOM_HINT_ON_ENTER_APP, false);
    }

    /**
     * hintedOnEnterApp and toHintOnEnterApp write true and false to the same key, so they work as
     * a set and reset pair for the enter-app hint.
     */
    public void hintedOnEnterApp() {
        InfoUtilsHelper.putBoolean(SP_UNICOM_HINT_ON_ENTER_APP, true);
    }

    public void toHintOnEnterApp() {
        InfoUtilsHelper.putBoolean(SP_UNICOM_HINT_ON_ENTER_APP, false);
    }

    /**
     * setLatestTaskTimestamp stores the wall-clock time of the call in milliseconds. Subtracting
     * this value from System.currentTimeMillis() gives the age of the last recorded task in
     * milliseconds.
     */
    public long getLatestTaskTimestamp() {
        return InfoUtilsHelper.getLong(SP_UNICOM_LATEST_TASK_TIMESTAMP);
    }

    public void setLatestTaskTimestamp() {
        InfoUtilsHelper.putLong(SP_UNICOM_LATEST_TASK_TIMESTAMP, System.currentTimeMillis());
    }

    /**
     * A null or empty stored id comes back as "", so callers can test it with isEmpty instead of
     * checking for null.
     */
    public String getChangshiUserId() {
        String usedId = InfoUtils.getString(SP_CHANGSHI_USER_ID);
        return !StringTool.isEmpty(usedId) ? usedId : "";
    }

    /**
     * An empty id returns "" directly instead of passing an empty string to StringTool.utf8Encode.
     */
    public String getEncodedChangshiUserId() {
        String usedId = getChangshiUserId();
        if (StringTool.isEmpty(usedId)) {
            return "";
        }

        return StringTool.utf8Encode(usedId);
    }

    /**
     * Null or empty input is stored as "", which is how clearChangshi and the grab methods erase
     * the id.
     */
    public void setChangshiUserId(String userId) {
        InfoUtils.putString(SP_CHANGSHI_USER_ID, !StringTool.isEmpty(userId) ? userId : "");
    }

    public String getChangshiPhone() {
        String phoneId = InfoUtils.getString(SP_CHANGSHI_PHONE);
        return !StringTool.isEmpty(phoneId) ? phoneId : "";
    }

    public void setChangshiPhone(String phoneId) {
        InfoUtils.putString(SP_CHANGSHI_PHONE, !StringTool.isEmpty(phoneId) ? phoneId : "");
    }

    /**
     * An empty auth is stored as the CHANGSHI_NULL marker, and getChangshiAuth maps a missing
     * value to the same marker, so a reset side and a never-set side read back the same.
     */
    public void setChangshiAuth(String changshiAuth) {
        InfoUtils.putString(SP_CHANGSHI_AUTH, !StringTool.isEmpty(changshiAuth) ? changshiAuth : "CHANGSHI_NULL");
    }

    public String getChangshiAuth() {
        String auth = InfoUtils.getString(SP_CHANGSHI_AUTH);
        return !StringTool.isEmpty(auth) ? auth : "CHANGSHI_NULL";
    }

    /**
     * Returns true for any stored auth other than CHANGSHI_NULL and the two default values. For
     * example, CHANGSHI_FLOW_FREE or CHANGSHI_ALL_FLOW_REFUND gives true, while a reset side gives
     * false.
     */
    public boolean shouldShowChangshiHint() {
        String changshiAuth = getChangshiAuth();
        if (TextUtils.isEmpty(changshiAuth)
                || "CHANGSHI_NULL".equalsIgnoreCase(changshiAuth)) {
            return false;
        } else if ("CHANGSHI_FLOW_DEFAULT".equalsIgnoreCase(changshiAuth)
                || "CHANGSHI_ALL_FLOW_DEFAULT".equalsIgnoreCase(changshiAuth)) {
            return false;
        }
        return true;
    }

    public String getUnicomPhone() {
        String phoneId = InfoUtils.getString(SP_UNICOM_PHONE);
        return !StringTool.isEmpty(phoneId) ? phoneId : "";
    }

    public void setUnicomPhone(String phoneId) {
        InfoUtils.putString(SP_UNICOM_PHONE, !StringTool.isEmpty(phoneId) ? phoneId : "");
    }

    /**
     * Returns "" for a null or empty stored id; getEncodedUnicomUserId relies on this to skip
     * encoding.
     */
    public String getUnicomUserId() {
        String usedId = InfoUtils.getString(SP_UNICOM_USER_ID);
        return !TextUtils.isEmpty(usedId) ? usedId : "";
    }

    public String getEncodedUnicomUserId() {
        String usedId = getUnicomUserId();
        if (TextUtils.isEmpty(usedId)) {
            return "";
        }
        return StringTool.utf8Encode(usedId);
    }

    public void setUnicomUserId(String userId) {
        InfoUtils.putString(SP_UNICOM_USER_ID, !StringTool.isEmpty(userId) ? userId : "");
    }

    /**
     * A missing or empty auth reads as CHINA_UNICOM_FLOW_DEFAULT, and setUnicomAuth(null) stores
     * that same value. Every dialog check below therefore treats a never-synced account and a
     * cleared account alike.
     */
    public String getUnicomAuth() {
        String unicomAuth = InfoUtils.getString(SP_UNICOM_AUTH);
        return !StringTool.isEmpty(unicomAuth) ? unicomAuth : "CHINA_UNICOM_FLOW_DEFAULT";
    }

    public void setUnicomAuth(String unicomAuth) {
        InfoUtils.putString(SP_UNICOM_AUTH, !StringTool.isEmpty(unicomAuth) ? unicomAuth : "CHINA_UNICOM_FLOW_DEFAULT");
    }

    /**
     * 保存网络抓取到的UserId作为联通标识，并清空联通手机号和鉴权状态
     * 长视UserId为空时，同样保存为长视标识并清空长视手机号和鉴权状态
     */
    private void setNetGrabUserId(String userid) {
        // The phone and auth are reset together with the new id so that values tied to the
        // previous id cannot be reported by getFinalMianLiuInfo, which requires both a stored
        // phone and a flow-free auth.
        UnicomUtil.getInstance().setUnicomUserId(userid);
        UnicomUtil.getInstance().setUnicomPhone(null);
        UnicomUtil.getInstance().setUnicomAuth(null);

        String changShiUserId = UnicomUtil.getInstance().getChangshiUserId();
        if (StringTool.isEmpty(changShiUserId)) {
            UnicomUtil.getInstance().setChangshiUserId(userid);
            UnicomUtil.getInstance().setChangshiPhone(null);
            UnicomUtil.getInstance().setChangshiAuth(null);
        }
    }

    /**
     * 保存短信抓取到的UserId
     * type = CHINA_UNICOM：保存为联通标识，清空联通手机号和鉴权状态
     * type = CHANGSHI 或 CHANGSHI_ALL：保存为长视标识，清空长视手机号和鉴权状态
     * */
    private void setSmsGrabUserId(String userId, String type) {
        // Types are compared ignoring case, and any other type, including null, writes nothing.
        // The CHANGSHI and CHANGSHI_ALL branches write the same stores because both share the
        // single Changshi id, phone and auth.
        if ("CHINA_UNICOM".equalsIgnoreCase(type)) {
            UnicomUtil.getInstance().setUnicomUserId(userId);
            UnicomUtil.getInstance().setUnicomPhone(null);
            UnicomUtil.getInstance().setUnicomAuth(null);
        } else if ("CHANGSHI".equalsIgnoreCase(type)) {
            UnicomUtil.getInstance().setChangshiUserId(userId);
            UnicomUtil.getInstance().setChangshiPhone(null);
            UnicomUtil.getInstance().setChangshiAuth(null);
        } else if ("CHANGSHI_ALL".equalsIgnoreCase(type)) {
            UnicomUtil.getInstance().setChangshiUserId(userId);
            UnicomUtil.getInstance().setChangshiPhone(null);
            UnicomUtil.getInstance().setChangshiAuth(null);
        }
    }

    /**
     * Returns a two-element {phone, type} array for the first side that is open, has a stored
     * phone and holds a flow-free auth, or null if none does; the Unicom side is checked first.
     * Example: Unicom is open but its phone is empty, and Changshi is open with a phone and auth
     * CHANGSHI_ALL_FLOW_REFUND, so the result is {phone, "CHANGSHI_ALL"}.
     */
    public String[] getFinalMianLiuInfo() {
        if (UnicomUtil.getInstance().isWoOpen()
                && !StringTool.isEmpty(UnicomUtil.getInstance().getUnicomPhone())
                && UnicomUtil.getInstance().isUnicomAuthMianliu()) {
            return new String[]{
                    UnicomUtil.getInstance().getUnicomPhone(),
                    "CHINA_UNICOM"
            };
        }

        if (UnicomUtil.getInstance().isChangShiOpen()
                && !StringTool.isEmpty(UnicomUtil.getInstance().getChangshiPhone())
                && UnicomUtil.getInstance().isChangshiAuthMainliu()) {
            // isChangshiAuthMainliu above already requires one of these two checks to pass, so one
            // of the inner returns is taken; CHANGSHI_ALL is tried first.
            if (UnicomUtil.getInstance().isChangshiAllAuthValid()) {
                return new String[]{
                        UnicomUtil.getInstance().getChangshiPhone(),
                        "CHANGSHI_ALL"
                };
            } else if (UnicomUtil.getInstance().isChangshiAuthValid()) {
                return new String[]{
                        UnicomUtil.getInstance().getChangshiPhone(),
                        "CHANGSHI"
                };
            }
        }

        return null;
    }

    /**
     * Shows a long toast as a side effect and returns the string resource id of the matching
     * free-flag label. It returns -1 when getFinalMianLiuInfo gives null.
     */
    public int showMianliuHint(Context context) {
        String[] info = UnicomUtil.getInstance().getFinalMianLiuInfo();
        if (info == null) {
            return -1;
        }
        if ("CHINA_UNICOM".equalsIgnoreCase(info[1])) {
            ToastUtil.showLongToast(context, R.string.unicom_mianliu_hint);
            return R.string.unicom_free_flag_hint;
        } else if ("CHANGSHI".equalsIgnoreCase(info[1])) {
            ToastUtil.showLongToast(context, R.string.changshi_mianliu_hint);
            return R.string.changshi_free_flag_hint;
        } else if ("CHANGSHI_ALL".equalsIgnoreCase(info[1])) {
            ToastUtil.showLongToast(context, R.string.changshi_all_mianliu_hint);
            return R.string.changshi_all_free_flag_hint;
        } else {
            return -1;
        }
    }

    /**
     * On the Unicom side, REFUNDING counts as flow-free along with FREE and REFUND, while the
     * Changshi checks below accept only FREE and REFUND. Each comparison re-reads the stored auth.
     */
    public boolean isUnicomAuthMianliu() {
        return "CHINA_UNICOM_FLOW_FREE".equalsIgnoreCase(UnicomUtil.getInstance().getUnicomAuth())
                || "CHINA_UNICOM_FLOW_REFUNDING".equalsIgnoreCase(UnicomUtil.getInstance().getUnicomAuth())
                || "CHINA_UNICOM_FLOW_REFUND".equalsIgnoreCase(UnicomUtil.getInstance().getUnicomAuth());
    }

    public boolean isChangshiAuthMainliu() {
        return isChangshiAuthValid() || isChangshiAllAuthValid();
    }

    /**
     * Both private helpers compare the single stored Changshi auth, one against the CHANGSHI
     * values and one against the CHANGSHI_ALL values, so a stored value can match at most one of
     * them.
     */
    private boolean isChangshiAuthValid() {
        return "CHANGSHI_FLOW_FREE".equalsIgnoreCase(getChangshiAuth())
                || "CHANGSHI_FLOW_REFUND".equalsIgnoreCase(getChangshiAuth());
    }

    private boolean isChangshiAllAuthValid() {
        return "CHANGSHI_ALL_FLOW_FREE".equalsIgnoreCase(getChangshiAuth())
                || "CHANGSHI_ALL_FLOW_REFUND".equalsIgnoreCase(getChangshiAuth());
    }

    /**
     * 是否显示3G wap提示弹窗
     * 1、开了联通功能
     * 2、联通鉴权状态不是默认或开通中
     * 3、连接的是3G wap
     */
    public boolean isShowUnicom3GWapDialog() {
        // Comparisons ignore case, so an APN type of "3GWAP" also counts. Example: with Wo open
        // and auth CHINA_UNICOM_FLOW_REFUND, a "3gwap" APN gives true; the same setup with auth
        // FREEING gives false.
        if (!UnicomUtil.getInstance().isWoOpen()) {
            return false;
        }

        if ("CHINA_UNICOM_FLOW_DEFAULT".equalsIgnoreCase(getUnicomAuth())
                || "CHINA_UNICOM_FLOW_FREEING".equalsIgnoreCase(getUnicomAuth())) {
            return false;
        } else if (!UnicomUtil.getInstance().is3GWap()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否显示联通提示弹窗，必须满足
     * 1.开了联通功能，当前使用移动网络
     * 2.联通鉴权状态为默认
     * 3.未点击过"不再提示"
     */
    public boolean isShowUnicomHintDialog() {
        // Example: Wo is open, the active network is mobile, no auth is stored (so it reads as
        // CHINA_UNICOM_FLOW_DEFAULT) and never-hint is unset, which gives true. Any synced auth
        // such as CHINA_UNICOM_FLOW_FREE gives false.
        if (!UnicomUtil.getInstance().isWoOpen()) {
            return false;
        }

        if (!UnicomUtil.getInstance().is3G()) {
            return false;
        }

        if (!"CHINA_UNICOM_FLOW_DEFAULT".equalsIgnoreCase(getUnicomAuth())) {
            return false;
        } else if (UnicomUtil.getInstance().isHintNever()) {
            return false;
        }

        return true;
    }

    public boolean isShowUnicomLiuliangNotIncludeHint() {
        // Needs at least one side open and at least one stored user id on either side; the open
        // side and the side with the id need not be the same. Example: Unicom auth is FREEING and
        // Changshi auth is CHANGSHI_FLOW_FREE, on a mobile connection with a non-wap APN, which
        // gives true.
        if (!UnicomUtil.getInstance().isWoOpen() && !isChangShiOpen()) {
            return false;
        }

        if (StringTool.isEmpty(UnicomUtil.getInstance().getUnicomUserId())
                && StringTool.isEmpty(UnicomUtil.getInstance().getChangshiUserId())) {
            return false;
        }

        // Suppressed only when both sides are in a default state. CHANGSHI_NULL, the value read
        // back after a Changshi reset, counts as a default state too.
        if (("CHINA_UNICOM_FLOW_DEFAULT".equalsIgnoreCase(getUnicomAuth())
                || "CHINA_UNICOM_FLOW_FREEING".equalsIgnoreCase(getUnicomAuth()))
                && ("CHANGSHI_NULL".equalsIgnoreCase(getChangshiAuth())
                || "CHANGSHI_FLOW_DEFAULT".equalsIgnoreCase(getChangshiAuth())
                || "CHANGSHI_ALL_FLOW_DEFAULT".equalsIgnoreCase(getChangshiAuth()))) {
            return false;
        } else {
            return UnicomUtil.getInstance().is3G() && !UnicomUtil.getInstance().is3GWap();
        }
    }

    // 地址前缀匹配，不区分大小写
    public boolean isInLiuliangWhiteList(String cur_url) {
        // Null or empty gives false. Both the address and each prefix are lowercased, so matching
        // ignores case, and anything after a prefix, such as extra query parameters, still
        // matches.
        if (StringTool.isEmpty(cur_url)) {
            return false;
        }

        cur_url = cur_url.toLowerCase();
        if (cur_url.startsWith("https://api.vendor.example/template/exchangeport.html".toLowerCase())) {
            return true;
        }

        if (cur_url.startsWith("http://mp.weixin.qq.com/s?__biz=MzA4NTAyMzIwMw==&mid=406861590&idx=1&sn=80b3d3eba16284f90212e6a444b64b8a#rd".toLowerCase())) {
            return true;
        }

        if (cur_url.startsWith("https://api.vendor.example/template/ServicesAgreement.html".toLowerCase())) {
            return true;
        }

        if (cur_url.startsWith("https://api.vendor.example/template/PaidService.html".toLowerCase())) {
            return true;
        }

        if (cur_url.startsWith("http://app.vendor.example/activity/gd.html".toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * This check has a side effect: a new non-empty serial is saved, so the first call after a
     * change returns true and the next returns false. A null or empty serial returns true on every
     * call and stores nothing.
     */
    public boolean isSimCardChanged() {
        String currentSimCard = getCurrentSim();
        if (StringTool.isEmpty(currentSimCard)) {
            return true;
        } else {
            String lastSimCard = InfoUtils.getString(SP_UNICOM_SIM_CARD);
            if (currentSimCard.equalsIgnoreCase(lastSimCard)) {
                return false;
            } else {
                InfoUtils.putString(SP_UNICOM_SIM_CARD, currentSimCard);
                return true;
            }
        }
    }

    /**
     * Any exception from the lookup, such as a SecurityException when phone-state access is not
     * granted, gives null instead of propagating.
     */
    private String getCurrentSim() {
        String currentSimCard = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BesApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            currentSimCard = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            currentSimCard = null;
        }
        return currentSimCard;
    }

    /**
     * Decides by IMSI prefix alone: true only when the IMSI from DeviceUtil is non-null and begins
     * with one of the two listed prefixes. The result is logged at error level.
     */
    public boolean isUnicomSim() {
        String imsi = DeviceUtil.getInstance().getIMSI(mContext);
        boolean sim = false;
        if (imsi != null && (imsi.startsWith("46006") || imsi.startsWith("46001"))) {
            sim = true;
        } else {
            sim = false;
        }
        LogUtil.e(TAG, "isUnicomSim:" + sim);
        return sim;
    }

    /**
     * Asks the server, on the io scheduler, for the network type and delivers the answer to
     * listener on the main thread. A code-0 reply whose data.origin is CHINA_UNICOM gives true,
     * while null data, another origin, a non-zero code or onError falls back to isUnicomSim.
     * listener is dereferenced, so it must be non-null.
     */
    public void isUnicom3G(CallbackListener listener) {
        ApiUnicom apiUnicom = ApiManager.retrofit_buffer.create(ApiUnicom.class);
        apiUnicom.request3GNetType("activity/search_ip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Unicom3GTypeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        boolean isUnicomNet3G = isUnicomSim();
                        listener.callback(isUnicomNet3G);
                        LogUtil.e(TAG, "isUnicomNet3GError");
                    }

                    @Override
                    public void onNext(Unicom3GTypeModel unicom3GTypeModel) {
                        if (unicom3GTypeModel.code == 0) {
                            boolean isUnicomNet3G;
                            if (unicom3GTypeModel.data != null && unicom3GTypeModel.data.origin.equals("CHINA_UNICOM")) {
                                isUnicomNet3G = true;
                                LogUtil.e(TAG, "isUnicomNet3G");
                            } else {
                                isUnicomNet3G = false;
                                LogUtil.e(TAG, "isUnicomNet3G:false");
                            }
                            //接口判断为联通网络时直接返回true，否则按SIM卡判断
                            if (isUnicomNet3G) {
                                listener.callback(isUnicomNet3G);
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
     * Despite the name, returns true for any active network of mobile type, whatever its
     * generation. No active network, a non-mobile network, or an exception from the lookup gives
     * false.
     */
    public boolean is3G() {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) BesApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
            if (mobNetInfoActivity != null && mobNetInfoActivity.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unicomutil 获取网络状态失败");
        }
        return false;
    }

    /**
     * Compares the APN type from NetTypeManager with "3gwap", ignoring case; any other type, or
     * null, gives false.
     */
    public boolean is3GWap() {
        return "3gwap".equalsIgnoreCase(NetTypeManager.getInstance().getApnType(BesApplication.getInstance()));
    }

    /**
     * Passing null relies on the setters' substitution: the user id and phone become "" and the
     * auth becomes CHINA_UNICOM_FLOW_DEFAULT, the same values read for a never-set account.
     */
    public void clearUnicom() {
        UnicomUtil.getInstance().setUnicomUserId(null);
        UnicomUtil.getInstance().setUnicomPhone(null);
        UnicomUtil.getInstance().setUnicomAuth(null);
    }

    /**
     * Likewise resets the Changshi id and phone to "" and the auth to the CHANGSHI_NULL marker.
     */
    public void clearChangshi() {
        UnicomUtil.getInstance().setChangshiUserId(null);
        UnicomUtil.getInstance().setChangshiPhone(null);
        UnicomUtil.getInstance().setChangshiAuth(null);
    }


    public static final int SMS_GRAB_SEND_INTERVAL = 60;

    //调用短信抓取接口
    public void doRequestSmsGrab(String code, String phone, String smsType, final String smsMode) throws Exception {
        // flag and errorInfo are one-element arrays so that the anonymous Subscriber can write
        // them. They are read right after subscribe returns, and the method throws
        // Exception(errorInfo[0]) if flag is set by then. onError leaves the default message in
        // place.
        final boolean[] flag = new boolean[1];
        flag[0] = false;
        final String[] errorInfo = new String[]{"短信取号失败"};

        // TreeMap keeps keys sorted, so this map iterates as mode, phone, token, type, vcode
        // rather than in insertion order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        params.put("vcode", code);
        params.put("phone", phone);
        params.put("type", smsType);
        params.put("mode", smsMode);
        RequestBody requestBody = ApiManager.getRawRequesrBody(params);

        ApiManager.retrofit_buffer.create(ApiUnicom.class).requestSmsGrab("mobile/unicom_sms_grab", requestBody)
                .subscribe(new Subscriber<UnicomSmsGrabModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        flag[0] = true;
                    }

                    @Override
                    public void onNext(UnicomSmsGrabModel unicomSmsGrabModel) {
                        LogUtil.e("juncu", "doRequestSmsGrab() onNext()");
                        LogUtil.e("juncu", "unicomSmsGrabModel=" + ApiManager.gson.toJson(unicomSmsGrabModel).toString());
                        if (unicomSmsGrabModel == null) {
                            flag[0] = true;
                            errorInfo[0] = "短信取号失败";
                            return;
                        }
                        // Any non-zero code fails here, whether or not error has text.
                        if (unicomSmsGrabModel.code != 0) {
                            flag[0] = true;
                            errorInfo[0] = "短信取号失败";
                            return;
                        }
                        // Modes are compared ignoring case. In active mode, a blank or literal
                        // "null" userid fails with a message chosen by smsType, while order mode
                        // fails with the generic message. On success both store the id through
                        // setSmsGrabUserId, which also resets that side's phone and auth. Any
                        // other mode fails.
                        if ("active".equalsIgnoreCase(smsMode)) {
                            if (TextUtils.isEmpty(unicomSmsGrabModel.data.userid) || "null".equalsIgnoreCase(unicomSmsGrabModel.data.userid)) {
                                flag[0] = true;
                                if ("CHINA_UNICOM".equalsIgnoreCase(smsType)) {
                                    errorInfo[0] = mContext.getResources().getString(R.string.sms_wo_active_failed);
                                } else if ("CHANGSHI".equalsIgnoreCase(smsType)) {
                                    errorInfo[0] = mContext.getResources().getString(R.string.sms_changshi_active_failed);
                                } else if ("CHANGSHI_ALL".equalsIgnoreCase(smsType)) {
                                    errorInfo[0] = mContext.getString(R.string.sms_changshi_all_active_failed);
                                } else {
                                    errorInfo[0] = "激活错误";
                                }
                                return;
                            } else {
                                LogUtil.e("juncu", "短信取号成功");
                                flag[0] = false;
                                setSmsGrabUserId(unicomSmsGrabModel.data.userid, smsType);
                                LogUtil.e("juncu", "............unicomUserId = " + getUnicomUserId() + "unicomAuth = " + UnicomUtil.getInstance().getUnicomAuth());
                                LogUtil.e("juncu", "............unicomEncodedUserId = " + getEncodedUnicomUserId() + "unicomAuth = " + UnicomUtil.getInstance().getUnicomAuth());
                            }
                        } else if ("order".equalsIgnoreCase(smsMode)) {
                            if (TextUtils.isEmpty(unicomSmsGrabModel.data.userid) || "null".equalsIgnoreCase(unicomSmsGrabModel.data.userid)) {
                                flag[0] = true;
                                errorInfo[0] = "短信取号失败";
                                return;
                            } else {
                                flag[0] = false;
                                setSmsGrabUserId(unicomSmsGrabModel.data.userid, smsType);
                            }
                        } else {
                            flag[0] = true;
                            errorInfo[0] = "smsMode is error";
                            return;
                        }
                    }
                });

        if (flag[0]) {
            throw new Exception(errorInfo[0]);
        }
    }

    /**
     * userCode is the stored Unicom id as is, not the encoded form. As in doRequestSmsGrab, a
     * non-zero code or any onError throws.
     */
    public void doRequestOrder() throws Exception {
        // Follows the same pattern as doRequestSmsGrab: the flag and message arrays are filled by
        // the Subscriber and checked once subscribe returns.
        final boolean[] flag = new boolean[1];
        flag[0] = false;
        final String[] errorInfo = new String[]{"订购失败"};
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        // An absent Unicom id is sent as an empty string, since getUnicomUserId returns "" in that
        // case.
        params.put("userCode", getUnicomUserId());
        RequestBody requestBody = ApiManager.getRawRequesrBody(params);
        ApiManager.retrofit_buffer.create(ApiUnicom.class)
                .requestOrder("mobile/unicom_order", requestBody)
                .subscribe(new Subscriber<CommonModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        flag[0] = true;
                    }

                    @Override
                    public void onNext(CommonModel unicomOrderModel) {
                        if (unicomOrderModel == null) {
                            flag[0] = true;
                            errorInfo[0] = "接口返回为空，订购失败";
                            return;
                        }
                        // On a non-zero code the flag is set either way. The server's error text
                        // is never copied into errorInfo, so the thrown message is the default one
                        // whether or not error is empty.
                        if (unicomOrderModel.code == 0) {
                            flag[0] = false;
                            LogUtil.e(TAG, "订购成功");
                        } else {
                            flag[0] = true;
                            if (TextUtils.isEmpty(unicomOrderModel.error)) {
                                flag[0] = true;
                                errorInfo[0] = "订购失败";
                                return;
                            }
                        }
                    }
                });

        if (flag[0]) {
            throw new Exception(errorInfo[0]);
        }
    }

    /**
     * 同步联通/长视用户信息，按origin更新本地保存的手机号和鉴权状态
     * origin为CHANGSHI_UNKNOWN时不传type，优先取CHANGSHI_ALL的有效鉴权，其次CHANGSHI，否则置为CHANGSHI_NULL
     */
    public void doRequestUnicomUserInfo(String userid, final String origin) throws Exception {
        // Uses the same flag-and-message pattern as the two requests above, throwing once
        // subscribe returns if the Subscriber recorded a failure.
        LogUtil.e(TAG, "doRequestUnicomUserInfo");
        final boolean[] flag = new boolean[1];
        flag[0] = false;
        final String[] errorInfo = new String[]{"同步联通用户信息为空"};

        TreeMap<String, String> params = new TreeMap<>();
        // Unlike the other two requests, the token is passed through StringTool.utf8Encode and the
        // map is sent as-is rather than as a raw body. userid is used exactly as the caller gives
        // it.
        params.put("token", StringTool.utf8Encode(TokenInfo.getToken()));
        LogUtil.e("juncu", "............0encodedUserId = " + userid);
        params.put("userid", userid);
        LogUtil.e("juncu", "............1encodedUserId = " + params.get("userid"));
        // For CHANGSHI_UNKNOWN the type parameter is left out, and the reply is then searched for
        // both Changshi origins below.
        if (!"CHANGSHI_UNKNOWN".equalsIgnoreCase(origin)) {
            params.put("type", origin);
        }

        ApiManager.retrofit_buffer.create(ApiUnicom.class)
                .requestUnicomUserInfo(params)
                .subscribe(new Subscriber<UnicomUserInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        flag[0] = true;
                    }

                    @Override
                    public void onNext(UnicomUserInfoModel unicomUserInfoModel) {
                        if (unicomUserInfoModel == null) {
                            flag[0] = true;
                            errorInfo[0] = "同步联通用户信息为空";
                            return;
                        }
                        if (unicomUserInfoModel.data == null) {
                            flag[0] = true;
                            errorInfo[0] = "同步联通用户信息为空";
                            return;
                        }

                        // The phone is written before info is examined, so a reply with a null
                        // cellphone still clears the stored phone to "". An origin outside the
                        // four known values updates nothing, yet the method still ends without
                        // error.
                        flag[0] = false;
                        if ("CHINA_UNICOM".equalsIgnoreCase(origin)) {
                            UnicomUtil.getInstance().setUnicomPhone(unicomUserInfoModel.data.cellphone);
                        }
                        if ("CHANGSHI".equalsIgnoreCase(origin) || "CHANGSHI_ALL".equalsIgnoreCase(origin) || "CHANGSHI_UNKNOWN".equalsIgnoreCase(origin)) {
                            UnicomUtil.getInstance().setChangshiPhone(unicomUserInfoModel.data.cellphone);
                        }

                        String unicomAuth = null;
                        String changshiAuth = null;
                        String changshiAllAuth = null;

                        if (unicomUserInfoModel.data.info == null) {
                            if ("CHINA_UNICOM".equalsIgnoreCase(origin)) {
                                UnicomUtil.getInstance().setUnicomAuth(null);
                            } else if ("CHANGSHI".equalsIgnoreCase(origin) || "CHANGSHI_ALL".equalsIgnoreCase(origin)
                                    || "CHANGSHI_UNKNOWN".equalsIgnoreCase(origin)) {
                                UnicomUtil.getInstance().setChangshiAuth(null);
                            }
                            return;
                        } else {
                            // Each entry overwrites the auth for its origin, so if the list
                            // repeats an origin, the last entry wins. An origin missing from the
                            // list leaves null, which the setters turn into
                            // CHINA_UNICOM_FLOW_DEFAULT or CHANGSHI_NULL.
                            for (int i = 0; i < unicomUserInfoModel.data.info.size(); i++) {
                                UnicomUserInfoModel.DataBean.InfoBean info = unicomUserInfoModel.data.info.get(i);
                                if ("CHINA_UNICOM".equalsIgnoreCase(info.origin)) {
                                    unicomAuth = info.auth_flag;
                                } else if ("CHANGSHI".equalsIgnoreCase(info.origin)) {
                                    changshiAuth = info.auth_flag;
                                } else if ("CHANGSHI_ALL".equalsIgnoreCase(info.origin)) {
                                    changshiAllAuth = info.auth_flag;
                                }
                            }
                            if ("CHINA_UNICOM".equalsIgnoreCase(origin)) {
                                UnicomUtil.getInstance().setUnicomAuth(unicomAuth);
                            } else if ("CHANGSHI".equalsIgnoreCase(origin)) {
                                UnicomUtil.getInstance().setChangshiAuth(changshiAuth);
                            } else if ("CHANGSHI_ALL".equalsIgnoreCase(origin)) {
                                UnicomUtil.getInstance().setChangshiAuth(changshiAllAuth);
                            } else if ("CHANGSHI_UNKNOWN".equalsIgnoreCase(origin)) {
                                // Example: info holds CHANGSHI_ALL with CHANGSHI_ALL_FLOW_DEFAULT
                                // and CHANGSHI with CHANGSHI_FLOW_FREE. The first test fails, the
                                // second passes, and CHANGSHI_FLOW_FREE is stored.
                                if ("CHANGSHI_ALL_FLOW_FREE".equalsIgnoreCase(changshiAllAuth) || "CHANGSHI_ALL_FLOW_REFUND".equalsIgnoreCase(changshiAllAuth)) {
                                    UnicomUtil.getInstance().setChangshiAuth(changshiAllAuth);
                                } else if ("CHANGSHI_FLOW_FREE".equalsIgnoreCase(changshiAuth) || "CHANGSHI_FLOW_REFUND".equalsIgnoreCase(changshiAuth)) {
                                    UnicomUtil.getInstance().setChangshiAuth(changshiAuth);
                                } else {
                                    UnicomUtil.getInstance().setChangshiAuth("CHANGSHI_NULL");
                                }
                            }
                        }

                    }
                });

        if (flag[0]) {
            throw new Exception(errorInfo[0]);
        }
    }

    /**
     * mobile.length() is length minus 3, so the first part is always the first three characters;
     * "****" follows, then everything from index 7. For example, "12345678901" becomes
     * "123****8901". Input must be non-null and at least 7 characters long, or substring throws.
     */
    public static String stuffMobileNO(String mobileNo) {
        String mobile = mobileNo.substring(3);
        return mobileNo.substring(0, mobileNo.length() - mobile.length()) + "****" + mobileNo.substring(7);
    }

    /**
     * Single-method callback used by isUnicom3G. isUnicom is true when the server reports the
     * CHINA_UNICOM origin, or otherwise when the IMSI carries one of the checked prefixes.
     */
    public interface CallbackListener {
        void callback(boolean isUnicom);
    }
}
