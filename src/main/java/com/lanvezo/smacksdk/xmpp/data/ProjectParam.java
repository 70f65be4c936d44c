package com.lanvezo.smacksdk.xmpp.data;

/**
 * 投影接口参数
 */
public class ProjectParam {

    /**
     * 当前用户信息
     */
    public UserInfo userInfo;

    /**
     * 视频投影信息
     */
    public ProgramInfo programInfo;

    /**
     * 投影发送回调
     */
    public ActionCallback projectCallback;

}
