package com.lanvezo.smacksdk.xmpp.data;

/** Told when a bound peer's bind status changes (Constants.BIND_STATUS). */
public interface BindStatusChangeListener {
    void onChange(UserInfo info, int status);
}
