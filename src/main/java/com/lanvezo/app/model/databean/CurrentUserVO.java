/*
 * Holds the signed-in user's profile as decoded from one JSON object: identity and token, VIP
 * state, a set of link strings, and four lists of nested records. parse hands the whole string to
 * a fresh Gson instance, which fills the public fields by reflection and uses each field's exact
 * Java name as its JSON key, so renaming a field breaks its mapping without any error. The getters
 * and setters read and write those same public fields, so code may use either path and sees the
 * same state. Getters return the stored references themselves, and keys missing from the JSON
 * leave null, 0 or false.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Every field is public and mutable and no constructor is declared, so Gson creates instances
 * through the implicit no-argument constructor and then assigns fields directly, never calling the
 * setters below.
 */
public class CurrentUserVO extends Entity<CurrentUserVO> {
    public String id;
    public String phone;
    public String nickname;
    public String token;
    public String profilePicture;
    /**
     * Kept as a String rather than a boolean, so callers must compare it as text; Gson turns a
     * JSON true or 1 into the strings true or 1.
     */
    public String isVipUser;
    /**
     * Primitive int, so a response without this key reads as 0, the same value as a user whose
     * days have run out.
     */
    public int vipDaysRemaining;
    /**
     * Primitive booleans default to false when the key is absent, so a missing flag and an
     * explicit false cannot be told apart.
     */
    public boolean hasChildrenLockPsw;
    public boolean hasWelcomeCoupon;
    public String creatorPlatform;
    public String pgcUploadUrl;
    public String pgcRegisterUrl;
    public String pgcRegisterInfo;
    public String cardFlow;
    public String myGame;
    public String myPrivilege;
    public String vipCenter;
    public String baiShiMaoShopAddress;//百视猫商城链接
    public String shopAddress;//直播购商城地址
    public String receiveAddress;//邀请码领取地址
    public String realNameAddress;//实名地址
    /**
     * Each list is null when its key is missing and empty when the JSON array is empty, so callers
     * need to check for both before iterating.
     */
    public List<String> userSettings;
    public List<Roles> roles;
    public List<VipEquitiyVos> vipEquitiyVos;
    public List<AdvertisementList> advertisementList;

    /**
     * Unlike most fields here, this list and advertisementList have no getter or setter and are
     * reached only through the public field.
     */
    public List<PersonalCenterList> personalCenterList;

    /**
     * Builds a new Gson on every call; a null argument yields null, and malformed JSON or a value
     * of the wrong type, such as text where an int is expected, throws JsonSyntaxException instead
     * of returning a partial object.
     */
    public static CurrentUserVO parse(String json) {
        return new Gson().fromJson(json, CurrentUserVO.class);
    }


    public String getBaiShiMaoShopAddress() {
        return baiShiMaoShopAddress;
    }

    public String getCardFlow() {
        return cardFlow;
    }

    public String getCreatorPlatform() {
        return creatorPlatform;
    }

    public String getId() {
        return id;
    }

    public String getIsVipUser() {
        return isVipUser;
    }

    public String getMyGame() {
        return myGame;
    }

