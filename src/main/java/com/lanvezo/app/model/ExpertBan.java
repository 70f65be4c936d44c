/*
 * Parses a response whose inherited dt is another ExpertBan, carrying an expert list object and a
 * lottery home page URL string.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class ExpertBan extends Entity<ExpertBan> {
    /**
     * Null when the JSON omits it, so callers of the getter must expect null.
     */
    public HuPuExpertList huPuExpertList;
    public String lotteryHomePageUrl;

    public String getLotteryHomePageUrl() {
        return lotteryHomePageUrl;
    }

    public void setLotteryHomePageUrl(String lotteryHomePageUrl) {
        this.lotteryHomePageUrl = lotteryHomePageUrl;
    }

    public void setHuPuExpertList(HuPuExpertList huPuExpertList) {
        this.huPuExpertList = huPuExpertList;
    }

    public HuPuExpertList getHuPuExpertList() {
        return huPuExpertList;
    }

    public static ExpertBan parse(String json) {
        return new Gson().fromJson(json, ExpertBan.class);
    }


}
