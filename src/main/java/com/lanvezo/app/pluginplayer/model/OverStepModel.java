/*
 * A CommonModel reply with a nested DataBean that holds one int, overstep, with getters at both
 * levels.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;

public class OverStepModel extends CommonModel implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public int overstep;

        public int getOverstep() {
            return overstep;
        }
    }
}
