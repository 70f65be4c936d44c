package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class FlowQueryModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
