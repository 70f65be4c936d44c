/*
 * Response of the app start-up call. It holds CommonModel's code and error, top-level url,
 * version, info, token and market_switcher, and an init object with skin, ad, config and module
 * switches. The nested beans only hold data. Each public field is filled from the JSON key with
 * exactly its name, so renaming a field changes which key it reads. Any key missing from the
 * response leaves its field null, or 0 for an int.
 */
package bestv.commonlibs.model;

import bestv.commonlibs.model.ad.AdMplusBean;

import java.util.List;

public class AppInitModel extends CommonModel {


    public String url;

    public DataBean data;

    public InitBean init;

    /**
     * Has no fields, so whatever the data object holds is dropped when parsed; only its presence
     * makes data non-null.
     */
    public static class DataBean {
    }

    public String version;

    public List<String> info;

    public String token;
    /**
     * Kept as an int, so an absent key reads as 0.
     */
    public int market_switcher;

    /**
     * init : {"url":"","version":"","info":["持续稳定快速流畅"],"skin":{"useskin":0,"url":null},"activityUrl":null,"ad":{"type":null,"url":null,"img":null},"config":{"portalHot":null,"handPickAuto":null},"module":{"version":"","chunjie2019":null,"sport":null,"share":null,"chunjie":null,"ott":null,"redeem":null,"recharge":null}}
     */


    public static class InitBean {
        public String url;
        public String version;
        public SkinBean skin;
        public String activityUrl;
        public AdBean ad;

        public AdMplusBean ad_mplus;
        public ConfigBean config;
        public ModuleBean module;
        public List<String> info;

        /**
         * useskin is a String although the sample above sends the number 0; Gson reads a numeric
         * token into a String field as its text, giving "0".
         */
        public static class SkinBean {
            /**
             * useskin : 0
             * url : null
             */

            public String useskin;
            public String url;
        }

        public static class AdBean {
            /**
             * type : null
             * url : null
             * img : null
             */

            public String type;
            public String url;
            public String img;
        }

        public static class ConfigBean {
            /**
             * portalHot : null
             * handPickAuto : null
             */

            public String portalHot;
            public String handPickAuto;
            public String clientAd;
            public String adUrl;
        }

        public static class ModuleBean {
            /**
             * version :
             * chunjie2019 : null
             * sport : null
             * share : null
             * chunjie : null
             * ott : null
             * redeem : null
             * recharge : null
             */

            public String version;
            public String chunjie2019;
            public String sport;
            public String share;
            public String chunjie;
            public String ott;
            public String redeem;
            public String recharge;
            public String yuanxiao;
            public String luckydraw;
            public String maxVersion;
            public String maxUrl;

            public String unicomChangshi;
            public String unicomSichuan;
            public String unicomWo;
            public String opgVIP;
        }
    }
}
