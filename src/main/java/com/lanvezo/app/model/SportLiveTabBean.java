/*
 * Reads one paging response of live-sport tabs: parse has Gson fill the page counters and the list
 * of SportLiveTitleBean entries, and the accessors expose those fields.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class SportLiveTabBean extends Entity<SportLiveTabBean> {
    /**
     * dataPages : [{"matchName":"热门","matchId":"618969"},{"matchName":"意甲","matchId":"10"},{"matchName":"英超","matchId":"9"},{"matchName":"西甲","matchId":"11"},{"matchName":"德甲","matchId":"12"},{"matchName":"法甲","matchId":"13"},{"matchName":"澳超","matchId":"541776"},{"matchName":"CBA","matchId":"1"},{"matchName":"美职篮","matchId":"2"},{"matchName":"体育","matchId":"618970"}]
     * currentPage : 0
     * pageCount : 9
     */

    public int currentPage;
    public int pageCount;
    /**
     * Gson leaves this null when the key is missing. getDataPages returns this same list object,
     * so edits through it change the bean.
     */
    public List<SportLiveTitleBean> dataPages;

    /**
     * A fresh Gson per call; null input yields null.
     */
    public static SportLiveTabBean parse(String json) {
        return new Gson().fromJson(json, SportLiveTabBean.class);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<SportLiveTitleBean> getDataPages() {
        return dataPages;
    }

    public void setDataPages(List<SportLiveTitleBean> dataPages) {
        this.dataPages = dataPages;
    }
}
