// Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification, not served by any registry): only the members this app calls.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
