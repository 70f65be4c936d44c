/*
 * Requests one page of a type's video apps and parses the answer as Data<VideosRespBody>. Callers
 * pass a page number and the type, for example AppStoreActivity.TYPE_VIDEO. builder adds the fixed
 * page size, so a list screen just steps the page.
 */
package com.fenvelio.knowall.appstore.task;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.bean.Head;
import com.fenvelio.knowall.appstore.config.GlobalConfig;
import com.fenvelio.knowall.appstore.config.IApiUrl;
import com.fenvelio.knowall.appstore.request.VideosRespBody;

import java.util.HashMap;
import java.util.Map;

/** One page (from 1) of the video apps of a type. */
public class VideoListRequestTask extends BaseRequestTask<VideosRespBody> {
    private final int page;
    private final String type;

    public VideoListRequestTask(Context context, Dialog loadingDialog, boolean needSession, int page, String type) {
        super(context, loadingDialog, needSession);
        this.page = page;
        this.type = type;
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.urlVideos();
    }

    @Override
    public Data builder() {
        Data<Map<String, Object>> data = new Data<Map<String, Object>>();
        data.setHead(new Head());
        Map<String, Object> body = new HashMap<String, Object>();
        // The page is sent as given, with no check that it is at least 1. With page 2 the server
        // is asked for the items after the first GlobalConfig.PAGE_SIZE.
        body.put("page", page);
        body.put("pageSize", GlobalConfig.PAGE_SIZE);
        body.put("type", type);
        data.setBody(body);
        return data;
    }

    @Override
    protected Data<VideosRespBody> parse(String json) {
        // The TypeReference keeps the nested VideosRespBody type, so the body is not left as a
        // generic map.
        return JSON.parseObject(json, new TypeReference<Data<VideosRespBody>>() {});
    }
}
