package com.lanvezo.app.pluginhome.net.url;

public class UrlShare {

    /**
     * This is a full URL with its own host, so it does not depend on NetProperties.BASE_URL.
     */
    public static final String Get_MiniPro_data ="https://api.videoportal.example/nbachoujiang/nbachoujiang/onespecialtopic";

    /** Share pages live on the portal host (as the agreement pages do). */
    private static final String SHARE_PORTAL = "https://portal.example/template/";

    /** A programme's share page; the caller appends the vid. */
    public static String getVideo_share_base_url() {
        return SHARE_PORTAL + "videoShare.html?vid=";
    }

    /** The live channel share page; the caller appends its query. */
    public static String getLive_share_base_url() {
        return SHARE_PORTAL + "liveShare.html";
    }
}
