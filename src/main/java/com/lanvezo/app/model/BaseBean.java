/*
 * Uses the raw Entity type with no fields of its own, and parse reads JSON into it with Gson.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class BaseBean extends Entity {

    public static BaseBean parse(String object) {
        return new Gson().fromJson(object, BaseBean.class);
    }
}
