// Stand-in for Huawei HMS account kit (com.huawei.hms:hwid, not served by any registry): only the members this app calls.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public interface HuaweiIdAuthService {
    Intent getSignInIntent();
}
