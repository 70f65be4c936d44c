/*
 * Describes a membership card offer from JSON: card id, title, the price plans on sale and the
 * user's own card state. Gson fills every field by name. setSelected on a plan is the only setter
 * in the file, so after parsing the plans' selected flags are the only state code changes here.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

/**
 * Entity is typed on a list of this class, so a parsed wrapper can carry several cards in dt.
 */
public class VipCardModel extends Entity<List<VipCardModel>> {
    public int cardId;
    public List<CardTafiffs> tariffs;
    public String title;
    public UserCardInfoDTO userCardInfo;

    public int getCardId() {
        return cardId;
    }

    public List<CardTafiffs> getTariffs() {
        return tariffs;
    }

    public String getTitle() {
        return title;
    }

    public UserCardInfoDTO getUserCardInfo() {
        return userCardInfo;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static VipCardModel parse(String json) {
        return new Gson().fromJson(json, VipCardModel.class);
    }

    public static class CardTafiffs implements Serializable {
        public String bubbleDescription;
        /**
         * Current and original prices stay strings as sent; any numeric comparison or formatting
         * is left to the reader.
         */
        public String curPrice;
        public String id;
        public String orgPrice;
        public boolean selected;
        public String title;

        public String getBubbleDescription() {
            return bubbleDescription;
        }

        public String getCurPrice() {
            return curPrice;
        }

        public String getId() {
            return id;
        }

        public String getOrgPrice() {
            return orgPrice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds the user's card status text, card type, expiry time as text, received flag and status
     * string; received is false when absent.
     */
    public static class UserCardInfoDTO implements Serializable {
        public String cardStatusInfo;
        public String equityCardType;
        public String expirationTime;
        public boolean received;
        public String status;

        public String getCardStatusInfo() {
            return cardStatusInfo;
        }

        public String getEquityCardType() {
            return equityCardType;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public boolean isReceived() {
            return received;
        }

        public String getStatus() {
            return status;
        }
    }
}
