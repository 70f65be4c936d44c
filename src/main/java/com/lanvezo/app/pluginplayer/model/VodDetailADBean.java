package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.ad.AdMplusBean;

/**
 * Same two slot names as VODMplusAdBean, but typed AdMplusBean. Both may be null.
 */
public class VodDetailADBean {
    public AdMplusBean _AID_PLAYER_DETAIL;

    public AdMplusBean _AID_PLAYER_PRE;
}
