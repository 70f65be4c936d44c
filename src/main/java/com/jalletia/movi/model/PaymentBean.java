/*
 * Plain Serializable holder of one payment option, with a getter for each field and no setter;
 * every field is public, so whatever builds it writes them directly. Ids, names and prices are
 * strings, while the flags and kinds are ints that read 0 when never set.
 */
package com.jalletia.movi.model;

import java.io.Serializable;

public class PaymentBean implements Serializable {
    public String bubbleInfo;
    public String cardId;
    public String cardName;
    public String curPrice;
    public String id;
    /**
     * An int rather than a boolean, so callers compare it against a number instead of testing it
     * directly.
     */
    public int isPoint;
    public String mediaType;
    public int payExtra;
    public int paymentType;
    public String privilegeDescription;
    public String resource;
    public String titleId;
    public int userCardRel;

    public String getBubbleInfo() {
        return bubbleInfo;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public String getId() {
        return id;
    }

    public int getIsPoint() {
        return isPoint;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getPayExtra() {
        return payExtra;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getPrivilegeDescription() {
        return privilegeDescription;
    }

    public String getResource() {
        return resource;
    }

    public String getTitleId() {
        return titleId;
    }

    public int getUserCardRel() {
        return userCardRel;
    }
}
