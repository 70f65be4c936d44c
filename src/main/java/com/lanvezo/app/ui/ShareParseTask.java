/*
 * Parses share data from a JSON string and opens the activity's share dialog, passing the fields
 * it needs and the parsed bean itself.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.model.eduBean.ShareBean;
import bestv.commonlibs.util.ModelUtil;

public class ShareParseTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String json;

    public ShareParseTask(WebhalfJsBridge br, String js) {
        bridge = br;
        json = js;
    }

    @Override
    public void run() {
        // A null or empty string skips parsing, so nothing is shared.
        if (!TextUtils.isEmpty(json)) {
            ShareBean shareBean = ModelUtil.getModel(json, ShareBean.class);
            // Gson returns null for a JSON null literal, and invalid JSON is taken as null: in
            // either case nothing is shared.
            if (null != shareBean) {
                // A missing or empty shareUrl falls back to the activity's current url field;
                // description, title, log, event id and event name come from the bean in both
                // branches.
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
