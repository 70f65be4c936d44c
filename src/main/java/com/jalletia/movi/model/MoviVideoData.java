/*
 * Gathers the data around one playing item: the current CurrentMediasBean plus several other
 * single beans and lists of them, together with view-permission, trial, card and payment values.
 * Every field is public and has a getter and setter that read or write it directly; none derives,
 * validates or copies a value. The single beans are independent references, so nothing here ties
 * nextMedias or preMedias to currentMedias or keeps them consistent.
 */
package com.jalletia.movi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放链接
 */

public class MoviVideoData {
    public CurrentMediasBean currentMedias;//当前播放的视频内容
    /**
     * Declared as ArrayList rather than List, as is cardList, so their setters accept only an
     * ArrayList and a caller with another List type must wrap it first.
     */
    public ArrayList<CurrentMediasBean> schoolMedias;
    /**
     * Defaults to false, so an instance that never had canSee set reads as not viewable through
     * isCanSee().
     */
    public boolean canSee;

    public CurrentMediasBean medias;
    public CurrentMediasBean nextMedias;
    public CurrentMediasBean positiveMedias;
    public CurrentMediasBean preMedias;
    public List<CurrentMediasBean> recommendMedias;
    public String privilegeDescription;
    /**
     * A String, so the codes in the note are matched as text; this class maps no value to a
     * meaning, and null stays possible when it was never set.
     */
    public String isRelatedCard; //0:否，1：是 其他：默认
    public List<PaymentBean> paymentPackageList;//单点付包
    public String expireTime; //优惠券到期时间
    public int payExtra; //0普通
    /**
     * The accessor isTitleVip() shares the field's name, and setTitleVip takes a parameter named
     * titleVip so its plain assignment reaches the field.
     */
    public boolean isTitleVip; // 1：以处理过特权视频流程
    /**
     * An int stored as given; nothing rejects zero or negative values.
     */
    public int trySeeTime;//分钟
    public String playerBubble;
    public int userCardRel; //1 :过关斩将 0：其他卡

    /**
     * Returns the array itself, so writing into an element changes this object; it is null when no
     * ids were set.
     */
    public String[] getCardIdList() {
        return cardIdList;
    }

    public void setCardIdList(String[] cardIdList) {
        this.cardIdList = cardIdList;
    }

    public String[] cardIdList;// 试看卡模式根据卡id赠送职责

    public List<EduUnitBean> getUnits() {
        return units;
    }

    public void setUnits(List<EduUnitBean> units) {
        this.units = units;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String cardName;//试看模式，哪些视频点亮的首张赠送卡名称
    public List<EduUnitBean> units;//试看模式，该视频赠送的所有点亮的卡

    public int getUserCardRel() {
        return userCardRel;
    }

    public void setUserCardRel(int userCardRel) {
        this.userCardRel = userCardRel;
    }

    public ArrayList<CardVipModel> getCardList() {
        return cardList;
    }

    public void setCardList(ArrayList<CardVipModel> cardList) {
        this.cardList = cardList;
    }

    public ArrayList<CardVipModel> cardList; //可厦门的卡

    public String getPlayerBubble() {
        return playerBubble;
    }

    public void setPlayerBubble(String playerBubble) {
        this.playerBubble = playerBubble;
    }

    public int getTrySeeTime() {
        return trySeeTime;
    }

    public void setTrySeeTime(int trySeeTime) {
        this.trySeeTime = trySeeTime;
    }

    public boolean isTitleVip() {
        return isTitleVip;
    }

    public void setTitleVip(boolean titleVip) {
        isTitleVip = titleVip;
    }

    public int getPayExtra() {
        return payExtra;
    }

    public void setPayExtra(int payExtra) {
        this.payExtra = payExtra;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public List<PaymentBean> getPaymentPackageList() {
        return paymentPackageList;
    }

    public void setPaymentPackageList(List<PaymentBean> paymentPackageList) {
        this.paymentPackageList = paymentPackageList;
    }

    public String getIsRelatedCard() {
        return isRelatedCard;
    }

    public void setIsRelatedCard(String isRelatedCard) {
        this.isRelatedCard = isRelatedCard;
    }

    public String getPrivilegeDescription() {
        return privilegeDescription;
    }

    public void setPrivilegeDescription(String privilegeDescription) {
        this.privilegeDescription = privilegeDescription;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }

    public ArrayList<CurrentMediasBean> getSchoolMedias() {
        return schoolMedias;
    }

    public void setSchoolMedias(ArrayList<CurrentMediasBean> schoolMedias) {
        this.schoolMedias = schoolMedias;
    }

    /**
     * Returns the same instance that setCurrentMedias stored; it may be null, and nothing here
     * falls back to medias or positiveMedias.
     */
    public CurrentMediasBean getCurrentMedias() {
        return currentMedias;
    }

    public void setCurrentMedias(CurrentMediasBean currentMedias) {
        this.currentMedias = currentMedias;
    }

    public CurrentMediasBean getMedias() {
        return medias;
    }

    public void setMedias(CurrentMediasBean medias) {
        this.medias = medias;
    }

    public CurrentMediasBean getNextMedias() {
        return nextMedias;
    }

    public void setNextMedias(CurrentMediasBean nextMedias) {
        this.nextMedias = nextMedias;
    }

    public CurrentMediasBean getPositiveMedias() {
        return positiveMedias;
    }

    public void setPositiveMedias(CurrentMediasBean positiveMedias) {
        this.positiveMedias = positiveMedias;
    }

    public CurrentMediasBean getPreMedias() {
        return preMedias;
    }

    public void setPreMedias(CurrentMediasBean preMedias) {
        this.preMedias = preMedias;
    }

    public List<CurrentMediasBean> getRecommendMedias() {
        return recommendMedias;
    }

    public void setRecommendMedias(List<CurrentMediasBean> recommendMedias) {
        this.recommendMedias = recommendMedias;
    }
}
