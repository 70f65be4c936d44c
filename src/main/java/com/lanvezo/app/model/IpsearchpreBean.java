/*
 * Holds three boolean flags, hasContent, hasLiveStudio and hasIp, parsed from JSON with Gson; its
 * parent type is parameterised with this same class.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class IpsearchpreBean extends Entity<IpsearchpreBean> {

    /**
     * A key missing from the JSON leaves its flag false, which reads the same as an explicit
     * false.
     */
    public boolean hasContent;
    public boolean hasLiveStudio;
    public boolean hasIp;

    public  static IpsearchpreBean parse(String result){
        return  (new Gson()).fromJson(result, IpsearchpreBean.class);
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public boolean isHasIp() {
        return hasIp;
    }

    public boolean isHasLiveStudio() {
        return hasLiveStudio;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public void setHasIp(boolean hasIp) {
        this.hasIp = hasIp;
    }

    public void setHasLiveStudio(boolean hasLiveStudio) {
        this.hasLiveStudio = hasLiveStudio;
    }
}
