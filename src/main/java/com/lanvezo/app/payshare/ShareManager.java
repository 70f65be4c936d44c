package com.lanvezo.app.payshare;

import android.app.Activity;
import android.content.Intent;

import bestv.commonlibs.model.ShareBean;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.payshare.share.QQShareActivity;
import com.lanvezo.app.payshare.share.ShareUtil;

/**
 * Sends a share (a ShareBean as JSON) to the platform its shareType names: 0 WeChat chat,
 * 1 WeChat Moments, 2 QQ, 3 QQ Zone. Anything else is dropped.
 */
public class ShareManager {

    public static void share(Activity activity, String json) {
        if (activity == null || json == null) {
            return;
        }
        ShareBean shareBean = ModelUtil.getModel(json, ShareBean.class);
        if (shareBean == null) {
            return;
        }
        switch (shareBean.shareType) {
            case 0:
                ShareUtil.sendToWx(activity, json);
                break;
            case 1:
                ShareUtil.sendToWxZone(activity, json);
                break;
            case 2:
            case 3:
                // QQShareActivity reads 0 as QQ and 1 as QQ Zone
                shareBean.shareType = shareBean.shareType - 2;
                Intent intent = new Intent(activity, QQShareActivity.class);
                intent.putExtra("json", ModelUtil.getjson(shareBean));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
