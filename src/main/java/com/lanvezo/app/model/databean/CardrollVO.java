/*
 * Gson model for one redeem-code record: id, code, name, VIP day count, user id, status,
 * description and type. parse reads a single object, and numeric keys missing from the JSON stay
 * 0.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class CardrollVO extends Entity<List<CardrollVO>> {

    public int id;
    public String redeemCode;
    public String name;
    public int vipDays;
    public int userId;
    public int status;
    public String description;
    public String type;

    public static CardrollVO parse(String jsonData) {
        CardrollVO response = new Gson().fromJson(jsonData, CardrollVO.class);
        return response;
    }


}
