// Stand-in for Huawei HMS game/app service (com.huawei.hms:appservice, not served by any registry): only the members this app calls.
package com.huawei.hms.jos;

import android.content.Context;

public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
