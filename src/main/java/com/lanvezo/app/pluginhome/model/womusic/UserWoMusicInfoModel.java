/*
 * A narrower account response that keeps only the UNICOM_MUSIC record, reached as
 * data.relations.UNICOM_MUSIC. None of these fields is initialised, so each level starts null and
 * needs a check before it is read.
 */
package com.lanvezo.app.pluginhome.model.womusic;

public class UserWoMusicInfoModel {

    public DataBean data;
    public int code;
    public int total;
    public String error;

    public static class DataBean {

        public RelationsBean relations;

        public static class RelationsBean {

            public WoMusicItemBean UNICOM_MUSIC;

            public static class WoMusicItemBean {
                public String activity_flag;
                public String agreement_no;
                public String channel;
                public String createTime;
                public String ex_product_id;
                public String external_sign_no;
                public String origin;
                /**
                 * surplus_flag is an int, unlike the string fields around it.
                 */
                public int surplus_flag;
            }
        }
    }
}
