/*
 * Carries an IP account's profile from JSON: name, avatar, intro, verification data, content flags
 * and an info block of counts and follow state. The profile sits in Entity's dt as a DtBean, and
 * getName reads through it. DtBean.getIpInfo supplies a blank info block when none was sent, so
 * the follow and count setters always have a target.
 */
package com.lanvezo.app.model.followbean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class IpTopBean extends Entity<IpTopBean.DtBean> {

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static IpTopBean parse(String json) {
        return new Gson().fromJson(json, IpTopBean.class);
    }

    /**
     * Returns null both when dt is absent and when the name is; e.g. a response without dt gives
     * null instead of throwing.
     */
    public String getName() {
        return dt == null ? null : dt.getName();
    }

    /**
     * Fields are private with getters only; Gson still fills them by reflection, matching JSON
     * names exactly.
     */
    public static class DtBean implements Serializable {
        private String name;
        private String avatar;
        private String intro;
        private String verifyInfo;
        private String verifyUrl;
        private int hasArticle;
        private int hasContent;
        private IpInfoBean ipInfo;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntro() {
            return intro;
        }

        public String getVerifyInfo() {
            return verifyInfo;
        }

        public String getVerifyUrl() {
            return verifyUrl;
        }

        public int getHasArticle() {
            return hasArticle;
        }

        public int getHasContent() {
            return hasContent;
        }

        /** Never null, so counts can be read and bumped before the server sent any. */
        public IpInfoBean getIpInfo() {
            if (ipInfo == null) {
                ipInfo = new IpInfoBean();
            }
            return ipInfo;
        }
    }

    /**
     * Counts are strings as sent, so a change such as a new fan count means writing a new string
     * through its setter.
     */
    public static class IpInfoBean implements Serializable {
        private String fansCount;
        private String praiseCount;
        private String videoCount;
        private String worksCount;
        private boolean follow;
        private boolean blacked;

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getVideoCount() {
            return videoCount;
        }

        public String getWorksCount() {
            return worksCount;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isBlacked() {
            return blacked;
        }
    }
}
