/*
 * Holds one server answer for a VIP card screen as plain public fields that Gson fills by JSON
 * name through parse. The top object carries a type, a title, lists of equities, card models and
 * tariffs, a price advertisement and the user's card info; the nested static classes give each
 * element its shape, and CardModel nests its own item class. Getters only return fields; setters
 * exist just for an equity's type and a tariff's countdown and selection. Nothing is checked or
 * defaulted, so a key missing from the JSON leaves null, 0 or false.
 */
package com.jalletia.movi.model;

import com.google.gson.Gson;
import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.PriceAdvertisementBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and non-final, so Gson writes them straight by name and callers can write
 * them too; the getters add no copy or check.
 */
public class CardVipModel extends Entity<CardVipModel> {
    /**
     * An int, so an absent or null JSON value leaves 0, which reads the same as a real 0.
     */
    public int cardType;
    /**
     * Null rather than empty when the key is absent, so callers that loop over it need a null
     * check first.
     */
    public List<CardEquities> equities;
    public List<CardModel> models;
    public PriceAdvertisementBean priceAdvertisement;
    /**
     * Declared as ArrayList, so Gson builds that concrete type; the getter hands out this same
     * list, and changes made through it, such as a tariff's selection, are seen by every holder of
     * the model.
     */
    public ArrayList<CardVipModel.CardTafiffs> tariffs;
    public String title;
    /**
     * Typed UserCardInfoDTO, so Gson fills that class from the userCardInfo key; UserCardInfo,
     * with the same four fields, is a separate type and can't stand in for it.
     */
    public UserCardInfoDTO userCardInfo;

    public int getCardType() {
        return cardType;
    }

    public List<CardEquities> getEquities() {
        return equities;
    }

    public List<CardModel> getModels() {
        return models;
    }

    public PriceAdvertisementBean getPriceAdvertisement() {
        return priceAdvertisement;
    }

