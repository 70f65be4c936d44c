/*
 * Consumes the push extras JSON stored in SharedData under PUSH_EXTRAS, routes it to the matching
 * screen, and then finishes itself. Only the first key the JSON iterator returns is read, as a
 * code whose string value is the data. The url code opens WebPageActivity, vid opens
 * FilmDetailActivity and tid opens ZhiboDetailActivity, each after a matching broadcast. The
 * stored extras are removed in the finally block, so they are consumed once even when parsing
 * fails.
 */
package com.lanvezo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.pluginhome.util.SharedData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收极光推送信息
 */
public class JPushReceiveActivity extends BaseActivity {

	private final String logTag = "JPushReceiveActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String jsExtrasJson = SharedData.getInstance().get("PUSH_EXTRAS");
		// A missing or blank entry closes the screen at once without touching SharedData.
		if (jsExtrasJson == null || jsExtrasJson.trim().length() <= 0) {
			finish();
			return;
		}

		String paramCode = null, paramData = null;

		try {
			JSONObject extrasObj = new JSONObject(jsExtrasJson);
			Iterator<String> it = extrasObj.keys();
			if (it.hasNext()) {
				// Example: {"vid":"42"} gives code vid and data 42, which opens FilmDetailActivity
				// with vid 42 and the jpush flag set.
				paramCode = it.next().toString();
				paramData = extrasObj.optString(paramCode);
			}

		} catch (JSONException e) {
			Log.e(logTag, "Get message extra JSON error!");
		} finally {
			SharedData.getInstance().remove("PUSH_EXTRAS");

			if (paramCode != null && paramCode.trim().length() > 0) {
				Intent intent;
				if (paramCode.equals("url")) {
					intent = new Intent();
					intent.setAction("PushWebPageBroadcastAction");
					sendBroadcast(intent);

					intent = new Intent(this, WebPageActivity.class);
					intent.putExtra("EXTRA_URL", paramData);
					startActivity(intent);
				} else if (paramCode.equals("vid")) {
					intent = new Intent();
					intent.setAction("PushFilmDetailBroadcastAction");
					sendBroadcast(intent);

					intent = new Intent(this, FilmDetailActivity.class);
					intent.putExtra("vid", paramData);
					intent.putExtra("jpush", true);
					startActivity(intent);
				} else if (paramCode.equals("tid")) {
					intent = new Intent();
					intent.setAction("PushZhiboDetailBroadcastAction");
					sendBroadcast(intent);

					// Finishes at most one open ZhiboDetailActivity, matched by its local class
					// name, before starting a new one.
					for (int i = 0; i < MainApplication.activityList.size(); i++) {
						Activity tmpAct = MainApplication.activityList.get(i);
						Log.e(logTag, tmpAct.getLocalClassName());
						if (tmpAct.getLocalClassName().equals("activity.ZhiboDetailActivity")) {
							tmpAct.finish();
							break;
						}
					}

					intent = new Intent(this, ZhiboDetailActivity.class);
					intent.putExtra("tid", paramData);
					intent.putExtra("jpush", true);
					startActivity(intent);
				}
			}

			// Runs for every outcome, including parse errors and unknown codes, which open
			// nothing.
			finish();
		}
	}

	@Override
	protected void prepareTopbar() {

	}

}
