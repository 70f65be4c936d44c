/*
 * Pauses the given video view while the ad SDK shows its download window, and resumes it when that
 * window closes. The permission, privacy and function callbacks have empty bodies.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

/**
 * 下载广告的回调
 */
public final class AdDownloadWindowCallback implements NativeResponse.AdDownloadWindowListener {
    public final XNativeView view;

    public AdDownloadWindowCallback(XNativeView view) {
        this.view = view;
    }

    @Override
    public void adDownloadWindowShow() {
        // A null view is skipped. Anything pause throws is sent to the SDK manager's exception
        // upload and goes no further.
        try {
            if (view != null) {
                view.pause();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void adDownloadWindowClose() {
        if (view != null) {
            view.resume();
        }
    }

    @Override
    public void onADPermissionShow() {

    }

    @Override
    public void onADPermissionClose() {

    }

    @Override
    public void onADFunctionClick() {

    }

    @Override
    public void onADPrivacyClick() {

    }
}
