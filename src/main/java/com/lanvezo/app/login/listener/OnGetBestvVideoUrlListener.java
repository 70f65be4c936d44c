package com.lanvezo.app.login.listener;

import com.lanvezo.app.login.BestvVideoUrlInfo;

import java.util.ArrayList;

/** Answer of a play-address request of BestvClientSdk: the addresses per bitrate, or an error. */
public interface OnGetBestvVideoUrlListener {

    void onError(String vid, int http_status, String err_desc);

    void onBestvVideoUrlInfo(String vid, ArrayList<BestvVideoUrlInfo> urlinfo);
}
