// Stand-in for ByteDance Hume channel reader (com.bytedance.hume.readapk, served only by ByteDance's own repository):
// only the members this app calls.
// The real SDK reads a channel that a packaging step wrote into the APK; this build has no such step, so
// there is never a channel to read and the answer is an empty string.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
