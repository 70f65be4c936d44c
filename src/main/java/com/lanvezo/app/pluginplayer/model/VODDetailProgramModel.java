package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class VODDetailProgramModel implements Serializable {
    public int code;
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
