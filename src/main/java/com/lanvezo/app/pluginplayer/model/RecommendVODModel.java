/*
 * A CommonModel reply whose data is a list of RecommendVODBean, returned by getData without
 * copying.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.List;

public class RecommendVODModel extends CommonModel implements Serializable {
    public List<RecommendVODBean> data;

    public List<RecommendVODBean> getData() {
        return data;
    }
}
