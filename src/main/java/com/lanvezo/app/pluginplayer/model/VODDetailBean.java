/*
 * Serializable detail record for one on-demand title. It carries descriptive text, codes, episode
 * counts, a play URL, praise and boo counts, two advertising objects and a PlayPageSensorObj.
 * Every field is private behind a getter and setter, except is_ppv, which is written as an int but
 * read only through isPPV. Its object-typed fields, AdBean, VodDetailADBean and PlayPageSensorObj,
 * all implement Serializable, which Java serialization of this object requires.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class VODDetailBean implements Serializable {

    /**
     * isclose, drm, the count fields and isFav are primitive ints, so they read as 0 when never
     * set.
     */
    private int isclose;
    private String title;
    private String area;
    private String tag;
    private String director;
    private int drm;
    private String year;
    private String actor;
    private String info;
    private String fdn_code;
    private String iptv_code;
    private String itemcode;
    private int epTotal;
    private int epCnt;
    /**
     * Unlike EpisodesBean.num, which is a String, this num is an int, so values copied between the
     * two need conversion.
     */
    private int num;
    private String playurl;

    private int praiseCnt;
    private int booCnt;
    private int isFav;
    private String attr;
    /**
     * The length is kept as a String rather than a number, so any arithmetic on it needs parsing
     * first.
     */
    private String length;
    /**
     * This is the top-level AdBean from this package, not LiveDetailBean's nested one.
     */
    private AdBean ad;
    /**
     * Typed as VodDetailADBean, whose two AdMplusBean fields are public, rather than as
     * VODMplusAdBean.
     */
    private VodDetailADBean ad_mplus;
    private int result_code; // 1-正常 2-此地区不能观看
    private int is_ppv; // 0:非付费影片；1：付费影片
    private int screen_direction; //1 横， 2 竖
    private PlayPageSensorObj sensorObj; //神策对象

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFdn_code() {
        return fdn_code;
    }

    public void setFdn_code(String fdn_code) {
        this.fdn_code = fdn_code;
    }

    public String getIptv_code() {
        return iptv_code;
    }

    public void setIptv_code(String iptv_code) {
        this.iptv_code = iptv_code;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public int getBooCnt() {
        return booCnt;
    }

    public void setBooCnt(int booCnt) {
        this.booCnt = booCnt;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getIsclose() {
        return isclose;
    }

    public void setIsclose(int isclose) {
        this.isclose = isclose;
    }

    public int getEpTotal() {
        return epTotal;
    }

    public void setEpTotal(int epTotal) {
        this.epTotal = epTotal;
    }

    public int getEpCnt() {
        return epCnt;
    }

    public void setEpCnt(int epCnt) {
        this.epCnt = epCnt;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public VodDetailADBean getAd_mplus() {
        return ad_mplus;
    }

    public void setAd_mplus(VodDetailADBean ad_mplus) {
        this.ad_mplus = ad_mplus;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    /**
     * Only the value 1 counts as paid; 0, which is the default, and any other value such as 2 give
     * false.
     */
    public boolean isPPV() {
        return is_ppv == 1;
    }

    /**
     * The setter keeps the raw int, but no getter returns it, so readers only see the isPPV
     * comparison.
     */
    public void setIs_ppv(int is_ppv) {
        this.is_ppv = is_ppv;
    }

    public int getScreen_direction() {
        return screen_direction;
    }

    public void setScreen_direction(int screen_direction) {
        this.screen_direction = screen_direction;
    }

    public int getDrm() {
        return drm;
    }

    public void setDrm(int drm) {
        this.drm = drm;
    }

    public PlayPageSensorObj getSensorObj() {
        return sensorObj;
    }

    public void setSensorObj(PlayPageSensorObj sensorObj) {
        this.sensorObj = sensorObj;
    }
}
