/*
 * Holds one discover entry as public String fields; even the times and the share flag stay as
 * unparsed text.
 */
package com.lanvezo.app.pluginhome.model.discover;

import java.io.Serializable;

public class DiscoverListModel implements Serializable {
    public String banner;
    public String beforegoing;
    public String endtime;
    public String isshare;
    public String onending;
    public String ongoing;
    public String shareurl;
    public String starttime;
    public String title;
    public String type;
}
