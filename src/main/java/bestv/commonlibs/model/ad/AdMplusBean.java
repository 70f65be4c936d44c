package bestv.commonlibs.model.ad;

import java.io.Serializable;
import java.util.List;

/**
 * One ad slot as the Mplus ad server returns it: its type, the click-through URL (cu), the
 * button text (btu), the materials (mtr) and the tracking URLs by event (trackings).
 */
public class AdMplusBean implements Serializable {
    public String type;
    public String cu;
    public String btu;
    public List<MtrBean> mtr;
    public List<Tracking> trackings;

    /** One material: an image or video URL with its size; localImgPath once it is cached. */
    public static class MtrBean implements Serializable {
        public String type;
        public String tsr;
        public String url;
        public String w;
        public String h;
        public String localImgPath;
    }
}
