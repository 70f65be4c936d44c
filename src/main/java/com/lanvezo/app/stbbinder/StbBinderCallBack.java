/*
 * Receives StbBinder outcomes: plain success, success with the first bound UserInfo, or a failure
 * code with its text.
 */
package com.lanvezo.app.stbbinder;

import com.lanvezo.smacksdk.xmpp.data.UserInfo;

public interface StbBinderCallBack {
    void binderSuccessCallBack();
    void binderSuccessCallBack(UserInfo userinfo);
    void binderFailCallBack(int errorCode, String detailString);
}
