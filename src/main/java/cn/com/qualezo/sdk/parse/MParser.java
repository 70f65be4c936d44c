/*
 * Turns ad-server responses into SDK entity objects: an API ad response into an MParserResult, an
 * init response into MInitData, and an SDK ad response into an MAdEntity. Each ad parser walks the
 * root, then the "adpod" array, then each pod's "mtr" material array, filling MAdPod and MMaterial
 * objects. Tracking arrays at pod and material level go through addTracking into maps keyed by
 * event type. Four private getters wrap org.json lookups so that a missing key yields "", 0 or
 * null instead of an exception, which is why most fields degrade to empty values rather than
 * aborting the parse.
 */
package cn.com.qualezo.sdk.parse;

import cn.com.qualezo.sdk.base.entity.MAdEntity;
import cn.com.qualezo.sdk.base.entity.MAdIcon;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MInitData;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.entity.MParserResult;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MParser {

    /**
     * Always returns a result object; when a JSONException is thrown, it is caught and whatever
     * was set before it (status, pods already added) is returned. A missing "status" reads as "",
     * which is not "failure", so pod parsing still runs.
     */
    protected static MParserResult apiParse(String str) {
        MParserResult mParserResult = new MParserResult();
        JSONObject rootObject;
        try {
            rootObject = new JSONObject(str);
            mParserResult.setStatus(getJsonValue(rootObject, "status"));
            // Only the literal "failure", in any case, takes the error branch; any other status,
            // including an empty one, is treated as an ad response.
            if (!mParserResult.getStatus().equalsIgnoreCase("failure")) {
                int materialCount;
                JSONObject iconObject;
                JSONArray childArray;
                MAdPod mAdPod;
                ArrayList<MMaterial> materialList;
                String transparent;
                JSONObject materialObject;
                HashMap<Integer, List<String>> hashMap;
                MMaterial mMaterial;
                JSONArray trackingArray;
                MAdEntity mAdEntity = new MAdEntity();
                // The entity and its pod list are attached before the loop, so pods added before a
                // later pod throws are still visible in the returned result.
                mParserResult.setmAdEntity(mAdEntity);
                List<MAdPod> podList = new ArrayList<>();
                mAdEntity.setmAdPodList(podList);
                JSONArray jsonArray = getJsonArray(rootObject, "adpod");
                // The null check in the loop condition means a missing "adpod" key yields an
                // entity with an empty pod list.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject podObject = jsonArray.getJSONObject(i);
                    mAdPod = new MAdPod();
                    podList.add(mAdPod);
                    mAdPod.setAdType(getJsonValue(podObject, "type"));
                    mAdPod.setLyt(getJsonValue(podObject, "lyt"));
                    mAdPod.setCta(MStringUtil.parseStringToInt(getJsonValue(podObject, "cta"), 0));
                    mAdPod.setClickUrl(getJsonValue(podObject, "cu"));
                    materialList = null;
                    childArray = getJsonArray(podObject, "mtr");
                    // materialList stays null unless "mtr" has at least one element; an entry that
                    // is not a JSON object makes getJSONObject throw, which ends the whole parse
                    // through the outer catch.
                    if (!(childArray == null || childArray.length() <= 0 || childArray == null)) {
                        materialCount = childArray.length();
                        materialList = new ArrayList<>();
                        for (int j = 0; j < materialCount; j++) {
                            materialObject = childArray.getJSONObject(j);
                            if (materialObject != null) {
                                mMaterial = new MMaterial();
                                mMaterial.setId(MStringUtil.parseStringToInt(getJsonValue(materialObject, "id"), 0));
                                mMaterial.setType(getJsonValue(materialObject, "type"));
                                mMaterial.setUrl(getJsonValue(materialObject, "url"));
                                mMaterial.setText(getJsonValue(materialObject, "text"));
                                mMaterial.setValue(MStringUtil.parseStringToInt(getJsonValue(materialObject, "value"), 0));
                                mMaterial.setWidth(MStringUtil.parseStringToInt(getJsonValue(materialObject, "w"), 0));
                                mMaterial.setHeight(MStringUtil.parseStringToInt(getJsonValue(materialObject, "h"), 0));
                                mMaterial.setMst(MStringUtil.parseStringToBoolean(getJsonValue(materialObject, "mst"), false));
                                mMaterial.setmLandscape(getJsonValue(materialObject, "lt"));
                                transparent = getJsonValue(materialObject, "tsr");
                                // Transparency defaults to true: only a "tsr" of "0" turns it off,
                                // so a missing key (read as "") gives true.
                                if (transparent == null || !transparent.equalsIgnoreCase("0")) {
                                    mMaterial.setmTransparent(true);
                                } else {
                                    mMaterial.setmTransparent(false);
                                }
                                mMaterial.setLength(MStringUtil.parseStringToInt(getJsonValue(materialObject, "len"), 0));
                                mMaterial.setClickUrl(getJsonValue(materialObject, "cu"));
                                mMaterial.setCta(MStringUtil.parseStringToInt(getJsonValue(materialObject, "cta"), 0));
                                trackingArray = getJsonArray(materialObject, "tracking");
                                // A fresh map for each material; it is attached only when
                                // addTracking stored at least one event, otherwise the material's
                                // tracking map is not set here.
                                hashMap = new HashMap<>();
                                addTracking(hashMap, trackingArray);
                                if (hashMap.size() > 0) {
                                    mMaterial.setmTrackingMap(hashMap);
                                }
                                materialList.add(mMaterial);
                            }
                        }
                    }
                    // setMaterialList is skipped for a null or empty list, so a pod never receives
                    // an empty list from this method.
                    if (!(materialList == null || materialList.size() <= 0 || materialList == null)) {
                        mAdPod.setMaterialList(materialList);
                    }

                    // the icon is read from the root object, not from the pod
                    iconObject = getJsonObject(rootObject, "icon");
                    if (iconObject != null) {
                        MAdIcon mAdIcon = new MAdIcon();
                        mAdPod.setAdIcon(mAdIcon);
                        mAdIcon.setIconName(getJsonValue(iconObject, "name"));
                        mAdIcon.setIconUrl(getJsonValue(iconObject, "url"));
                        mAdIcon.setIconCu(getJsonValue(iconObject, "cu"));
                        mAdIcon.setWidth(MStringUtil.parseStringToInt(getJsonValue(iconObject, "w"), 0));
                        mAdIcon.setHeight(MStringUtil.parseStringToInt(getJsonValue(iconObject, "h"), 0));
                    }


                    // Pod-level tracking is parsed the same way as material tracking and attached
                    // only when it holds at least one event.
                    childArray = getJsonArray(podObject, "tracking");
                    HashMap<Integer, List<String>> pairs = new HashMap<>();
                    addTracking(pairs, childArray);
                    if (pairs.size() > 0) {
                        mAdPod.setmTrackingMap(pairs);
                    }
                }
            } else {
                // On this path setmAdEntity is never called; only the error code string is stored.
                mParserResult.setErrorCode(getJsonValue(rootObject, "errcode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return mParserResult;
        }

        return mParserResult;
    }

    /**
     * Fills the caller's map with event type to URL list, from entries shaped like {"et": ...,
     * "tku": [...]}. Entries with a missing or empty "tku" are skipped. When two entries share the
     * same "et", the later list replaces the earlier one. A JSONException stops the loop, but
     * entries already put stay in the map.
     */
    private static void addTracking(HashMap<Integer, List<String>> hashMap, JSONArray trackingArray) {
        try {
            int eventType;
            if (trackingArray != null && trackingArray.length() > 0) {
                int length = trackingArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject trackingObject = trackingArray.getJSONObject(i);
                    if (trackingObject != null) {
                        // A missing "et" is read as "" and handed to parseStringToInt with 0 as
                        // its second argument.
                        eventType = MStringUtil.parseStringToInt(getJsonValue(trackingObject, "et"), 0);
                        JSONArray jsonArray = getJsonArray(trackingObject, "tku");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<String> urlList = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                urlList.add(jsonArray.getString(j));
                            }
                            if (hashMap != null) {
                                hashMap.put(Integer.valueOf(eventType), urlList);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * SDK INIT PARSER
     */
    protected static MInitData parseInitData(String str) {
        // Returns null for null or empty input, for any exception while parsing, and for any
        // response lacking one of the five required fields; a non-null result always has a
        // non-empty ad host, real-time host, publisher key, mapping version and mapping JSON.
        if (MStringUtil.isNullOrEmpty(str)) {
            return null;
        }
        try {
            JSONObject initObject = new JSONObject(str.toString());
            String status = getJsonValue(initObject, "status");
            String adHost = getJsonValue(initObject, "ad");
            String realTimeHost = getJsonValue(initObject, "ru");
            String publisherKey = getJsonValue(initObject, "pk");
            String mappingVersion = getJsonValue(initObject, "mv");
            String mappingJson = getJsonValue(initObject, "mj");
            // Status must be "success" and all five values non-empty; for example, a success
            // response without "mj" reads it as "" and falls through to return null.
            if (!(status.equalsIgnoreCase("success") && adHost.length() > 0 && realTimeHost.length() > 0 && publisherKey.length() > 0 && mappingVersion.length() > 0 && mappingJson.length() > 0)) {
                if (status.equalsIgnoreCase("failure")) {
                    String errorCode = getJsonValue(initObject, "errcode");
                    if (errorCode != null) {
                        // The thrown exception is caught by the catch below, which returns null,
                        // so the caller receives null here as well.
                        throw new Exception(errorCode);
                    }
                }
                return null;
            }
            return new MInitData(adHost, realTimeHost, publisherKey, mappingVersion, mappingJson);
        } catch (Exception e) {
            return null;
        }
    }

    /*
     * SDK AD REQUEST PARSER
     */
    protected static MAdEntity parseAdData(String str) {
        // Null or empty input gives null, while a "failure" status or a missing or empty "adpod"
        // array gives an entity whose pod list is never set.
        if (MStringUtil.isNullOrEmpty(str)) {
            return null;
        }
        MAdEntity mAdEntity = new MAdEntity();
        try {
            JSONObject rootObject = new JSONObject(str.toString());
            if (getJsonValue(rootObject, "status").equalsIgnoreCase("failure")) {
                return mAdEntity;
            }
            JSONArray jsonArray = getJsonArray(rootObject, "adpod");
            ArrayList<MAdPod> arrayList = new ArrayList<>();
            if (jsonArray == null || jsonArray.length() <= 0) {
                return mAdEntity;
            }
            // Pods are collected into a local list that is attached only after the loop ends, so a
            // JSONException in any pod leaves the returned entity with no pod list at all rather
            // than a partial one.
            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<MMaterial> materialList;
                JSONObject childObject;
                JSONArray trackingArray;
                JSONObject podObject = jsonArray.getJSONObject(i);
                MAdPod mAdPod = new MAdPod();
                mAdPod.setAdType(getJsonValue(podObject, "type"));
                mAdPod.setNeedReset(getJsonValue(podObject, "reset"));
                mAdPod.setClickUrl(getJsonValue(podObject, "cu"));
                // Here "cta" is read with getJsonIntValue, which returns 0 when the key is missing
                // or getInt throws.
                mAdPod.setCta(getJsonIntValue(podObject, "cta"));
                mAdPod.setBaseTrackUrl(getJsonValue(podObject, "btu"));
                mAdPod.setLyt(getJsonValue(podObject, "lyt"));
                String jsonValue = getJsonValue(podObject, "outside");
                // Only an "outside" of "1" sets openSys; any other value leaves it unset here.
                if (jsonValue != null && jsonValue.equalsIgnoreCase("1")) {
                    mAdPod.setOpenSys(true);
                }
                mAdPod.setRt(getJsonValue(podObject, "len"));
                // A missing "lbs" object gives null, and getJsonValue then turns lat, lng and dst
                // into "".
                JSONObject lbsObject = getJsonObject(podObject, "lbs");
                mAdPod.setLat(getJsonValue(lbsObject, "lat"));
                mAdPod.setLng(getJsonValue(lbsObject, "lng"));
                mAdPod.setDst(getJsonValue(lbsObject, "dst"));
                JSONArray materialArray = getJsonArray(podObject, "mtr");
                if (materialArray != null && materialArray.length() > 0) {
                    materialList = new ArrayList<>();
                    for (int j = 0; j < materialArray.length(); j++) {
                        childObject = materialArray.getJSONObject(j);
                        if (childObject != null) {
                            String type = getJsonValue(childObject, "type");
                            String url = getJsonValue(childObject, "url");
                            String text = getJsonValue(childObject, "text");
                            String clickUrl = getJsonValue(childObject, "cu");
                            // A material is kept only with a non-empty type and either a non-empty
                            // URL or non-empty text; for example {"type":"img","url":""} with no
                            // "text" is dropped.
                            if (type != null && type.length() > 0 && (url.length() > 0 || text.length() > 0)) {
                                MMaterial mMaterial = new MMaterial();
                                mMaterial.setType(type);
                                mMaterial.setUrl(url);
                                mMaterial.setClickUrl(clickUrl);
                                mMaterial.setText(text);
                                mMaterial.setWidth(MStringUtil.parseStringToInt(getJsonValue(childObject, "w"), 0));
                                mMaterial.setHeight(MStringUtil.parseStringToInt(getJsonValue(childObject, "h"), 0));
                                mMaterial.setLength(MStringUtil.parseStringToInt(getJsonValue(childObject, "len"), 0));
                                mMaterial.setId(MStringUtil.parseStringToInt(getJsonValue(childObject, "id"), 0));
                                mMaterial.setValue(MStringUtil.parseStringToInt(getJsonValue(childObject, "value"), 0));
                                trackingArray = getJsonArray(childObject, "tracking");

                                HashMap<Integer, List<String>> hashMap = new HashMap<>();
                                addTracking(hashMap, trackingArray);
                                if (hashMap.size() > 0) {
                                    mMaterial.setmTrackingMap(hashMap);
                                }
                                materialList.add(mMaterial);
                            }
                        }
                    }
                } else {
                    materialList = null;
                }
                if (!(materialList == null || materialList.size() <= 0 || materialList == null)) {
                    mAdPod.setMaterialList(materialList);
                }
                // The "ca" object's x, y, w and h are stored as strings without conversion.
                childObject = getJsonObject(podObject, "ca");
                if (childObject != null) {
                    mAdPod.setConfirmX(getJsonValue(childObject, "x"));
                    mAdPod.setConfirmY(getJsonValue(childObject, "y"));
                    mAdPod.setConfirmWidth(getJsonValue(childObject, "w"));
                    mAdPod.setConfirmHeight(getJsonValue(childObject, "h"));
                }

                trackingArray = getJsonArray(podObject, "tracking");
                HashMap<Integer, List<String>> pairs = new HashMap<>();
                addTracking(pairs, trackingArray);
                if (pairs.size() > 0) {
                    mAdPod.setmTrackingMap(pairs);
                }
                arrayList.add(mAdPod);
            }
            mAdEntity.setmAdPodList(arrayList);
        } catch (JSONException e) {
            MLogUtil.addErrorLog("parse sdk ad data error = " + e.getMessage());
        }
        return mAdEntity;
    }

    /**
     * Returns "" both for a null object and whenever getString throws, such as for a missing key,
     * so callers cannot tell an absent key from an empty value.
     */
    private static String getJsonValue(JSONObject jsonObject, String str) {
        if (jsonObject == null) {
            return "";
        }
        try {
            return jsonObject.getString(str);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Same pattern as getJsonValue, with 0 as the fallback for a null object or a failed getInt.
     */
    private static int getJsonIntValue(JSONObject jsonObject, String str) {
        if (jsonObject == null) {
            return 0;
        }
        try {
            return jsonObject.getInt(str);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Returns null when getJSONArray throws, for example on a missing key or a non-array value;
     * there is no null guard on jsonObject here, unlike getJsonValue.
     */
    private static JSONArray getJsonArray(JSONObject jsonObject, String str) {
        try {
            return jsonObject.getJSONArray(str);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null when getJSONObject throws, for example on a missing key or a non-object value;
     * jsonObject itself has no null guard.
     */
    private static JSONObject getJsonObject(JSONObject jsonObject, String str) {
        try {
            return jsonObject.getJSONObject(str);
        } catch (JSONException e) {
            return null;
        }
    }
}
