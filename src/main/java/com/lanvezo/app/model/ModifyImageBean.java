/*
 * Holds one card record that parse fills from JSON with Gson. It carries the card id and name, a
 * display order, effect and expire times, a pay type with its text form, a group id and name, a
 * rule and a list of ProfileMediaBen. Every scalar field is a String, including the order and the
 * times. Getters and setters pass values through with no null handling.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The type argument of Entity is a list of this same class.
 */
public class ModifyImageBean extends Entity<List<ModifyImageBean>>{
    public String cardId;
    public String cardName; //: 卡片名称,
    /**
     * Text, not a number: compared as Strings, "10" orders before "9", so numeric sorting needs
     * parsing first.
     */
    public String displayOrder;
    /**
     * effectTime and expireTime are plain text; any date comparison needs parsing first.
     */
    public String effectTime;
    public String expireTime;
    public String payType;
    /**
     * Sits beside payType as its own field; nothing here keeps the two in step.
     */
    public String payTypeStr;
    public String groupId;
    public String groupName;
    public String rule;
    /**
     * Null when the JSON omits it; the getter returns this same reference.
     */
    public List<ProfileMediaBen> profileMediaList;
    /**
     * Returns null for null or empty input and throws on malformed JSON.
     */
    public static ModifyImageBean parse(String json) {
        return new Gson().fromJson(json,ModifyImageBean.class);
    }
    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public List<ProfileMediaBen> getProfileMediaList() {
        return profileMediaList;
    }

    public String getRule() {
        return rule;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setProfileMediaList(List<ProfileMediaBen> profileMediaList) {
        this.profileMediaList = profileMediaList;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
