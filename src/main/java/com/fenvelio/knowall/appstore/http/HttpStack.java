package com.fenvelio.knowall.appstore.http;

import android.content.Context;

import com.fenvelio.knowall.appstore.bean.Data;

/** One way of sending the store's requests; both return the answer's body or HttpUtils.NO_CONN. */
public interface HttpStack {
    String get(Context context, String serverUrl);

    String post(Context context, String url, Data bodyData);
}
