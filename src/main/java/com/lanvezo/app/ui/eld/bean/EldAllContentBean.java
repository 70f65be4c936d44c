/*
 * A Gson model of a reply that holds a tag list and a content list, whose items carry a cover, an
 * id and a name; parse builds it directly from JSON text. Inside ContentListBean, the name
 * DataBean refers to the nested class with the content fields, which shadows the top-level
 * DataBean.
 */
package com.lanvezo.app.ui.eld.bean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

/**
 * Entity is parameterised with this class itself, and any fields Entity declares are filled from
 * the same JSON object.
 */
public class EldAllContentBean extends Entity<EldAllContentBean> {
    public ContentListBean contentList;
    public List<TagListBean> tagList;

    public ContentListBean getContentList() {
        return contentList;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static EldAllContentBean parse(String json) {
        // Absent keys leave fields null; malformed JSON makes Gson throw JsonSyntaxException
        // instead of returning null.
        return new Gson().fromJson(json, EldAllContentBean.class);
    }

    public static class ContentListBean implements Serializable {
        /**
         * The element type resolves to the nested DataBean declared just below, not the top-level
         * one.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            public String contentCover;
            public String contentId;
            public String contentName;

            public String getContentCover() {
                return contentCover;
            }

            public String getContentId() {
                return contentId;
            }

            public String getContentName() {
                return contentName;
            }
        }
    }

    public static class DataBean implements Serializable {
    }

    public static class TagListBean implements Serializable {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
