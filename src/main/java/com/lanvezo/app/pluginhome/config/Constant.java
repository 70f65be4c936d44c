package com.lanvezo.app.pluginhome.config;

import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUrl;

/**
 * Constants of the plugin-era home.
 */
public class Constant {
    /**
     * The Unicom free-flow package mall opened from the person centre, for the current server
     * (release, beta or debug, see UnicomUrl); callers append "&key=value" parameters.
     */
    public static final String PERSON_CENTER_FLOW_MAIL = UnicomUrl.getFLOW_MAIL() + "?app=android";
}
