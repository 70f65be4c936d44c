package com.lanvezo.app.pluginplayer.util;

import android.content.Context;

import com.lanvezo.app.MainApplication;

public class UiUtil {

    /**
     * Resolved once when the class loads, and used for every lookup after that.
     */
    private static Context context = MainApplication.getAppContext();

    public static int getColor(int colorRes){
        return context.getResources().getColor(colorRes);
    }

    public static String getString(int strRes){
        return context.getResources().getString(strRes);
    }

    public static int getDimensionPixelSize(int dimenRes){
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * value is a dimension resource id, not a dp number. The result is that resource's size in
     * pixels.
     */
    public static int dp2px(int value) {
        return context.getResources().getDimensionPixelSize(value);
    }

    public static String[] getStringArray(int arrRes){
        return context.getResources().getStringArray(arrRes);
    }


}
