// Stand-in for the China Mobile (CMCC) one-tap sign-in SDK (com.cmic.sso.sdk, a vendor download, not served by any registry): only the members this app calls.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
