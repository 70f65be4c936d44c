/*
 * Holds one action event as strings: name, count, timestamp, activity, app version and app key. It
 * is built from explicit values, from an Android Context through CommonUtil helpers, or as a
 * partial copy of another event. verification() checks the count before the event is used. equals
 * and hashCode both use the same six fields, so events can be deduplicated in hash-based
 * collections.
 */
package com.jalsavan.analytics.objects;

import android.content.Context;

import com.jalsavan.analytics.common.CommonUtil;

public class PostObjAction{

    private String mTs;

    private String mActivity;

    private String mAppVersion;

    private String mAppKey;

    private String mActName;

    private String mActCount;

    private String mac;

    private String mac1;

    private String androidid;

    private String androidid1;

    private String imei;



    private String _imei;

    private String _mac;

    @SuppressWarnings("unused")
    private String _androidid;

    /**
     * Stores the values as given without checks, so verification() should be called before relying
     * on the count.
     */
    public PostObjAction(String actName, String actCount, String ts, String activity,
                         String appVersion, String appKey) {
        mActName = actName;
        mActCount = actCount;
        mTs = ts;
        mActivity = activity;
        mAppVersion = appVersion;
        mAppKey = appKey;
    }

    /**
     * Copies only the action name and count, leaving timestamp, activity, version and key null. A
     * null source yields an empty name and count, which verification() then rejects.
     */
    public PostObjAction(PostObjAction src) {
        if (src == null) {
            mActCount = "";
            mActName = "";
        } else {
            mActCount = src.getActCount();
            mActName = src.getActName();
        }

    }

    /**
     * Fills timestamp, activity name, app key and version from CommonUtil, so the timestamp is
     * taken at construction.
     */
    public PostObjAction(String actName, String actCount, Context context) {
        mActName = actName;
        mActCount = actCount;
        mTs = CommonUtil.getTime();
        mActivity = CommonUtil.getActivityName(context, 1);
        mAppKey = CommonUtil.getAppKey(context);
        mAppVersion = CommonUtil.getAppVersion(context);
    }

    /**
     * Returns false when the count is null, empty or contains a minus sign, and logs the rejected
     * value. For example "-3" and "" fail while "5" passes; any other text, even non-numeric,
     * passes.
     */
    public boolean verification(){
        // The null test must come first because contains and equals would throw on a null count.
        if (this.getActCount() == null || this.getActCount().contains("-")
                || this.getActCount().equals("")) {
            CommonUtil.printLog("test", this.getActCount());
            return false;
        } else {
            return true;
        }

    }

    public String getTs() {
        return mTs;
    }

    public void setTs(String ts) {
        this.mTs = ts;
    }

    public String getActivity() {
        return mActivity;
    }

    public void setActivity(String activity) {
        this.mActivity = activity;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    /**
     * Returns the app key field; getUa and setUa read and write the same value the constructors
     * set from appKey.
     */
    public String getUa() {
        return mAppKey;
    }

    public void setUa(String ua) {
        this.mAppKey = ua;
    }

    public String getActName() {
        return mActName;
    }

    public void setActName(String actName) {
        this.mActName = actName;
    }

    public String getActCount() {
        return mActCount;
    }

    public void setActCount(String actCount) {
        this.mActCount = actCount;
    }

    /**
     * Starts from 1 and multiplies by 31 before adding each field's hash, with null counting as 0.
     * It covers the same six fields equals compares, so equal events always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mActCount == null) ? 0 : mActCount.hashCode());
        result = prime * result + ((mActivity == null) ? 0 : mActivity.hashCode());
        result = prime * result + ((mAppKey == null) ? 0 : mAppKey.hashCode());
        result = prime * result + ((mActName == null) ? 0 : mActName.hashCode());
        result = prime * result + ((mTs == null) ? 0 : mTs.hashCode());
        result = prime * result + ((mAppVersion == null) ? 0 : mAppVersion.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a PostObjAction even
        // with identical fields.
        if (getClass() != obj.getClass())
            return false;
        PostObjAction other = (PostObjAction)obj;
        // Each field pair matches when both are null or both hold equal strings; the first
        // mismatch returns false.
        if (mActCount == null) {
            if (other.mActCount != null)
                return false;
        } else if (!mActCount.equals(other.mActCount))
            return false;
        if (mActivity == null) {
            if (other.mActivity != null)
                return false;
        } else if (!mActivity.equals(other.mActivity))
            return false;
        if (mAppKey == null) {
            if (other.mAppKey != null)
                return false;
        } else if (!mAppKey.equals(other.mAppKey))
            return false;
        if (mActName == null) {
            if (other.mActName != null)
                return false;
        } else if (!mActName.equals(other.mActName))
            return false;
        if (mTs == null) {
            if (other.mTs != null)
                return false;
        } else if (!mTs.equals(other.mTs))
            return false;
        if (mAppVersion == null) {
            if (other.mAppVersion != null)
                return false;
        } else if (!mAppVersion.equals(other.mAppVersion))
            return false;
        return true;
    }

}