    public ArrayList<CardVipModel.CardTafiffs> getTariffs() {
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
    public static CardVipModel parse(String json) {
        // A new Gson per call; malformed JSON throws Gson's unchecked JsonSyntaxException out of
        // here. Example: {"title":"A","cardType":2} gives title "A", cardType 2 and every list and
        // nested object null.
        return new Gson().fromJson(json, CardVipModel.class);
    }

    /**
     * Holds a single cover string; like every nested class here it is static, so it is built
     * without an outer CardVipModel.
     */
    public static class CardAd implements Serializable {
        public String cover;

        public String getCover() {
            return cover;
        }
    }

    /**
     * The element type of equities; its two int fields, cardType and type, default to 0 when the
     * JSON omits them.
     */
    public static class CardEquities implements Serializable {
        public int cardType;
        public String cardTypeDesc;
        public String description;
        public String id;
        public String introduce;
        public String newVipIcon;
        public String picIconUrl;
        public String tintPicUrl;
        public int type;

        public int getCardType() {
            return cardType;
        }

        public String getCardTypeDesc() {
            return cardTypeDesc;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getNewVipIcon() {
            return newVipIcon;
        }

        public String getPicIconUrl() {
            return picIconUrl;
        }

        public String getTintPicUrl() {
            return tintPicUrl;
        }

        public int getType() {
            return type;
        }

        /**
         * Overwrites the parsed type in place; the change shows wherever this element is held,
         * since the equities list keeps the same object.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Has no fields, so Gson reading into it sets nothing and ignores every key.
     */
    public static class CardItem implements Serializable {
    }

    public static class CardModel implements Serializable {
        public String buttonName;
        /**
         * The qualified name picks the item class nested in CardModel, the one with many fields;
         * inside CardModel the plain name CardItem means the same nested class, not the empty
         * CardVipModel.CardItem.
         */
        public List<CardVipModel.CardModel.CardItem> items;
        public String payUrl;
        public String title;
        public int type;

        public String getButtonName() {
            return buttonName;
        }

        public List<CardVipModel.CardModel.CardItem> getItems() {
            return items;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        /**
         * The element of a card model's items, all fields public and filled by name; ints default
         * to 0 and strings to null.
         */
        public static class CardItem implements Serializable {
            public int adolescentLimit;
            public String appletId;
            public String appletPath;
            public String commentary;
            public String contentId;
            public String contentMode;
            public String contentTopicId;
            public String couponActivityId;
            public String couponGroupId;
            public int couponType;
            public String coverImg;
            public int demandPrice;
            public int discount;
            public String fixedDateTimeEnd;
            public int forceLogin;
            public String goodsName;
            public String groupName;
            public String id;
            public String ipId;
            /**
             * An object from another package that Gson fills recursively by its own field names.
             */
            public AdultHomeipVo ipVo;
            public String jumpId;
            public String jumpIdString;
            public int jumpType;
            public String jumpUrl;
            public int liveStatus;
            /**
             * Prices here are strings while demandPrice and discount are ints; Gson reads a JSON
             * number into these String fields as its text, so callers parse them before any
             * arithmetic.
             */
            public String maxPriceStr;
            public String mediaCover;
            public String minPriceStr;
            public String name;
            public String preferentialPriceStr;
            public String price;
            public int receiveStatus;
            public int source;
            public String styleString;
            public String tags;
            public String title;
            public String titleId;

            public int getAdolescentLimit() {
                return adolescentLimit;
            }

            public String getAppletId() {
                return appletId;
            }

            public String getAppletPath() {
                return appletPath;
            }

            public String getCommentary() {
                return commentary;
            }

            public String getContentId() {
                return contentId;
            }

            public String getContentMode() {
                return contentMode;
            }

            public String getContentTopicId() {
                return contentTopicId;
            }

            public String getCouponActivityId() {
                return couponActivityId;
            }

            public String getCouponGroupId() {
                return couponGroupId;
            }

            public int getCouponType() {
                return couponType;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public int getDemandPrice() {
                return demandPrice;
            }

            public int getDiscount() {
                return discount;
            }

            public String getFixedDateTimeEnd() {
                return fixedDateTimeEnd;
            }

            public int getForceLogin() {
                return forceLogin;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getId() {
                return id;
            }

            public String getIpId() {
                return ipId;
            }

            public AdultHomeipVo getIpVo() {
                return ipVo;
            }

            public String getJumpId() {
                return jumpId;
            }

            public String getJumpIdString() {
                return jumpIdString;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public String getMaxPriceStr() {
                return maxPriceStr;
            }

            public String getMediaCover() {
                return mediaCover;
            }

            public String getMinPriceStr() {
                return minPriceStr;
            }

            public String getName() {
                return name;
            }

            public String getPreferentialPriceStr() {
                return preferentialPriceStr;
            }

            public String getPrice() {
                return price;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public int getSource() {
                return source;
            }

            public String getStyleString() {
                return styleString;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleId() {
                return titleId;
            }
        }
    }

    /**
     * The element type of tariffs; selected and countdownSecond are the parts callers change after
     * parsing.
     */
    public static class CardTafiffs implements Serializable {
        public String bubbleDescription;
        public int countdownSecond;
        public String curPrice;
        public String id;
        public String orgPrice;
        public boolean selected;
        public String skipUrl;
        public String tariffDescription;
        public String title;
        /**
         * A String, unlike the int type of CardEquities and CardModel, so a numeric JSON value
         * arrives here as text.
         */
        public String type;

        public String getBubbleDescription() {
            return bubbleDescription;
        }

        public int getCountdownSecond() {
            return countdownSecond;
        }

        /**
         * Replaces the value read from the JSON, so afterwards the getter returns the caller's
         * number, not the server's.
         */
        public void setCountdownSecond(int countdownSecond) {
            this.countdownSecond = countdownSecond;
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

        /**
         * Sets the flag on this shared element; nothing here clears the flag on other tariffs, so
         * keeping one choice is up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public String getTariffDescription() {
            return tariffDescription;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    public static class DtBean implements Serializable {
    }

    /**
     * Same four fields as UserCardInfoDTO but a distinct type; the model's userCardInfo field is
     * not of this class.
     */
    public static class UserCardInfo implements Serializable {
        public int equityCardType;
        public String expirationTime;
        public boolean received;
        public String status;

        public int getEquityCardType() {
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

    /**
     * Filled from the userCardInfo key; received is false and equityCardType 0 when the JSON omits
     * them.
     */
    public static class UserCardInfoDTO implements Serializable {
        public int equityCardType;
        public String expirationTime;
        public boolean received;
        public String status;

        public int getEquityCardType() {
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
