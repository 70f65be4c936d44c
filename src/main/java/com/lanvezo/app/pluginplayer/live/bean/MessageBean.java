/*
 * Holds one message: its id, text, time and type as strings, whether it is shown as a toast, and
 * the sender's name and numeric user type. The fields are public and also have getters and
 * setters. Being Serializable, it can be put into an Intent or Bundle.
 */
package com.lanvezo.app.pluginplayer.live.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public String id;
    public String message;
    public String time;
    public boolean toast;
    public String type;
    public String userName;
    public int userType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isToast() {
        return toast;
    }

    public void setToast(boolean toast) {
        this.toast = toast;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
