package com.lanvezo.app.model.bean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class UserInfoBean extends Entity<UserInfoBean> {

    /** The user's profile; each *Status is the review state of the matching field ("0" under review, "2"/"4" refused). */
    public String nickName;
    public String nickNameStatus;
    public String gender;
    public String birthday;
    public String area;
    public String custSign;
    public String custSignStatus;
    public String profilePicture;
    public String profilePictureStatus;

    public String getNickName() {
        return nickName;
    }

    public String getNickNameStatus() {
        return nickNameStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getArea() {
        return area;
    }

    public String getCustSign() {
        return custSign;
    }

    public String getCustSignStatus() {
        return custSignStatus;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getProfilePictureStatus() {
        return profilePictureStatus;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static UserInfoBean parse(String json) {
        return new Gson().fromJson(json, UserInfoBean.class);
    }

    public static class DtBean implements Serializable {
    }
}
