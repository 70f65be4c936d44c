// Stand-in for zhy okhttputils (com.zhy:okhttputils, not served by any registry): GET builder; params go in the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        String fullUrl = url;
        if (params != null && !params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            // A url that HttpUrl cannot parse keeps its params out of the query in this stub,
            // while the library appends them with Uri.Builder.
            if (parsed != null) {
                HttpUrl.Builder b = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
                fullUrl = b.build().toString();
            }
        }
        Request.Builder rb = new Request.Builder().url(fullUrl).tag(tag).get();
        return new RequestCall(RequestCall.withHeaders(rb, headers).build(), id);
    }
}
