/*
 * Holds the string fields of a pay detail event. Each getter returns the literal "0" when its
 * field is null or "" (checked with TextUtils.isEmpty), and otherwise returns the stored text.
 * Setters store their argument unchanged. The fields are public, so reading them directly can give
 * null where the getter would give "0".
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class PaydetailBean {
    public String live_room;//": “0",   //直播间名称，如上海台
    public String live_room_id;//": “0",   //直播间ID，如1002355555
    public String live_scene;//": “0", //直播场景位置
    public String title;//": “0", //套餐名称
    public String vip_card_module_type;//": “0",//月卡模块（支付模块，vip中心模块）
    public String video_id;//": “0", //视频ID，如1000277785
    public String video_name;//": “0", //视频名称，如爱情公寓第二季第21集-敦煌恋情
    /**
     * general_type has its accessor pair at the top of the class, ahead of the others. Its getter
     * applies the same "0" default.
     */
    public String general_type;//": “0", //视频类型

    public String getGeneral_type() {
        return !TextUtils.isEmpty(general_type) ? general_type : "0";
    }

    public void setGeneral_type(String general_type) {
        this.general_type = general_type;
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

    /**
     * A scene of "" reads as "0", and a scene of " " reads back as " ".
     */
    public String getLive_scene() {
        return !TextUtils.isEmpty(live_scene) ? live_scene : "0";
    }

    public void setLive_scene(String live_scene) {
        this.live_scene = live_scene;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "0";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVip_card_module_type() {
        return !TextUtils.isEmpty(vip_card_module_type) ? vip_card_module_type : "0";
    }

    public void setVip_card_module_type(String vip_card_module_type) {
        this.vip_card_module_type = vip_card_module_type;
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id : "0";
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * For example, a name set to null returns "0", and a name set to "abc" returns "abc".
     */
    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name) ? video_name : "0";
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
