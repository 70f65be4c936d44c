/*
 * Phone-side implementation of the TDC service interface. Each call ignores a null argument and
 * otherwise forwards to the manager held by the SdkHolder singleton, so init must run first to set
 * that holder up with the "phone" role. bind, unbind, project and getBindList check whether the
 * manager posted the request. When it did not, they send an ActionResult with code -202 to the
 * caller's callback, so the caller still gets a result. getBusinessHelper supplies the parser for
 * bind messages.
 */
package com.lanvezo.smacksdk.xmpp.service;

import android.content.Context;

import com.lanvezo.smacksdk.SdkHolder;
import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.BindListParam;
import com.lanvezo.smacksdk.xmpp.data.BindParam;
import com.lanvezo.smacksdk.xmpp.data.BindStatusChangeListener;
import com.lanvezo.smacksdk.xmpp.data.LoginParam;
import com.lanvezo.smacksdk.xmpp.data.LogoutParam;
import com.lanvezo.smacksdk.xmpp.data.ProjectParam;
import com.lanvezo.smacksdk.xmpp.data.SearchParam;
import com.lanvezo.smacksdk.xmpp.data.ServerConfig;
import com.lanvezo.smacksdk.xmpp.service.adapter.IBusinessHelper;
import com.lanvezo.smacksdk.xmpp.service.adapter.TDCInterfaceService;

/**
 * 手机端实现的TDC接口实现类
 */
public class TDCBaseImplService implements TDCInterfaceService {

	@Override
	public void init(Context context, ServerConfig config) {
		// If context or config is null, init returns without setting up SdkHolder. Later calls
		// then go to whatever state the holder already has.
		if (context == null) return;
		if (config == null) return;
		SdkHolder.getInstance().init(context, config, "phone", config.isDebug);
		// Passes false for both arguments whatever config.isDebug is, so the phone side never asks
		// for keep-alive.
		SdkHolder.getInstance().getManager().setKeepAlive(false, false);
	}

	@Override
	public void login(LoginParam param) {
		if (param == null) return;

		// forceLogin is passed through unchanged. Unlike the methods below, login sends no
		// fallback result here.
		SdkHolder.getInstance().getManager().login(param.userInfo, param.logCallback, param.forceLogin);
	}

	@Override
	public void logout(LogoutParam param) {
		if (param == null) return;
		SdkHolder.getInstance().getManager().logout(param.logCallback);
	}

	@Override
	public void bind(BindParam param) {
		if (param == null) return;
		boolean post = SdkHolder.getInstance().getManager().bind(param.userInfo, param.biunique, param.bindCallback);
		// The failure result is sent on param.bindCallback directly, so that callback must be
		// non-null whenever the manager may refuse the request.
		if (!post) {
			// 客户端连接遇到问题，主动发送一个Fail类型给回调
			param.bindCallback.sendCallback(new ActionResult(-202, null, null));
		}
	}

	@Override
	public void unbind(BindParam param) {
		if (param == null) return;
		boolean post = SdkHolder.getInstance().getManager().unbind(param.userInfo, param.bindCallback);
		if (!post) {
			// 客户端连接遇到问题，主动发送一个Fail类型给回调
			param.bindCallback.sendCallback(new ActionResult(-202, null, null));
		}
	}


	@Override
	public void project(ProjectParam param) {
		if (param == null) return;

		boolean post = SdkHolder.getInstance().getManager().project(param.userInfo, param.programInfo, param.projectCallback);
		if (!post) {
			// 客户端连接遇到问题，主动发送一个Fail类型给回调
			param.projectCallback.sendCallback(new ActionResult(-202, null, null));
		}
	}

	@Override
	public void getBindList(BindListParam param) {
		if (param == null) return;
		boolean post = SdkHolder.getInstance().getManager().getBindList(param.callback);
		if (!post) {
			// 客户端连接遇到问题，主动发送一个Fail类型给回调
			param.callback.sendCallback(new ActionResult(-202, null, null));
		}
	}

	@Override
	public void addBindStatusChangeListener(BindStatusChangeListener listener) {
		if (listener == null) return;
		// A null listener is ignored rather than passed on, and removeBindStatusChangeListener
		// below treats null the same way.
		SdkHolder.getInstance().getManager().addBindStatusChangeListener(listener);
	}

	@Override
	public void removeBindStatusChangeListener(BindStatusChangeListener listener) {
		if (listener == null) return;
		SdkHolder.getInstance().getManager().removeBindStatusChangeListener(listener);
	}

	@Override
	public void search(SearchParam param) {
		if (param == null) return;
		// Unlike bind or project, no -202 result is produced here if the search is not sent.
		SdkHolder.getInstance().getManager().search(param.userInfo, param.searchInfo, param.searchCallback);
	}

	@Override
	public IBusinessHelper getBusinessHelper() {
		// A new helper is returned on each call. It holds only its two constant strings, so
		// instances are interchangeable.
		return new PhoneBusinessHelper();
	}

}
