/*
 * Envelope for one page of a list response, with the same code, ss and paging fields as the
 * class-list envelope but holding ThirdVideoListBean items in dt. parse fills it through Gson,
 * which sets the public fields by name.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;

import java.util.List;

public class EduThirdVideoListBean {

    public int code;
    public int count;
    public int currentPage;
    public List<ThirdVideoListBean> dt;
    public int pageNum;
    public boolean ss;

    /**
     * Gson returns null here for null or empty input and throws JsonSyntaxException on malformed
     * JSON. dt is null when the key is absent.
     */
    public static EduThirdVideoListBean parse(String jsonStr) {
        EduThirdVideoListBean args = new Gson().fromJson(jsonStr, EduThirdVideoListBean.class);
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

    public List<ThirdVideoListBean> getDt() {
        return dt;
    }

    public void setDt(List<ThirdVideoListBean> dt) {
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
