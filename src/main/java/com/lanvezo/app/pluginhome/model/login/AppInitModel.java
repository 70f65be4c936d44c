/*
 * Extends CommonModel with the startup response: an error code and message, token, url, version
 * and an info list. An InitBean carries ads, config, skin and module settings.
 */
package com.lanvezo.app.pluginhome.model.login;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.ad.AdMplusBean;

import java.util.List;

public class AppInitModel extends CommonModel {

    public int errorcode;
    public String message;
    /**
     * DataBean declares no fields, so nothing under data is kept beyond an empty object.
     */
    public DataBean data;
    public String url;
    public String token;
    public InitBean init;
    public String lianhehuiyuanzhuanqu;
    public int market_switcher;

    /**
     * info appears both here and inside InitBean, as two separate lists.
     */
    public List<String> info;
    public String version;

    public static class DataBean {
    }

    public static class InitBean {
        /**
         * ad_mplus reuses AdMplusBean from the common library, while ad uses the local AdBean with
         * its img, type and url.
         */
        public AdMplusBean ad_mplus;
        public String activityUrl;
        public String version;
        public String url;
        public ConfigBean config;
        public SkinBean skin;
        public ModuleBean module;
        public List<String> info;
        public AdBean ad;

        public static class ConfigBean {

            public String handPickAuto;
            public String portalHot;
            public String clientAd;
            public String adUrl;
        }

        public static class SkinBean {

            public String useskin;
            public String url;
        }

        /**
         * Every module entry is a String, so any on/off or numeric check has to compare or parse
         * text.
         */
        public static class ModuleBean {

            public String ott;
            public String luckydraw;
            public String insiderInfoUrl;
            public String yuanxiao;
            public String recharge;
            public String maxUrl;
            public String maxVersion;
            public String jointMember;
            public String redeem;
            public String chunjie;
            public String share;
            public String unicomChangshi;
            public String version;
            public String chunjie2019;
            public String sport;
            public String unicomSichuan;
            public String unicomWo;
            public String opgVIP;
        }

        public static class AdBean {

            public String img;
            public String type;
            public String url;
        }
    }
}
