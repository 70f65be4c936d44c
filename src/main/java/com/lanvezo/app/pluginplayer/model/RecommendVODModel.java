package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;
import java.util.List;

public class RecommendVODModel implements Serializable {
    public int code;
    public List<RecommendVODBean> data;

    public List<RecommendVODBean> getData() {
        return data;
    }
}
