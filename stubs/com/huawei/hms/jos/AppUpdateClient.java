// Stand-in for Huawei HMS app update (com.huawei.hms:appservice, not served by any registry): only the members this app calls.
// The Huawei AppGallery is not reachable in this build: an update check reports a store error, never an update.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The store could not be reached. */
    public static final int STORE_UNAVAILABLE = -1;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        if (callback != null) {
            callback.onUpdateStoreError(STORE_UNAVAILABLE);
        }
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }

    public void releaseCallBack() {
    }
}
