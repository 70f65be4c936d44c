/*
 * One chat message: sender name and id, message text, user type and a toast flag.
 */
package com.lanvezo.app.pluginplayer.model.chat;

public class ChatMsgBean {
    public boolean isToast = false;
    public String userName;
    public String message;
    public String userId;
    //用户身份
    public int userType;
}
