/*
 * Parses a response whose inherited dt is another CardListBean; the card entries sit in that inner
 * object's cardVos list.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class CardListBean extends Entity<CardListBean> {


    public List<NewAdmCardListBean> cardVos;

    public List<NewAdmCardListBean> getCardVos() {
        return cardVos;
    }
    public void setCardVos(List<NewAdmCardListBean> cardVos) {
        this.cardVos = cardVos;
    }

    public static CardListBean parse(String json) {
        return new Gson().fromJson(json, CardListBean.class);
    }
}
