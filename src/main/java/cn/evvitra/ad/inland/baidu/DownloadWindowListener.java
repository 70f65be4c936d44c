/*
 * Receives the Baidu express ad's download-window, permission-page, privacy-link and feature-intro
 * callbacks and only writes one log line for each when LogEvvitra.isSdkOpenLog is on. It keeps no
 * state and forwards nothing to bidding listeners, so with logging off every callback does
 * nothing.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.ExpressResponse;

/**
 * 下载监听和隐私监听，仅打印日志
 */
public final class DownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {

    @Override
    public final void adDownloadWindowShow() {
        //下载页面显示
        if (LogEvvitra.isSdkOpenLog) {
            // Each message here uses the EvvitraBaFeed prefix and the error-level LogEvvitra.e
            // call, so these lines show up among the feed listeners' logs.
            LogEvvitra.e("EvvitraBaFeed adDownloadWindowShow");
        }
    }

    @Override
    public final void adDownloadWindowClose() {
        //下载页面关闭
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaFeed adDownloadWindowClose");
        }
    }

    @Override
    public final void onADPermissionShow() {
        //权限页面显示
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaFeed onADPermissionShow");
        }
    }

    @Override
    public final void onADPermissionClose() {
        //权限页面关闭
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaFeed onADPermissionClose");
        }
    }

    @Override
    public final void onADPrivacyClick() {
        //隐私链接点击
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaFeed onADPrivacyClick");
        }
    }

    @Override
    public final void onADFunctionClick() {
        //功能介绍点击
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaFeed onADFunctionClick");
        }
    }
}
