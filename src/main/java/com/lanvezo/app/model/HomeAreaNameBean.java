/*
 * Holds four String values, each reachable through a public field or a plain getter and setter.
 * Nothing checks them, so an unset one reads null.
 */
package com.lanvezo.app.model;

public class HomeAreaNameBean {

    public String focus;
    /**
     * homeArea, personalCenter and tv share names with fields of HomeAreaBean, but no code here
     * links the two classes.
     */
    public String homeArea;
    public String personalCenter;
    public String tv;

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getHomeArea() {
        return homeArea;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public String getPersonalCenter() {
        return personalCenter;
    }

    public void setPersonalCenter(String personalCenter) {
        this.personalCenter = personalCenter;
    }

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }
}
