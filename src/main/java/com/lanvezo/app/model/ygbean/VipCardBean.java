/*
 * Holds VIP card and package details together with the live-room and video fields, as public
 * fields with getters and setters. String getters return "0" for null or empty values, except
 * getVip_id, which returns the field unchanged. The price is a double and is returned as stored.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class VipCardBean {
    public String live_room;
    public String live_scene;
    public String live_room_id;
    public String video_id;
    public String video_name;
    public String vip_id;
    public String vip_package_id;
    /**
     * Stored as a double, so a value such as 0.1 is not held exactly, and nothing here rounds or
     * validates it.
     */
    public double vip_package_price;
    public String vip_card_module_type;
    public String vip_package_type;
    public String title;
    public String general_type;

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getLive_scene() {
        return !TextUtils.isEmpty(live_scene) ? live_scene : "0";
    }

    public void setLive_scene(String live_scene) {
        this.live_scene = live_scene;
    }

    public String getLive_room_id() {
        return !TextUtils.isEmpty(live_room_id) ? live_room_id : "0";
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id : "0";
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name) ? video_name : "0";
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    /**
     * Has no fallback, so an unset vip_id reads as null, while vip_package_id below reads as "0".
     */
    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getVip_package_id() {
        return !TextUtils.isEmpty(vip_package_id) ? vip_package_id : "0";
    }

    public void setVip_package_id(String vip_package_id) {
        this.vip_package_id = vip_package_id;
    }

    /**
     * Returns 0.0 when never set, which a caller cannot tell apart from a real zero price.
     */
    public double getVip_package_price() {
        return vip_package_price;
    }

    public void setVip_package_price(double vip_package_price) {
        this.vip_package_price = vip_package_price;
    }

    public String getVip_card_module_type() {
        return !TextUtils.isEmpty(vip_card_module_type) ? vip_card_module_type : "0";
    }

    public void setVip_card_module_type(String vip_card_module_type) {
        this.vip_card_module_type = vip_card_module_type;
    }

    public String getVip_package_type() {
        return !TextUtils.isEmpty(vip_package_type) ? vip_package_type : "0";
    }

    public void setVip_package_type(String vip_package_type) {
        this.vip_package_type = vip_package_type;
    }

    /**
     * An empty title comes back as the string "0", not as an empty string.
     */
    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "0";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGeneral_type() {
        return !TextUtils.isEmpty(general_type) ? general_type : "0";
    }

    public void setGeneral_type(String general_type) {
        this.general_type = general_type;
    }
}
