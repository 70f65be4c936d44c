package com.lanvezo.app.pluginhome.model.user.historyandfav;

/**
 * Not a CommonModel; it holds an error response with a numeric code, such as 40005 with the
 * message "token失效".
 */
public class ErrorResult {

    /**
     * errorCode : 40005
     * errorMessage : token失效
     * data : null
     */

    public int errorCode;
    public String errorMessage;
    /**
     * Typed as Object because the sample shows null for data.
     */
    public Object data;

}
