/*
 * Serializable shape of a feed ad reply: a list of ad pods, each with btu, cta, cu and lyt values,
 * its materials (mtr) and tracking entries that list tku strings under an et value.
 */
package bestv.commonlibs.model.ad;

import java.io.Serializable;
import java.util.List;

public class FeedAdBean implements Serializable {
    public List<FeedAdBean.AdpodBean> adpod;

    public static class AdpodBean implements Serializable {
        public String btu;
        public int cta;
        public String cu;
        public int lyt;
        public List<FeedAdBean.AdpodBean.MtrBean> mtr;
        public List<FeedAdBean.AdpodBean.TrackingBean> tracking;

        public static class MtrBean implements Serializable {
            public String id;
            public String text;
            public String url;
        }

        public static class TrackingBean implements Serializable {
            public String et;
            public List<String> tku;
        }
    }

    /**
     * This top-level MtrBean and the TrackingBean below have no fields; the pods use the types
     * nested in AdpodBean.
     */
    public static class MtrBean implements Serializable {
    }

    public static class TrackingBean implements Serializable {
    }
}
