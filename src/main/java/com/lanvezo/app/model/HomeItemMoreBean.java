/*
 * Turns a JSON string into a response object whose nested DtBean carries a count and two lists.
 * parse builds a new Gson on each call and maps JSON keys to fields by exact name, so renaming a
 * field silently drops that key. Null input yields null, and malformed text throws
 * JsonSyntaxException.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.google.gson.Gson;

import java.util.List;

public class HomeItemMoreBean {

    public boolean ss;
    public int code;
    public DtBean dt;

    public static HomeItemMoreBean parse(String jsonStr){
        Gson gson = new Gson();
        return gson.fromJson(jsonStr,HomeItemMoreBean.class);
    }

    public boolean isSs() {
        return ss;
    }

    public void setSs(boolean ss) {
        this.ss = ss;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DtBean getDt() {
        return dt;
    }

    public void setDt(DtBean dt) {
        this.dt = dt;
    }

    /**
     * Declared static so Gson can create it without an enclosing HomeItemMoreBean.
     */
    public static class DtBean {

        public int count;
        /**
         * With the element type ?, Gson fills this list with generic values such as maps, lists,
         * strings and doubles, not typed beans.
         */
        public List<?> dataList;
        /**
         * count is not computed from data, and nothing here keeps it equal to data.size().
         */
        public List<HomeAreaItemVosItemBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<?> getDataList() {
            return dataList;
        }

        public void setDataList(List<?> dataList) {
            this.dataList = dataList;
        }

        public List<HomeAreaItemVosItemBean> getData() {
            return data;
        }

        public void setData(List<HomeAreaItemVosItemBean> data) {
            this.data = data;
        }
    }
}
