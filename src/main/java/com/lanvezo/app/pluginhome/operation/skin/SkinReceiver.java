/*
 * Reacts to a skin-change broadcast by loading the skin named in its "skin" extra through
 * SkinCompatManager, and reports the outcome through the shared loader listener. The receiver
 * keeps the "lastSkin" extra from the most recent broadcast. If loading fails, the listener writes
 * that value back under the "skin" key, so the saved choice returns to the previous skin.
 */
package com.lanvezo.app.pluginhome.operation.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;
import skin.support.SkinCompatManager;

import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;

public class SkinReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.lanvezo.app.skinchange";
    /**
     * Overwritten on every broadcast, and null if the intent has no "lastSkin" extra; the failure
     * callback reads it later.
     */
    private String lastSkin = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        String skin = intent.getStringExtra("skin");
        lastSkin = intent.getStringExtra("lastSkin");
        LogUtil.e("hxt","skin换肤广播：："+skin);
        // A missing, empty or "white" skin name takes the else branch, which loads with an empty
        // name instead of a named skin.
        if(!TextUtils.isEmpty(skin)&&!"white".equals(skin)){
            SkinCompatManager.getInstance().loadSkin(skin, mSkinLoaderListener, 3);
        }else {
            SkinCompatManager.getInstance().loadSkin("", mSkinLoaderListener);
        }

    }


    private SkinCompatManager.SkinLoaderListener mSkinLoaderListener = new SkinCompatManager.SkinLoaderListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            ToastUtil.showToast("皮肤切换成功");
        }

        @Override
        public void onFailed(String errMsg) {
            ToastUtil.showToast("皮肤加载失败，请重启app重试");
            // Saves the skin from before this broadcast under "skin", so the stored preference no
            // longer names the skin that failed.
            InfoUtils.putString("skin",lastSkin);
        }
    };
}
