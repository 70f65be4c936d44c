/*
 * Page of content: a count, a list of Contentdata items and a list of field-less DataList entries.
 */
package com.lanvezo.app.model.eduBean;

import java.util.List;

public class ContentList {
    public int count;
    public List<Contentdata> data;
    public List<DataList> dataList;

}
