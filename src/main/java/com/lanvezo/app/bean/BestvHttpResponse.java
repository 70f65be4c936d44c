/*
 * Holds one HTTP call's outcome as plain public fields: a numeric code, an error text and the
 * response body, each with its own setter and no getters.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class BestvHttpResponse implements Serializable {
    public int httpCode;
    public String httpError;
    public String httpResponseResult;

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setHttpError(String httpError) {
        this.httpError = httpError;
    }

    public void setHttpResponseResult(String httpResponseResult) {
        this.httpResponseResult = httpResponseResult;
    }
}
