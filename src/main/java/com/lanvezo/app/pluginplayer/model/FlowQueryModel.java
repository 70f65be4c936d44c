/*
 * A CommonModel reply whose data payload is one string, read through getData.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;

public class FlowQueryModel extends CommonModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
