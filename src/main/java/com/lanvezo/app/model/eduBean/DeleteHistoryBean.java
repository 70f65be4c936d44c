/*
 * Identifies a history record to delete by title id, entry type and role type. The two int codes
 * read 0 and titleId reads null until set.
 */
package com.lanvezo.app.model.eduBean;

public class DeleteHistoryBean {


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
