/*
 * Collects ad-request parameters through chained setters, then on build adds device, location and
 * time entries and passes control to the base class. The base class validates the map and returns
 * an MHttpResult holding either the full request URL with its vk signature header or an error
 * string. Setters must be called before build, since build reads the map only once.
 */
package cn.com.qualezo.sdk.param.api;

import android.content.Context;

import cn.com.qualezo.sdk.base.entity.MHttpResult;
import cn.com.qualezo.sdk.base.enums.ApiType;
import cn.com.qualezo.sdk.base.enums.MimeType;
import cn.com.qualezo.sdk.base.enums.NativeLayoutType;
import cn.com.qualezo.sdk.base.enums.Prot;

/**
 * 生成完整的请求URL
 *
 */
public class MApiUrlBuilder extends MBaseBuilder implements MBuilder<MHttpResult> {

    /**
     * The base constructor stores the endpoint and credentials and puts clientId into the map as
     * clid; a null or empty clientId is skipped there and later reported by validation.
     */
    public MApiUrlBuilder(Context context, String apiUrl, String clientId, String clientKey) {
        super(context, apiUrl, clientId, clientKey);
    }

    /**
     * Device info is added after the setters, so a device entry with the same key replaces a
     * setter value; ts is read at this call, so each build signs with the current second count.
     */
    @Override
    public MHttpResult build() {
        this.buildDeviceInfo();
        this.buildLbsInfo();
        this.buildTimeInfo();
        return super.buildApiUrl();
    }

    public MApiUrlBuilder setAid(String aid) {
        this.addParamIntoMap("aid", aid, false);
        return this;
    }

    public MApiUrlBuilder setMaxDu(int maxDu) {
        // Zero and negative numbers are stored as their decimal text; only null or empty strings
        // are dropped, so an int setter always adds its key.
        this.addParamIntoMap("maxdu", String.valueOf(maxDu), false);
        return this;
    }

    public MApiUrlBuilder setMinDu(int minDu) {
        this.addParamIntoMap("mindu", String.valueOf(minDu), false);
        return this;
    }

    /**
     * 客户广告模板ID
     */
    public MApiUrlBuilder setCtmid(String ctmid) {
        // Stored URL-encoded with UTF-8, so spaces or commas reach the URL escaped; the base class
        // decodes whichever entry ut names before signing.
        this.addParamIntoMap("ctmid", ctmid, true);
        return this;
    }

    public MApiUrlBuilder setIp(String ip) {
        this.addParamIntoMap("ip", ip, false);
        return this;
    }

    public MApiUrlBuilder setAw(int aw) {
        this.addParamIntoMap("aw", String.valueOf(aw), false);
        return this;
    }

    public MApiUrlBuilder setAh(int ah) {
        this.addParamIntoMap("ah", String.valueOf(ah), false);
        return this;
    }

    public MApiUrlBuilder setFmt(String fmt) {
        this.addParamIntoMap("fmt", fmt, true);
        return this;
    }

    /**
     * 应用的渠道
     */
    public MApiUrlBuilder setChan(String chan) {
        this.addParamIntoMap("chan", chan, true);
        return this;
    }

    public MApiUrlBuilder setApi(ApiType... apis) {
        // A null or empty array leaves any earlier api entry in place; otherwise each value gets a
        // trailing comma and the last one is cut, so values a and b give "a,b".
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

    public MApiUrlBuilder setMimes(MimeType... mimes) {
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
            // Unlike api, prot and lyt, this joined list is URL-encoded, so "a,b" is stored as
            // "a%2Cb".
            this.addParamIntoMap("mimes", temp, true);
        }
        return this;
    }

    public MApiUrlBuilder setProt(Prot... prot) {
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

    public MApiUrlBuilder setLyt(NativeLayoutType... lytType) {
        if (lytType != null && lytType.length > 0) {
            StringBuffer lytStr = new StringBuffer();
            for (NativeLayoutType type : lytType) {
                lytStr.append(type.getValue());
                lytStr.append(",");
            }
            String temp = lytStr.toString();
            if (temp.endsWith(",")) {
                temp = temp.substring(0, temp.lastIndexOf(","));
            }
            this.addParamIntoMap("lyt", temp, false);
        }
        return this;
    }

    /**
     * 是否预下载
     */
    public MApiUrlBuilder setPod(boolean use) {
        // The flag is sent as 1 or 0 rather than true or false.
        this.addParamIntoMap("pod", String.valueOf(use ? 1 : 0), false);
        return this;
    }

}
