package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class OverStepModel implements Serializable {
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
