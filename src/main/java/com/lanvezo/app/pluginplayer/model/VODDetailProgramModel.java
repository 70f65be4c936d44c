/*
 * A CommonModel reply carrying a VODDetailBean in data; it also declares a nested DataBean type
 * holding one int, overstep.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;

public class VODDetailProgramModel extends CommonModel implements Serializable {
    public VODDetailBean data;

    public VODDetailBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public int overstep;

        public int getOverstep() {
            return overstep;
        }
    }
}
