/*
 * Holds one media entry with cover, display order, id, group id and title as strings plus a
 * selection flag; the accessors mirror the public fields without checks.
 */
package com.lanvezo.app.model;

public class ProfileMediaBen {

    public String cover;
    /**
     * displayOrder is text, so ordering by it compares strings: "10" comes before "2" unless the
     * value is parsed to a number first.
     */
    public String displayOrder;
    public String id;
    public String profileGroupId;
    public String title;
    public boolean isSelect;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileGroupId() {
        return profileGroupId;
    }

    public void setProfileGroupId(String profileGroupId) {
        this.profileGroupId = profileGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
