/*
 * Converts search text to and from a JSON object with a single "title" key. jsonStr builds that
 * object, and getSearchText reads the key back.
 */
package com.lanvezo.smacksdk.xmpp.data;

import com.lanvezo.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索信息
 */
public class SearchInfo {

	/**
	 * 搜索的实际文本
	 */
	public String text;
	
	/**
	 * For example, jsonStr("abc") gives {"title":"abc"}. A JSONException is printed, and the
	 * object is still returned.
	 */
	public static String jsonStr(String text) {
		JSONObject object = new JSONObject();
		try {
			object.put("title", text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * 根据json格式的搜索信息字符串，解析出对应的明文
	 * 
	 * @param jsonStr 遵循如下约定 {"title":"XXX"}
	 * @return 如果正确，返回对应的search text，否则返回"" 
	 */
	public static String getSearchText(String jsonStr) {
		// Stays "" when the input is not valid JSON or has no "title" key, because both cases
		// raise a JSONException that is caught below.
		String ret = "";
		try {
			Logger.info("ContentValues", "json="+jsonStr);
			JSONObject object = new JSONObject(jsonStr);
			Object searchTextObj = object.get("title");
			ret = (String) searchTextObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
