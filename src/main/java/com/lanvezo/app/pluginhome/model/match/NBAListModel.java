/*
 * Extends CommonModel with a list of games. hadleData normalises each GamesBean in place: it
 * builds two logo URLs from the team ids, turns "0" lid and mid values into empty text, and
 * rewrites date, either from DateUtil.getNbaDate(start_time) or by zero-padding its own parts.
 * Call hadleData after the fields are filled, since it reads ids, start_time and date and
 * overwrites homeImg, visitorImg, lid, mid and date.
 */
package com.lanvezo.app.pluginhome.model.match;

import android.text.TextUtils;

import bestv.commonlibs.model.CommonModel;

import com.lanvezo.app.pluginhome.util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NBAListModel extends CommonModel {

    public DataBean data;
    public int total;

    public static class DataBean {
        public List<GamesBean> games;

        public static class GamesBean {

            /**
             * Every field starts as empty text (PlayOff as "0"), so the TextUtils checks below see
             * empty text rather than null for fields never set.
             */
            public String gid = "";
            public String date = "";
            public String GameStatus = "";
            public String HomeScore = "";
            public String VisitorScore = "";
            public String lid = "";
            public String mid = "";
            public String homeId = "";
            public String visitorId = "";
            /**
             * Gson reads VisitorTeam into visitorName and HomeTeam into homeName.
             */
            @SerializedName(value = "VisitorTeam")
            public String visitorName = "";
            @SerializedName(value = "HomeTeam")
            public String homeName = "";
            public String PlayOff = "0";
            public String timestamp = "";
            public String start_time = "";
            public String end_time = "";

            public String homeImg = "";
            public String visitorImg = "";

            // Fills the team logo URLs, clears "0" ids and pads the date to yyyy-MM-dd HH:mm:ss.
            public void hadleData() {
                // Each logo URL is a fixed base path plus the id plus .png, so homeId 12 gives
                // .../12.png; an empty id leaves the image empty.
                if (!TextUtils.isEmpty(homeId)) {
                    homeImg = "https://static.example/qa/yehui/nba/" + homeId + ".png";
                }

                if (!TextUtils.isEmpty(visitorId)) {
                    visitorImg = "https://static.example/qa/yehui/nba/" + visitorId + ".png";
                }

                if (!TextUtils.isEmpty(lid)) {
                    // Only the exact text "0" is cleared; "00" or " 0" stay as they are.
                    if ("0".equals(lid)) {
                        lid = "";
                    }
                }
                if (!TextUtils.isEmpty(mid)) {
                    if ("0".equals(mid)) {
                        mid = "";
                    }
                }

                // Any exception from getNbaDate or the splitting below is swallowed. A date
                // without a space throws at d[1] after trimming, so it stays trimmed but unpadded.
                try {
                    String date2 = DateUtil.getNbaDate(start_time);
                    // A non-empty result from getNbaDate wins, and the date field is then never
                    // padded.
                    if (!TextUtils.isEmpty(date2)) {
                        date = date2;
                    } else if (!TextUtils.isEmpty(date)) {
                        date = date.trim();
                        // Expects "date time", with the date split on - and the time on :; fewer
                        // than three parts in either throws and ends the work.
                        String[] d = date.split(" ");

                        String[] d1 = d[0].split("-");
                        boolean has0 = false;
                        while (d1[0].length() < 4) {
                            d1[0] = d1[0] + "0";
                            has0 = true;
                        }
                        // Month, day and each time part gain leading zeros up to two digits, so
                        // "2019-1-5 8:3:0" becomes "2019-01-05 08:03:00".
                        while (d1[1].length() < 2) {
                            d1[1] = "0" + d1[1];
                            has0 = true;
                        }
                        while (d1[2].length() < 2) {
                            d1[2] = "0" + d1[2];
                            has0 = true;
                        }

                        String[] d2 = d[1].split(":");
                        while (d2[0].length() < 2) {
                            d2[0] = "0" + d2[0];
                            has0 = true;
                        }
                        while (d2[1].length() < 2) {
                            d2[1] = "0" + d2[1];
                            has0 = true;
                        }
                        while (d2[2].length() < 2) {
                            d2[2] = "0" + d2[2];
                            has0 = true;
                        }
                        // The string is rebuilt only when some part was padded, so an already
                        // padded date keeps its trimmed form, including anything after the
                        // seconds.
                        if (has0) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(d1[0]).append("-").append(d1[1]).append("-").append(d1[2]);
                            sb.append(" ");
                            sb.append(d2[0]).append(":").append(d2[1]).append(":").append(d2[2]);
                            date = sb.toString();
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            /**
             * Lists ids, teams, scores and images, but leaves out PlayOff, timestamp, start_time
             * and end_time.
             */
            @Override
            public String toString() {
                return "GamesBean{" +
                        "gid='" + gid + '\'' +
                        ", date='" + date + '\'' +
                        ", GameStatus='" + GameStatus + '\'' +
                        ", HomeScore='" + HomeScore + '\'' +
                        ", VisitorScore='" + VisitorScore + '\'' +
                        ", lid='" + lid + '\'' +
                        ", mid='" + mid + '\'' +
                        ", homeId='" + homeId + '\'' +
                        ", visitorId='" + visitorId + '\'' +
                        ", visitorName='" + visitorName + '\'' +
                        ", homeName='" + homeName + '\'' +
                        ", homeImg='" + homeImg + '\'' +
                        ", visitorImg='" + visitorImg + '\'' +
                        '}';
            }
        }
    }
}
