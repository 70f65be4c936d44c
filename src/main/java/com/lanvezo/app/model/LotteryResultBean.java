package com.lanvezo.app.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/** The answer to a live raffle draw: whether the user won and the message to show. */
public class LotteryResultBean implements Serializable {
    public boolean result;
    public String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /** Parses the draw response; the result is in dt. Null input gives null. */
    public static Entity<LotteryResultBean> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<Entity<LotteryResultBean>>() {
        }.getType());
    }
}
