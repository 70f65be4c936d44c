/*
 * Pairs a count with a list of PgcCommentBean; the count is its own int and is never derived from
 * the list's size.
 */
package com.lanvezo.app.model;

import java.io.Serializable;
import java.util.List;

public class ReplyCommentIdListBean implements Serializable {
    public int count;
    public List<PgcCommentBean> data;

    public int getCount() {
        return count;
    }

    public List<PgcCommentBean> getData() {
        return data;
    }

    public void setData(List<PgcCommentBean> data) {
        this.data = data;
    }
}
