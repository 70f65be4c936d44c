/*
 * Generic serializable envelope whose public fields are filled directly. It holds a Head for
 * status, a typed body, and home-screen lists of banners, blocks and grouped news.
 */
package com.fenvelio.knowall.appstore.bean;

import com.lanvezo.app.model.NewsBean;
import com.lanvezo.app.pluginhome.model.home.HomeListModel;
import java.io.Serializable;
import java.util.List;

public class Data<T> implements Serializable {
    public List<HomeListModel.BannerBean> banner;
    public List<HomeListModel.BlockBean> block;
    public Head head;
    /**
     * An outer list of groups, each group itself a list of news items.
     */
    public List<List<HomeListModel.NewsBean>> news;
    /** The request's or the answer's body. */
    public T body;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
