package bestv.commonlibs.model;

import java.util.ArrayList;

/**
 * Data for a share action. Gson or callers fill the fields directly; there is no validation.
 */
public class ShareBean {
    /**
     *分享
     */
    public  String back_name;
    public  int type;
    public  ArrayList<String> img_value;


    public  String title2;
    /**
     * 分享信息
     */
    public  String title;
    public  String target_url;
    public  String img_url;
    public  String path;
    public  String pathId;


    /**
     * 微信好友
     */
    public static  final  int SHARE_TYPE_WX=3;
    /**
     * 朋友圈
     */
    public static  final  int SHARE_TYPE_WXZONE=4;
    /**
     * qq好友
     */
    public static  final  int SHARE_TYPE_QQ=1;
    /**
     * qq空间
     */
    public static  final  int SHARE_TYPE_QQZONE=2;


    /**
     * 截图分享
     */
    public  int shareType;

    /**
     * Share data an H5 page hands over through the web bridge (JSON keys as the page sends them):
     * link, description, cover, place, kind ("news" for an article), time, the poster of a news
     * share and the event the share belongs to.
     */
    public String shareUrl;
    public String des;
    public String log;
    public String location;
    public String share_type;
    public String time;
    public NewsParams news_params;
    public String event_id;
    public String event_name;

    /** Poster of a news share: image, its size, and the text under the QR code. */
    public static class NewsParams {
        public String posters_url;
        public String posters_width;
        public String posters_height;
        public String scanText;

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

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDes() {
        return des;
    }

    public String getLog() {
        return log;
    }

    public String getLocation() {
        return location;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getTime() {
        return time;
    }

    public NewsParams getNews_params() {
        return news_params;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }
}
