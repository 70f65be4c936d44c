package com.lanvezo.app.appinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * All three helpers share the one private preferences file "com.lanvezo.player".
 */
public class ProfilesTool {
    private static final String SharedPreferenceTitle = "com.lanvezo.player";
    public static Map<String, String> adIDMap;

    /**
     * 将一组键值对保存到preferences中
     *
     * @param context 上下文
     * @param key     键名
     * @param value   数值
     * @return 是否成功保存
     */
    public static boolean writeKeyAndValue(Context context, String key, String value) {
        // commit() writes synchronously and returns false on failure. Exceptions are swallowed and
        // also give false.
        boolean isOK = false;
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceTitle, context.MODE_PRIVATE);
        if (null != settings) {

            try {
                SharedPreferences.Editor editor = settings.edit();

                editor.putString(key, value);
                isOK = editor.commit();
            } catch (Exception e) {
            }
        }
        return isOK;
    }

    /**
     * 读取数值
     *
     * @param context      上下文
     * @param key          键名
     * @param defaultvalue 默认数值
     * @return 保存的数值
     */
    public static String readValue(Context context, String key, String defaultvalue) {
        // If getString throws, for example because the key holds a non-string value, the result is
        // "" rather than defaultvalue.
        String value = "";
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceTitle, context.MODE_PRIVATE);
        if (null != settings) {

            try {
                value = settings.getString(key, defaultvalue);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * 删除某一个值
     *
     * @param context 上下文
     * @param key     键名
     * @return 是否删除成功
     */
    public static boolean deleteValue(Context context, String key) {
        // Removing a key that is absent still commits and normally returns true.
        boolean isOK = false;
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceTitle, context.MODE_PRIVATE);
        if (null != settings) {

            try {
                SharedPreferences.Editor editor = settings.edit();

                editor.remove(key);
                isOK = editor.commit();
            } catch (Exception e) {
            }
        }
        return isOK;
    }

}
