/*
 * Declares static jump entry points for the history, search, prize and delivery-address pages,
 * each taking a context and a CommonJumpModel; every body is empty, so calls return immediately.
 */
package com.lanvezo.app.router;

import android.content.Context;

import bestv.commonlibs.model.CommonJumpModel;

public class JumpPage {
    public static void jumpHistoryActivityPage(Context context, CommonJumpModel model) {
    }

    public static void jumpSearchPage(Context context, CommonJumpModel model) {
    }

    public static void jumpPrizePage(Context context, CommonJumpModel model) {
    }

    public static void jumpDeliverAddressPage(Context context, CommonJumpModel model) {
    }
}
