/*
 * Video summary read by parse from JSON. Gson fills contentActors and medias by building one
 * VideoPersonVO or VideoMediasVO for each array element.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class VideoVO extends Entity<List<VideoVO>> {
    public String contentCover, contentId, contentIntro, contentTitle, contentType, contentSubtitle;
    public int seasonNumber;

    public List<VideoPersonVO> contentActors;
    public List<VideoMediasVO> medias;


    public static VideoVO parse(String str) {
        return new Gson().fromJson(str, VideoVO.class);
    }
}