    public String getMyPrivilege() {
        return myPrivilege;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPgcRegisterInfo() {
        return pgcRegisterInfo;
    }

    public String getPgcRegisterUrl() {
        return pgcRegisterUrl;
    }

    public String getPgcUploadUrl() {
        return pgcUploadUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getRealNameAddress() {
        return realNameAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this object's state
     * for every other holder of the reference.
     */
    public List<Roles> getRoles() {
        return roles;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getToken() {
        return token;
    }

    /**
     * Same live-reference rule as getRoles: the returned list is the field itself.
     */
    public List<String> getUserSettings() {
        return userSettings;
    }

    public String getVipCenter() {
        return vipCenter;
    }

    public int getVipDaysRemaining() {
        return vipDaysRemaining;
    }

    /**
     * Returns the stored list directly; it is null if the JSON had no vipEquitiyVos key.
     */
    public List<VipEquitiyVos> getVipEquitiyVos() {
        return vipEquitiyVos;
    }

    public boolean isHasChildrenLockPsw() {
        return hasChildrenLockPsw;
    }

    public boolean isHasWelcomeCoupon() {
        return hasWelcomeCoupon;
    }

    public void setBaiShiMaoShopAddress(String baiShiMaoShopAddress) {
        this.baiShiMaoShopAddress = baiShiMaoShopAddress;
    }

    public void setCardFlow(String cardFlow) {
        this.cardFlow = cardFlow;
    }

    public void setCreatorPlatform(String creatorPlatform) {
        this.creatorPlatform = creatorPlatform;
    }

    public void setHasChildrenLockPsw(boolean hasChildrenLockPsw) {
        this.hasChildrenLockPsw = hasChildrenLockPsw;
    }

    public void setHasWelcomeCoupon(boolean hasWelcomeCoupon) {
        this.hasWelcomeCoupon = hasWelcomeCoupon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setMyGame(String myGame) {
        this.myGame = myGame;
    }

    public void setMyPrivilege(String myPrivilege) {
        this.myPrivilege = myPrivilege;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPgcRegisterInfo(String pgcRegisterInfo) {
        this.pgcRegisterInfo = pgcRegisterInfo;
    }

    public void setPgcRegisterUrl(String pgcRegisterUrl) {
        this.pgcRegisterUrl = pgcRegisterUrl;
    }

    public void setPgcUploadUrl(String pgcUploadUrl) {
        this.pgcUploadUrl = pgcUploadUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setRealNameAddress(String realNameAddress) {
        this.realNameAddress = realNameAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setRoles(List<Roles> roles) {
        this.roles = roles;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserSettings(List<String> userSettings) {
        this.userSettings = userSettings;
    }

    public void setVipCenter(String vipCenter) {
        this.vipCenter = vipCenter;
    }

    public void setVipDaysRemaining(int vipDaysRemaining) {
        this.vipDaysRemaining = vipDaysRemaining;
    }

    public void setVipEquitiyVos(List<VipEquitiyVos> vipEquitiyVos) {
        this.vipEquitiyVos = vipEquitiyVos;
    }

    /**
     * One element of roles, filled by Gson from keys named exactly like its fields; it has no
     * accessors, so code reads the public fields, and roleType reads 0 when absent.
     */
    public static class Roles {
        public String nname;
        public String uid;
        public String id;
        public boolean hasUserPreference;
        public String ppurl;
        public int roleType;

    }

    /**
     * One element of vipEquitiyVos; effectDate and expireDate stay as raw strings, so any date
     * comparison needs parsing by the caller.
     */
    public static class VipEquitiyVos {
        public String effectDate;
        public String id;
        public String expireDate;
        public String vipId;
        public String type;
        public String picUrl;
        public String introduce;

    }

    /**
     * One element of advertisementList; here jumpType is a String, whereas PersonalCenterList
     * stores its jumpType as an int.
     */
    public static class AdvertisementList {
        public String bgCover;
        public String id;
        public String jumpUrl;
        public String title;
        public String jumpType;

    }

    /**
     * One entry of personalCenterList; unlike the other nested classes it has getters and setters,
     * which read and write the same public fields Gson fills.
     */
    public static class PersonalCenterList {

        public String styleString;
        public String picUrl;
        public String name;
        public String contentMode;
        /**
         * Int fields in this class, such as imgicon, type, forceLogin and isCreator, read 0 when
         * their key is missing.
         */
        public int imgicon;
        public String appletId;
        public String contentId;
        public String id;
        public int type;
        public String appletPath;
        public String ipId;
        public String jumpIdString;
        public String jumpUrl;
        /**
         * Nested object decoded by the same Gson pass; null when the key is absent.
         */
        public AdultHomeipVo ipVo;
        /**
         * Declared as an int, so a non-numeric JSON value for jumpType makes parse throw
         * JsonSyntaxException for the whole user object.
         */
        public int jumpType;
        public String bubbleUrl;
        public int adolescentLimit;
        public String title;
        /**
         * The underscore is part of the JSON key Gson matches, so the key must be resource_type
         * exactly.
         */
        public String resource_type;
        public String jumpId;
        public int forceLogin;
        public String contentTopicId;
        public String titleId;
        public int isCreator;

        public int getAdolescentLimit() {
            return adolescentLimit;
        }

        public String getAppletId() {
            return appletId;
        }

        public String getAppletPath() {
            return appletPath;
        }

        public String getBubbleUrl() {
            return bubbleUrl;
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

        public int getForceLogin() {
            return forceLogin;
        }

        public String getId() {
            return id;
        }

        public int getImgicon() {
            return imgicon;
        }

        public String getIpId() {
            return ipId;
        }

        public AdultHomeipVo getIpVo() {
            return ipVo;
        }

        public int getIsCreator() {
            return isCreator;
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

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getResource_type() {
            return resource_type;
        }

        public String getStyleString() {
            return styleString;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleId() {
            return titleId;
        }

        public int getType() {
            return type;
        }

        public void setAdolescentLimit(int adolescentLimit) {
            this.adolescentLimit = adolescentLimit;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public void setAppletPath(String appletPath) {
            this.appletPath = appletPath;
        }

        public void setBubbleUrl(String bubbleUrl) {
            this.bubbleUrl = bubbleUrl;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentMode(String contentMode) {
            this.contentMode = contentMode;
        }

        public void setContentTopicId(String contentTopicId) {
            this.contentTopicId = contentTopicId;
        }

        public void setForceLogin(int forceLogin) {
            this.forceLogin = forceLogin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgicon(int imgicon) {
            this.imgicon = imgicon;
        }

        public void setIpId(String ipId) {
            this.ipId = ipId;
        }

        public void setIpVo(AdultHomeipVo ipVo) {
            this.ipVo = ipVo;
        }

        public void setIsCreator(int isCreator) {
            this.isCreator = isCreator;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public void setJumpIdString(String jumpIdString) {
            this.jumpIdString = jumpIdString;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setResource_type(String resource_type) {
            this.resource_type = resource_type;
        }

        public void setStyleString(String styleString) {
            this.styleString = styleString;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
