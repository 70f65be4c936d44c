/*
 * Holds the profile in private fields behind plain getters and setters, with no checks and no
 * derived values. Some facts are kept twice: sex as an int and as the text sexDesc, and the VIP
 * period as raw times and as separate ...Desc texts. No setter updates the other field of its
 * pair, so code that changes one must set the other itself to keep them in agreement.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile as the legacy account screens show and edit it (the account
 * server's user-info answer).
 */
public class UserInfo implements Serializable {
    private String uuid;
    private String avatar;
    private String birthday;
    private String cellphone;
    /**
     * setSex leaves sexDesc as it was; the two are independent values.
     */
    private int sex;
    private String sexDesc;
    private String nickname;
    private String registerTime;
    /**
     * The VIP times are plain strings; nothing here parses or compares them, and vipBeginTimeDesc
     * and vipEndTimeDesc must be set on their own.
     */
    private String vipBeginTime;
    private String vipEndTime;
    private String vipBeginTimeDesc;
    private String vipEndTimeDesc;
    /**
     * Stored as given, not computed from vipEndTime, so it keeps its last set value whatever the
     * end time says.
     */
    private boolean vip;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexDesc() {
        return sexDesc;
    }

    public void setSexDesc(String sexDesc) {
        this.sexDesc = sexDesc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getVipBeginTime() {
        return vipBeginTime;
    }

    public void setVipBeginTime(String vipBeginTime) {
        this.vipBeginTime = vipBeginTime;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getVipBeginTimeDesc() {
        return vipBeginTimeDesc;
    }

    public void setVipBeginTimeDesc(String vipBeginTimeDesc) {
        this.vipBeginTimeDesc = vipBeginTimeDesc;
    }

    public String getVipEndTimeDesc() {
        return vipEndTimeDesc;
    }

    public void setVipEndTimeDesc(String vipEndTimeDesc) {
        this.vipEndTimeDesc = vipEndTimeDesc;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
