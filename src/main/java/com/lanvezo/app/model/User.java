/*
 * Decodes the user response, then derives authData for the nested dt user from its id and token.
 * parse is the only code in this class that sets authData.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.google.gson.Gson;

import app.http.AesUtil2;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User extends Entity<User> {

    public int isNewUser;
    /**
     * grade : G0
     * nickname :
     * id : 152233548164303000
     */
    public String token;
    public String grade;
    public String gradeCode;
    public String phone;
    /**
     * Defaults to "86", and the value is kept when the JSON omits phoneCode because Gson runs the
     * no-argument constructor.
     */
    public String phoneCode = "86";
    public String profilePicture;
    public String nickname;
    public String id;
    public String authData;
    public String platform;
    public String deviceId;
    public String deviceName;

    //用户权限相关
    public List<UserSelectModeVO> roles;
    public boolean hasUserPreference;
    //是否有儿童锁，true：有
    public boolean hasChildrenLockPsw;
    //用户PGC准入url
    public String pgcUploadUrl;
    public int vipDaysRemaining;  //会员剩余天数
    public boolean hasWelcomeCoupon;  //首次登录的用户，是否有首次入会券


    public List<String> userSettings;

    public static User parse(String json) {

        // The JSON must carry a dt object, since dt is read right away.
        User user = new Gson().fromJson(json, User.class);
        Map<String, String> userMap = new HashMap<>();
        userMap.put("id", user.dt.id);
        userMap.put("token", user.dt.token);
        String userJsonString = JsonUtils.toJsonString(userMap);
        // Computed once, at parse time: later changes to dt.token or dt.id do not update authData.
        user.dt.authData = AesUtil2.encryptNoWrap(userJsonString);
        return user;
    }

}
