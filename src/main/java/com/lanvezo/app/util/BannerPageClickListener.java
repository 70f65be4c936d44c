/*
 * Turns a banner page click into a scene selection. The clicked index is looked up in the dialog's
 * scene list, the same list SceneBannerCallback passes to setPages, so page i is the i-th
 * SceneBean.
 */
package com.lanvezo.app.util;

import android.view.View;

import com.lanvezo.app.model.SceneBean;
import com.zhouwei.mzbanner.MZBannerView;

public class BannerPageClickListener implements MZBannerView.BannerPageClickListener {
    public final SceneBannerCallback callback;

    public BannerPageClickListener(SceneBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageClick(View view, int i) {
        // With no listener registered, the click is ignored.
        if (callback.listener != null) {
            callback.listener.onSceneSelected((SceneBean) BottomDialog.getSceneList(callback.dialog).get(i));
        }
    }
}
