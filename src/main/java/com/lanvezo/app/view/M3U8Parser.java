/*
 * Scans an HLS playlist once, line by line. It counts media segments, adds up their durations, and
 * pairs each variant tag with the address line that follows it. At the end, the header tag and
 * whether any variant was completed decide the playlist type. A read error ends the scan, and the
 * partly filled result is returned, so callers always get an M3U8Info.
 */
package com.lanvezo.app.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an HLS playlist far enough to tell a master playlist (its variants with bandwidth and
 * address, resolved against the playlist's address) from a media playlist (its segment count and
 * total duration).
 */
public class M3U8Parser {

    public enum PlaylistType {
        /** A master playlist listing variant streams. */
        M3U8_TYPE_PRIME,
        /** A media playlist listing segments. */
        M3U8_TYPE_MEDIA,
        /** Not a playlist. */
        M3U8_TYPE_UNKNOWN
    }

    public static class Variant {
        public int bandwidth;
        public String url;
    }

    public static class M3U8Info {
        public PlaylistType type = PlaylistType.M3U8_TYPE_UNKNOWN;
        public List<Variant> variants = new ArrayList<Variant>();
        public int segmentCount;
        public double totalDuration;
    }

    public static M3U8Info parse(InputStream in, String baseUrl) {
        M3U8Info info = new M3U8Info();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        boolean header = false;
        // Holds a variant whose tag has been seen but whose address line has not. The next
        // non-comment line completes it. Address lines in a media playlist, which has no variant
        // tags, are therefore ignored.
        Variant pending = null;
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                if (line.startsWith("#EXTM3U")) {
                    header = true;
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    pending = new Variant();
                    pending.bandwidth = intAttr(line, "BANDWIDTH");
                } else if (line.startsWith("#EXTINF:")) {
                    info.segmentCount++;
                    // Eight is the length of "#EXTINF:". For "#EXTINF:9.5,intro" the text before
                    // the comma, 9.5, is added to the total. A line with no comma is parsed whole.
                    // The segment is counted even when its duration cannot be parsed.
                    String d = line.substring(8);
                    int comma = d.indexOf(',');
                    try {
                        info.totalDuration += Double.parseDouble(comma >= 0 ? d.substring(0, comma) : d);
                    } catch (NumberFormatException ignored) {
                        // a malformed duration does not count
                    }
                } else if (!line.startsWith("#") && pending != null) {
                    pending.url = resolve(baseUrl, line);
                    info.variants.add(pending);
                    pending = null;
                }
            }
        } catch (IOException e) {
            // what was read so far is answered
        }
        // A file without #EXTM3U is unknown even if it had variant or segment lines. With the
        // header, one completed variant makes it a master playlist.
        if (!header) {
            info.type = PlaylistType.M3U8_TYPE_UNKNOWN;
        } else if (!info.variants.isEmpty()) {
            info.type = PlaylistType.M3U8_TYPE_PRIME;
        } else {
            info.type = PlaylistType.M3U8_TYPE_MEDIA;
        }
        return info;
    }

    /**
     * A match is accepted only at the start of the line or right after ':' or ','. In
     * "...:AVERAGE-BANDWIDTH=900,BANDWIDTH=1280000" the first hit, preceded by '-', is skipped,
     * and 1280000 is read. A missing attribute, no digits, or a number too large for int gives 0.
     */
    private static int intAttr(String line, String name) {
        int i = line.indexOf(name + "=");
        while (i > 0 && line.charAt(i - 1) != ':' && line.charAt(i - 1) != ',') {
            i = line.indexOf(name + "=", i + 1);
        }
        if (i < 0) {
            return 0;
        }
        int start = i + name.length() + 1;
        int end = start;
        while (end < line.length() && Character.isDigit(line.charAt(end))) {
            end++;
        }
        try {
            return Integer.parseInt(line.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Absolute http or https lines, and any line when the base is null, are returned unchanged.
     * Other lines are resolved by java.net.URI against the base, so a relative line replaces the
     * last path segment of the playlist's address. If the base or the line does not parse as a
     * URI, the line is returned as written.
     */
    private static String resolve(String base, String ref) {
        if (base == null || ref.startsWith("http://") || ref.startsWith("https://")) {
            return ref;
        }
        try {
            return URI.create(base).resolve(ref).toString();
        } catch (Exception e) {
            return ref;
        }
    }
}
