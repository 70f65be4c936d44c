/*
 * Serializable holder for an int open and two strings, adpic and adurl, with plain accessors and a
 * toString that joins all three into one line.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class AdBean implements Serializable {

    private int open;
    private String adpic;
    private String adurl;

    @Override
    public String toString() {
        // Concatenation prints a null adpic or adurl as null instead of throwing.
        return "VODAdBean[open:" + open + ",adpic:" + adpic + ",adurl:" + adurl + "]";
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getAdpic() {
        return adpic;
    }

    public void setAdpic(String adpic) {
        this.adpic = adpic;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }
}
