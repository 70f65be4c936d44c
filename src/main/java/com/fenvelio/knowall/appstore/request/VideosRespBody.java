/*
 * Holds one page of videos; the list field is public, so it can be set directly or through
 * setVideos, and it is null until set.
 */
package com.fenvelio.knowall.appstore.request;

import com.fenvelio.knowall.appstore.bean.VideoInfo;

import java.io.Serializable;
import java.util.List;

/** Body of a video list page. */
public class VideosRespBody implements Serializable {
    public List<VideoInfo> videos;

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}
