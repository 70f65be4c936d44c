/*
 * Set-top-box side of the service. It inherits the phone-side bind, project, search and listener
 * methods, but overrides init to register the "stb" role without forcing keep-alive off, and
 * overrides logout to call logoutStb. The box-only methods check isInited first and silently do
 * nothing before init. isKeepAlive returns false in that case. The class is package-private, so
 * other packages reach it through TDCImpServiceFactory.
 */
package com.lanvezo.smacksdk.xmpp.service;

import android.content.Context;

import com.lanvezo.smacksdk.SdkHolder;
import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.AuthorityListener;
import com.lanvezo.smacksdk.xmpp.data.LogoutParam;
import com.lanvezo.smacksdk.xmpp.data.ProjectRequestListener;
import com.lanvezo.smacksdk.xmpp.data.SearchRequestListener;
import com.lanvezo.smacksdk.xmpp.data.ServerConfig;
import com.lanvezo.smacksdk.xmpp.data.UserInfo;
import com.lanvezo.smacksdk.xmpp.service.adapter.TDCBoxInterfaceService;

class TDCBoxImplService extends TDCBaseImplService implements TDCBoxInterfaceService {

    @Override
    public void init(Context context, ServerConfig config) {
        // There are no null checks here, unlike the base init, so config must be non-null because
        // config.isDebug is read. Keep-alive is left untouched and can be set through
        // setKeepAlive.
        SdkHolder.getInstance().init(context, config, "stb", config.isDebug);
    }

    @Override
    public boolean isInited() {
        return SdkHolder.getInstance().isInited();
    }

    @Override
    public void notifyProjectResult(UserInfo userInfo, ActionResult result) {
        // Before init, a project result is dropped without notice.
        if (!isInited()) return;
        SdkHolder.getInstance().getManager().notifyProjectResult(userInfo, result);
    }

    @Override
    public void setProjectRequestListener(ProjectRequestListener listener) {
        if (!isInited()) return;
        SdkHolder.getInstance().getManager().setProjectRequestListener(listener);
    }

    @Override
    public void setSearchRequestListener(SearchRequestListener listener) {
        if (!isInited()) return;
        SdkHolder.getInstance().getManager().setSearchRequestListener(listener);
    }

    @Override
    public void setAuthorityListener(AuthorityListener authorityListener) {
        if (!isInited()) return;
        SdkHolder.getInstance().getManager().setAuthorityListener(authorityListener);
    }

    @Override
    public void setKeepAlive(boolean isKeepAlive, boolean isDebug) {
        if (!isInited()) return;
        SdkHolder.getInstance().getManager().setKeepAlive(isKeepAlive, isDebug);
    }

    @Override
    public boolean isKeepAlive() {
        // Before init this returns false, which callers cannot tell apart from keep-alive being
        // off.
        if(!isInited()) return false;
        return SdkHolder.getInstance().getManager().isKeepAlive();
    }

    @Override
    public void logout(LogoutParam param) {
        if (param == null) return;
        // Unlike the other box methods, this is not guarded by isInited. Only a null param is
        // ignored.
        SdkHolder.getInstance().getManager().logoutStb(param.logCallback);
    }
}
