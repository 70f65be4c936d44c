/*
 * Pairs a date and a title given at construction; both fields stay public and mutable.
 */
package com.lanvezo.app.pluginhome.model.match;

public class NBATitleModel {

    public String date = "";
    public String title = "";

    public NBATitleModel(String date, String title) {
        this.date = date;
        this.title = title;
    }
}
