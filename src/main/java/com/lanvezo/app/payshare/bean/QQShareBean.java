/*
 * A QQ share is held as public fields. Getters exist only for img_value, summary, target_url,
 * title and type; back_name, img_url and shareType have none and are read as fields.
 */
package com.lanvezo.app.payshare.bean;

import java.io.Serializable;

public class QQShareBean implements Serializable {
    public String back_name;
    public String img_url;
    public java.util.ArrayList<String> img_value;
    public int shareType;
    public String summary;
    public String target_url;
    public String title;
    public int type;

    public java.util.ArrayList<String> getImg_value() {
        return img_value;
    }

    public String getSummary() {
        return summary;
    }

    public String getTarget_url() {
        return target_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
