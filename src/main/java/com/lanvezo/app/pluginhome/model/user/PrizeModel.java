package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.List;

/**
 * The user's won prizes (the prize list screen): each with its activity, prize and picture.
 */
public class PrizeModel extends CommonModel implements Serializable {
    public List<PrizeBean> data;

    public static class PrizeBean implements Serializable {
        public String activity_id;
        public String activity_name;
        public String prize_name;
        public String prize_item_name;
        public String prize_type;
        public String img_url;
        public String create_time;
    }
}
