/*
 * Packs the given url, post body and headers into a new ResponseContent with status 0 and empty
 * content, leaving redirectLocation null.
 */
package com.lanvezo.app.util;

import java.util.Map;

public class BestvRequestTool {
    public static ResponseContent getResponseContent(String url, String post_body, Map<String, String> headers, String key) {
        ResponseContent responseContent = new ResponseContent();

        responseContent.url = url;
        responseContent.post_body = post_body;
        // The headers map is stored by reference, so later changes by the caller show up in the
        // result.
        responseContent.headers = headers;

        responseContent.status = 0;
        responseContent.content = "";
        
        return responseContent;
    }
}
