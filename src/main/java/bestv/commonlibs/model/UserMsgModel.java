/*
 * User profile response built on CommonModel's code and error, with a data bean of account, VIP
 * and binding fields plus a total count. Fields are matched to JSON keys by exact name, so an
 * absent key leaves its field null, or 0 for is_vip and total.
 */
package bestv.commonlibs.model;

import java.util.List;

public class UserMsgModel extends CommonModel {

    public DataBean data;
    public int total;

    public static class DataBean {

        public String uuid;
        public String refresh_token;
        public String gender;
        public String gender_desc;
        public String nickname;
        public String birthday;
        public String thd_first_login;
        public String zte_first_login;
        public String is_first_login;
        /**
         * An int rather than a String, so a missing key reads as 0.
         */
        public int is_vip;
        public String vip_begin_time_desc;
        public String vip_end_time_desc;
        public String vip_begin_time;
        public String vip_end_time;
        public String avatar;
        public String origin;
        public String openId;
        public String activity_flag;
        public String coupon_num;
        public String give_flag;
        public List<String> order_team_list;
        public RelationsBean relations;
        public BindBoxModel service_info;//机顶盒服务信息
        public String register_time;
        public String cellphone;

        /**
         * Three nested beans share the same origin and activity_flag pair. Each upper-case field
         * name is also the JSON key it is read from, so names such as SC_UNICOM must stay spelled
         * exactly as the key.
         */
        public static class RelationsBean {
            public SCUNICOMBean SC_UNICOM;
            public ALIPAYDKPAYBean ALIPAY_DK_PAY;
            public MIGUVIDEOBean MIGU_VIDEO;

            public static class SCUNICOMBean {
                    public String origin;
                    public String activity_flag;
            }
            public static class MIGUVIDEOBean {
                    public String origin;
                    public String activity_flag;
            }
            public static class ALIPAYDKPAYBean {
                public String origin;
                public String activity_flag;
            }
        }
    }
}
