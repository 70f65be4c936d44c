package com.lanvezo.app.model.livebean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class LiveparticipateBean extends Entity<LiveparticipateBean> {
    public boolean participate;

    public boolean isParticipate() {
        return participate;
    }

    public LiveparticipateBean getDt() {
        return dt;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static LiveparticipateBean parse(String json) {
        return new Gson().fromJson(json, LiveparticipateBean.class);
    }
}
