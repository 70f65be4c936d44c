/*
 * Share entry points for the player. webPageShare shows a SharePlayDialog; when the user picks a
 * target, it writes the chosen type into the bean, turns the bean into JSON and sends it through
 * share to ShareManager. Exceptions from ShareManager are printed and not rethrown.
 */
package com.lanvezo.app.pluginplayer.router;

import android.app.Activity;

import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.payshare.ShareManager;
import com.lanvezo.app.pluginplayer.dialog.SharePlayDialog;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import bestv.commonlibs.util.LogUtil;

public class ShareUtil extends bestv.commonlibs.router.ShareUtil {
    public static void share(Activity activity, String shareJson) {
        playShare(activity, shareJson);
    }

    public static void playShare(Activity activity, String shareJson) {
        try {
            ShareManager.share(activity, shareJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void webPageShare(final Activity activity, final ShareBean shareBean) {
        new SharePlayDialog(activity).setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {
            @Override
            public void onClick(int shareType) {
                // The same bean is changed on every pick, so a second choice overwrites the first
                // type before it is serialised.
                shareBean.shareType = shareType;
                String shareJson = ModelUtil.getjson(shareBean);
                LogUtil.d("VODFragment", "share json:" + shareJson);
                ShareUtil.share(activity, shareJson);
            }
        }).show();
    }
}
