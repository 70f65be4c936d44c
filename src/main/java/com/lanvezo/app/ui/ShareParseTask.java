package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.model.eduBean.ShareBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Parses a ShareBean from the JSON sent by the page and starts sharing.
 */
public class ShareParseTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String json;

    public ShareParseTask(WebhalfJsBridge br, String js) {
        bridge = br;
        json = js;
    }

    @Override
    public void run() {
        // Null or empty JSON shares nothing.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ShareBean shareBean;
            try {
                shareBean = gson.fromJson(json, ShareBean.class);
            } catch (JsonSyntaxException e) {
                shareBean = null;
            }
            // Gson returns null for a JSON null literal, and invalid JSON is taken as null: in
            // either case nothing is shared.
            if (null != shareBean) {
                // When the bean has no share URL, the current page URL is used. All other fields
                // come from the bean in both cases.
                if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                    bridge.activity.shareWithDialog(shareBean.getDes(), shareBean.getTitle(), shareBean.getShareUrl(), shareBean.getLog(), shareBean.getEvent_id(), shareBean.getEvent_name(), shareBean);
                } else {
                    String url = bridge.activity.url;
                    bridge.activity.shareWithDialog(shareBean.getDes(), shareBean.getTitle(), url, shareBean.getLog(), shareBean.getEvent_id(), shareBean.getEvent_name(), shareBean);
                }
            }
        }
    }
}
