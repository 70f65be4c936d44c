/*
 * Builds sorted key=value strings from request parameters, either as a query string or, with a
 * fixed secret suffix appended, as the input to an MD5 signature through Md5Util. Keys are sorted
 * in natural String order. Any key named sign is left out, so a map that already carries its
 * signature gives the same result. It also looks up a per-live signature stored as JSON in
 * AppConfig.store.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import app.util.AppConfig;
import com.lanvezo.app.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtil {

    /**
     * 签名：对按参数名排序拼接并加上密钥的字符串做MD5
     * 
     * @param paramMap
     *            参数map
     * @return 加密后的字符串
     */
    public static String sign(Map<String, String> paramMap)
    {
        // For example, {b=2, a=1, sign=x} gives a=1&b=2 plus the secret suffix, and then its MD5
        // hex.
        String prestr = buildSignString(paramMap);

        return Md5Util.md5Hex(prestr);
    }

    public static String signObjects(Map<String,Object> paramMap)
    {
        // Unlike sign, this drops empty, null and JSON-looking values before hashing.
        String prestr = buildSignStringFromObjects(paramMap);

        return Md5Util.md5Hex(prestr);
    }

    /**
     * 根据参数名字顺序，对参数组成签名字符串串，算法是，参数名1=值A&参数名2=值B&参数名3=值C&……+密钥
     * 
     * @param paramMap
     *            参数键值对Map
     * @return
     */
    public static String buildSignString(Map<String, String> paramMap)
    {
        StringBuilder sb = new StringBuilder();

        // Keys are copied and sorted in natural String order, which compares UTF-16 code units, so
        // uppercase comes before lowercase: Z sorts before a.
        List<String> keys = new ArrayList<String>(paramMap.keySet());

        // 从小到大进行字典排序
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {

            String key = keys.get(i);
            if(!"sign".equals(key)) {
                String value = paramMap.get(key);
                sb.append(key);
                sb.append("=");
                // A null value is written as the text null, because StringBuilder.append(String)
                // renders null that way.
                sb.append(value);
                sb.append("&");
            }
        }
        // Dropping the last character removes the trailing &, which assumes at least one pair was
        // appended.
        Log.i("zze","prestr==>"+sb);
        // 添加密钥
        return sb.substring(0, sb.length()-1) + "YOUR_SIGN_SECRET";
    }
    public static String buildSignStringFromObjects(Map<String, Object> paramMap)
    {
        StringBuilder sb = new StringBuilder();

        List<String> keys = new ArrayList<String>(paramMap.keySet());

        // 从小到大进行字典排序
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {

            String key = keys.get(i);
            if(!"sign".equals(key)) {
                String value = String.valueOf(paramMap.get(key));
                // Skipped values are empty ones, the text null (which String.valueOf also gives
                // for a null object), and anything wrapped in {} or [], such as a Map or List's
                // toString. For example, {a=null, b=5, c=[1]} yields b=5 before the suffix.
                if (StringUtil.isEmpty(value) || "null".equals(value.trim())||value.startsWith("{")&&value.endsWith("}")||value.startsWith("[")&&value.endsWith("]"))  {
                    continue;
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
        }
        Log.i("zze","prestr==>"+sb);
        // 添加密钥
        return sb.substring(0, sb.length()-1) + "YOUR_SIGN_SECRET";
    }

    public static String buildQueryString(Map<String, String> paramMap)
    {
        StringBuilder sb = new StringBuilder();

        List<String> keys = new ArrayList<String>(paramMap.keySet());

        // 从小到大进行字典排序
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {

            String key = keys.get(i);
            if(!"sign".equals(key)) {
                String value = paramMap.get(key);
                if (StringUtil.isEmpty(value) || "null".equals(value.trim())||value.startsWith("{")&&value.endsWith("}")||value.startsWith("[")&&value.endsWith("]"))  {
                    continue;
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
        }
        // Same ordering and filter as the object variant, but with no secret suffix, and values
        // are not URL-encoded.
        return sb.substring(0, sb.length()-1);
    }

    /**
     * Returns the entry for liveId from the liveSign JSON map. An empty store value, a missing key
     * or unparseable JSON all give an empty string.
     */
    public static String getLiveSign(Long liveId){
        String sign = "";
        try {
            String signJson = AppConfig.store.getString("liveSign");
            if(!TextUtils.isEmpty(signJson)) {
                sign = JSON.parseObject(signJson).get(String.valueOf(liveId)).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sign;
    }

}
