/*
 * Static accessors over UserSession for the login token and user id. They turn a missing value
 * into an empty string on read and ignore empty values on write. A helper normalises query
 * parameters into sorted order.
 */
package com.lanvezo.app.token;

import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.user.UserSession;

import java.util.Arrays;

/**
 * Token管理类
 * 
 */
public class TokenUtil {
    public static String getToken() {
        String token = UserSession.getToken();
        if (StringTool.isEmpty(token)) {
            token = "";
        }
        
        return token;
    }

    public static void setToken(String token) {
        if (StringTool.isEmpty(token)) {
            System.err.println("set token can not null");
            
            return;
        }
        
        UserSession.setToken(token);
    }

    public static String getUUID() {
        String uuid = UserSession.getUserId();
        if (StringTool.isEmpty(uuid)) {
            uuid = "";
        }
        
        return uuid;
    }

    public static void setUUID(String uuid) {
        if (StringTool.isEmpty(uuid)) {
            System.err.println("uuid is null");
            return;
        }
        
        UserSession.setUserId(uuid);
    }

    /**
     * Clears only the user id; the stored token is left in place.
     */
    public static void setLocalLogout() {
        UserSession.setUserId("");
    }

    /**
     * 按参数字符串排序，并去掉值为空的参数。
     * 
     * @param content
     * @return 以字典排序、以&连接的参数串
     */
    public static String sortContentParams(String content) {
        String convertString = content;

        if(StringTool.isEmpty(content)){
        	return "";
        }
        
        try {
            // 排序(从小到大)
            String[] cnts = content.split("&");
            
            if (cnts == null || cnts.length < 1)
                return convertString;

            // Sorts whole key=value strings, not keys alone, so "a1=1" comes before "a=2" because
            // '1' sorts before '='.
            Arrays.sort(cnts);

            StringBuilder sb = new StringBuilder();
            for (String str : cnts) {
            	String[] strs = str.split("=");
            	// Pairs without a value are dropped: "b=2&a=1&c=" becomes "a=1&b=2", since split
            	// discards the trailing empty part of "c=".
            	if(strs != null && strs.length >= 2) {
            		if(!StringTool.isEmpty(strs[1])) {
                		sb.append(str).append("&");
                	}
            	}                
            }

            // Strips the final '&'; when nothing was kept the end index is -1, and the caught
            // exception makes the result an empty string.
            convertString = sb.toString().substring(0, sb.toString().length() - 1);
        } catch (Exception ex) {
        	ex.printStackTrace();
            convertString = "";
        }

        return convertString;
    }
}
