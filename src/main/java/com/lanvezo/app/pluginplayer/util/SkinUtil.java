/*
 * Resolves a color resource id through SkinCompatResources, so the value follows the currently
 * applied skin.
 */
package com.lanvezo.app.pluginplayer.util;

import skin.support.content.res.SkinCompatResources;

public class SkinUtil {
    public static int getColor(int mode){
        int backgroundColor = SkinCompatResources.getInstance().getColor(mode);
        return backgroundColor;
    }
}
