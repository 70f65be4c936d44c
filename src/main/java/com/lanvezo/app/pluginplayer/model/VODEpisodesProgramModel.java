/*
 * Response wrapper: a CommonModel base plus total and a VODEpisodesProgramBean payload.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

public class VODEpisodesProgramModel extends CommonModel {

    private int total;

    private VODEpisodesProgramBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public VODEpisodesProgramBean getData() {
        return data;
    }

    public void setData(VODEpisodesProgramBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Embeds the toString of data, so the line carries the program summary; an unset data
        // prints as null.
        return "VODProgramModel[total:" + total + "," + data + "]";
    }
}
