/*
 * Entry points that choose a parser from the leading text of the response: input starting with
 * "<VAST" is read by MVastParser and its ad pods are converted into MAdPod and MMaterial objects,
 * while anything else goes to MParser as JSON. Conversion keeps only linear creatives with image
 * or video media files and maps VAST tracking events onto EtType keys in each material's tracking
 * map. Init responses are passed straight to MParser.
 */
package cn.com.qualezo.sdk.parse;

import cn.com.qualezo.sdk.base.entity.MAdEntity;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MInitData;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.entity.MParserResult;
import cn.com.qualezo.sdk.base.enums.ClickType;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.base.vast.MVastAdPod;
import cn.com.qualezo.sdk.base.vast.MVastBaseCreative;
import cn.com.qualezo.sdk.base.vast.MVastCreativeType;
import cn.com.qualezo.sdk.base.vast.MVastLinearCreative;
import cn.com.qualezo.sdk.base.vast.MVastMediaFile;
import cn.com.qualezo.sdk.base.vast.MVastTrackingEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class MParserService {
    /**
     * adapter_json must be non-null, since startsWith is called on it directly; the prefix test is
     * exact, so a VAST document beginning with whitespace or an XML declaration goes to the JSON
     * parser.
     */
    public static MParserResult apiAdParser(String adapter_json) {
        MParserResult result;
        if (adapter_json.startsWith("<VAST")) {
            result = new MParserResult();
            MAdEntity adEntity = new MAdEntity();
            result.setmAdEntity(adEntity);
            List<MVastAdPod> adPods = MVastParser.parse(adapter_json);
            // Pods whose conversion returns null are dropped; the pod list is created on the first
            // pod that is kept.
            for (MVastAdPod vastAdPod : adPods) {
                MAdPod adPod = coverFromVastAdPod(vastAdPod);
                if (adPod != null) {
                    if (MStringUtil.isCollectionNullorEmpty(adEntity.getmAdPodList())) {
                        adEntity.setmAdPodList(new ArrayList<>());
                    }
                    adEntity.getmAdPodList().add(adPod);
                }
            }
            // VAST carries no status, so it is set here: "failure" when no pod survived
            // conversion, otherwise "success", the same strings MParser reads from JSON.
            if (MStringUtil.isCollectionNullorEmpty(adEntity.getmAdPodList())) {
                result.setStatus("failure");
            } else {
                result.setStatus("success");
            }
        } else {
            result = MParser.apiParse(adapter_json);
        }
        return result;
    }

    private static MAdPod coverFromVastAdPod(MVastAdPod vastAdPod) {
        // Returns null when the inline part or its creative list is missing; otherwise a video pod
        // is returned even if none of its creatives yields a material.
        if (vastAdPod.getmVastInline() == null || vastAdPod.getmVastInline().getCreatives() == null) {
            return null;
        }
        MAdPod adPod = new MAdPod();
        adPod.setVast(true);
        adPod.setAdType(MAdType.Video.getValue());
        for (MVastBaseCreative creative : vastAdPod.getmVastInline().getCreatives()) {
            // Only linear creatives are converted; the cast relies on this type check.
            if (creative.getmVastCreativeType() == MVastCreativeType.Linear_Ads) {
                MVastLinearCreative linearCreative = (MVastLinearCreative) creative;
                for (MVastMediaFile mVastMediaFile : linearCreative.getMediaFiles()) {
                    if (!MStringUtil.isNullOrEmpty(mVastMediaFile.getValue())) {
                        List<MMaterial> materialList = adPod.getMaterialList();
                        // The list is created on the first non-empty media file, before
                        // conversion, so a pod whose media files all have unsupported types ends
                        // up with an empty material list.
                        if (materialList == null) {
                            materialList = new ArrayList<>();
                            adPod.setMaterialList(materialList);
                        }
                        MMaterial material = coverFromVastMediaFile(vastAdPod, linearCreative, mVastMediaFile);
                        if (material != null) {
                            materialList.add(material);
                        }
                    }
                }
            }
        }
        return adPod;
    }

    private static MMaterial coverFromVastMediaFile(MVastAdPod vastAdPod,
                                                    MVastLinearCreative linearCreative, MVastMediaFile mediaFile) {
        MMaterial material = new MMaterial();
        if (MStringUtil.isNullOrEmpty(mediaFile.getValue())) {
            return null;
        }
        // Material type comes from the MIME prefix: "video/mp4" gives "video", "image/png" gives
        // "img", and something like "text/html" returns null so the file is skipped.
        if (mediaFile.getType().startsWith("image")) {
            material.setType("img");
        } else if (mediaFile.getType().startsWith("video")) {
            material.setType("video");
        } else {
            return null;
        }
        // Every VAST material opens a landing page on click, using the linear creative's
        // ClickThrough URL.
        material.setCta(ClickType.LandingPage.getValue());
        material.setUrl(mediaFile.getValue());
        material.setClickUrl(linearCreative.getVideoClicks().getClickThrough());
        material.setWidth(mediaFile.getWidth());
        material.setHeight(mediaFile.getHeight());
        // A duration of "HH:MM:SS" or "HH:MM:SS.mmm" becomes whole seconds with the fraction
        // dropped, e.g. "00:01:30.500" gives 0*3600 + 1*60 + 30 = 90. Fewer than three parts
        // leaves the length unset, and a non-numeric part throws NumberFormatException out of this
        // method.
        String duration = linearCreative.getDuration();
        if (!MStringUtil.isNullOrEmpty(duration)) {
            String[] durations = duration.split(":");
            if (durations.length >= 3) {
                int lenSeconds = Integer.parseInt(durations[0]) * 60 * 60
                        + Integer.parseInt(durations[1]) * 60
                        + Integer.parseInt(durations[2].substring(0,
                        durations[2].lastIndexOf(".") == -1 ? durations[2].length()
                                : durations[2].lastIndexOf(".")));
                material.setLength(lenSeconds);
            }
        }

        EnumMap<MVastTrackingEvent, List<String>> trackingMap = linearCreative.getTrackingEvents();
        HashMap<Integer, List<String>> mTrackingMap = new HashMap<>();
        material.setmTrackingMap(mTrackingMap);

        // The Show entry is always present, possibly empty, and holds the impression URLs first,
        // then the creativeView URLs.
        List<String> list = new ArrayList<>();
        mTrackingMap.put(EtType.Show.getValue(), list);
        if (!MStringUtil.isCollectionNullorEmpty(vastAdPod.getmVastInline().getImpressions())) {
            list.addAll(vastAdPod.getmVastInline().getImpressions());
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.creativeView))) {
            list.addAll(trackingMap.get(MVastTrackingEvent.creativeView));
        }
        // Each remaining event is added only when its VAST list is non-empty, and each maps to one
        // EtType key, with closeLinear going to CustomClose.
        if (!MStringUtil.isCollectionNullorEmpty(linearCreative.getVideoClicks().getClickTracking())) {
            mTrackingMap.put(EtType.Click.getValue(), linearCreative.getVideoClicks()
                    .getClickTracking());
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.closeLinear))) {
            mTrackingMap.put(EtType.CustomClose.getValue(),
                    trackingMap.get(MVastTrackingEvent.closeLinear));
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.start))) {
            mTrackingMap.put(EtType.VideoStart.getValue(), trackingMap.get(MVastTrackingEvent.start));
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.firstQuartile))) {
            mTrackingMap.put(EtType.VastFirstQuartile.getValue(),
                    trackingMap.get(MVastTrackingEvent.firstQuartile));
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.midpoint))) {
            mTrackingMap.put(EtType.VastMidpoint.getValue(),
                    trackingMap.get(MVastTrackingEvent.midpoint));
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.thirdQuartile))) {
            mTrackingMap.put(EtType.VastThirdQuartile.getValue(),
                    trackingMap.get(MVastTrackingEvent.thirdQuartile));
        }
        if (!MStringUtil.isCollectionNullorEmpty(trackingMap.get(MVastTrackingEvent.complete))) {
            mTrackingMap.put(EtType.VastComplete.getValue(),
                    trackingMap.get(MVastTrackingEvent.complete));
        }

        return material;
    }

    /**
     * Returns null under the same conditions as MParser.parseInitData.
     */
    public static MInitData sdkInitParser(String obj) {
        return MParser.parseInitData(obj);
    }

    public static MAdEntity sdkAdParser(String data) {
        // data must be non-null. The VAST path sets no status and leaves the pod list unset when
        // no pod converts, while the JSON path returns null for empty input.
        MAdEntity mAdEntity = new MAdEntity();
        if (data.startsWith("<VAST")) {
            List<MVastAdPod> adPods = MVastParser.parse(data);
            for (MVastAdPod vastAdPod : adPods) {
                MAdPod adPod = coverFromVastAdPod(vastAdPod);
                if (adPod != null) {
                    if (MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                        mAdEntity.setmAdPodList(new ArrayList<>());
                    }
                    mAdEntity.getmAdPodList().add(adPod);
                }
            }
            return mAdEntity;
        } else {
            return MParser.parseAdData(data);
        }
    }
}
