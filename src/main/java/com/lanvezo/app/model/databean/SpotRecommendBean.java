/*
 * Holds a media count, an index array and a list of SpotBean items, with accessors but no parse
 * method.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;

import java.util.ArrayList;

public class SpotRecommendBean extends Entity<SpotRecommendBean> {

    public int mediaCount;
    public int[] indexList;
    public ArrayList<SpotBean> mediaList;


    /**
     * The getters and setters pass the array and list references themselves, so a change made
     * through either side shows in this object.
     */
    public int[] getIndexList() {
        return indexList;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public ArrayList<SpotBean> getMediaList() {
        return mediaList;
    }

    public void setIndexList(int[] indexList) {
        this.indexList = indexList;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setMediaList(ArrayList<SpotBean> mediaList) {
        this.mediaList = mediaList;
    }
}
