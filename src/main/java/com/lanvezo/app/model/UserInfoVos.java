/*
 * Holds a user's nick name and profile picture as strings, each with only a getter.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class UserInfoVos implements Serializable {
    public String nickName;
    public String profilePicture;

    public String getNickName() {
        return nickName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
