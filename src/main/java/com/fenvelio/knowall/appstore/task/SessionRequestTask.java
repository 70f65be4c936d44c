/*
 * Opens a session with a request that carries only the base head, since builder is not overridden.
 * The answer is parsed as Data<LoginRespBody>.
 */
package com.fenvelio.knowall.appstore.task;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.config.IApiUrl;
import com.fenvelio.knowall.appstore.request.LoginRespBody;

/** Opens a store session; the session id comes back in the answer's head. */
public class SessionRequestTask extends BaseRequestTask<LoginRespBody> {

    /**
     * The needSession flag is only stored by the base class and is not read in this class.
     */
    public SessionRequestTask(Context context, Dialog loadingDialog, boolean needSession) {
        super(context, loadingDialog, needSession);
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.urlSession();
    }

    @Override
    protected Data<LoginRespBody> parse(String json) {
        // Parses to the typed body so callers get a LoginRespBody from data.getBody().
        return JSON.parseObject(json, new TypeReference<Data<LoginRespBody>>() {});
    }
}
