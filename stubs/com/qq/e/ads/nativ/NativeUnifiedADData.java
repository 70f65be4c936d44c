// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/** A loaded self-render ad; the stand-in never loads one, so nothing implements this. */
public interface NativeUnifiedADData {

    /** Download-app compliance info. */
    interface AppMiitInfo {
        String getAppName();

        String getAuthorName();

        String getVersionName();

        String getPrivacyAgreement();

        String getPermissionsUrl();

        String getDescriptionUrl();
    }

    /** The ad's video. */
    interface CustomizeVideo {
        String getVideoUrl();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();

    int getECPM();

    boolean isValid();

    AppMiitInfo getAppMiitInfo();

    CustomizeVideo getCustomizeVideo();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews);

    void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
