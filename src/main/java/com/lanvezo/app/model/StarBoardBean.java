/*
 * Decodes a single star entry, an id string and a name, from JSON through parse.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class StarBoardBean  extends Entity<StarBoardBean> {

    /**
     * starId : 57e22d6a6a715d29948b5667
     * starName : 范冰冰
     */

    public String starId;
    public String starName;

    /**
     * Builds a fresh Gson each call and returns null when given null JSON.
     */
    public static StarBoardBean parse(String json) {
        return new Gson().fromJson(json, StarBoardBean.class);
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
