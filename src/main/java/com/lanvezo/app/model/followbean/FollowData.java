/*
 * Carries one followable entry's text, links, tags and counts, plus two flags for whether it was
 * shown and whether it is followed. Every method only reads or replaces a single field, and no
 * method checks or combines values, so how the fields are used is decided by the callers that set
 * them.
 */
package com.lanvezo.app.model.followbean;

public class FollowData {
    public String intro;
    public String title;
    public String id;
    public String profileUrl;
    public String verifyUrl;
    public String isUpdate;
    public String tags;
    public String subTags;
    /**
     * focusCount (text) and focuscount (int) are separate fields that differ only by case, so
     * setting one never changes the other. Any caller that needs both in step must write both.
     */
    public String focusCount;
    public String latestMediaName;
    public int focuscount;
    /**
     * Both flags start false. Their setters drop the is prefix (setExposure, setFocus), while the
     * getters reuse the field names.
     */
    public boolean isExposure;//是否显示过
    public boolean isFocus;//是否关注

    public String getFocusCount() {
        return focusCount;
    }

    public int getFocuscount() {
        return focuscount;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getLatestMediaName() {
        return latestMediaName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getSubTags() {
        return subTags;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }

    public void setFocuscount(int focuscount) {
        this.focuscount = focuscount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setLatestMediaName(String latestMediaName) {
        this.latestMediaName = latestMediaName;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setSubTags(String subTags) {
        this.subTags = subTags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }
}
