package com.lanvezo.app.model;

import java.io.Serializable;
import java.util.List;

public class OTTDetailsSimilarInfo implements Serializable {
    /** Titles recommended next to the one shown; null when the response has none. */
    public List<OTTDetailsItems> items;

    public List<OTTDetailsItems> getItems() {
        return items;
    }
}
