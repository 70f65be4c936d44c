/*
 * Serializable record of one episode's media id, name, number, URL, season name and cover.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;

public class VideoMediasVO implements Serializable {
    public String mediaId;
    public String mediaName;
    public int episodeNumber;
    public String episodeName;
    public String mediaUrl;
    public String seasonName;
    public String mediaCover;
}
