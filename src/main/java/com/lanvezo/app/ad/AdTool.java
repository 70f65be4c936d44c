package com.lanvezo.app.ad;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the legacy ad server's answers and keeps the ad location.
 * <p>
 * An ad node looks like {"cu": click address, "mtr": [{"url","type","w","h","text","dur"}],
 * "pm": [show report addresses], "cm": [click report addresses]}.
 */
public class AdTool {

    private static final String KEY_LOCATION = "ad_location";

    private static int locationThreadCount = 0;

    /** The ad of a node; null for a missing node or an ad without materials. */
    public static AdMplus parseAdNode(JsonNode node) {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        if (node.isArray()) {
            node = node.size() > 0 ? node.get(0) : null;
            if (node == null) {
                return null;
            }
        }
        AdMplus ad = new AdMplus();
        ad.setCu(text(node, "cu"));
        JsonNode mtrNode = node.get("mtr");
        if (mtrNode != null && mtrNode.isArray()) {
            for (JsonNode m : mtrNode) {
                Mtr mtr = new Mtr();
                mtr.setUrl(text(m, "url"));
                mtr.setType(EMtrType.from(text(m, "type")));
                mtr.setW(m.path("w").asInt(0));
                mtr.setH(m.path("h").asInt(0));
                mtr.setText(text(m, "text"));
                mtr.setDuration(m.path("dur").asInt(0));
                ad.getMtrs().add(mtr);
            }
        }
        ad.setPm(list(node.get("pm")));
        ad.setCm(list(node.get("cm")));
        return ad.getMtrs().isEmpty() ? null : ad;
    }

    /** Addresses to call when the ad is clicked. */
    public static List<String> getAdClickUrls(AdMplus ad) {
        return ad == null ? new ArrayList<String>() : ad.getCm();
    }

    /** Addresses to call when the ad is shown. */
    public static List<String> getAdPubUrls(AdMplus ad) {
        return ad == null ? new ArrayList<String>() : ad.getPm();
    }

    /** "lat,lng" of the device, sent with ad requests. */
    public static void setAdLocation(Context context, String location) {
        UserSession.prefs.put(KEY_LOCATION, location == null ? "" : location);
    }

    public static String getAdLocation() {
        return UserSession.prefs.getString(KEY_LOCATION, "");
    }

    public static synchronized void increatLocationThreadCounts() {
        locationThreadCount++;
    }

    public static synchronized void decreatLocationThreadCounts() {
        if (locationThreadCount > 0) {
            locationThreadCount--;
        }
    }

    public static synchronized int getLocationThreadCounts() {
        return locationThreadCount;
    }

    private static String text(JsonNode node, String key) {
        JsonNode v = node.get(key);
        return v == null || v.isNull() ? null : v.asText();
    }

    private static List<String> list(JsonNode node) {
        List<String> out = new ArrayList<String>();
        if (node != null && node.isArray()) {
            for (JsonNode n : node) {
                if (!n.isNull() && n.asText().length() > 0) {
                    out.add(n.asText());
                }
            }
        } else if (node != null && !node.isNull() && node.asText().length() > 0) {
            out.add(node.asText());
        }
        return out;
    }
}
