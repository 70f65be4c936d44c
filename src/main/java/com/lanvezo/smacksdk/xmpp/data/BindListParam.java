package com.lanvezo.smacksdk.xmpp.data;

/**
 * 获取绑定列表参数
 */
public class BindListParam {
    /** messageCallback carries the bound users as ActionResult.object (List of UserInfo). */
    public ActionCallback callback;
}
