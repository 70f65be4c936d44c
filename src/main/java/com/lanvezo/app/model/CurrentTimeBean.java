/*
 * Parses a response whose inherited dt field holds a plain string.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class CurrentTimeBean extends Entity<String> {

    public static CurrentTimeBean parse(String json) {
        return new Gson().fromJson(json, CurrentTimeBean.class);
    }


}
