/*
 * Holds the fields of one VIP card payment: strings, a boolean is_success and a double
 * vip_package_price. Every string getter except getVip_id returns the literal "0" when its field
 * is null or "" (checked with TextUtils.isEmpty). getVip_id returns vip_id as stored, so it can
 * give null. The boolean and double getters return their primitives directly, so they read false
 * and 0.0 until set. Setters store what they are given.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class PayVipCardBean {
    public String live_room;//": “0",   //直播间名称，如上海台
    public String live_room_id;//": “0",   //直播间ID，如1002355555
    public String live_scene;//": “0", //直播场景位置
    public String order_id;//": “0", //订单号
    public String pay_method;//": “0", //支付方式
    /**
     * Primitive, false by default, so a payment whose result was never recorded reads as failed.
     */
    public boolean is_success;//支付结果true/false
    public String reason;//": “0", //失败原因
    public String title;//": “0", //套餐名称
    public String video_id;//": “0", //视频ID，如1000277785
    public String video_name;//": “0", //视频名称，如爱情公寓第二季第21集-敦煌恋情
    public String vip_id;//": “0", //vipID
    public String vip_card_module_type;//": “0",//月卡模块（支付模块，vip中心模块）
    public String vip_package_id;//": “0", //套餐ID
    /**
     * A double with no rounding. It is returned exactly as set, and reads 0.0 when never set.
     */
    public double vip_package_price;//套餐价格
    public String vip_package_type;//": “0", //套餐种类（vip，超级vip，支付金额）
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

    public String getLive_scene() {
        return !TextUtils.isEmpty(live_scene) ? live_scene : "0";
    }

    public void setLive_scene(String live_scene) {
        this.live_scene = live_scene;
    }

    public String getOrder_id() {
        return !TextUtils.isEmpty(order_id) ? order_id : "0";
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_method() {
        return !TextUtils.isEmpty(pay_method) ? pay_method : "0";
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    /**
     * Returns the primitive directly, without applying any default.
     */
    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    /**
     * The reason defaults to "0" independently of is_success, so a failed payment without a reason
     * reads "0".
     */
    public String getReason() {
        return !TextUtils.isEmpty(reason) ? reason : "0";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "0";
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Unlike the other string getters in this class, this one applies no default. It returns null
     * when vip_id was never set, and "" when it was set to "".
     */
    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getVip_card_module_type() {
        return !TextUtils.isEmpty(vip_card_module_type) ? vip_card_module_type : "0";
    }

    public void setVip_card_module_type(String vip_card_module_type) {
        this.vip_card_module_type = vip_card_module_type;
    }

    /**
     * An unset package id reads "0", while an unset vip_id above reads null. Code that handles
     * both should not expect the same empty value.
     */
    public String getVip_package_id() {
        return !TextUtils.isEmpty(vip_package_id) ? vip_package_id : "0";
    }

    public void setVip_package_id(String vip_package_id) {
        this.vip_package_id = vip_package_id;
    }

    /**
     * Returns the primitive directly. For example, a price set to 19.9 returns 19.9, and an unset
     * price returns 0.0.
     */
    public double getVip_package_price() {
        return vip_package_price;
    }

    public void setVip_package_price(double vip_package_price) {
        this.vip_package_price = vip_package_price;
    }

    public String getVip_package_type() {
        return !TextUtils.isEmpty(vip_package_type) ? vip_package_type : "0";
    }

    public void setVip_package_type(String vip_package_type) {
        this.vip_package_type = vip_package_type;
    }
}
