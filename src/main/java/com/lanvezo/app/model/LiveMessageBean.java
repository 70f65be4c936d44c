/*
 * Wraps one LiveMessage in messagePushAppDto together with a displayCar flag, parsed from JSON
 * with Gson.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.livebean.LiveMessage;
import com.google.gson.Gson;

public class LiveMessageBean extends Entity<LiveMessageBean> {

    public LiveMessage messagePushAppDto;
    /**
     * displayCar reads false when its key is missing, and messagePushAppDto is null when its key
     * is missing.
     */
    public boolean displayCar;

    public static LiveMessageBean parse(String result){
        return (new Gson()).fromJson(result, LiveMessageBean.class);
    }
    public LiveMessage getMessagePushAppDto() {
        return messagePushAppDto;
    }

    public void setMessagePushAppDto(LiveMessage messagePushAppDto) {
        this.messagePushAppDto = messagePushAppDto;
    }

    public boolean isDisplayCar() {
        return displayCar;
    }

    public void setDisplayCar(boolean displayCar) {
        this.displayCar = displayCar;
    }
}
