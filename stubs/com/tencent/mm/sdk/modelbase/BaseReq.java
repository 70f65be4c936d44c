// Stand-in for the old WeChat SDK (libammsdk.jar, com.tencent.mm.sdk, not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
