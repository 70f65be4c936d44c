package com.lanvezo.smacksdk.xmpp.data;

/** A bind status listener that is also told of bind errors. */
public interface BindStatusListener extends BindStatusChangeListener {
    void onError(UserInfo info, int errorCode, int extra);
}
