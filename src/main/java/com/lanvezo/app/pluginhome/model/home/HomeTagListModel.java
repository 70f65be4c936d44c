package com.lanvezo.app.pluginhome.model.home;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.List;

public class HomeTagListModel extends CommonModel implements Serializable {
    public List<HomeTagListModel.DataBean> data;

    public static class DataBean implements Serializable {
        public int imgId;
        public String logo;
        public String tagid;
        public String tagname;
        /** Set when the tag opens a web page instead of a tag tab. */
        public String url;

        /**
         * The same tag as an entry of the category grid (CategoryListModel), keyed by its tag id and
         * name: a tag without a url is a home tab of its own (local, opened by its id as cid), one
         * with a url opens that page; its local image is the tag's.
         */
        public CategoryListModel.DataBean changeModel() {
            CategoryListModel.DataBean bean = new CategoryListModel.DataBean();
            bean.tagid = tagid;
            bean.tagname = tagname;
            bean.name = tagname;
            bean.newImg = logo;
            bean.cid = tagid;
            bean.url = url;
            bean.isLocal = url == null || url.length() == 0;
            bean.localImgid = imgId;
            return bean;
        }
    }
}
