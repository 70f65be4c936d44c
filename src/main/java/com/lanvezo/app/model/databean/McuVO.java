/*
 * Holds one content item: ids, name, cover images, role id, tags and corner-mark colours, plus
 * three booleans for selection state. parse builds it from JSON with Gson, and each field has a
 * plain getter and setter. The fields are public, so direct access and the accessors behave the
 * same.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class McuVO extends Entity<List<McuVO>> {
    /**
     * Starts as an empty string, so a reply without this key leaves it non-null. The other String
     * fields stay null when their keys are absent.
     */
    public String contentId = "";
    public String cornerMarkId;
    public String cornerMarkName;
    public String id;
    public String name;
    public String cover;
    public String landscapePost;
    public String roleId;
    /**
     * isSelect, ischeckbox and isselectcheckbox are separate flags. Setting one never changes the
     * others.
     */
    public boolean isSelect;
    public boolean ischeckbox;
    public boolean isselectcheckbox;// true 选中
    public String showTags;

    public String leftBgColour;
    public String rightBgColour;
    public String nameColor;

    /**
     * A null or empty string yields null, and malformed JSON makes Gson throw instead of returning
     * a partial object.
     */
    public static McuVO parse(String basicRelyVO) {
        return new Gson().fromJson(basicRelyVO, McuVO.class);
    }


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCornerMarkId() {
        return cornerMarkId;
    }

    public void setCornerMarkId(String cornerMarkId) {
        this.cornerMarkId = cornerMarkId;
    }

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public void setCornerMarkName(String cornerMarkName) {
        this.cornerMarkName = cornerMarkName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes isSelect. Gson fills that field from a JSON key named isSelect, not from anything
     * matching this setter's name.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The accessors put an extra is in front of the field names, giving isIscheckbox and
     * isIsselectcheckbox.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeftBgColour() {
        return leftBgColour;
    }

    public void setLeftBgColour(String leftBgColour) {
        this.leftBgColour = leftBgColour;
    }

    public String getRightBgColour() {
        return rightBgColour;
    }

    public void setRightBgColour(String rightBgColour) {
        this.rightBgColour = rightBgColour;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getShowTags() {
        return showTags;
    }

    public void setShowTags(String showTags) {
        this.showTags = showTags;
    }
}
