/*
 * Holds the category list in data as DataBean entries, each a set of public fields with no logic.
 */
package com.lanvezo.app.pluginhome.model.home;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.List;

public class CategoryListModel extends CommonModel implements Serializable {
    public List<CategoryListModel.DataBean> data;

    public static class DataBean implements Serializable {
        public int attr;
        public String cid;
        public String emptyMsg;
        public String imgId;
        public boolean isEmptry;
        /**
         * HomeTagListModel.changeModel() sets isLocal true exactly when the url is null or empty,
         * and copies the tag's imgId into localImgid.
         */
        public boolean isLocal;
        public int localImgid;
        public String name;
        public String newImg;
        public String screen_direction;
        public String tagid;
        public String tagname;
        public String url;
    }
}
