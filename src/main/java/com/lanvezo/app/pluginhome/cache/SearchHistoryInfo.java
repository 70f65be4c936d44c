/*
 * Keeps a search history as a JSON list of strings under one LocalInfoUtils key: setSearchKey
 * reads the list, moves or appends the trimmed keyword to its end and writes it back, while
 * getSearchKeys returns the list reversed so the latest keyword comes first.
 */
package com.lanvezo.app.pluginhome.cache;

import android.text.TextUtils;

import bestv.commonlibs.cache.local.LocalInfoUtils;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.ModelUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryInfo {
    private static String serarchkey = "serarchkey";
	public SearchHistoryInfo(){

	}
	//设置搜索历史记录
	public static void setSearchKey(String key){
		if(TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) return ;
        key = key.trim();
		//第一步：获取现有记录，
        List<String> list = getListSearchKeys();
		if(ListUtil.isEmpty(list)) list = new ArrayList<String>();
		// A repeated keyword is removed before being added again, so each keyword appears once;
		// the break stops the for-each loop right after the removal, before its iterator advances
		// over the changed list.
		for(String temp:list){
			if(temp.equals(key)){
				list.remove(temp);
				break;
			}
		}
		//第二步：放入新记录
		list.add(key);
        String newStr = ModelUtil.getjson(list);
        LocalInfoUtils.putString(serarchkey, newStr);
	}

    private static List<String> getListSearchKeys(){
        List<String> list = null;
        try {
            Gson gson = ModelUtil.getGson();
            String beanString = LocalInfoUtils.getString(serarchkey);
            TypeToken<List<String>> token = new TypeToken<List<String>>() {
            };
            list = gson.fromJson(beanString, token.getType());
        } catch (Exception e) {
            list = new ArrayList<String>();
        }
        return list;
    }
	//获取搜索历史记录
	public static List<String> getSearchKeys(){
		List<String> result = getListSearchKeys();
		if(ListUtil.isEmpty(result)) return new ArrayList<String>();
		//倒序排列
        Collections.reverse(result);
		return result;
	}

    //清空搜索记录
    public static void clearSearchHistory() {
        LocalInfoUtils.putString(serarchkey,"");
    }
}
