/*
 * Holds a user's name, bind time and nickname. These are set only through the constructors and
 * read through getters. The shorter constructors chain to the three-argument one, filling in a
 * bind time of 0 and an empty nickname.
 */
package com.lanvezo.smacksdk.xmpp.data;

/**
 * XMPP用户信息
 */
public class UserInfo {
    /**
     * 登录用户使用的密码
     */
    public static final String DEFAULT_PSWD = "PLACEHOLDER_PASSWORD";
    /**
     * These fields have no setters, so their values are fixed once construction finishes.
     */
    private String userName;
    private long bindTime;
    private String nickName;


    /**
     * @param userName 用户唯一标识
     * @param bindTime 绑定时间
     * @param nickName 用户昵称
     */
    public UserInfo(String userName, long bindTime, String nickName) {
        this.userName = userName;
        this.bindTime = bindTime;
        this.nickName = nickName;
    }

    public UserInfo(String userName, String nickname) {
        // A bind time of 0 marks that none was given.
        this(userName, 0, nickname);
    }

    public UserInfo(String userName) {
        // The nickname defaults to "" rather than null.
        this(userName, "");
    }


    public String getNickName() {
        return nickName;
    }


    public String getUserName() {
        return userName;
    }


    public long getBindTime() {
        return bindTime;
    }

    @Override
    public String toString() {
        // The output starts with a comma. For example, new UserInfo("u1") gives
        // ",name:u1,bindtime:0,nickname:".
        return ",name:" + userName + ",bindtime:" + bindTime + ",nickname:" + nickName;
    }

}
