/*
 * Plain bean with one getter and setter per field and no checks. The common adapter base reads it
 * once in its constructor, copying the slot id, size, floor, bid flag, circulation and voice into
 * its own fields. Setter calls made after that therefore do not reach an adapter that is already
 * built. The only write-back in the shown code is the report bean stored by
 * handleReportMaterialBean.
 */
package cn.evvitra.ad.inland.base.javabean;

/**
 * One ad source of a slot as the core hands it to an adapter: the network's app credentials, its
 * slot id, the wanted size in pixels, render style and bidding floor. The adapter writes back the
 * filled material.
 */
public class EvvitraAdapterADConfig {

    /**
     * The network's credentials, stored here per slot alongside the slot settings.
     */
    private String appId;
    private String appKey;
    private String appSecret;
    /**
     * This may be null; the adapter base turns a null slot id into an empty string.
     */
    private String slotID;
    /**
     * Width and height are int pixels here; the adapter base widens them to its float widthPx and
     * heightPx.
     */
    private int width;
    private int height;
    /** "0": full screen / template as the network decides; other values per network. */
    private String style = "";
    private boolean selfRender;
    /** 0: muted. */
    private int videoVoice;
    private int reanderInteractiveType;
    /**
     * This is read through shakeIsOpen, not through an is-prefixed getter.
     */
    private boolean shakeOpen;
    private String shakeParams;
    /**
     * This is copied unchanged into the adapter's bidFloorPrice and the isBid flag beside it.
     */
    private double bidFloorPrice;
    private boolean bid;
    /**
     * This is copied unchanged into the adapter's is_circulation.
     */
    private int isCirculation;
    private int interstitialCloseTime;
    /** Whether the app's event listener also hears clicks on a native ad. */
    private boolean clickBack = true;
    private String adTitle;
    private String adnMaterialUrl;
    /**
     * This stays null until an adapter calls handleReportMaterialBean, which stores a fresh bean
     * holding only the price.
     */
    private EvvitraReportMaterialBean evvitraReportMaterialBean;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * This can return null; callers other than the adapter base must guard against that.
     */
    public String getSlotID() {
        return slotID;
    }

    public void setSlotID(String slotID) {
        this.slotID = slotID;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    /**
     * The adapter base sets isClosedVolume when this is 0, so an unset value leaves video muted.
     */
    public int getVideoVoice() {
        return videoVoice;
    }

    public void setVideoVoice(int videoVoice) {
        this.videoVoice = videoVoice;
    }

    public int getReanderInteractiveType() {
        return reanderInteractiveType;
    }

    public void setReanderInteractiveType(int reanderInteractiveType) {
        this.reanderInteractiveType = reanderInteractiveType;
    }

    public boolean shakeIsOpen() {
        return shakeOpen;
    }

    public void setShakeOpen(boolean shakeOpen) {
        this.shakeOpen = shakeOpen;
    }

    public String getShakeParams() {
        return shakeParams;
    }

    public void setShakeParams(String shakeParams) {
        this.shakeParams = shakeParams;
    }

    public double getBidFloorPrice() {
        return bidFloorPrice;
    }

    public void setBidFloorPrice(double bidFloorPrice) {
        this.bidFloorPrice = bidFloorPrice;
    }

    public boolean isBid() {
        return bid;
    }

    public void setBid(boolean bid) {
        this.bid = bid;
    }

    public int getIsCirculation() {
        return isCirculation;
    }

    public void setIsCirculation(int isCirculation) {
        this.isCirculation = isCirculation;
    }

    public int getInterstitialCloseTime() {
        return interstitialCloseTime;
    }

    public void setInterstitialCloseTime(int interstitialCloseTime) {
        this.interstitialCloseTime = interstitialCloseTime;
    }

    /**
     * The adapter base also treats a missing config as true, so the default and a null config
     * behave alike.
     */
    public boolean isClickBack() {
        return clickBack;
    }

    public void setClickBack(boolean clickBack) {
        this.clickBack = clickBack;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdnMaterialUrl() {
        return adnMaterialUrl;
    }

    public void setAdnMaterialUrl(String adnMaterialUrl) {
        this.adnMaterialUrl = adnMaterialUrl;
    }

    /**
     * This returns the bean last stored. A second handleReportMaterialBean call replaces it with a
     * new bean.
     */
    public EvvitraReportMaterialBean getEvvitraReportMaterialBean() {
        return evvitraReportMaterialBean;
    }

    public void setEvvitraReportMaterialBean(EvvitraReportMaterialBean evvitraReportMaterialBean) {
        this.evvitraReportMaterialBean = evvitraReportMaterialBean;
    }
}
