/*
 * Forwards payment calls from the plugin home module to a pay class reached through a stored class
 * loader, so the caller needs no compile-time link to that class. Each call looks the class up
 * again by name and finds the method by its exact parameter types. It then invokes the method
 * statically, with the class object passed as the receiver, which a static call ignores.
 */
package com.lanvezo.app.pluginhome.operation.pay;

import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Method;

import bestv.commonlibs.util.LogUtil;

public class PayUtil {
    /**
     * Every method below resolves the target class through this loader, so it must be set before
     * any of them is called.
     */
    private static ClassLoader classLoader;

    /**
     * Each method here forwards by reflection to the static method of the same name and signature
     * in com.lanvezo.app.operation.pay.PayUtil. Any failure is only printed, never rethrown.
     */
    public static void registerWXApi(Context context) {
        try {
            Class<?> payUtil = classLoader.loadClass("com.lanvezo.app.operation.pay.PayUtil");
            Method registerWXApi = payUtil.getMethod("registerWXApi", Context.class);
            registerWXApi.invoke(payUtil, context);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static String checkWXApi() {
        // Starts as the empty string, so a failed lookup or invocation returns that instead of
        // null.
        String s = "";
        try {
            Class<?> payUtil = classLoader.loadClass("com.lanvezo.app.operation.pay.PayUtil");
            Method checkWXApi = payUtil.getMethod("checkWXApi");
            // The result is cast to String, and a ClassCastException from a non-String result
            // lands in the catch below, leaving s empty.
            s = (String) checkWXApi.invoke(payUtil);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return s;
    }

    public static void payWX(Context context, String resonmseData) {
        try {
            Class<?> payUtil = classLoader.loadClass("com.lanvezo.app.operation.pay.PayUtil");
            Method regpayWX = payUtil.getMethod("payWX", Context.class, String.class);
            // The two log lines bracket the invocation, so if only the first one appears, the
            // invoke threw.
            LogUtil.e("jun", "pluginhome payWX >>1");
            regpayWX.invoke(payUtil, context, resonmseData);
            LogUtil.e("jun", "pluginhome payWX >>2");
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    public static void payAli(Context context, Handler mHandle, String params) {
        try {
            Class<?> payUtil = classLoader.loadClass("com.lanvezo.app.operation.pay.PayUtil");
            // The caller's Handler is forwarded unchanged, and nothing in this class reads it.
            Method buyAliPay = payUtil.getMethod("payAli", Context.class, Handler.class, String.class);
            buyAliPay.invoke(payUtil, context, mHandle, params);
        } catch (Exception e) {

            e.printStackTrace();
        }


    }


}
