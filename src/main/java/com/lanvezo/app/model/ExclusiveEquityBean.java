/*
 * Describes one membership benefit decoded from JSON: its id, card type, descriptions and several
 * icon and picture URLs. All fields have getters only.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class ExclusiveEquityBean extends Entity<List<ExclusiveEquityBean>> {
    /**
     * cardType and cardTypeDesc come from separate keys. The description is not derived from the
     * number, and cardType reads 0 when its key is missing.
     */
    public int cardType;
    public String cardTypeDesc;
    public String description;
    public String id;
    public String intro;
    public String introPic;
    public String newVipIcon;
    public String tintIntroIcon;
    public String tintPicUrl;

    public int getCardType() {
        return cardType;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroPic() {
        return introPic;
    }

    public String getNewVipIcon() {
        return newVipIcon;
    }

    public String getTintIntroIcon() {
        return tintIntroIcon;
    }

    public String getTintPicUrl() {
        return tintPicUrl;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static ExclusiveEquityBean parse(String json) {
        // Decodes a single object; a JSON array at the top level makes Gson throw instead of
        // returning a list.
        return new Gson().fromJson(json, ExclusiveEquityBean.class);
    }
}
