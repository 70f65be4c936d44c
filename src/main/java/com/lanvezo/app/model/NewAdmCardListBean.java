/*
 * Holds one card entry's display data: an id, several image and template strings, a title and a
 * nested user-card record, plus two boolean selection flags. The fields are public and also
 * exposed through matching accessors. The accessors add no checks, conversion or defaulting, so a
 * null field reads back as null.
 */
package com.lanvezo.app.model;

public class NewAdmCardListBean {

    public String cardId;
    public String cardLogo;
    public String cardTemplate;
    public String personalBaseMap;
    public String personalCenterBubble;
    public String personalCenterIcon;
    public String personalCenterLogo;
    public String playerBubble;
    public String title;
    /**
     * The accessors for this flag are named setSelect and isSelect rather than after the field.
     * Tools that map bean properties by accessor name see a property called select, while
     * field-based mapping sees isSelect.
     */
    public boolean isSelect;
    /**
     * A second selection flag with its own setter and getter; setting either flag never changes
     * the other, and both start false.
     */
    public boolean linSelect;
    /**
     * Stored as a reference, so getUserCardInfo returns the same object that was set, and changes
     * made through it are visible here.
     */
    public NewAdmuserCardInfo userCardInfo;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardLogo() {
        return cardLogo;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    public String getCardTemplate() {
        return cardTemplate;
    }

    public void setCardTemplate(String cardTemplate) {
        this.cardTemplate = cardTemplate;
    }

    public String getPersonalBaseMap() {
        return personalBaseMap;
    }

    public void setPersonalBaseMap(String personalBaseMap) {
        this.personalBaseMap = personalBaseMap;
    }

    public String getPersonalCenterBubble() {
        return personalCenterBubble;
    }

    public void setPersonalCenterBubble(String personalCenterBubble) {
        this.personalCenterBubble = personalCenterBubble;
    }

    public String getPersonalCenterIcon() {
        return personalCenterIcon;
    }

    public void setPersonalCenterIcon(String personalCenterIcon) {
        this.personalCenterIcon = personalCenterIcon;
    }

    public String getPersonalCenterLogo() {
        return personalCenterLogo;
    }

    public void setPersonalCenterLogo(String personalCenterLogo) {
        this.personalCenterLogo = personalCenterLogo;
    }

    public String getPlayerBubble() {
        return playerBubble;
    }

    public void setPlayerBubble(String playerBubble) {
        this.playerBubble = playerBubble;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLinSelect(boolean linSelect) {
        this.linSelect = linSelect;
    }

    public boolean isLinSelect() {
        return linSelect;
    }

    public NewAdmuserCardInfo getUserCardInfo() {
        return userCardInfo;
    }

    public void setUserCardInfo(NewAdmuserCardInfo userCardInfo) {
        this.userCardInfo = userCardInfo;
    }
}
