/*
 * Parses share JSON from the page into a ShareBean through ModelUtil. It then calls the activity's
 * doShare with the bean's title, URL, description, log, event id and event name, plus the bean
 * itself.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

import com.lanvezo.app.model.eduBean.ShareBean;
import bestv.commonlibs.util.ModelUtil;

/**
 * 解析JS传入的分享数据并调用原生分享。
 */
public class ShareTask implements Runnable {
    public final WebJsBridge bridge;
    public final String json;

    public ShareTask(WebJsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        // Null or empty JSON, or a bean that comes back null, results in no share call.
        if (!TextUtils.isEmpty(json)) {
            ShareBean shareBean = ModelUtil.getModel(json, ShareBean.class);
            if (shareBean != null) {
                // An empty or null shareUrl falls back to the activity's url field; every other
                // argument stays the same.
                if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                    bridge.activity.doShare(shareBean.getTitle(), shareBean.getShareUrl(), shareBean.getDes(), shareBean.getLog(), shareBean.getEvent_id(), shareBean.getEvent_name(), shareBean);
                } else {
                    bridge.activity.doShare(shareBean.getTitle(), bridge.activity.url, shareBean.getDes(), shareBean.getLog(), shareBean.getEvent_id(), shareBean.getEvent_name(), shareBean);
                }
            }
        }
    }
}
