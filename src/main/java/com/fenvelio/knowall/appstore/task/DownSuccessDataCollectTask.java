/*
 * Reports one download event to the store's collect address. builder posts a body holding just the
 * two constructor values as "url" and "type", each under its own key, next to an empty Head. The
 * base task sends it and hands the answer to onPost. The answer body is read as a plain Object,
 * since only the head decides success.
 */
package com.fenvelio.knowall.appstore.task;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.bean.Head;
import com.fenvelio.knowall.appstore.config.IApiUrl;

import java.util.HashMap;
import java.util.Map;

/** Reports a download to the store: its address and type ("1" finished, "2" deleted unfinished). */
public class DownSuccessDataCollectTask extends BaseRequestTask<Object> {
    private final String url;
    private final String type;

    public DownSuccessDataCollectTask(Context context, Dialog loadingDialog, boolean needSession, String url, String type) {
        super(context, loadingDialog, needSession);
        this.url = url;
        this.type = type;
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.urlDownCollect();
    }

    @Override
    public Data builder() {
        // Replaces the base body, which has only a head, with a map so the server gets the fields
        // by name.
        Data<Map<String, Object>> data = new Data<Map<String, Object>>();
        data.setHead(new Head());
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("url", url);
        body.put("type", type);
        data.setBody(body);
        return data;
    }

    @Override
    protected Data<Object> parse(String json) {
        // The anonymous TypeReference subclass keeps the generic Data<Object> type, which a plain
        // class argument would lose.
        return JSON.parseObject(json, new TypeReference<Data<Object>>() {});
    }
}
