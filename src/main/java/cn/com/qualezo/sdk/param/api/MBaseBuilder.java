/*
 * Holds the shared parameter map behind the request builders: subclasses fill it through
 * addParamIntoMap and the build helpers. buildApiUrl checks credentials, required keys and the
 * unique-id entry, then joins the map into a query string and signs it. Values are stored already
 * URL-encoded when asked, and empty values never enter the map. The vk signature comes from
 * MSHA1Encryptor over clientKey, the unique id and the ts entry, so buildTimeInfo must run before
 * buildApiUrl or getVK.
 */
package cn.com.qualezo.sdk.param.api;

import android.content.Context;

import cn.com.qualezo.sdk.base.entity.MHttpParamApi;
import cn.com.qualezo.sdk.base.entity.MHttpResult;
import cn.com.qualezo.sdk.base.enums.UniqueType;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.param.util.MDeviceInfo;
import cn.com.qualezo.sdk.param.util.MParamUtil;
import cn.com.qualezo.sdk.param.util.MSHA1Encryptor;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class MBaseBuilder {
    private static final String ENCODE_UTF8 = "utf-8";

    /**
     * Keys are query parameter names; a later put with the same key replaces the earlier value.
     */
    protected Map<String, String> paramMap = new HashMap<>();

    protected String clientId;

    protected String clientKey;

    protected String apiUrl;

    protected Context mContext;

    public MBaseBuilder(Context context) {
        this.mContext = context;
    }

    public MBaseBuilder(Context context, String apiUrl, String clientId, String clientKey) {
        this.apiUrl = apiUrl;
        this.clientId = clientId;
        this.clientKey = clientKey;
        this.mContext = context;

        this.addParamIntoMap("clid", this.clientId, false);
    }

    /**
     * Copies every device entry as is, without encoding, replacing existing entries with the same
     * keys; a null map adds nothing.
     */
    protected void buildDeviceInfo() {
        MDeviceInfo deviceInfo = new MDeviceInfo();
        deviceInfo.init(mContext);
        Map<String, String> infoMap = deviceInfo.getDeviceInfoMap();
        if (infoMap != null) {
            this.paramMap.putAll(infoMap);
        }
    }

    protected void buildLbsInfo() {
        // Location is skipped only when both coordinates are exactly 0.0; for 31.2 and 121.5 the
        // text "31.2,121.5" is stored encoded as "31.2%2C121.5".
        if (MCommon.Latitude != 0.0 || MCommon.Longitude != 0.0) {
            String lct = String.format("%s,%s", MCommon.Latitude, MCommon.Longitude);
            this.addParamIntoMap("lct", lct, true);
        }
    }

    protected void buildTimeInfo() {
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        this.addParamIntoMap("ts", String.valueOf(System.currentTimeMillis() / 1000), false);
    }

    protected MHttpResult buildApiUrl() {
        MHttpResult result = new MHttpResult();
        String errorStr = this.validate();
        // On a validation error the result carries only the message; url and vk are not set by
        // this branch.
        if (!MStringUtil.isNullOrEmpty(errorStr)) {
            result.setErrorString(errorStr);
        } else {
            try {
                String params = MParamUtil.coverMapToRequestParamStr(this.paramMap);
                String url = String.format("%s?%s", this.apiUrl, params);
                result.setUrl(url);

                // ut holds the name of the entry that carries the unique id, hence the double
                // lookup; the value is decoded because it may have been stored encoded, so the
                // signature covers the plain text.
                String uniqueId = URLDecoder.decode(paramMap.get(paramMap.get("ut")), ENCODE_UTF8);
                String ts = paramMap.get("ts");
                String vk = MSHA1Encryptor.encryptor(this.clientKey, uniqueId, ts);
                result.setHeaderVk(vk);

                result.setErrorString("");
            } catch (Exception e) {
                result.setErrorString(e.getMessage());
                result.setUrl("");
                result.setHeaderVk("");
            }
        }

        return result;
    }

    private String validate() {
        String errorStr = this.validateClientIdAndClientKeyAndApiUrl();

        // A credentials error is returned alone, without checking any parameters.
        if (!MStringUtil.isNullOrEmpty(errorStr)) {
            return errorStr;
        } else {
            String err1 = this.validateNeedParam();
            String err2 = this.validateUniqueId();

            if (!MStringUtil.isNullOrEmpty(err1) || !MStringUtil.isNullOrEmpty(err2)) {
                // Both parts go into one message even if only one is set; with required keys x and
                // y missing and a good ut the text is "param x,y is empty ；;".
                errorStr = String.format("param %s is empty ；%s;", err1, err2);
            }
        }

        return errorStr;
    }

    private String validateClientIdAndClientKeyAndApiUrl() {
        String errorStr = "";
        if (MStringUtil.isNullOrEmpty(this.clientId) || MStringUtil.isNullOrEmpty(this.clientKey) || MStringUtil.isNullOrEmpty(this.apiUrl)) {
            errorStr = "clientId or clientKey or apiUrl is empty";
        }

        return errorStr;
    }

    private String validateNeedParam() {
        String errorStr = "";
        StringBuffer sb = new StringBuffer("");
        // Lists every key from MHttpParamApi.needParamList whose value is missing or empty,
        // comma-joined without a trailing comma; an empty result means all are present.
        for (String key : MHttpParamApi.needParamList) {
            if (MStringUtil.isNullOrEmpty(this.paramMap.get(key))) {
                sb.append(key);
                sb.append(",");
            }
        }

        errorStr = sb.toString();
        if (errorStr.endsWith(",")) {
            errorStr = errorStr.substring(0, errorStr.lastIndexOf(","));
        }

        return errorStr;
    }

    private String validateUniqueId() {
        String ut = this.paramMap.get("ut");
        // No ut entry is not treated as an error here.
        if (MStringUtil.isNullOrEmpty(ut)) {
            return "";
        } else {
            // Each known type requires its matching parameter (imei, mac, anid, ouid, vdid or
            // ctmid) to be non-empty; a ut matching none of them is rejected outright.
            if (ut.equalsIgnoreCase(UniqueType.Imei.getValue())) {
                String imei = this.paramMap.get("imei");
                if (MStringUtil.isNullOrEmpty(imei)) {
                    return String.format("param ut = %s ,but param %s is empty", ut, ut);
                }
            } else if (ut.equalsIgnoreCase(UniqueType.Mac.getValue())) {
                String mac = this.paramMap.get("mac");
                if (MStringUtil.isNullOrEmpty(mac)) {
                    return String.format("param ut = %s ,but param %s is empty", ut, ut);
                }
            } else if (ut.equalsIgnoreCase(UniqueType.Anid.getValue())) {
                String anid = this.paramMap.get("anid");
                if (MStringUtil.isNullOrEmpty(anid)) {
                    return String.format("param ut = %s ,but param %s is empty", ut, ut);
                }
            } else if (ut.equalsIgnoreCase(UniqueType.Ouid.getValue())) {
                String ouid = this.paramMap.get("ouid");
                if (MStringUtil.isNullOrEmpty(ouid)) {
                    return String.format("param ut = %s ,but param %s is empty", ut, ut);
                }
            } else if (ut.equalsIgnoreCase(UniqueType.Vdid.getValue())) {
                String vdid = this.paramMap.get("vdid");
                if (MStringUtil.isNullOrEmpty(vdid)) {
                    return String.format("param ut = %s ,but param %s is empty", ut, ut);
                }
            } else if (ut.equalsIgnoreCase(UniqueType.Ctmid.getValue())) {
                String ctmid = this.paramMap.get("ctmid");
                if (MStringUtil.isNullOrEmpty(ctmid)) {
                    return String.format("param ut = %s ,but param %s is empty", ut, ut);
                }
            } else {
                // unknown unique type
                return String.format("param ut = %s ,but param %s is empty", ut, ut);
            }

            return "";
        }
    }

    protected String getVK() {
        // Same signature inputs as buildApiUrl but the unique id is not decoded, and null is
        // returned instead of an error when the id, ts or clientKey is empty.
        String ut = this.paramMap.get("ut");
        String uniqueId = this.paramMap.get(ut);
        String ts = this.paramMap.get("ts");

        if (MStringUtil.isNullOrEmpty(uniqueId) || MStringUtil.isNullOrEmpty(ts) || MStringUtil.isNullOrEmpty(this.clientKey)) {
            return null;
        }

        String vk = MSHA1Encryptor.encryptor(this.clientKey, uniqueId, ts);

        return vk;
    }

    protected void addParamIntoMap(String key, String value, boolean needEncode) {
        try {
            // Null or empty keys and values are ignored, so a setter given an empty string neither
            // adds nor clears an entry.
            if (MStringUtil.isNullOrEmpty(key) || MStringUtil.isNullOrEmpty(value)) {
                return;
            }

            if (needEncode) {
                value = URLEncoder.encode(value, ENCODE_UTF8);
            }

            this.paramMap.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
