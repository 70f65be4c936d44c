package app.util;

import com.lanvezo.app.model.bean.ShareData;

/** Answer of a share-info request: the share data, or a failure. */
public interface ShareCallback {
    void onShareInfo(ShareData shareData);

    /** The share info could not be fetched; nothing to do by default. */
    default void onShareFailed() {
    }
}
