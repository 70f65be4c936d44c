package com.lanvezo.app.api;

/** One HTTP exchange's outcome: the status code (0 when no answer came) and the body text. */
public class HttpResult {
    public int status;
    public String content;

    public HttpResult() {
        this(0, "");
    }

    public HttpResult(int status, String content) {
        this.status = status;
        this.content = content;
    }
}
