package com.lanvezo.app.model;

import com.google.gson.Gson;
import com.lanvezo.app.model.databean.XingquBean;
import java.io.Serializable;
import java.util.List;

public class XingquDataBean extends Entity<XingquDataBean> {
    public List<XingquBean> data;
    public String requestId;

    public List<XingquBean> getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static XingquDataBean parse(String json) {
        return new Gson().fromJson(json, XingquDataBean.class);
    }
}
