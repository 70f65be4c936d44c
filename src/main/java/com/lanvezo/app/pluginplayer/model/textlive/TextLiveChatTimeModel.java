/*
 * Response model giving a text live game's teams, scores, status and chat time window inside data.
 * start_time and end_time are held as text, and getStartTime and getEndTime turn them into longs.
 */
package com.lanvezo.app.pluginplayer.model.textlive;

import bestv.commonlibs.model.CommonModel;

import com.google.gson.annotations.SerializedName;

/**
 * 文字直播 形象fragment Chat and TimeBan model
 */
public class TextLiveChatTimeModel extends CommonModel {

    /**
     * data : {"live_id":"testgame002","HomeTeam":"尼克斯","VisitorTeam":"梅韦里克斯","HomeScore":"21","VisitorScore":"22","GameStatus":3,"start_time":-1,"end_time":-1,"date":"","homeId":"1","visitorId":"2","gid":"","mid":"","lid":""}
     */

    public TimeModel data;

    public static class TimeModel {
        /**
         * live_id : testgame002
         * HomeTeam : 尼克斯
         * VisitorTeam : 梅韦里克斯
         * HomeScore : 21
         * VisitorScore : 22
         * GameStatus : 3
         * start_time : -1
         * end_time : -1
         * date :
         * homeId : 1
         * visitorId : 2
         * gid :
         * mid :
         * lid :
         */

        public String live_id;
        public String HomeTeam;
        public String VisitorTeam;
        public String HomeScore;
        public String VisitorScore;
        public String GameStatus;
        /**
         * Maps the JSON key start_time onto chatStartTime; end_time below is mapped onto
         * chatEndTime the same way.
         */
        @SerializedName("start_time")
        public String chatStartTime;//开始，整型
        @SerializedName("end_time")
        public String chatEndTime;//结束，整型
        public String date;
        public String homeId;
        public String visitorId;
        public String gid;
        public String mid;
        public String lid;

        /**
         * Parses chatStartTime with Long.valueOf. A null or non-numeric value throws and yields
         * -1, the same value the sample sends; for example "120" gives 120 and "abc" gives -1.
         * getEndTime works the same way on chatEndTime.
         */
        public long getStartTime() {
            try {
                return Long.valueOf(chatStartTime);
            }catch (Exception e){
                return -1;
            }
        }

        public long getEndTime() {
            try {
                return Long.valueOf(chatEndTime);
            }catch (Exception e){
                return -1;
            }
        }
    }
}
