/*
 * Bean of string fields plus a list of picture urls, with plain getters and setters. The adapter
 * base creates one and fills only s_price, writing its int price as text (a price of 350 becomes
 * "350"). It then stores the bean on the slot config; the other fields stay null unless an adapter
 * sets them.
 */
package cn.evvitra.ad.inland.base.javabean;

import java.util.ArrayList;
import java.util.List;

/** The material of a filled ad (texts, urls, price) as an adapter reports it to the core. */
public class EvvitraReportMaterialBean {

    /**
     * The price is kept as text, built by string concatenation from the adapter's int price.
     */
    private String s_price;
    private String title;
    private String descripition;
    private String img_url;
    private String video_url;
    private String landingpage_url;
    private String deeplink_url;
    private String download_url;
    private String package_name;
    /**
     * This starts as an empty list, and the setter turns null into a new empty list, so the getter
     * never returns null.
     */
    private List<String> multiPicUrls = new ArrayList<>();

    public String getS_price() {
        return s_price;
    }

    public void setS_price(String s_price) {
        this.s_price = s_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescripition() {
        return descripition;
    }

    public void setDescripition(String descripition) {
        this.descripition = descripition;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLandingpage_url() {
        return landingpage_url;
    }

    public void setLandingpage_url(String landingpage_url) {
        this.landingpage_url = landingpage_url;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * This returns the live list, not a copy; adding to it changes this bean.
     */
    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public void setMultiPicUrls(List<String> multiPicUrls) {
        this.multiPicUrls = multiPicUrls == null ? new ArrayList<String>() : multiPicUrls;
    }
}
