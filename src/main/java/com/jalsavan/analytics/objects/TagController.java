/*
 * Posts one tag string. Poster.GenerateTagObj builds its JSON, AssembJSONObj.getpostTagsJSONObj
 * builds the outgoing object from it, and HMTTool.sendData sends that with the handler,
 * HMTConstants.preUrl, the "tag_list" key and HMTConstants.hmtDataTable.
 */
package com.jalsavan.analytics.objects;

import android.content.Context;
import android.os.Handler;

import com.jalsavan.analytics.common.AssembJSONObj;
import com.jalsavan.analytics.common.HMTConstants;
import com.jalsavan.analytics.common.HMTTool;
import com.jalsavan.analytics.dao.Poster;

import org.json.JSONObject;

/**
 * TagController 类
 * 负责发送标签
 */
public class TagController {
	public static void PostTag(final Context context, String tag,
			final Handler tagsHandler){
		JSONObject obj = Poster.GenerateTagObj(context,tag);
		// The object is reassigned, so the object built here is the one sent, not the first one.
		obj = AssembJSONObj.getpostTagsJSONObj(obj,context);
		HMTTool.sendData(tagsHandler, context,obj,HMTConstants.preUrl,"tag_list",HMTConstants.hmtDataTable);
	}

}
