/*
 * Describes one gift sent by a user: sender avatar, id and name, gift id, name and image, how long
 * it stays shown, a current-time stamp and a send count. It extends BaseGiftBean and supplies its
 * id, stay-time, size and user-id accessors. Several getters turn null or empty text into "", so
 * callers of those never see null. The avatar getter, by contrast, returns its raw field.
 */
package com.lanvezo.app.model.bean;

import android.text.TextUtils;

public class SendGiftBean extends BaseGiftBean {

    public String avatar;
    public long giftcurrentTime;
    public String userId;
    public String giftId;
    public String userName;
    public String giftName;
    public String giftImg;
    public long giftStayTime;
    /**
     * Starts at 1, and neither constructor changes it, so a new gift counts as a single send until
     * setTheSendGiftSize is called.
     */
    public int giftSendSize = 1;

    /**
     * Sets every field except giftcurrentTime, which stays 0, and giftSendSize, which stays 1.
     */
    public SendGiftBean(String avatar, String userId, String giftId, String userName,
                        String giftName, String giftImg, long giftStayTime) {
        this.avatar = avatar;
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStayTime = giftStayTime;
    }


    /**
     * Leaves all text fields null and the times at 0; the getters that normalise text still return
     * "" for those fields.
     */
    public SendGiftBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftImg() {
        // TextUtils.isEmpty is true for both null and "", so a gift with no image returns ""
        // instead of null.
        return TextUtils.isEmpty(giftImg) ? "" : giftImg;
    }


    public String getGiftName() {
        return TextUtils.isEmpty(giftName) ? "" : giftName;
    }

    public long getGiftcurrentTime() {
        return giftcurrentTime;
    }

    /**
     * Overrides the BaseGiftBean accessor and backs it with giftId, returning "" when no id is
     * set.
     */
    @Override
    public String getTheGiftId() {
        return TextUtils.isEmpty(giftId) ? "" : giftId;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }

    @Override
    public int getTheSendGiftSize() {
        return giftSendSize;
    }

    @Override
    public String getTheUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }


    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }


    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftcurrentTime(long giftcurrentTime) {
        this.giftcurrentTime = giftcurrentTime;
    }

    @Override
    public void setTheGiftId(String id) {
        this.giftId = id;
    }

    @Override
    public void setTheGiftStay(long time) {
        this.giftStayTime = time;
    }

    @Override
    public void setTheSendGiftSize(int size) {
        this.giftSendSize = size;
    }

    @Override
    public void setTheUserId(String userId) {
        this.userId = userId;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }
}
