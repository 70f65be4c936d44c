/*
 * One recommended item: its id, title, small image and screen direction as an int, each readable
 * only through a getter or the public field.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

public class RecommendVODBean implements Serializable {
    public String id;
    public int screen_direction;
    public String small_image1;
    public String title;

    public String getId() {
        return id;
    }

    public int getScreen_direction() {
        return screen_direction;
    }

    public String getSmall_image1() {
        return small_image1;
    }

    public String getTitle() {
        return title;
    }
}
