package com.lanvezo.smacksdk.xmpp.data;

import java.util.List;

/** A result code (200 success, negative codes from Constants), a message and an optional list. */
public class ActionResult {
    public int resultId;
    public String message;
    public List object;
    /** Id of the command this result answers, when known. */
    public String cmdId;

    public ActionResult(int resultId, String message, List object) {
        this.resultId = resultId;
        this.message = message;
        this.object = object;
    }

    @Override
    public String toString() {
        return "resultId:" + resultId + ",message:" + message + ",object:" + object;
    }
}
