/*
 * Declares the phone-role multiscreen operations, each taking one parameter object: setup with a
 * server config, login and logout, binding and unbinding, projecting a program, listing bindings
 * and searching. Results return through callbacks carried in those objects, as LoginParam's
 * logCallback shows, and bind status changes go to the listeners added here.
 */
package com.lanvezo.smacksdk.xmpp.service.adapter;

import android.content.Context;

import com.lanvezo.smacksdk.xmpp.data.BindListParam;
import com.lanvezo.smacksdk.xmpp.data.BindParam;
import com.lanvezo.smacksdk.xmpp.data.BindStatusChangeListener;
import com.lanvezo.smacksdk.xmpp.data.LoginParam;
import com.lanvezo.smacksdk.xmpp.data.LogoutParam;
import com.lanvezo.smacksdk.xmpp.data.ProjectParam;
import com.lanvezo.smacksdk.xmpp.data.SearchParam;
import com.lanvezo.smacksdk.xmpp.data.ServerConfig;

/** The multiscreen operations of the phone role. */
public interface TDCInterfaceService {
    void init(Context context, ServerConfig config);

    void login(LoginParam param);

    void logout(LogoutParam param);

    void bind(BindParam param);

    void unbind(BindParam param);

    void project(ProjectParam param);

    void getBindList(BindListParam param);

    void addBindStatusChangeListener(BindStatusChangeListener listener);

    void removeBindStatusChangeListener(BindStatusChangeListener listener);

    void search(SearchParam param);

    /**
     * Gives the role's parsing helper, whose getValidBoxId reads the box id out of a bind message.
     */
    IBusinessHelper getBusinessHelper();
}
