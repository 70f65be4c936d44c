/*
 * Static helpers post track and parse notifications through an MControllerHandler; obj carries the
 * MMessageType code so a receiver can tell the two kinds apart, while what, arg1 and arg2 carry
 * the payload.
 */
package cn.com.qualezo.sdk.show.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.qualezo.sdk.util.MLogUtil;

/**
 * 广告handler
 */
public class MControllerHandler extends Handler {

    public static void sendTrackMessage(MControllerHandler controllerHandler, int platform, int impType, int trackType) {
        Message message = controllerHandler.obtainMessage();
        // obj holds the boxed int 1 from Track, not the enum itself.
        message.obj = MMessageType.Track.value;
        message.what = platform;
        message.arg1 = impType;
        message.arg2 = trackType;

        controllerHandler.sendMessage(message);
    }

    public static void sendParseMessage(MControllerHandler controllerHandler, boolean parseSucc, String msg) {
        Message message = controllerHandler.obtainMessage();
        message.obj = MMessageType.Parse.value;
        if (parseSucc) {
            message.what = 1;
        } else {
            message.what = -1;
        }
        // The tag text is only logged and never placed in the message.
        MLogUtil.addLog("ad parse tag is " + msg);

        controllerHandler.sendMessage(message);
    }

}
