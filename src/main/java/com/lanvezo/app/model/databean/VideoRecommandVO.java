/*
 * Flat recommendation card with string fields only. parse reads one card from JSON and leaves any
 * absent key null.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class VideoRecommandVO extends Entity<List<VideoRecommandVO>> {
    public String id,cover,cornerMarkName,cornerMarkId,leftBgColour,rightBgColour,name,nameColor;

    public static VideoRecommandVO parse(String str) {
        return new Gson().fromJson(str, VideoRecommandVO.class);
    }
}
