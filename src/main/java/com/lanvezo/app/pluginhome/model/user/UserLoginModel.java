package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

/**
 * 越狱登录，username  Firmwarekey
 * 登录成功返回 boxToken 和 userId
 */

public class UserLoginModel extends CommonModel {


    /**
     * Login returns its payload under result, not data.
     */
    public ResultBean result;

    public static class ResultBean {
        public String token;
        public String userId;
        public String opgToken;
        /** "1" on a user's first third-party login. */
        public String thd_first_login;
    }
}
