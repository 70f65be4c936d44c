/*
 * One person credit: a role type, a display name, an identifier and an image string. All four are
 * Strings, stored and returned as given, so a missing value reads back as null.
 */
package com.lanvezo.app.model;

public class OTTDetailsPersons {
    public String roleType;
    public String personName;
    public String personSid;
    public String squareImg;

    public String getPersonName() {
        return personName;
    }

    public String getPersonSid() {
        return personSid;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonSid(String personSid) {
        this.personSid = personSid;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }
}
