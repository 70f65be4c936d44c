package com.lanvezo.app.pluginhome.net.url;

public class UrlShare {

    /**
     * This is a full URL with its own host, so it does not depend on NetProperties.BASE_URL.
     */
    public static final String Get_MiniPro_data ="https://api.videoportal.example/nbachoujiang/nbachoujiang/onespecialtopic";
}
