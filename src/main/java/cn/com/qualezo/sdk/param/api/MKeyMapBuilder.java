/*
 * Fills the same parameter map as the URL builder through chained setters, but build returns the
 * raw map instead of a signed URL, and getVK is exposed for computing the signature separately. It
 * is created from a context alone, so no apiUrl, clientId, clientKey or clid entry is set and no
 * validation runs.
 */
package cn.com.qualezo.sdk.param.api;

import android.content.Context;

import cn.com.qualezo.sdk.base.enums.ApiType;
import cn.com.qualezo.sdk.base.enums.MimeType;
import cn.com.qualezo.sdk.base.enums.Prot;

import java.util.Map;

public class MKeyMapBuilder extends MBaseBuilder implements MBuilder<Map<String, String>> {
    public MKeyMapBuilder(Context context) {
        super(context);
    }

    /**
     * Widens the base method to public; it returns null when the unique id, ts or clientKey is
     * empty, and ts exists only after build.
     */
    @Override
    public String getVK() {
        return super.getVK();
    }

    /**
     * Returns the builder's own map, not a copy, so later setter or build calls on this builder
     * change what the caller holds.
     */
    @Override
    public Map<String, String> build() {
        this.buildDeviceInfo();
        this.buildLbsInfo();
        this.buildTimeInfo();
        return paramMap;
    }

    public MKeyMapBuilder setAid(String aid) {
        this.addParamIntoMap("aid", aid, false);
        return this;
    }

    public MKeyMapBuilder setMaxDu(int maxDu) {
        this.addParamIntoMap("maxdu", String.valueOf(maxDu), false);
        return this;
    }

    public MKeyMapBuilder setMinDu(int minDu) {
        this.addParamIntoMap("mindu", String.valueOf(minDu), false);
        return this;
    }

    /**
     * 客户广告模板ID
     */
    public MKeyMapBuilder setCtmid(String ctmid) {
        // Stored URL-encoded, as are fmt, chan, mimes and location.
        this.addParamIntoMap("ctmid", ctmid, true);
        return this;
    }

    public MKeyMapBuilder setIp(String ip) {
        this.addParamIntoMap("ip", ip, false);
        return this;
    }

    public MKeyMapBuilder setAw(int aw) {
        this.addParamIntoMap("aw", String.valueOf(aw), false);
        return this;
    }

    public MKeyMapBuilder setAh(int ah) {
        this.addParamIntoMap("ah", String.valueOf(ah), false);
        return this;
    }

    public MKeyMapBuilder setFmt(String fmt) {
        this.addParamIntoMap("fmt", fmt, true);
        return this;
    }

    /**
     * 应用的渠道
     */
    public MKeyMapBuilder setChan(String chan) {
        this.addParamIntoMap("chan", chan, true);
        return this;
    }

    public MKeyMapBuilder setApi(ApiType... apis) {
        // A null or empty array leaves the api entry untouched; otherwise values a and b are
        // joined as "a,b".
        if (apis != null && apis.length > 0) {
            StringBuffer apiStr = new StringBuffer();
            for (ApiType api : apis) {
                apiStr.append(api.getValue());
                apiStr.append(",");
            }
            String temp = apiStr.toString();
            if (temp.endsWith(",")) {
                temp = temp.substring(0, temp.lastIndexOf(","));
            }
            this.addParamIntoMap("api", temp, false);
        }

        return this;
    }

    public MKeyMapBuilder setMimes(MimeType... mimes) {
        if (mimes != null && mimes.length > 0) {
            StringBuffer mimeStr = new StringBuffer();
            for (MimeType type : mimes) {
                mimeStr.append(type.getValue());
                mimeStr.append(",");
            }
            String temp = mimeStr.toString();
            if (temp.endsWith(",")) {
                temp = temp.substring(0, temp.lastIndexOf(","));
            }
            // Only this list is encoded, so its commas reach the map as %2C.
            this.addParamIntoMap("mimes", temp, true);
        }
        return this;
    }

    public MKeyMapBuilder setProt(Prot... prot) {
        if (prot != null && prot.length > 0) {
            StringBuffer protStr = new StringBuffer();
            for (Prot type : prot) {
                protStr.append(type.getValue());
                protStr.append(",");
            }
            String temp = protStr.toString();
            if (temp.endsWith(",")) {
                temp = temp.substring(0, temp.lastIndexOf(","));
            }
            this.addParamIntoMap("prot", temp, false);
        }

        return this;
    }

    /**
     * 是否预下载
     */
    public MKeyMapBuilder setPod(boolean use) {
        // Stored as 1 or 0, not true or false.
        this.addParamIntoMap("pod", String.valueOf(use ? 1 : 0), false);
        return this;
    }
}
