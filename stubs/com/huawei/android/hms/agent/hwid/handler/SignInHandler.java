// Stand-in for Huawei HMSAgent (not served by any registry): only the members this app calls.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    void onResult(int retCode, SignInHuaweiId result);
}
