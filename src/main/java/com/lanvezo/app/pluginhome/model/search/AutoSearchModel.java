package com.lanvezo.app.pluginhome.model.search;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

/**
 * 推荐搜索词
 */
public class AutoSearchModel extends CommonModel {


    /**
     * total : 8
     * data : ["知了","阅读",
     *"雪豹诱惑","画江湖",
     *"作家","梦想维度",
     *"横空出世","超级演说家"]
     */
    public int total;
    /**
     * Plain suggestion words in server order; null when the key is absent.
     */
    public List<String> data;
}
