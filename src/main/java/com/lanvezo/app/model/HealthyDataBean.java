package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class HealthyDataBean extends Entity<HealthyDataBean> {
    /** One page of the healthy feed. */
    public List<HealthyBean> data;
    /** The recommendation request this page answers; reported with exposures and clicks. */
    public String requestId;

    public List<HealthyBean> getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static HealthyDataBean parse(String json) {
        return new Gson().fromJson(json, HealthyDataBean.class);
    }
}
