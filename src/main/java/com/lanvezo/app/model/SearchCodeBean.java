/*
 * Describes one record with a redeem code, card and template ids, a card name, descriptions,
 * effect and expiry times, a status and a jump type, built from JSON by parse with Gson. Fields
 * are public and the accessors only read or assign. No method checks or relates values, such as
 * whether expireTime follows effectTime.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class SearchCodeBean extends Entity<SearchCodeBean> {

    /**
     * status and jumpType default to 0 when their keys are missing, which matches a real 0.
     */
    public int status;
    /**
     * Times are Strings, so comparing them needs parsing with whatever format the data uses.
     */
    public String effectTime;
    public String description;
    public String redeemCode;
    public String cardId;
    public String templateId;
    public String expireTime;
    public String cardName;
    public String completeDescription;
    public int jumpType;

    /**
     * Null or empty input returns null, malformed JSON throws JsonSyntaxException, and keys
     * without a matching field are skipped.
     */
    public static SearchCodeBean parse(String entity) {
        return new Gson().fromJson(entity, SearchCodeBean.class);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCompleteDescription() {
        return completeDescription;
    }

    public void setCompleteDescription(String completeDescription) {
        this.completeDescription = completeDescription;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
