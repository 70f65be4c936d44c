// Stand-in for zhy okhttputils (com.zhy:okhttputils, not served by any registry): POST builder with a form body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request.Builder rb = new Request.Builder().url(url).tag(tag).post(form.build());
        return new RequestCall(RequestCall.withHeaders(rb, headers).build(), id);
    }
}
