package com.lanvezo.smacksdk.xmpp.data;

/**
 * 登录接口参数
 */
public class LoginParam {
    /** 登录用户 */
    public UserInfo userInfo;
    /** 登录回调 */
    public ActionCallback logCallback;
    /** 已用其他账号登录时先登出再登录 */
    public boolean forceLogin;
}
