/*
 * Holds a title id with integer entry and role types. The ints read 0 until set and have no range
 * check, and titleId stays null until set.
 */
package com.lanvezo.app.model;

public class EduVideoPlayTimeUniqList {
    public String titleId;
    public int entryType;
    public int roleType;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
