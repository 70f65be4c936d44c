/*
 * Holds one prize entry with the same text fields as the draw result, plus an int imgId and an
 * isPrize flag that starts false.
 */
package com.lanvezo.app.pluginhome.model.huodong;

public class Year2019PrizeModel {
    public String activity_id;
    public String prize_name;
    public String prize_type;
    public String prize_id;
    public String prize_item_name;
    public String img_url;
    public String win_probability;
    public String seq_num;

    public int imgId;
    public boolean isPrize=false;
}
