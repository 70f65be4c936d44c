package app.util;

import android.content.Context;

/** Where the user came from on the way to a detail screen (module names for the reports), and the app context. */
public class GlobalData {
    private static final GlobalData INSTANCE = new GlobalData();

    private String sourceModule = "";
    private String referModule = "";
    private String tvChannelUrl = "";
    private String pageName = "";
    private String carouselUrl = "";
    /** One id per app run, sent with the play reports of a page visit. */
    private final String pageSessionId = java.util.UUID.randomUUID().toString();

    public static GlobalData getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityStack.getApplication();
    }

    public String getSourceModule() {
        return sourceModule;
    }

    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule == null ? "" : sourceModule;
    }

    public String getReferModule() {
        return referModule;
    }

    public void setReferModule(String referModule) {
        this.referModule = referModule == null ? "" : referModule;
    }

    /** The TV channel a jump asked for, opened by the TV tab. */
    public String getTvChannelUrl() {
        return tvChannelUrl;
    }

    public void setTvChannelUrl(String tvChannelUrl) {
        this.tvChannelUrl = tvChannelUrl == null ? "" : tvChannelUrl;
    }

    /** The carousel channel a jump asked for, opened by the carousel tab. */
    public String getCarouselUrl() {
        return carouselUrl;
    }

    public void setCarouselUrl(String carouselUrl) {
        this.carouselUrl = carouselUrl == null ? "" : carouselUrl;
    }

    public String getPageSessionId() {
        return pageSessionId;
    }

    /** The page the user is on, for the reports of what they open from it. */
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }
}
