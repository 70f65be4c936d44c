/*
 * Share content: titles, an image url and image list, a target url, a share type and a second type
 * value.
 */
package com.lanvezo.app.pluginplayer.model.share;

import java.util.ArrayList;

public class ShareBean {
    public String title;
    public String back_name;
    public String title2;
    public String img_url;
    public String target_url;
    public int shareType;
    public ArrayList<String> img_value;

    public int type;
}
