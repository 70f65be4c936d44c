/*
 * Set as the video view's click listener. A click on the video view only writes a log line, and
 * only when SDK logging is on.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.XNativeView;

/**
 * 原生广告
 */
public final class NativeViewClickListener implements XNativeView.INativeViewClickListener {
    //视频广告点击 点击事件
    @Override
    public void onNativeViewClick(XNativeView xNativeView) {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e(" EvvitraBANative fill  onNativeViewClick.VIDEO ");
        }
    }
}
