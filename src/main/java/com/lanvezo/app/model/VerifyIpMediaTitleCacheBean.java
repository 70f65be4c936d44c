/*
 * Decodes a related-card int and a list of card id strings from JSON through parse.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class VerifyIpMediaTitleCacheBean extends Entity<VerifyIpMediaTitleCacheBean> {
    /**
     * relatedCard : 1
     * cardIdList : ["308329","303670"]
     */

    public int relatedCard;
    /**
     * Null when the key is absent; getCardIdList returns this list itself, not a copy.
     */
    public List<String> cardIdList;

    /**
     * New Gson per call; null JSON gives null.
     */
    public static VerifyIpMediaTitleCacheBean parse(String json) {
        return new Gson().fromJson(json, VerifyIpMediaTitleCacheBean.class);
    }

    public int getRelatedCard() {
        return relatedCard;
    }

    public void setRelatedCard(int relatedCard) {
        this.relatedCard = relatedCard;
    }

    public List<String> getCardIdList() {
        return cardIdList;
    }

    public void setCardIdList(List<String> cardIdList) {
        this.cardIdList = cardIdList;
    }
}
