/*
 * Extends CommonModel with a total and a list of tags, each holding an id, a name and two
 * comma-separated lists.
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class LiveTagModel extends CommonModel {
    public int total;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String exclude_channels;//不要显示的ChannelCode,英文逗号分隔，多个
        public String data_source;//请求数据的录播id，多个，英文逗号分隔

    }
}
