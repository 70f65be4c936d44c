/*
 * A single pull loop walks the parser events. Local pointers to the current Ad, InLine and Linear
 * decide where each element's data goes, and the matching end tags clear them so later elements
 * are not attached to a closed parent. Element text is read through readText, which consumes
 * everything up to that element's end tag.
 */
package cn.com.qualezo.sdk.parse;

import android.util.Xml;

import cn.com.qualezo.sdk.base.vast.MVastAdPod;
import cn.com.qualezo.sdk.base.vast.MVastBaseCreative;
import cn.com.qualezo.sdk.base.vast.MVastCompanionCreative;
import cn.com.qualezo.sdk.base.vast.MVastInline;
import cn.com.qualezo.sdk.base.vast.MVastLinearCreative;
import cn.com.qualezo.sdk.base.vast.MVastMediaFile;
import cn.com.qualezo.sdk.base.vast.MVastTrackingEvent;
import cn.com.qualezo.sdk.base.vast.MVastVideoClicks;
import cn.com.qualezo.sdk.util.MLogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Reads a VAST document into its Ad elements. Only InLine ads are filled in; a Wrapper ad keeps
 * a null InLine. Linear creatives get their duration, media files, video clicks and tracking
 * events; companion creatives are kept as bare markers. A malformed document gives the ads read
 * before the error.
 */
public class MVastParser {

    public static List<MVastAdPod> parse(String xml) {
        List<MVastAdPod> adPods = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (xml == null || xml.length() == 0) {
            return adPods;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // The current containers. Null means the parser is outside that element, which keeps
            // stray elements from being attached.
            MVastAdPod adPod = null;
            MVastInline inline = null;
            MVastLinearCreative linear = null;
            MVastMediaFile mediaFile = null;
            String trackingEvent = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("Ad".equals(name)) {
                        adPod = new MVastAdPod();
                        adPod.setId(parser.getAttributeValue(null, "id"));
                        // A missing or non-numeric sequence becomes 0 through parseInt.
                        adPod.setSequence(parseInt(parser.getAttributeValue(null, "sequence")));
                        // The pod is added at once, so an Ad cut short by a parse error is still
                        // returned with whatever was filled so far.
                        adPods.add(adPod);
                    } else if ("InLine".equals(name) && adPod != null) {
                        // An InLine outside any Ad is ignored. A Wrapper never creates one, so its
                        // pod keeps a null InLine.
                        inline = new MVastInline();
                        adPod.setmVastInline(inline);
                    } else if (inline != null) {
                        // InLine-level names are matched before Linear children, so an AdSystem or
                        // Impression nested inside a Linear still goes to the InLine.
                        if ("AdSystem".equals(name)) {
                            inline.setAdSystem(readText(parser));
                        } else if ("AdTitle".equals(name)) {
                            inline.setAdTitle(readText(parser));
                        } else if ("Impression".equals(name)) {
                            addIfPresent(inline.getImpressions(), readText(parser));
                        } else if ("Linear".equals(name)) {
                            // Each Linear gets empty collections up front, so the branches below
                            // can add to them without null checks.
                            linear = new MVastLinearCreative();
                            linear.setMediaFiles(new ArrayList<MVastMediaFile>());
                            linear.setVideoClicks(new MVastVideoClicks());
                            // The EnumMap accepts only known events and iterates them in enum
                            // order.
                            linear.setTrackingEvents(new EnumMap<MVastTrackingEvent, List<String>>(MVastTrackingEvent.class));
                            inline.getCreatives().add(linear);
                        } else if ("CompanionAds".equals(name)) {
                            // Only a marker is stored; the companion's own elements are not read
                            // into it.
                            MVastBaseCreative companion = new MVastCompanionCreative();
                            inline.getCreatives().add(companion);
                        } else if (linear != null) {
                            // Duration is kept as raw text, for example "00:00:30".
                            if ("Duration".equals(name)) {
                                linear.setDuration(readText(parser));
                            } else if ("MediaFile".equals(name)) {
                                mediaFile = new MVastMediaFile();
                                mediaFile.setType(parser.getAttributeValue(null, "type"));
                                mediaFile.setDelivery(parser.getAttributeValue(null, "delivery"));
                                mediaFile.setWidth(parseInt(parser.getAttributeValue(null, "width")));
                                mediaFile.setHeight(parseInt(parser.getAttributeValue(null, "height")));
                                mediaFile.setBitrate(parseInt(parser.getAttributeValue(null, "bitrate")));
                                // readText must come after the attribute reads, because it moves
                                // the parser to the end tag, where attributes can no longer be
                                // read.
                                mediaFile.setValue(readText(parser));
                                linear.getMediaFiles().add(mediaFile);
                            } else if ("ClickThrough".equals(name)) {
                                linear.getVideoClicks().setClickThrough(readText(parser));
                            } else if ("ClickTracking".equals(name)) {
                                addIfPresent(linear.getVideoClicks().getClickTracking(), readText(parser));
                            } else if ("Tracking".equals(name)) {
                                trackingEvent = parser.getAttributeValue(null, "event");
                                // An unknown or missing event name gives null and the URL is
                                // dropped. For example, "creativeView " matches after trimming,
                                // but "Start" does not.
                                MVastTrackingEvent event = MVastTrackingEvent.cover(trackingEvent);
                                // The text is read even for a dropped event, so the parser still
                                // moves past the element.
                                String url = readText(parser);
                                if (event != null && url.length() > 0) {
                                    List<String> urls = linear.getTrackingEvents().get(event);
                                    if (urls == null) {
                                        urls = new ArrayList<>();
                                        linear.getTrackingEvents().put(event, urls);
                                    }
                                    urls.add(url);
                                }
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    // End tags reset the pointers from the closed level inward, so an element
                    // after </Linear> cannot land in that creative.
                    if ("Ad".equals(name)) {
                        adPod = null;
                        inline = null;
                        linear = null;
                    } else if ("InLine".equals(name)) {
                        inline = null;
                        linear = null;
                    } else if ("Linear".equals(name)) {
                        linear = null;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse error is logged and ends the loop; the ads collected so far are still
            // returned.
            MLogUtil.addErrorLog("parse vast error = " + e.getMessage());
        }
        return adPods;
    }

    /**
     * The element's text (CDATA included), trimmed; "" for an empty element. Leaves the parser on
     * the element's end tag.
     */
    private static String readText(XmlPullParser parser) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Depth starts at 1 for the element just opened, and nested start tags raise it, so child
        // text is included too. For example, <a>x<b>y</b></a> gives "xy".
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                sb.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // A truncated document ends the read here instead of calling next past the end.
                break;
            }
        }
        return sb.toString().trim();
    }

    /**
     * Skips null and empty values, so blank Impression or ClickTracking elements add nothing.
     */
    private static void addIfPresent(List<String> list, String value) {
        if (value != null && value.length() > 0) {
            list.add(value);
        }
    }

    /**
     * Missing or non-numeric attributes read as 0. For example, width="abc" gives 0 and " 640 "
     * gives 640.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
