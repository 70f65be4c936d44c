/*
 * User profile response. The data object holds identity, contact, gender, birthday, avatar and VIP
 * dates, first-login flags, a coupon count and a refresh token. It also carries a nested bound-box
 * model and an object of per-channel subscription relations.
 */
package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.BindBoxModel;
import bestv.commonlibs.model.CommonModel;

import java.util.List;

/**
 * 获取用户信息
 */

public class UserMsgModel extends CommonModel {

    public int total;
    public DataBean data;

    public static class DataBean {
        /**
         * relations is an object with one named member per channel, not a list, so each added
         * channel needs its own field.
         */
        public RelationsBean relations;
        public String is_first_login;
        public String register_time;
        public String gender;
        public String gender_desc;
        public String birthday;
        public String avatar;
        public String cellphone;
        public String openId;
        public String nickname;//用户昵称
        public String vip_begin_time;//vip 开始时间
        public String vip_end_time;//vip 结束时间
        /**
         * is_vip is an int while the VIP dates stay strings, with _desc twins beside them.
         */
        public int is_vip;//是否vip 0是普通用户；1是vip
        public String uuid;
        public String origin;
        public String vip_begin_time_desc;
        public String vip_end_time_desc;
        public String activity_flag;
        public String give_flag;

        public String thd_first_login;//是否第一次第三方登录
        public String zte_first_login;//是否第一次中兴OTT登录

        public BindBoxModel service_info;
        public List<String> order_team_list;//渠道订购赛事包列表
        public String coupon_num;//  优惠劵个数
        public String refresh_token;
        /**
         * These two start as empty strings rather than null when the object is built through its
         * constructor.
         */
        public String studyThinkSwitch = "";
        public String studyThinkUrl = "";




        /**
         * Four channel beans, each with the same activity_flag and origin pair.
         */
        public static class RelationsBean {
            public SCUNICOMBean SC_UNICOM;
            public MIGUVIDEOBean MIGU_VIDEO;
            public ALIPAYDKPAYBean ALIPAY_DK_PAY;
            public HUAWEIDKBean HUAWEI_DK;

            public static class SCUNICOMBean {
                public String activity_flag;

                public String origin;
            }

            public static class MIGUVIDEOBean {
                public String activity_flag;

                public String origin;
            }

            public static class ALIPAYDKPAYBean {
                public String activity_flag;

                public String origin;
            }

            /** Huawei continuous monthly subscription. */
            public static class HUAWEIDKBean {
                public String activity_flag;

                public String origin;
            }
        }
    }
}
