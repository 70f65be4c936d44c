/*
 * Routes a JSON page request to AttrJump. jumpByJson runs the jump on the main activity's UI
 * thread, while the jumpByAttr overloads convert a CommonJumpModel to JSON or pass a string
 * straight through.
 */
package com.lanvezo.app.router;

import android.app.Activity;
import android.content.Context;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;

public class Router_Jump {
    private static Context ctx = BesApplication.getInstance();

    public static void jumpByJson(final String json) {

        final Context context = MainApplication.mainActivity;

        // With no main activity set, the request is dropped silently; otherwise it is posted to
        // that activity's UI thread.
        if (context == null) {
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpByAttr(context, json);
            }
        });

    }



    /**
     * 供外部调用
     */
    public static void jumpByAttr(Context context, CommonJumpModel model) {

        jumpByAttr(context, ModelUtil.getjson(model));

    }


    //正式入口
    public static void jumpByAttr(Context context, String json) {

        AttrJump.jumpByAttr(context, json);


    }
}
