/*
 * Response holder that pairs code, total and error with a DataBean carrying only out_trade_no.
 */
package com.lanvezo.app.pluginhome.model.womusic;

public class OrderBestvBean {

    public DataBean data;
    public int code;
    public int total;
    public String error;

    public static class DataBean {

        public String out_trade_no;
    }
}
