/*
 * Describes one ad entry from JSON: jump target data, display image and h5Url, live and video
 * links, exposure tracking values, and an optional native ad object from the imported ad SDK. Gson
 * fills the JSON fields. The native ad object, the fail flag and the exposure count are set
 * afterwards through the only three setters in the class.
 */
package com.lanvezo.app.model.livebean;

import com.google.gson.Gson;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import java.util.List;

/**
 * Entity is typed on a list of this class, so a parsed wrapper carries a list of ads in dt.
 */
public class LiveadvertisementBean extends Entity<List<LiveadvertisementBean>> {
    public String jumpId;
    /**
     * The jump id comes both as jumpId and jumpIdString, each filled only from its own JSON key.
     */
    public String jumpIdString;
    public int jumpType;
    public String contentMode;
    public String contentTopicId;
    public String titleId;
    public String styleString;
    public int forceLogin;
    public String contentId;
    public boolean adolescentLimit;
    public int enableMiaoZhen;
    public String exposureUrl;
    public String positionCode;
    public int adHeight;
    public String androidThirdSdkId;
    public String appletId;
    public String appletPath;
    public boolean canSee;
    public CornerMarkVo cornerMarkVo;
    public boolean evvitraFail;
    /**
     * transient keeps both Gson and Java serialization from touching it: parsing never fills it,
     * and a deserialized copy reads null here until setEvvitraNativeAdData is called again.
     */
    public transient EvvitraNativeAdData evvitraNativeAdData;
    /**
     * exposureCount has a setter but no getter here; it starts at 0 unless the JSON carries it.
     */
    public int exposureCount;
    public String h5Url;
    public String id;
    public String image;
    public String liveId;
    public String liveTitle;
    public String sceneDesc;
    public int source;
    public String type;
    public String typeDesc;
    /**
     * Gson matches these to the JSON keys video_id and video_name exactly, as no naming policy is
     * set.
     */
    public String video_id;
    public String video_name;

    public int getAdHeight() {
        return adHeight;
    }

    public String getAndroidThirdSdkId() {
        return androidThirdSdkId;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public void setEvvitraFail(boolean evvitraFail) {
        this.evvitraFail = evvitraFail;
    }

    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return evvitraNativeAdData;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public int getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static LiveadvertisementBean parse(String json) {
        // Parses a single ad; for a list response the ads come from the returned wrapper's dt.
        return new Gson().fromJson(json, LiveadvertisementBean.class);
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getStyleString() {
        return styleString;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getContentId() {
        return contentId;
    }

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public int getEnableMiaoZhen() {
        return enableMiaoZhen;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setEvvitraNativeAdData(EvvitraNativeAdData evvitraNativeAdData) {
        this.evvitraNativeAdData = evvitraNativeAdData;
    }
}
