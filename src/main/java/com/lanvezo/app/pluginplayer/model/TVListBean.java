/*
 * Serializable listing for one day: public day and isToday strings plus a private list of
 * TVInfoBean entries behind accessors.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;
import java.util.List;

public class TVListBean implements Serializable {


    /**
     * day : 2016-12-04
     * isToday : 2
     */
    public String day;
    /**
     * 直播时间:0开始,1在播,2回放
     */
    public String isToday;

    private List<TVInfoBean> list;

    public List<TVInfoBean> getList() {
        return list;
    }

    public void setList(List<TVInfoBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so the output grows with each entry; an unset
        // list prints as null.
        return "TVListBean{" +
                "day='" + day + '\'' +
                ", isToday=" + isToday +
                ", list=" + list +
                '}';
    }
}
