package com.lanvezo.smacksdk.xmpp.data;

/** Box side: asked whether a phone may bind; the answer goes back with the returned result. */
public interface AuthorityListener {
    boolean onBindRequest(UserInfo userInfo);
}
