package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

/**
 * What a web page asks the app to share (sent as JSON through the page's bridge): title, text,
 * link, cover ("log"), the event it belongs to, and for news an optional poster.
 */
public class ShareBean implements Serializable {
    private String title;
    private String des;
    private String shareUrl;
    /** The cover picture's URL. */
    private String log;
    private String event_id;
    private String event_name;
    private String location;
    private String time;
    /** "news" for articles; anything else is a video share. */
    private String share_type;
    private NewsParams news_params;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLog() {
        return log;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    public String getShare_type() {
        return share_type;
    }

    public NewsParams getNews_params() {
        return news_params;
    }

    /** The poster of a news share. */
    public static class NewsParams implements Serializable {
        private String posters_url;
        private String posters_width;
        private String posters_height;
        private String scanText;

        public String getPosters_url() {
            return posters_url;
        }

        public String getPosters_width() {
            return posters_width;
        }

        public String getPosters_height() {
            return posters_height;
        }

        public String getScanText() {
            return scanText;
        }
    }
}
