// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.List;

/** The material of a loaded ad; the stand-in never loads one, so nothing implements this. */
public interface NativeAdvertData {
    String getTitle();

    String getDesc();

    String getBrand();

    String getLandUrl();

    String getVideoUrl();

    List<PtgImageInfo> getImageList();

    AppInfo getApp();

    int getAction();
}
