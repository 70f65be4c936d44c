/*
 * Response holding a count and a list of search term strings.
 */
package com.lanvezo.app.pluginhome.model.search;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class HotSearchModel extends CommonModel {
    public int total;
    public List<String> data;
}
