/*
 * VIP membership summary parsed from JSON: effective and expiry dates as strings, remaining days,
 * and lists of privilege entries and purchasable VIP products. remainDays is stored as sent;
 * nothing here computes it from effectDate or expireDate.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class VipinfoVO extends Entity<VipinfoVO> {
    public String effectDate;
    public List<EquityVos> equityVos;//vip特权
    public List<UserVipProductVos> userVipProductVos;
    public int remainDays;//还剩多少天
    public String expireDate;


    public class UserVipProductVos {
        public int id;
        public String type;//vip类型
        public int effectDays;
        public String introduce;//描述
        public int price;//价格
    }

    public class EquityVos {
        public String type;
        public String picUrl;//图片地址
        public int id;
        public String introduce; //权益描述
    }

    public static VipinfoVO parse(String str) {
        return new Gson().fromJson(str, VipinfoVO.class);
    }
}
