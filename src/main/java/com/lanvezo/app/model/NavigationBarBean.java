/*
 * Describes one navigation bar item decoded from JSON. It holds a title, a jump type and URL,
 * mode, scene, template and data types, background settings and advertising strings. A nested
 * NavigationBarVo carries a subset of the same keys taken from an inner object. parse fills both
 * levels in one pass, and every field has a getter but no setter.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class NavigationBarBean extends Entity<List<NavigationBarBean>> {
    public String advertiseTop;
    public String advertiseWaterFall;
    public String backgroundDataHead;
    public String backgroundDataStyle;
    public String backgroundType;
    /**
     * dataType, openBanner and templateType are ints and read 0 when absent; the other fields are
     * strings and read null.
     */
    public int dataType;
    public String id;
    public String jumpType;
    public String jumpUrl;
    public String mode;
    /**
     * Filled from the inner object only. Its values are fields of their own, separate from the
     * outer ones, so the two levels can disagree. This field is null when the inner object is
     * missing.
     */
    public NavigationBarVo navigationBarVo;
    public int openBanner;
    public String scene;
    public int templateType;
    public String title;
    public String uniqueTypeId;

    public String getAdvertiseTop() {
        return advertiseTop;
    }

    public String getAdvertiseWaterFall() {
        return advertiseWaterFall;
    }

    public String getBackgroundDataHead() {
        return backgroundDataHead;
    }

    public String getBackgroundDataStyle() {
        return backgroundDataStyle;
    }

    public String getBackgroundType() {
        return backgroundType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getId() {
        return id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMode() {
        return mode;
    }

    public NavigationBarVo getNavigationBarVo() {
        return navigationBarVo;
    }

    public int getOpenBanner() {
        return openBanner;
    }

    public String getScene() {
        return scene;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueTypeId() {
        return uniqueTypeId;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static NavigationBarBean parse(String json) {
        return new Gson().fromJson(json, NavigationBarBean.class);
    }

    /**
     * Repeats eight of the outer keys: advertiseTop, advertiseWaterFall, dataType, id, jumpType,
     * mode, openBanner and scene. It does not repeat title, jumpUrl, the background fields,
     * templateType or uniqueTypeId.
     */
    public static class NavigationBarVo implements Serializable {
        public String advertiseTop;
        public String advertiseWaterFall;
        public int dataType;
        public String id;
        public String jumpType;
        public String mode;
        public int openBanner;
        public String scene;

        public String getAdvertiseTop() {
            return advertiseTop;
        }

        public String getAdvertiseWaterFall() {
            return advertiseWaterFall;
        }

        public int getDataType() {
            return dataType;
        }

        public String getId() {
            return id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getMode() {
            return mode;
        }

        public int getOpenBanner() {
            return openBanner;
        }

        public String getScene() {
            return scene;
        }
    }
}
