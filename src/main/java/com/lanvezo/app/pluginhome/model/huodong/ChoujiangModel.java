/*
 * Holds a draw result response: a string code and msg, plus one DataBean that describes the prize.
 * Every value in it, the win probability included, is kept as text.
 */
package com.lanvezo.app.pluginhome.model.huodong;

public class ChoujiangModel {

    public String code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String activity_id;
        public String prize_name;
        public String prize_type;
        public String prize_id;
        public String prize_item_name;
        public String img_url;
        public String win_probability;
        public String seq_num;
    }
}
