/*
 * Registration response whose result object holds a token, a user id and an opgToken string.
 */
package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

public class UserRegisterModel extends CommonModel {


    public DataBean result;

    public static class DataBean {
        public String token;
        public String userId;
        public String opgToken;
    }
}
