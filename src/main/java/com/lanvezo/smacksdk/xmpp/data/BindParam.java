/*
 * Parameters of a bind or unbind call: the box's user info, whether the bind is one-to-one, and
 * the callback for the outcome.
 */
package com.lanvezo.smacksdk.xmpp.data;

/**
 * 绑定/解绑接口参数
 */
public class BindParam {
    /** 对方（机顶盒）的用户信息 */
    public UserInfo userInfo;
    /** 一对一绑定：绑定前解除其他绑定 */
    public boolean biunique;
    public ActionCallback bindCallback;
}
