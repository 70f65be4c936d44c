/*
 * Maps each ad type to a short code string and a numeric index, with static lookups from either
 * one back to the type.
 */
package com.lanvezo.app.ad;

import android.text.TextUtils;

public enum EAdType {
    TXT("txt", 1),
    BANNER("ban", 2),
    FS("fs", 3),
    ITST("itst", 4),
    ADO("ado", 5),
    PRVD("prvd", 6),
    FCSP("fcsp", 7),
    VDO("vdo", 8),;

    private String name;
    private int index;

    EAdType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Linear scan over all constants; an index with no match, such as 0 or 9, gives null.
     */
    public static String getName(int index) {
        for (EAdType c : EAdType.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    /**
     * Empty or null names return null before the scan; matching is case-sensitive, so "BAN" finds
     * nothing.
     */
    public static EAdType getAdType(String name){
        if(TextUtils.isEmpty(name)){
            return null;
        }
        for (EAdType c : EAdType.values()) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
}
