/*
 * Nested holders for one account record. The top level keeps code, total and error beside data.
 * DataBean holds profile fields, VIP begin and end times (each as a raw string and a _desc string)
 * and login flags. Its relations field groups three per-channel records that share the same five
 * string fields.
 */
package com.lanvezo.app.pluginhome.model.womusic;

import java.util.List;

/**
 * Bestv用户信息
 */
public class QuerryBestvBean {

    public int code;
    public int total;
    public String error;

    public DataBean data;

    public static class DataBean {
        public String uuid;
        public String origin;
        public String openId;
        public String nickname;
        public String cellphone;
        public String gender;
        public String gender_desc;
        public String birthday;
        public String avatar;
        public String vip_begin_time;
        public String vip_begin_time_desc;
        public String vip_end_time;
        public String vip_end_time_desc;
        /**
         * is_vip is the only int in DataBean; the other flags here, such as is_first_login,
         * give_flag and activity_flag, are strings and need parsing before use as numbers.
         */
        public int is_vip;
        public String coupon_num;
        public String is_first_login;
        public String register_time;
        public String refresh_token;
        public String thd_first_login;
        public String zte_first_login;
        public RelationsBean relations;
        public String give_flag;
        public String activity_flag;
        /**
         * The element type is left open as List<?>, so elements can only be read as Object.
         */
        public List<?> order_team_list;

        public static class RelationsBean {

            /**
             * Each of the three channel fields defaults to null until assigned, so reading
             * relations.HUAWEI_DK.channel needs a null check at both levels.
             */
            public HUAWEIDKBean HUAWEI_DK;

            public ALIPAYDKPAYBean ALIPAY_DK_PAY;

            public UNICOMMUSICBean UNICOM_MUSIC;

            public static class HUAWEIDKBean {
                public String channel;
                public String activity_flag;
                public String agreement_no;
                public String external_sign_no;
                public String origin;
            }

            public static class ALIPAYDKPAYBean {
                public String channel;
                public String activity_flag;
                public String agreement_no;
                public String external_sign_no;
                public String origin;
            }

            /**
             * Unlike HUAWEIDKBean and ALIPAYDKPAYBean, every field here starts as an empty string,
             * so a newly constructed instance holds no null until a field is assigned one.
             */
            public static class UNICOMMUSICBean {
                public String channel = "";
                public String activity_flag = "";
                public String agreement_no = "";
                public String external_sign_no = "";
                public String origin = "";
            }
        }
    }
}
