package app.util;

import com.lanvezo.app.model.bean.ShareData;

/** Told by a share dialog when the user asks to share (with the data to share) and when it closes. */
public interface ShareListener {
    void onShareRequested(ShareData shareData);

    void onShareDismissed();
}
