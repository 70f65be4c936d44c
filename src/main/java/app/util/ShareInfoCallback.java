package app.util;

import com.lanvezo.app.model.bean.ShareData;

/** The answer to a request for what to share (title, link, picture) about a page's content. */
public interface ShareInfoCallback {
    /** The server gave share data. */
    void onSuccess(ShareData data);

    /** No share data: the request failed or the answer was empty. */
    default void onFailure() {
    }
}
