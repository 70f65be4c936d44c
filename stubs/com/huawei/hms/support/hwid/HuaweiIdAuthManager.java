// Stand-in for Huawei HMS account kit (com.huawei.hms:hwid, not served by any registry): only the members this app calls.
// HMS Core is not available in this build: the sign-in intent opens nothing and every result parses
// to a failed task (ApiException SERVICE_MISSING).
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** The HMS Core sign-in action; no activity answers it where HMS Core is absent. */
    static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";

    public static HuaweiIdAuthService getService(final Activity activity, final HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService() {
            @Override
            public Intent getSignInIntent() {
                Intent intent = new Intent(ACTION_SIGN_IN);
                intent.setPackage("com.huawei.hwid");
                return intent;
            }
        };
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        return Task.failed(new ApiException(ApiException.SERVICE_MISSING, "HMS Core is not available"));
    }
}
