/*
 * Envelope for a single content response: a numeric code, a boolean ss flag and the content itself
 * in dt as an EduThirdContentBean.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;

public class EduThirdData {

    public int code;
    public EduThirdContentBean dt;
    public boolean ss;

    /**
     * A new Gson is made on each call. The result is null for null or empty input, and malformed
     * JSON throws JsonSyntaxException.
     */
    public static EduThirdData parse(String jsonStr) {
        EduThirdData args = new Gson().fromJson(jsonStr, EduThirdData.class);
        return args;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EduThirdContentBean getDt() {
        return dt;
    }

    public void setDt(EduThirdContentBean dt) {
        this.dt = dt;
    }


    public boolean isSs() {
        return ss;
    }

    public void setSs(boolean ss) {
        this.ss = ss;
    }
}
