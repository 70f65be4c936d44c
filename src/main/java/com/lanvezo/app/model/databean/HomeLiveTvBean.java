/*
 * Describes one live-channel button entry. Gson fills the channel identifiers, name and URL, the
 * two image URLs, display order, type, status, the vip values and a list of TvDateBean entries.
 * Plain getters and setters expose each field. The fields are also public, so reading them
 * directly or through the accessors gives the same result.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TvDateBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * 直播tab下方按钮
 */

public class HomeLiveTvBean extends Entity<List<HomeLiveTvBean>> {

    public String id;

    public String channelId;

    public String bestvCode;

    public String channelCode;

    public String channelName;

    public String channelUrl;

    public String imageUnClickUrl;

    public String imageClickUrl;

    /**
     * The value is stored as given. This class never sorts entries by it.
     */
    public int displayOrder;

    public int type;

    public int status;

    /**
     * Read by isSelect() and written by setSelect(boolean). Gson maps it only from a JSON key
     * spelled isSelect, since it matches by field name rather than by accessor name.
     */
    public boolean isSelect;

    public int vip;

    public int playBackVip;

    /**
     * Null rather than empty when the JSON has no tvDateVoList key. getTvDateVoList hands out this
     * same list object.
     */
    public List<TvDateBean> tvDateVoList;

    /**
     * Creates a new Gson on each call. A null or empty string yields null and malformed JSON
     * throws, so callers must handle both cases.
     */
    public static HomeLiveTvBean parse(String result) {
        return new Gson().fromJson(result, HomeLiveTvBean.class);
    }


    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPlayBackVip() {
        return playBackVip;
    }

    public void setPlayBackVip(int playBackVip) {
        this.playBackVip = playBackVip;
    }

    public List<TvDateBean> getTvDateVoList() {
        return tvDateVoList;
    }

    public void setTvDateVoList(List<TvDateBean> tvDateVoList) {
        this.tvDateVoList = tvDateVoList;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBestvCode() {
        return bestvCode;
    }

    public void setBestvCode(String bestvCode) {
        this.bestvCode = bestvCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getImageUnClickUrl() {
        return imageUnClickUrl;
    }

    public void setImageUnClickUrl(String imageUnClickUrl) {
        this.imageUnClickUrl = imageUnClickUrl;
    }

    public String getImageClickUrl() {
        return imageClickUrl;
    }

    public void setImageClickUrl(String imageClickUrl) {
        this.imageClickUrl = imageClickUrl;
    }



    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select, so it does not shadow the field, and the assignment needs no
     * this prefix.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
