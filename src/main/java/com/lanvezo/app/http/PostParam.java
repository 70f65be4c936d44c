/*
 * Collects string parameters for a POST and turns them into one of three body forms: name-value
 * pairs, a flat JSON object of strings, or raw text stored under the RAW key. getPostFlag only
 * reports the form chosen at construction; each converter works whatever the flag.
 */
package com.lanvezo.app.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostParam {
	
	public static final String RAW = "RAW";
	
	public static final int POST_FLAG_NVP = 0;
	public static final int POST_FLAG_JSON = 1;
	public static final int POST_FLAG_RAW = 2;
	
	
	private HashMap<String, String> paramMap = null;
	private int postFlag = POST_FLAG_NVP;
	
	public PostParam(int postFlag){
		this.postFlag = postFlag;
		paramMap = new HashMap<String, String>();
	}
	
	/**
	 * A repeated name keeps only the latest value.
	 */
	public void setParam(String paramName, String value){
		if(paramMap.containsKey(paramName)){
			paramMap.remove(paramName);
		}
		paramMap.put(paramName, value);
	}
	
	public int getPostFlag(){
		return postFlag;
	}
	
	/**
	 * Returns null when there are no parameters. Pair order follows HashMap iteration, not
	 * insertion order.
	 */
	public NameValuePair[] toNameValuePair(){
		
		NameValuePair[] result = null;
		
		if(paramMap.size() < 1){
			return result;
		}
		
		try{
			result = new NameValuePair[paramMap.size()];
			
			int index = 0;
			Iterator<Map.Entry<String, String>> iter = paramMap.entrySet().iterator();
			while (iter.hasNext()) {
	   			Map.Entry<String,String> entry = (Map.Entry<String,String>) iter.next();  
	   			String key = (String) entry.getKey();  
	   			String val = (String) entry.getValue();
	   			result[index] = new BasicNameValuePair(key, val);
	   			
	   			index++;
			}
		}catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Builds a flat object with every value as a JSON string, e.g. a=1 gives {"a":"1"}. With no
	 * parameters it returns "".
	 */
	public String toJsonString(){
		
		String result = "";
		
		if(paramMap.size() < 1){
			return result;
		}
		
		try{
			String jsonString = "";
			Iterator<Map.Entry<String, String>> iter = paramMap.entrySet().iterator();
			while (iter.hasNext()) {
	   			Map.Entry<String,String> entry = (Map.Entry<String,String>) iter.next();  
	   			String key = escapeJson((String) entry.getKey());  
	   			String val = escapeJson((String) entry.getValue());
	   			jsonString += "\"" + key + "\":" + "\"" + val + "\","; ;
			}
			// Drops the comma after the last pair; the map is non-empty here, so there is always
			// one.
			jsonString  = jsonString.substring(0, jsonString.length() - 1);  
			jsonString = "{" + jsonString + "}";
			return jsonString;
		}catch (Exception e) {
		}
		
		return result;
	}

	/**
	 * 转义JSON字符串中的反斜杠和双引号
	 */
	private static String escapeJson(String text){
		if(text == null){
			return null;
		}
		// Backslashes are doubled first, so the backslashes added by the later replacements are
		// not doubled again.
		String escaped = text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
		StringBuilder sb = new StringBuilder();
		for(char c : escaped.toCharArray()){
			if(c < 0x20){
				sb.append(String.format("\\u%04x", (int) c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String toRawString(){
		String result = "";

		if(paramMap.size() < 1){
			return result;
		}

		try{
			// Gives null if parameters exist but none is named RAW.
			result  = paramMap.get(RAW);
			return result;
		}catch (Exception e) {
		}

		return result;
	}

}
