/*
 * Program-level record for an episodic on-demand title: counts, praise and boo tallies, a favorite
 * flag, an AdBean and the list of EpisodesBean entries. Unlike VODDetailBean, it does not
 * implement Serializable.
 */
package com.lanvezo.app.pluginplayer.model;

import java.util.List;

public class VODEpisodesProgramBean {

    private int isclose;
    private int epTotal;
    private int epCnt;
    private String title;
    private int praiseCnt;
    private int booCnt;
    private int isFav;
    private int total;
    private String attr;
    private AdBean ad;

    /**
     * May be null; toString guards against that, but getList hands back whatever was set, null
     * included.
     */
    private List<EpisodesBean> list;

    @Override
    public String toString() {
        // Only the episode count is printed, not each entry, which keeps the line short for long
        // series; a null list counts as 0.
        int list_size = list == null ? 0 : list.size();
        // The ad prints through AdBean.toString, or as null when unset, and attr is left out of
        // the line.
        return "VODProgramBean[isclose:" + isclose + ",epTotal:" + epTotal + ",epCnt:" + epCnt
                + ",title:" + title
                + ",praiseCnt:" + praiseCnt + ",booCnt:" + booCnt + ",isFav:" + isFav + ",total:"
                + total + "," + ad + ",VODEpisodesSize:" + list_size + "]";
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public List<EpisodesBean> getList() {
        return list;
    }

    public void setList(List<EpisodesBean> list) {
        this.list = list;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }
}
