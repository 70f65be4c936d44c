/*
 * Token response: access and refresh tokens, expires_in, openid, scope, unionid.
 */
package com.lanvezo.app.pluginhome.model.user;

public class WxUserAT {


    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
