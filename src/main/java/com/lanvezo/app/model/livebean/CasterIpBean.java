/*
 * Describes the Ip attached to a live caster: profile link, id, title, intro, verification text
 * and link, and an int status. LiveCasterBean declares it as ipVo, so Gson fills it when that
 * bean's JSON is parsed.
 */
package com.lanvezo.app.model.livebean;

public class CasterIpBean {

    public String profileUrl;
    public String id;
    public String title;
    public String intro;
    public String verifyInfo;
    public String verifyUrl;
    /**
     * status stays 0 when the JSON omits it, so a missing status cannot be told apart from an
     * explicit 0.
     */
    public int status;

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }
}
