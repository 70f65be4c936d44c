/*
 * Page of titles: count plus a list of EduSzjyTitleBean and a list of field-less DataList.
 */
package com.lanvezo.app.model.eduBean;

import java.util.List;

public class EduSzjyTitleListBean {

    public int count;
    public List<EduSzjyTitleBean> data;
    public List<DataList> dataList;


}
