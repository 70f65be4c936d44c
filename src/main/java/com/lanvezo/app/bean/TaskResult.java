package com.lanvezo.app.bean;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/**
 * Outcome of one legacy request (see com.lanvezo.app.loader.CategoryLoader): the response text,
 * its parsed JSON root, and the server's error code and message (0 / null when it succeeded).
 */
public class TaskResult implements Serializable {
    public String text;
    public int errorCode;
    public String errorMsg;
    public transient JsonNode root;

    /** The parsed reply (its JSON root), as the readers of a request's data take it. */
    public Object getData() {
        return root;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public JsonNode getRoot() {
        return root;
    }

    public void setRoot(JsonNode root) {
        this.root = root;
    }
}
