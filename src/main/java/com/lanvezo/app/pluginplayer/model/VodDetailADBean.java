/*
 * Two public AdMplusBean fields with no accessors or logic; VODDetailBean stores one of these as
 * ad_mplus.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

import bestv.commonlibs.model.ad.AdMplusBean;

public class VodDetailADBean implements Serializable {
    public AdMplusBean _AID_PLAYER_DETAIL;

    public AdMplusBean _AID_PLAYER_PRE;
}
