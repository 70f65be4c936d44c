package com.lanvezo.app.model;

import com.google.gson.Gson;

/**
 * use to check whether live room allow preview or not.
 */
public class LiveTryBean extends Entity<LiveTryBean>{

    /**
     * Gson leaves this false when the key is absent, so a missing flag reads as no preview.
     */
    public boolean flagPreView;


    public static LiveTryBean parse(String result){
        return (new Gson()).fromJson(result, LiveTryBean.class);
    }
    public boolean isFlagPreView() {
        return flagPreView;
    }

    public void setFlagPreView(boolean flagPreView) {
        this.flagPreView = flagPreView;
    }
}
