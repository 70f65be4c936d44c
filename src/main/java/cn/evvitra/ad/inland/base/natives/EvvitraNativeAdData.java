/*
 * Material a native adapter fills for the app to render itself: texts, image urls with their size,
 * a video url, type codes, a price, a logo bitmap, and optional compliance texts in a nested bean.
 * Every member is a plain getter or setter, and only setImgList guards its input. The price also
 * feeds the load result: the load listener's default advert overload reads getPrice and passes it
 * on as the bid, using 0 when the advert or its data is null.
 */
package cn.evvitra.ad.inland.base.natives;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The material of a native ad that the app renders itself. */
public class EvvitraNativeAdData {

    /** Download-ad compliance texts (app name, version, developer, policy urls). */
    public static class ComplianceInfo {
        /**
         * The compliance strings are all null until set; the object itself is attached through
         * setComplianceInfo and stays null otherwise.
         */
        private String appName;
        private String appVersion;
        private String developerName;
        private String privacyUrl;
        private String permissionUrl;
        private String functionDescUrl;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getDeveloperName() {
            return developerName;
        }

        public void setDeveloperName(String developerName) {
            this.developerName = developerName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
        }

        public String getFunctionDescUrl() {
            return functionDescUrl;
        }

        public void setFunctionDescUrl(String functionDescUrl) {
            this.functionDescUrl = functionDescUrl;
        }
    }

    private String title;
    private String description;
    private String brandUrl;
    private String videoUrl;
    /**
     * This starts empty, and setImgList replaces null with a new empty list, so readers can
     * iterate without a null check.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Image width and height stay 0 until an adapter sets them, so a renderer should not divide by
     * them unguarded.
     */
    private int imageWidth;
    private int imageHeight;
    /** 1 image, 2 group of images, 3 video, 4 other, as the adapters set it. */
    private int evvitraNativeType;
    /** 2: download ad. */
    private int interactionType;
    private String adType;
    /**
     * This defaults to 0, which the load listener's default advert overload passes on as the bid
     * when an adapter leaves it unset.
     */
    private double price;
    /**
     * This is held by reference, so the bitmap stays reachable as long as this data object does.
     */
    private Bitmap logoBitmap;
    private ComplianceInfo complianceInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * This returns the live list, so changes made by a caller show up in this object.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList == null ? new ArrayList<String>() : imgList;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getEvvitraNativeType() {
        return evvitraNativeType;
    }

    public void setEvvitraNativeType(int evvitraNativeType) {
        this.evvitraNativeType = evvitraNativeType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        // No range check is made; any int is stored, and only 2 has a meaning noted on the field.
        this.interactionType = interactionType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Per the load listener's default, this is the value reported as the bid price for a native
     * load (for example 12.5 becomes onAdLoadSuccess(12.5)).
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    /**
     * This can return null; check it before reading the compliance texts.
     */
    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public void setComplianceInfo(ComplianceInfo complianceInfo) {
        this.complianceInfo = complianceInfo;
    }
}
