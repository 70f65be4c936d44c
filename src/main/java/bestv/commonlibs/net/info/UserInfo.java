/*
 * Keeps the signed-in user's profile and app preferences as strings in the InfoUtil store, under
 * InfoKeyHelper constants or literal names. saveUserMsg is the entry point after login: it parses
 * the server JSON into UserMsgModel and passes each field to its setter. setUserLogout resets
 * those fields to empty or default and also clears state held by other helpers. The user id is
 * additionally cached in a static field. Booleans are stored as "1" or "0", but the push and
 * mobile-network flags are stored inverted.
 */
package bestv.commonlibs.net.info;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import bestv.commonlibs.model.BindBoxModel;
import bestv.commonlibs.model.UserMsgModel;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.plugin.personal.user.StudentMessageUtil;

import com.lanvezo.app.bestvtracker.UserData;
import com.lanvezo.app.pluginhome.operation.womusic.WoMusicHelper;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserInfo {

    public static final int result_needRefresh = -100;//需要刷新对应的数据

    private final String TAG = "TokenInfo";
    /**
     * In-memory copy of the stored user id. An empty value counts as not loaded, so while the
     * stored id is empty, every getUserId call reads the store again.
     */
    private static String mUserId = "";

    public static String getUserId() {
        if (!TextUtils.isEmpty(mUserId)) {
            return mUserId;
        } else {
            String value = InfoUtil.getString(InfoKeyHelper.user_id);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            mUserId = value;
            return value;
        }
    }

    /**
     * Updates the cache, the tracker and the store together. Writing user_id through InfoUtil
     * directly would leave getUserId returning a stale cached value.
     */
    public static void setUserId(@NonNull String userId) {
        mUserId = userId;
        UserData.userId = userId;
        InfoUtil.putString(InfoKeyHelper.user_id, userId);
    }

    /**
     * Clears values by writing "" or "0" rather than deleting them. The getters then turn these
     * into their defaults: empty strings, false, or null for the box info.
     */
    public static void setUserLogout() {
        // This clears the user id held by UserSession, which is separate from the id this class
        // stores.
        TokenInfo.setUUID("");
        setUserId("");
        setName("");
        setAvater("");
        setPhone("");
        setSex("");
        setBirthday("");
        setIsVip(0);
        setUserMsg("");
        setTvBoxInfo("");
        setIsFirstThdLogin(false);
        setLoginType("");

        // 登出时清除沃音乐用户信息
        WoMusicHelper.clearData();
        StudentMessageUtil.getStudentFail();
    }

    public static String getName() {
        String value = InfoUtil.getString(InfoKeyHelper.user_name);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public static void setName(String name) {
        InfoUtil.putString(InfoKeyHelper.user_name, TextUtils.isEmpty(name) ? "" : name);
    }

    public static String getPhone() {
        String value = InfoUtil.getString(InfoKeyHelper.user_phone);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * True whenever any phone number is stored. setPhone stores "" for null, so a user with no
     * bound phone reads false.
     */
    public static boolean getBindStatus() {
        String value = InfoUtil.getString(InfoKeyHelper.user_phone);
        return !TextUtils.isEmpty(value);
    }


    public static void setPhone(String phone) {
        InfoUtil.putString(InfoKeyHelper.user_phone, TextUtils.isEmpty(phone) ? "" : phone);
    }


    public static String getAvater() {
        String value = InfoUtil.getString(InfoKeyHelper.user_avater_url);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public static void setAvater(String avater) {
        InfoUtil.putString(InfoKeyHelper.user_avater_url, TextUtils.isEmpty(avater) ? "" : avater);
    }

    /**
     * Returns null rather than an empty list when nothing is stored, so callers must check for
     * null. Otherwise Gson parses the stored JSON array.
     */
    public static List<String> getOrderTeamList() {
        String value = InfoUtil.getString(InfoKeyHelper.order_team_list);
        if (StringTool.isEmpty(value)) {
            return null;
        }
        return ModelUtil.getGson().fromJson(value, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void setOrderTeamList(List<String> list) {
        InfoUtil.putString(InfoKeyHelper.order_team_list, ModelUtil.getjson(list));
    }

    /**
     * 是否是VIP
     *
     * @return true是VIP
     */
    public static boolean getIsVip() {
        String value = InfoUtil.getString(InfoKeyHelper.user_isVip);
        if (StringTool.isEmpty(value)) {
            value = "0";
        }
        // Only "1" counts as VIP. A missing value becomes "0" and reads false.
        return "1".equals(value);
    }

    /**
     * 设置是否Vip
     *
     * @param vip 0为普通，其他是VIP
     */
    public static void setIsVip(int vip) {
        String isVip;
        // Any nonzero value is stored as "1". For example, setIsVip(2) reads back as true, the
        // same as 1.
        if (vip == 0) {
            isVip = "0";//不是VIP
        } else {
            isVip = "1";//是VIP
        }
        InfoUtil.putString(InfoKeyHelper.user_isVip, isVip);
    }


    public static String getHuaWeiOpenId() {
        String value = InfoUtil.getString(InfoKeyHelper.user_huawei_openId);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public static void setHuaWeiOpenId(String id) {
        InfoUtil.putString(InfoKeyHelper.user_huawei_openId, TextUtils.isEmpty(id) ? "" : id);
    }

    public static String getHuaWeiAcessToken() {
        String value = InfoUtil.getString(InfoKeyHelper.user_huawei_acessToken);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public static void setHuaWeiAcessToken(String id) {
        InfoUtil.putString(InfoKeyHelper.user_huawei_acessToken, TextUtils.isEmpty(id) ? "" : id);
    }

    //birthday
    public static String getBirthday() {
        String value = InfoUtil.getString(InfoKeyHelper.user_birthday);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public static void setBirthday(String value) {
        InfoUtil.putString(InfoKeyHelper.user_birthday, TextUtils.isEmpty(value) ? "" : value);
    }

    //sex
    public static String getSex() {
        String value = InfoUtil.getString(InfoKeyHelper.user_sex);
        if (StringTool.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public static void setSex(String value) {
        InfoUtil.putString(InfoKeyHelper.user_sex, TextUtils.isEmpty(value) ? "" : value);
    }


    /**
     * Empty input returns early and leaves the previously saved user data untouched.
     */
    public static void saveUserMsg(String userinfo) {
        if (StringTool.isEmpty(userinfo)) {
            return;
        }

        UserMsgModel userMsgModel = ModelUtil.getModel(userinfo, UserMsgModel.class);

        UserMsgModel.DataBean data = userMsgModel.data;
        // A third-party first login without a phone wipes the user state instead of saving it. The
        // "1" must be written after setUserLogout, because the logout writes "0" to the same key.
        // The raw message is not kept, so getUserMsg afterwards returns what the logout stored.
        if (!TextUtils.isEmpty(data.thd_first_login) && "1".equals(data.thd_first_login)
                && TextUtils.isEmpty(data.cellphone)) {//第三方首次登录，并且还没有绑定手机号
            setUserLogout();
            InfoUtil.putString("thd_first_login", "1");
            return;
        }

        // On the normal path the raw JSON is stored first, then each field through its setter.
        // Null strings become "" except for the raw putString calls below.
        setUserMsg(userinfo);
        setPhone(data.cellphone);
        setName(data.nickname);
        setAvater(data.avatar);
        setIsVip(data.is_vip);
        setUserId(data.uuid);
        setSex(data.gender_desc);
        setBirthday(data.birthday);
        InfoUtil.putString("is_first_login", data.is_first_login);
        InfoUtil.putString("thd_first_login", data.thd_first_login);

        setOrderTeamList(data.order_team_list);

        // Box info is replaced only when the response carries it. Otherwise the previously stored
        // box info stays.
        if (data.service_info != null) {
            setTvBoxInfo(ModelUtil.getjson(data.service_info));
        }
    }

    public static void setUserMsg(String userMsg) {
        InfoUtil.putString(InfoKeyHelper.user_msg, userMsg);
    }

    public static String getUserMsg() {
        return InfoUtil.getString(InfoKeyHelper.user_msg);
    }

    public static void setOnlyWifiPlayEnable(boolean auto) {
        if (auto) {
            InfoUtil.putString(InfoKeyHelper.only_wifi_play, "1");
        } else {
            InfoUtil.putString(InfoKeyHelper.only_wifi_play, "0");
        }
    }

    public static boolean getOnlyWifiPlayEnable() {
        String auto = InfoUtil.getString(InfoKeyHelper.only_wifi_play);
        if (StringTool.isEmpty(auto)) {
            auto = "0";
        }
        if ("1".equals(auto)) {
            return true;
        }
        return false;
    }

    /**
     * Stored inverted. true is written as "0", and getMobileNetRemain treats only "1" as false, so
     * a value never set reads true.
     */
    public static void setMobileNetRemain(boolean remain) {
        if (remain) {
            InfoUtil.putString(InfoKeyHelper.mobileNet_remain, "0");
        } else {
            InfoUtil.putString(InfoKeyHelper.mobileNet_remain, "1");
        }
    }

    public static boolean getMobileNetRemain() {
        String remain = InfoUtil.getString(InfoKeyHelper.mobileNet_remain);
        if (StringTool.isEmpty(remain)) {
            remain = "0";
        }
        if ("1".equals(remain)) {
            return false;
        }
        return true;
    }


    //是否推送
    public static void setPushFlag(boolean pushFlag) {
        // Stored inverted like the mobile-network flag, so push reads as enabled until
        // setPushFlag(false) writes "1".
        if (pushFlag) {
            InfoUtil.putString(InfoKeyHelper.push_flag, "0");
        } else {
            InfoUtil.putString(InfoKeyHelper.push_flag, "1");
        }
    }

    public static boolean getPushFlag() {
        String remain = InfoUtil.getString(InfoKeyHelper.push_flag);
        if (StringTool.isEmpty(remain)) {
            remain = "0";
        }
        if ("1".equals(remain)) {
            return false;
        }
        return true;
    }


    /**
     * The literal "tvBoxInfo" is the key shared by setTvBoxInfo, getTvBoxInfo, clearTvBoxInfo and
     * saveBoxId, so all four must change together.
     */
    public static void setTvBoxInfo(String info) {
        InfoUtil.putString("tvBoxInfo".intern(), info);
    }

    public static void saveBoxId(String boxid) {
        // Reads the stored box JSON, replaces only boxId and writes the JSON back, so other stored
        // box fields are kept.
        BindBoxModel boxInfo = getTvBoxInfo();
        if (boxInfo != null) {
            boxInfo.boxId = boxid;
        }
        setTvBoxInfo(ModelUtil.getjson(boxInfo));
    }

    public static BindBoxModel getTvBoxInfo() {
        String boxinfo = InfoUtil.getString("tvBoxInfo".intern());
        // Both a missing value and the "" written by clearTvBoxInfo or logout give null.
        if (TextUtils.isEmpty(boxinfo)) {
            return null;
        } else {
            BindBoxModel boxInfo = ModelUtil.getModel(boxinfo, BindBoxModel.class);
            return boxInfo;
        }

    }


    public static boolean isTvBoxOpen() {
        // Reads the key "ott" from the player plugin's InfoUtils store, not from InfoUtil. Only
        // "1" means open.
        String boxinfo = InfoUtils.getString("ott");
        if ("1".equals(boxinfo)) {
            return true;
        } else {
            return false;
        }
    }

    public static void clearTvBoxInfo() {
        InfoUtil.putString("tvBoxInfo".intern(), "");
    }


    //盒子服务状态
    public static void setBoxServiceFlag(boolean pushFlag) {
        if (pushFlag) {
            InfoUtil.putString("boxServiceFlag", "1");
        } else {
            InfoUtil.putString("boxServiceFlag", "0");
        }
    }

    public static boolean getBoxServiceFlag() {
        String remain = InfoUtil.getString("boxServiceFlag");
        if (StringTool.isEmpty(remain)) {
            remain = "0";
        }
        // Unlike the other flags, any stored value other than "0" counts as true, not only "1".
        if (!remain.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * 第三方登录是否第一次进入
     */
    public static boolean getIsFirstThdLogin() {
        String str = InfoUtil.getString("thd_first_login");
        // Only "1" is true. setIsFirstThdLogin(false) and logout store "0", which reads false.
        if (!TextUtils.isEmpty(str) && "1".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static void setIsFirstThdLogin(boolean bool) {
        if (bool) {
            InfoUtil.putString("thd_first_login", "1");
        } else {
            InfoUtil.putString("thd_first_login", "0");
        }
    }

    /**
     * 设置登录的类型
     */
    public static void setLoginType(String type) {
        InfoUtil.putString("login_type", type);
    }

    /**
     * 获取登录的类型
     */
    public static String getLoginType() {
        return InfoUtil.getString("login_type");
    }


    public static void setOpgToken(String opgToken) {
        // The stored key is the literal "ogp_token". The getter reads the same literal, so both
        // must change together.
        InfoUtil.putString("ogp_token", opgToken);
    }

    public static String getOpgToken(){
        return InfoUtil.getString("ogp_token");
    }
}
