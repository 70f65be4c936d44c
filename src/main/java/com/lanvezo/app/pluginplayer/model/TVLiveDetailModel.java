/*
 * Live-TV detail response: a CommonModel base plus total and a TVLiveDetailBean payload, with a
 * PlayPageSensorObj held alongside them through its own accessors.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

public class TVLiveDetailModel extends CommonModel {
    private int total;
    private TVLiveDetailBean data;

    /**
     * 神策上报对象
     */
    private PlayPageSensorObj sensorObj;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public TVLiveDetailBean getData() {
        return data;
    }

    public void setData(TVLiveDetailBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // sensorObj is left out, so the logged output shows only total and data.
        return "TVLiveDetailModel[total:" + total + ",data:" + data + "]";
    }

    public PlayPageSensorObj getSensorObj() {
        return sensorObj;
    }

    public void setSensorObj(PlayPageSensorObj sensorObj) {
        this.sensorObj = sensorObj;
    }
}
