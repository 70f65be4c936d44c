/*
 * Describes one item carried in a live room payload: ids for room, flow, topic, lottery, Ip, user,
 * title and applet, display and jump settings, timestamps, prices, gift and picture links, and
 * message text. LiveCommentBean declares a List of these as dataList, so Gson fills one instance
 * per array element by matching keys to field names when that bean is parsed. The class holds no
 * logic: every method reads or replaces one field, and which fields matter for a given item is
 * left to callers.
 */
package com.lanvezo.app.model.livebean;

public class LiveDataBean {
    public String studioId;   //直播间id
    public String styleString;
    public String lotteryActivityId;
    public String type;
    public String pushUrl;
    public String contentTopicId;
    public String flowId;     //弹幕评论Id
    /**
     * displayType, point, jumpType, forceLogin and giveQty are ints that read 0 when their keys
     * are absent. A fractional JSON number in any of them makes the enclosing parse throw.
     */
    public int displayType;
    /**
     * The three timestamps are strings, so parse them before comparing: as text "999" ranks above
     * "1000", although it is smaller.
     */
    public String startTimestamp;
    public String contentMode;
    public String endTimestamp;
    public String currentTimestamp;
    public String comments;
    public int point;
    /**
     * Prices are kept as text with no rounding, so a quoted value such as "9.90" keeps its
     * trailing zero, which a numeric type would drop.
     */
    public String curPrice;
    public String originPrice;
    public int jumpType;
    /**
     * jumpId is text while jumpType is an int. They arrive under separate keys, and nothing here
     * checks that they agree.
     */
    public String jumpId;
    public String msg;
    public String bgCover;  //底图
    public String giftUrl; //gif图
    public String userId;
    public int forceLogin;
    public String starName;
    /**
     * giveQty is a plain int with no range check, so a negative or zero value from the JSON is
     * stored unchanged.
     */
    public int giveQty;
    public String ipId;
    public String picAddress;
    public String title;
    public String titleId; //标题id
    public String appletId;

    /**
     * The appletId accessors sit before the others but behave the same way, reading and replacing
     * the field directly.
     */
    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getStudioId() {
        return studioId;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getLotteryActivityId() {
        return lotteryActivityId;
    }

    public String getType() {
        return type;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getFlowId() {
        return flowId;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public String getComments() {
        return comments;
    }

    public int getPoint() {
        return point;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getMsg() {
        return msg;
    }

    public String getBgCover() {
        return bgCover;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getUserId() {
        return userId;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getStarName() {
        return starName;
    }

    public int getGiveQty() {
        return giveQty;
    }

    public String getIpId() {
        return ipId;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public void setLotteryActivityId(String lotteryActivityId) {
        this.lotteryActivityId = lotteryActivityId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setCurrentTimestamp(String currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBgCover(String bgCover) {
        this.bgCover = bgCover;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setGiveQty(int giveQty) {
        this.giveQty = giveQty;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
