package com.lanvezo.app.pluginplayer.cache.info;

/**
 * 用户信息
 */
public class UserInfo extends bestv.commonlibs.net.info.UserInfo {

}
