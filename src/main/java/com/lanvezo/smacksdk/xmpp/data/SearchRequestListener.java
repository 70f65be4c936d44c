package com.lanvezo.smacksdk.xmpp.data;

/** Box side: remote commands and searches sent by a phone. */
public interface SearchRequestListener {
    void onRemote(String cmd);

    void onSearch(SearchInfo info);
}
