// Stand-in for the MMA ad-measurement SDK (cn.com.mma.mobile.tracking, a vendor download, not served by any registry): only the members this app calls.
package cn.com.mma.mobile.tracking.viewability.origin;

public interface CallBack {
    void onSuccess(String eventType);

    void onFailed(String errorMessage);
}
