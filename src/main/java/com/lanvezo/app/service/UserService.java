/*
 * Declares an empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.lanvezo.app.service;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
