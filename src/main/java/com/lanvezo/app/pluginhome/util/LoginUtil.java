package com.lanvezo.app.pluginhome.util;

import android.content.Context;

import bestv.commonlibs.router.JumpUtil;

public class LoginUtil {
    /**
     * A failed jump is swallowed silently, and the caller gets no signal.
     */
    public static void login(Context context) {
        try {
            JumpUtil.jumpByAttr(context, 1008811);
        } catch (Exception e) {
        }
    }

    public static void bindPhone(Context context) {
        try {
            JumpUtil.jumpByAttr(context, 1008820);
        } catch (Exception e) {
        }
    }
}
