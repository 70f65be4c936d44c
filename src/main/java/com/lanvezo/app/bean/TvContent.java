/*
 * Carries one channel entry as public strings read back through getters. The Jackson annotation
 * makes deserialization skip JSON keys that have no matching field instead of failing.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class TvContent implements Serializable {
    /** Channel id, which the live detail screen takes as "tid". */
    public String tid;
    public String icon;
    public String name;
    public String pic;
    public String title;
    public String title2;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTid() {
        return tid;
    }
}
