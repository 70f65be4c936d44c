/*
 * Holds the fields of one item exposure. String fields read through getters that return "0" when
 * the field is null or "" (checked with TextUtils.isEmpty). The int rank and the double prices
 * list_price and price are returned exactly as stored, and are 0 and 0.0 until set. Setters store
 * their argument unchanged, and the fields are public, so direct reads skip the string default.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class ItemexposureBean {
    public String ex_id;//": “0", //节目ID
    public String item_name;// //节目名称
    /**
     * Stored as an int with no range check. An unset rank reads as 0, which is the same as a rank
     * explicitly set to 0.
     */
    public int rank;//节目排序
    /**
     * list_price and price are separate doubles. Nothing here computes one from the other or
     * compares them.
     */
    public double list_price;//现价
    public String item_source;//": “0", //点击界面
    public String recommend_type;//": “0", //推荐类型
    public String live_room;//": “0",   //直播间名称，如上海台
    public String live_room_id;//": “0",   //直播间ID，如1002355555
    public String pgc_id;//": “0",  //PGC创作者ID
    public String pgc_name;//": “0",  //PGC创作者名称
    public String play_screen_type;//": “0", //播放形式（横屏/竖屏）
    public double price;//原价/商品原始价格
    public String link_page_url;//": “0", //跳转链接

    public String getEx_id() {
        return !TextUtils.isEmpty(ex_id) ? ex_id : "0";
    }

    public void setEx_id(String ex_id) {
        this.ex_id = ex_id;
    }

    public String getItem_name() {
        return !TextUtils.isEmpty(item_name) ? item_name : "0";
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    /**
     * Returns the primitive directly, without applying any default.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Reads 0.0 when never set. For example, an item with price 99.0 whose list_price was never
     * set reports list_price 0.0, not 99.0.
     */
    public double getList_price() {
        return list_price;
    }

    public void setList_price(double list_price) {
        this.list_price = list_price;
    }

    public String getItem_source() {
        return !TextUtils.isEmpty(item_source) ? item_source : "0";
    }

    public void setItem_source(String item_source) {
        this.item_source = item_source;
    }

    public String getRecommend_type() {
        return !TextUtils.isEmpty(recommend_type) ? recommend_type : "0";
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getLive_room_id() {
        return !TextUtils.isEmpty(live_room_id) ? live_room_id : "0";
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public String getPgc_id() {
        return !TextUtils.isEmpty(pgc_id) ? pgc_id : "0";
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public String getPgc_name() {
        return !TextUtils.isEmpty(pgc_name) ? pgc_name : "0";
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    /**
     * An unset screen form reads as "0". Any other text is passed through unchecked.
     */
    public String getPlay_screen_type() {
        return !TextUtils.isEmpty(play_screen_type) ? play_screen_type : "0";
    }

    public void setPlay_screen_type(String play_screen_type) {
        this.play_screen_type = play_screen_type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns "0" rather than null when no link is set. Callers that open the link need to test
     * for "0", not for null.
     */
    public String getLink_page_url() {
        return !TextUtils.isEmpty(link_page_url) ? link_page_url : "0";
    }

    public void setLink_page_url(String link_page_url) {
        this.link_page_url = link_page_url;
    }
}
