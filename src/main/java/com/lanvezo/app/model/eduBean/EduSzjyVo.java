/*
 * Response envelope whose dt holds an EduSzjyson payload, with paging count and page number; parse
 * maps JSON through a new Gson. em starts as "" at construction.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;

public class EduSzjyVo {
    /**
     * code : 0
     * count : 322
     * dt : {}
     * ec : 1
     * em :
     * pageNum : 2
     * ss : true
     */

    public int code;
    public int count;
    public EduSzjyson dt;
    public String ec;
    public String em = "";
    public int pageNum;
    public boolean ss;

    public static EduSzjyVo parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, EduSzjyVo.class);
    }

}
