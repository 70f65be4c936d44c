package com.lanvezo.app.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The legacy screens' share call: a web page (title, text, picture, link) to one platform by its
 * ShareSDK name ("QQ", "QZone", "SinaWeibo", "Wechat", "WechatMoments"), or to the share board
 * when no platform is given; sent through the share SDK the app uses (Umeng).
 */
public final class ShareSdkUtil {

    private ShareSdkUtil() {
    }

    public static void showShare(String title, String text, String imageUrl, String url, Context context,
            String platform, boolean silent) {
        if (!(context instanceof Activity)) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        web.setThumb(new UMImage(context, imageUrl));
        ShareAction action = new ShareAction((Activity) context).withMedia(web);
        SHARE_MEDIA media = toMedia(platform);
        if (media == null) {
            action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).open();
        } else {
            action.setPlatform(media).share();
        }
    }

    private static SHARE_MEDIA toMedia(String platform) {
        if ("QQ".equals(platform)) {
            return SHARE_MEDIA.QQ;
        } else if ("QZone".equals(platform)) {
            return SHARE_MEDIA.QZONE;
        } else if ("SinaWeibo".equals(platform)) {
            return SHARE_MEDIA.SINA;
        } else if ("Wechat".equals(platform)) {
            return SHARE_MEDIA.WEIXIN;
        } else if ("WechatMoments".equals(platform)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return null;
    }
}
