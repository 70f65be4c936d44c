/*
 * Plain mutable holder pairing a request's url, body and headers with the reply's status, content
 * and redirect location.
 */
package com.lanvezo.app.util;

import java.util.Map;

public class ResponseContent {
    public String url;
    public String post_body;
    public Map<String, String> headers;

    public int status;
    public String content;

    public String redirectLocation;
}
