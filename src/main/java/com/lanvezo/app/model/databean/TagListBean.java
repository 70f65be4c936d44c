/*
 * Describes one tag group and its child tags, using public fields only, with no parse method or
 * accessors.
 */
package com.lanvezo.app.model.databean;

import java.util.List;

public class TagListBean {
    public String param;
    public String name;
    public String typeId;
    public List<ChildrenTagListBean> childrenTagList;


    public static class ChildrenTagListBean {
        public String name;
        public String id;

    }
}
