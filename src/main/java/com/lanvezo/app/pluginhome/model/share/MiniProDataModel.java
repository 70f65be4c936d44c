/*
 * Mini program share response; it extends no base model, so code and msg are declared here beside
 * a data object of share text, titles and image fields.
 */
package com.lanvezo.app.pluginhome.model.share;

/**
 * miniprogram share data model
 */

public class MiniProDataModel {

    public DataBean data;
    public int code;
    public String msg;

    public static class DataBean {
        public String banner_img_url;
        public String create_ts;
        public String img_high;
        public String img_url;
        public String img_width;
        public String share_content;
        public String share_img_url;
        public String share_title;
        public String topic_id;
        public String topic_title;
    }
}
