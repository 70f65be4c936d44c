package com.fenvelio.knowall.appstore.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.bean.Head;
import com.fenvelio.knowall.appstore.http.HttpUtils;

/**
 * One POST request of the store, run with AsyncUtils.execute: builder() makes the body, the answer
 * is parsed into Data&lt;T&gt; and handed to onPost on the main thread (result false on no answer).
 */
public abstract class BaseRequestTask<T> extends AsyncTask<Void, Void, Data<T>> {
    protected final Context context;
    protected final Dialog loadingDialog;
    protected final boolean needSession;
    private String errorMsg;

    protected BaseRequestTask(Context context, Dialog loadingDialog, boolean needSession) {
        this.context = context;
        this.loadingDialog = loadingDialog;
        this.needSession = needSession;
    }

    public abstract String getServerUrl();

    /** The request body (head is filled in when sending). */
    public Data builder() {
        Data<Object> data = new Data<Object>();
        data.setHead(new Head());
        return data;
    }

    /** Parses an answer; null when it cannot be read. */
    protected abstract Data<T> parse(String json);

    @Override
    protected void onPreExecute() {
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    protected Data<T> doInBackground(Void... voids) {
        String json = HttpUtils.sendHttpRequestByPost(context, getServerUrl(), builder());
        if (TextUtils.isEmpty(json) || HttpUtils.NO_CONN.equals(json)) {
            errorMsg = "网络连接失败";
            return null;
        }
        try {
            return parse(json);
        } catch (Exception e) {
            errorMsg = "数据解析失败";
            return null;
        }
    }

    @Override
    protected void onPostExecute(Data<T> data) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        boolean ok = data != null && data.getHead() != null;
        onPost(ok, data, ok ? null : errorMsg);
    }

    /** The outcome, on the main thread. */
    public void onPost(boolean result, Data<T> data, String errorMsg) {
    }
}
