/*
 * Wraps a list of HomeAreaItemVosDataBean entries. getData returns the stored list itself, or null
 * if none was set.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.eduBean.HomeAreaItemVosDataBean;
import java.io.Serializable;
import java.util.List;

public class HomeListDataBean implements Serializable {
    public List<HomeAreaItemVosDataBean> data;

    public List<HomeAreaItemVosDataBean> getData() {
        return data;
    }
}
