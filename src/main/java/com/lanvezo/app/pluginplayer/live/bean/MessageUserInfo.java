/*
 * Holds a user's id, name and numeric type. Only the id has a getter; name and type are read
 * through the public fields.
 */
package com.lanvezo.app.pluginplayer.live.bean;

import java.io.Serializable;

public class MessageUserInfo implements Serializable {
    public String userId;
    public String userName;
    public int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
