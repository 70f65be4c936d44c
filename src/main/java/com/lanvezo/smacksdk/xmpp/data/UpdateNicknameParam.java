package com.lanvezo.smacksdk.xmpp.data;

/**
 * 更新昵称请求参数
 */
public class UpdateNicknameParam {
    /**
     * 更新昵称使用的用户信息
     */
    public UserInfo userInfo;

    /**
     * 更新结果回调
     */
    public ActionCallback updateCallback;

}
