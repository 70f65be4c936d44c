package com.fenvelio.knowall.appstore.security;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.fenvelio.knowall.appstore.bean.Data;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Request and answer bodies of the store: JSON, DES-encrypted with the app's key and Base64-encoded
 * when needDes is "true" or "1".
 */
public class SignUtil {

    private static boolean needDes(String needDes) {
        return "true".equalsIgnoreCase(needDes) || "1".equals(needDes);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        byte[] k8 = new byte[8];
        System.arraycopy(k, 0, k8, 0, Math.min(8, k.length));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k8)));
        return c;
    }

    /** The request body to send for data. */
    public static String getReqJson(Data data, String key, String needDes) throws Exception {
        String json = JSON.toJSONString(data);
        if (!needDes(needDes)) return json;
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, key).doFinal(json.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(enc, Base64.NO_WRAP);
    }

    /** The JSON of an answer body. */
    public static String getRespJson(String resp, String key, String needDes) throws Exception {
        if (resp == null || !needDes(needDes)) return resp;
        byte[] dec = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(resp.trim(), Base64.DEFAULT));
        return new String(dec, StandardCharsets.UTF_8);
    }
}
