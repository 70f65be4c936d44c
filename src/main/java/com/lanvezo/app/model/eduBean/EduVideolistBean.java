/*
 * List item for a video, decoded from JSON by parse. It holds identifiers, name, cover, URL,
 * duration and file size, all as strings, along with a status code and a qualitys list with one
 * entry per available quality.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EduVideolistBean extends Entity<List<EduVideolistBean>> {
    public String mediaId;
    public String titleId;
    public  String mediaName;
    public  String episodeNumber;
    public String mediaCover;
    public  int status;
    public  String mediaSubTitle;
    public  String mediaTypeId;
    public  String mediaUrl;
    public  String  duration;
    public String fileSize;
    public boolean isChildrenSong;//是否是儿歌
    public List<Qualitys> qualitys;
    /**
     * This starts false and changes only if the JSON carries an isselect key or code sets it.
     */
    public boolean isselect;
    public EduVideolistBean(){
    }
    public static EduVideolistBean parse(String jsonStr) {
        EduVideolistBean args = new Gson().fromJson(jsonStr,EduVideolistBean.class);
        return args;
    }
    /**
     * Qualitys is a non-static inner class, so creating one in Java code needs an enclosing
     * instance, written as outer.new Qualitys(). Its fields describe one quality of the media:
     * URLs, bitrate, bandwidth, names and a needVip flag.
     */
    public class Qualitys {
        public String id;
        public String originalUrl;
        public String bitrateType;
        public String bandWidth;
        public String titleId;
        public boolean needVip;
        public String equityId;
        public String purchased;
        public String qualityUrl;
        public String qualityName;
        public String qualityShortName;


    }
}
