/*
 * Response envelope with an int code, a success flag ss and a DtBean of study totals, filled by
 * parse through a new Gson. The totals are strings, as in the sample "0", so callers must parse
 * them before doing any arithmetic.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;

public class EduStudyPlanBean {


    /**
     * code : 0
     * dt : {"continueDays":"0","totalClassHours":"0","totalHours":"0"}
     * ss : true
     */

    public int code;
    public DtBean dt;
    public boolean ss;

    public static EduStudyPlanBean parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, EduStudyPlanBean.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DtBean getDt() {
        return dt;
    }

    public void setDt(DtBean dt) {
        this.dt = dt;
    }

    public boolean isSs() {
        return ss;
    }

    public void setSs(boolean ss) {
        this.ss = ss;
    }

    /**
     * Static nested class, so it can be built as new EduStudyPlanBean.DtBean() without an outer
     * instance. The inner classes in ChsiCatalogTitleVo, by contrast, need one.
     */
    public static class DtBean {
        /**
         * continueDays : 0
         * totalClassHours : 0
         * totalHours : 0
         */

        public String continueDays;
        public String totalClassHours;
        public String totalHours;

        public String getContinueDays() {
            return continueDays;
        }

        public void setContinueDays(String continueDays) {
            this.continueDays = continueDays;
        }

        public String getTotalClassHours() {
            return totalClassHours;
        }

        public void setTotalClassHours(String totalClassHours) {
            this.totalClassHours = totalClassHours;
        }

        public String getTotalHours() {
            return totalHours;
        }

        public void setTotalHours(String totalHours) {
            this.totalHours = totalHours;
        }
    }
}
