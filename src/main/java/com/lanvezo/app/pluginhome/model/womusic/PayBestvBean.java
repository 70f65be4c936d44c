/*
 * Uses the same code, total and error layout as OrderBestvBean, but its DataBean carries
 * confirmUrl and externalOrderId.
 */
package com.lanvezo.app.pluginhome.model.womusic;

public class PayBestvBean {

    public DataBean data;
    public int code;
    public int total;
    public String error;

    public static class DataBean {

        public String confirmUrl;
        public String externalOrderId;
    }
}
