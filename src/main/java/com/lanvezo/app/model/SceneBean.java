/*
 * Models one scene entry as Gson builds it from JSON, including nested CornerMarkVo and
 * AdultHomeipVo objects that Gson fills from nested JSON objects or leaves null when the key is
 * absent. Several ids and sizes are strings, while flags and counts are ints. The fields are
 * public, but only expouseCount has a setter and every other field has just a getter.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class SceneBean extends Entity<List<SceneBean>> {
    /**
     * Int flags default to 0 when the key is missing from the JSON, so an absent value and an
     * explicit 0 cannot be told apart.
     */
    public int adolescentLimit;
    public String androidThirdSdkId;
    public String appletId;
    public String appletPath;
    public String contentId;
    public String contentMode;
    public String contentTopicId;
    /**
     * Null when the JSON has no such object, so it must be checked before its members are read.
     */
    public CornerMarkVo cornerMarkVo;
    public int expouseCount;
    public int forceLogin;
    /**
     * width and height are strings, so a caller must parse them before using them as numbers.
     */
    public String height;
    public String id;
    public String image;
    public String ipId;
    public AdultHomeipVo ipVo;
    public String jumpId;
    public String jumpIdString;
    public int jumpType;
    public String jumpUrl;
    public String sceneDesc;
    public String styleString;
    public String title;
    public String titleId;
    public String typeDesc;
    public String width;

    public int getAdolescentLimit() {
        return adolescentLimit;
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

    public String getContentId() {
        return contentId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public int getExpouseCount() {
        return expouseCount;
    }

    /**
     * Lets the count change on an existing object without parsing again.
     */
    public void setExpouseCount(int expouseCount) {
        this.expouseCount = expouseCount;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIpId() {
        return ipId;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SceneBean parse(String json) {
        // Any fields that Entity declares are filled from the same JSON, because Gson also reads
        // superclass fields.
        return new Gson().fromJson(json, SceneBean.class);
    }
}
