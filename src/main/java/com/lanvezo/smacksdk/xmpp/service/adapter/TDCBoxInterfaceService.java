/*
 * Adds the box role's duties to the phone-role operations: reporting a project result back to a
 * phone, registering the listeners that receive play requests, remote commands and searches, and
 * authority events, and a keep-alive switch with a debug flag that can be read back.
 */
package com.lanvezo.smacksdk.xmpp.service.adapter;

import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.AuthorityListener;
import com.lanvezo.smacksdk.xmpp.data.ProjectRequestListener;
import com.lanvezo.smacksdk.xmpp.data.SearchRequestListener;
import com.lanvezo.smacksdk.xmpp.data.UserInfo;

/** The box role: the phone operations plus the box-only listeners and keep-alive. */
public interface TDCBoxInterfaceService extends TDCInterfaceService {
    boolean isInited();

    void notifyProjectResult(UserInfo userInfo, ActionResult result);

    void setProjectRequestListener(ProjectRequestListener listener);

    void setSearchRequestListener(SearchRequestListener listener);

    void setAuthorityListener(AuthorityListener authorityListener);

    void setKeepAlive(boolean isKeepAlive, boolean isDebug);

    boolean isKeepAlive();
}
