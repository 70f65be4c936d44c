/*
 * Describes one product listing: ids, names, cover image, several price strings, source, team
 * size, venue, coupon data, store and stadium names and a jump link. Each field is public and has
 * a plain getter and setter. No getter replaces null with a default, so callers must check each
 * value. Every price is kept as text, which means ordering or totalling prices needs a numeric
 * parse first. Setting a field has no side effects on the other fields.
 */
package com.lanvezo.app.model.bean;

public class ProductVo {

    /**
     * Plain string id with no default; it is null until set.
     */
    public String id;
    public String name;
    //封面图
    public String coverImg;
    //市场定价(市场价)
    public String price;
    //优惠价
    public String preferentialPriceStr;
    /**
     * A further price-like string with no default and no formatting applied.
     */
    public String demandPrice;
    //来源
    public int source;
    //来源描述
    public String sourceStr;
    //支持的组队人数
    public int supportSeat;
    //商品价格最大值
    public String maxPriceStr;
    //商品价格最小值
    public String minPriceStr;
    //场馆名称
    public String venueName;
    //场馆是否有电子优惠券
    public int hasCoupon;
    //场馆优惠券类型
    public int couponType;
    //场馆优惠券名称
    public String couponNames;
    //机构id
    public String orgId;
    //机构门店
    public String storeName;
    //场地名称
    public String stadiumName;
    //商品名称
    public String goodsName;
    //跳转链接
    public String jumpUrl;
    /**
     * A flag that defaults to false. Its accessors are isBlank() and setBlank(), without the "is"
     * prefix in the setter name.
     */
    public boolean isBlank;

    public boolean isBlank() {
        return isBlank;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public String getCouponNames() {
        return couponNames;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getDemandPrice() {
        return demandPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public String getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMaxPriceStr() {
        return maxPriceStr;
    }

    public String getMinPriceStr() {
        return minPriceStr;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPreferentialPriceStr() {
        return preferentialPriceStr;
    }

    public String getPrice() {
        return price;
    }

    public int getSource() {
        return source;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getSupportSeat() {
        return supportSeat;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setCouponNames(String couponNames) {
        this.couponNames = couponNames;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDemandPrice(String demandPrice) {
        this.demandPrice = demandPrice;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMaxPriceStr(String maxPriceStr) {
        this.maxPriceStr = maxPriceStr;
    }

    public void setMinPriceStr(String minPriceStr) {
        this.minPriceStr = minPriceStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPreferentialPriceStr(String preferentialPriceStr) {
        this.preferentialPriceStr = preferentialPriceStr;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSupportSeat(int supportSeat) {
        this.supportSeat = supportSeat;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
