/*
 * A Gson model of a reply that holds tag groups, each with child tags, and a title list whose
 * items carry an app id, a cover and a name; parse builds it directly from JSON text. Each child
 * tag has a select flag that is false unless the JSON sets it, and setSelect changes it in place
 * to mark a choice.
 */
package com.lanvezo.app.ui.eld.bean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

public class EldAllTitleBean extends Entity<EldAllTitleBean> {
    public List<TagListBean> tagList;
    public TitleListBean titleList;

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public TitleListBean getTitleList() {
        return titleList;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static EldAllTitleBean parse(String json) {
        // Absent keys leave fields null; malformed JSON makes Gson throw JsonSyntaxException
        // instead of returning null.
        return new Gson().fromJson(json, EldAllTitleBean.class);
    }

    public static class ChildrenTagListBean implements Serializable {
    }

    public static class DataBean implements Serializable {
    }

    public static class TagListBean implements Serializable {
        /**
         * Fully qualified so the element type is the class nested in TagListBean, not the
         * top-level ChildrenTagListBean.
         */
        public List<EldAllTitleBean.TagListBean.ChildrenTagListBean> childrenTagList;

        public List<EldAllTitleBean.TagListBean.ChildrenTagListBean> getChildrenTagList() {
            return childrenTagList;
        }

        public static class ChildrenTagListBean implements Serializable {
            /**
             * Boxed, so a missing id stays null; unboxing it into an int would throw
             * NullPointerException.
             */
            public Integer id;
            public String name;
            /**
             * Filled only when the JSON has a matching key; otherwise it starts false.
             */
            public boolean select;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    public static class TitleListBean implements Serializable {
        /**
         * Inside TitleListBean, DataBean resolves to the nested class with the title fields.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            public String titleAppId;
            public String titleCover;
            public String titleName;

            public String getTitleAppId() {
                return titleAppId;
            }

            public String getTitleCover() {
                return titleCover;
            }

            public String getTitleName() {
                return titleName;
            }
        }
    }
}
