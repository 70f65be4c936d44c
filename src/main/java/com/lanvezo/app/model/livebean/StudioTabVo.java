/*
 * One entry of LiveBean.studioTabVoList: a tab name and its int value.
 */
package com.lanvezo.app.model.livebean;

import java.io.Serializable;

public class StudioTabVo implements Serializable {
    public String name;
    public int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
