package com.lanvezo.app.util;

/**
 * Remembers which module (page section) the user came from, for the play statistics.
 */
public class ReferManager {

    private static final ReferManager INSTANCE = new ReferManager();

    private String refer_module = "";

    private ReferManager() {
    }

    public static ReferManager getInstance() {
        return INSTANCE;
    }

    public void setRefer_module(String referModule) {
        this.refer_module = referModule == null ? "" : referModule;
    }

    public String getRefer_module() {
        return refer_module;
    }
}
