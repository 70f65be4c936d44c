package com.lanvezo.smacksdk.xmpp.data;

/**
 * Answer of one multiscreen operation: sendCallback when the request went out (or could not),
 * messageCallback when the other side answered.
 */
public interface ActionCallback {
    void sendCallback(ActionResult result);

    void messageCallback(ActionResult result);
}
