/*
 * Wraps a list of HomeAreaItemVosItemBean; getData returns that same list, or null when unset.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;
import java.util.List;

public class HomeAreaItemVosListBean implements Serializable {
    public List<HomeAreaItemVosItemBean> data;

    public List<HomeAreaItemVosItemBean> getData() {
        return data;
    }
}
