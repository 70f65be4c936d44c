package com.lanvezo.app.pluginplayer.util;

import android.app.Activity;
import android.content.Context;

public class DialogUtil {

    /**
     * 检查Dialog弹出层上下文是否有效(等同于防止弹Activity中的弹出层在Activity finish之后抛出activity has leaked window exception)
     * @param ctx 上下文
     * @return   true:可以显示 需要显示弹出层，false:不能显示
     */
    public static boolean isContextValid(Context ctx) {
        // Contexts that are not an Activity always count as valid; only null or a finishing
        // Activity is rejected.
        boolean res = true;
        
        if(ctx == null) {
            //当前Context不存在
            res = false;
        } else if(ctx instanceof Activity) {
            final Activity activity = (Activity) ctx;
            
            // 判断Activity是否已经结束
            if(activity.isFinishing()){
                res = false;
            }
        }
        return res;
    }
}
