package com.lanvezo.smacksdk.xmpp.data;

/** Box side: a phone asked to play a program. */
public interface ProjectRequestListener {
    void onProjectRequestComing(UserInfo userInfo, ProgramInfo programInfo);
}
