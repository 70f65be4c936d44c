// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The SDK's video view of a native ad: a plain empty layout here (no ad is ever loaded). */
public class XNativeView extends RelativeLayout {

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }

    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
        this.nativeItem = item;
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setUseDownloadFrame(boolean use) {
    }

    /** Nothing to play without an ad. */
    public void render() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
