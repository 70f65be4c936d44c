/*
 * Holds one list entry with four string fields, and parses a response whose inherited dt field
 * Gson resolves to a list of these entries.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class BlackBean extends Entity<List<BlackBean>> {

    public String id;
    public String profileUrl;
    public String title;
    public String verifyUrl;


    public String getId() {
        return this.id;
    }

    public String getProfileUrl() {
        return this.profileUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVerifyUrl() {
        return this.verifyUrl;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setProfileUrl(String str) {
        this.profileUrl = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setVerifyUrl(String str) {
        this.verifyUrl = str;
    }

    /**
     * Gson reads the type argument from the superclass, so dt becomes a List<BlackBean>. Each call
     * builds a new Gson instance.
     */
    public static BlackBean parse(String json) {
        return new Gson().fromJson(json, BlackBean.class);
    }
}
