/*
 * Holds one listing record with two parallel groups of fields, one prefixed activity and one
 * prefixed scenic, alongside shared ones such as id, distance, lat, lng and typeName. parse fills
 * whichever of these keys the JSON carries through Gson, and the rest stay null. Bound products
 * arrive as a nested list of BindProductsBean entries. The booleans for collection, the two
 * checkbox states, commodity and ticket all default to false when absent. Nothing in the class
 * chooses between the two groups, so scenic fields stay null when the JSON only had activity keys.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class PerformItemBean extends Entity<List<PerformItemBean>> {

    public String activityTitle;

    public String activityType;

    /**
     * distance arrives as text with no numeric parse here, so its format is whatever the JSON
     * carried.
     */
    public String distance;

    public String id;

    /**
     * heat and activityHeat are two separate String fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    public String heat;

    /**
     * lng and lat are Strings. Converting one, e.g. Double.parseDouble("30.25"), gives 30.25 as a
     * double, but parseDouble on a null field throws a NullPointerException, so check for null
     * first.
     */
    public String lng;

    public String lat;

    public String activityAddress;

    public String activityStartTime;

    public String activityEndTime;

    public String activityCode;

    public String activityLocation;

    /**
     * activityReferencePrice and ticketPrice are Strings; any arithmetic on them needs parsing,
     * and null means the key was absent.
     */
    public String activityReferencePrice;

    public String activityHeat;

    public String detailUrl;

    public String activityArea;

    public String activityIntroduce;

    public String activityImage;

    public String activityName;

    /**
     * imageDimension is a single string; this class does not split it into parts.
     */
    public String imageDimension;

    /**
     * BindProductsBean is a static nested class, so Gson can create its instances without an
     * enclosing PerformItemBean. The list is null when the key is absent and empty when the JSON
     * holds [].
     */
    public List<BindProductsBean> bindProducts;

    /**
     * Gson fills this from a JSON key named isCollect, while the accessors call it collect.
     * Serializing with Gson writes it back under isCollect.
     */
    public boolean isCollect;

    public String scenicCode;

    public String scenicName;

    public String scenicImage;

    public String scenicIntroduce;

    public String scenicGrade;

    public String openTime;

    public String scenicArea;

    public String scenicAddress;

    public String scenicType;

    public String ticketPrice;

    public String typeId;

    public String typeName;

    /**
     * ischeckbox and isselectcheckbox are separate flags with getters named isIscheckbox and
     * isIsselectcheckbox. Setting one never changes the other, and both start false.
     */
    public boolean ischeckbox;

    public boolean isselectcheckbox;

    /**
     * hasCommodity and hasTicket default to false when the JSON lacks them, so a missing key reads
     * the same as an explicit false.
     */
    public boolean hasCommodity;
    public boolean hasTicket;

    public boolean isIscheckbox() {
        return ischeckbox;
    }

    public void setIscheckbox(boolean ischeckbox) {
        this.ischeckbox = ischeckbox;
    }

    public boolean isIsselectcheckbox() {
        return isselectcheckbox;
    }

    public void setIsselectcheckbox(boolean isselectcheckbox) {
        this.isselectcheckbox = isselectcheckbox;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<BindProductsBean> getBindProducts() {
        return bindProducts;
    }

    public void setBindProducts(List<BindProductsBean> bindProducts) {
        this.bindProducts = bindProducts;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getScenicType() {
        return scenicType;
    }

    public void setScenicType(String scenicType) {
        this.scenicType = scenicType;
    }

    public String getScenicArea() {
        return scenicArea;
    }

    public void setScenicArea(String scenicArea) {
        this.scenicArea = scenicArea;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getScenicGrade() {
        return scenicGrade;
    }

    public void setScenicGrade(String scenicGrade) {
        this.scenicGrade = scenicGrade;
    }

    public String getScenicIntroduce() {
        return scenicIntroduce;
    }

    public void setScenicIntroduce(String scenicIntroduce) {
        this.scenicIntroduce = scenicIntroduce;
    }

    public String getScenicImage() {
        return scenicImage;
    }

    public void setScenicImage(String scenicImage) {
        this.scenicImage = scenicImage;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public String getScenicCode() {
        return scenicCode;
    }

    public void setScenicCode(String scenicCode) {
        this.scenicCode = scenicCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getImageDimension() {
        return imageDimension;
    }

    public void setImageDimension(String imageDimension) {
        this.imageDimension = imageDimension;
    }


    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getActivityIntroduce() {
        return activityIntroduce;
    }

    public void setActivityIntroduce(String activityIntroduce) {
        this.activityIntroduce = activityIntroduce;
    }

    public String getActivityArea() {
        return activityArea;
    }

    public void setActivityArea(String activityArea) {
        this.activityArea = activityArea;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getActivityHeat() {
        return activityHeat;
    }

    public void setActivityHeat(String activityHeat) {
        this.activityHeat = activityHeat;
    }

    public String getActivityReferencePrice() {
        return activityReferencePrice;
    }

    public void setActivityReferencePrice(String activityReferencePrice) {
        this.activityReferencePrice = activityReferencePrice;
    }


    public String getActivityLocation() {
        return activityLocation;
    }

    public void setActivityLocation(String activityLocation) {
        this.activityLocation = activityLocation;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getScenicAddress() {
        return scenicAddress;
    }

    public void setScenicAddress(String scenicAddress) {
        this.scenicAddress = scenicAddress;
    }

    public static PerformItemBean parse(String json) {


        // A new Gson on each call. Null or empty json gives null, malformed JSON throws a
        // JsonSyntaxException, and keys with no matching field are ignored.
        Gson gson = new Gson();
         return     gson.fromJson(json, PerformItemBean.class);
    }

    public boolean isHasCommodity() {
        return hasCommodity;
    }

    public void setHasCommodity(boolean hasCommodity) {
        this.hasCommodity = hasCommodity;
    }

    public boolean isHasTicket() {
        return hasTicket;
    }

    public void setHasTicket(boolean hasTicket) {
        this.hasTicket = hasTicket;
    }

    /**
     * One product bound to the listing, with name, type, purchase link, status and coupon details,
     * all public and exposed through plain accessors.
     */
    public static class BindProductsBean{
        public  String orgId;

        public  String productName ;
        public  String productType ;
        public  String purchaseLink ;
        public  String status ;

        /**
         * Unlike the other flags, hasCoupon is an int, so it is tested by value rather than as
         * true or false. A missing key gives 0, and a JSON true or false here makes Gson fail to
         * parse.
         */
        public int hasCoupon;
        /**
         * couponNames is a single String, not a list; this class does not split it.
         */
        public String couponNames ;
        /**
         * couponReceived and purchased default to false when absent, so a missing key reads as not
         * received and not purchased.
         */
        public boolean couponReceived ;
        public String couponJumpUrl ;
        public boolean purchased ;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getPurchaseLink() {
            return purchaseLink;
        }

        public void setPurchaseLink(String purchaseLink) {
            this.purchaseLink = purchaseLink;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(int hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public String getCouponNames() {
            return couponNames;
        }

        public void setCouponNames(String couponNames) {
            this.couponNames = couponNames;
        }

        public boolean isCouponReceived() {
            return couponReceived;
        }

        public void setCouponReceived(boolean couponReceived) {
            this.couponReceived = couponReceived;
        }

        public String getCouponJumpUrl() {
            return couponJumpUrl;
        }

        public void setCouponJumpUrl(String couponJumpUrl) {
            this.couponJumpUrl = couponJumpUrl;
        }

        public boolean isPurchased() {
            return purchased;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }
    }

}
