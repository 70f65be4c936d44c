/*
 * Envelope for one page of a list response, decoded from JSON by parse. It holds code and the ss
 * flag, the paging counters count, currentPage and pageNum, and the page's items in dt as
 * CurrentMediasBean objects. Gson fills the public fields by name, so the getters and setters only
 * serve Java callers.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;
import com.jalletia.movi.model.CurrentMediasBean;

import java.util.List;

public class EduThirdVideoClassListBean {

    public int code;
    public int count;
    public int currentPage;
    public List<CurrentMediasBean> dt;
    public int pageNum;
    public boolean ss;

    /**
     * The result is null for null or empty input. dt stays null when the response carries no dt
     * array, and any missing counter reads as 0.
     */
    public static EduThirdVideoClassListBean parse(String jsonStr) {
        EduThirdVideoClassListBean args = new Gson().fromJson(jsonStr, EduThirdVideoClassListBean.class);
        return args;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<CurrentMediasBean> getDt() {
        return dt;
    }

    public void setDt(List<CurrentMediasBean> dt) {
        this.dt = dt;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isSs() {
        return ss;
    }

    public void setSs(boolean ss) {
        this.ss = ss;
    }
}
