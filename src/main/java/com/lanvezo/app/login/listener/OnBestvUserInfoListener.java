package com.lanvezo.app.login.listener;

import java.util.Map;

/** The signed-in user's type and profile fields, after BestvClientSdk loaded them. */
public interface OnBestvUserInfoListener {

    void onBestvUserInfo(int userType, Map<String, String> userInfo);
}
