/*
 * Groups a list of LiveinteractionBean with an int style, and both have setters, so a caller can
 * swap the list or the style on an existing object.
 */
package com.lanvezo.app.model;

import java.io.Serializable;
import java.util.List;

public class SpeakMoreTypeBean implements Serializable {
    public List<LiveinteractionBean> list;
    public int style;

    public List<LiveinteractionBean> getList() {
        return list;
    }

    public void setList(List<LiveinteractionBean> list) {
        this.list = list;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
