/*
 * Builds and sends a WeChat share from a JSON payload without a relay screen. sendToWx and
 * sendToWxZone set the flag to 0 (chat) or 1 (timeline) and call shareToWX. shareToWX maps the
 * payload into a WXShareBean and loads the image on a new background thread. Whether the load
 * succeeds or fails, share2Wx then runs on the UI thread, with the launcher icon as the image
 * after a failure. share2Wx shrinks a large bitmap, chooses between a mini-program message and a
 * web-page message, and sends the request.
 */
package com.lanvezo.app.payshare.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.R;
import bestv.commonlibs.model.ShareBean;
import com.lanvezo.app.payshare.bean.WXShareBean;
import com.lanvezo.app.pluginplayer.textlive.BitMapUtil;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>
 * 分享类
 * </p>
 */
public class ShareUtil {
    private static final String TAG = "PluginShare-ShareUtil";


    public static void sendToWx(Activity activity, String json) {
        shareToWX(activity, json, 0);
    }

    public static void sendToWxZone(Activity activity, String json) {
        shareToWX(activity, json, 1);
    }

    /**
     * 微信分享
     */
    private static void shareToWX(final Activity activity, final String json, final int flag) {

        // path and pathId are copied only in this class; a non-empty path later turns a chat share
        // into a mini-program message.
        final ShareBean shareBean = ModelUtil.getModel(json, ShareBean.class);
        final WXShareBean wxShareBean = new WXShareBean();
        wxShareBean.setTitle(shareBean.title);
        wxShareBean.setDescription(shareBean.title2);
        wxShareBean.setUrl(shareBean.target_url);
        wxShareBean.setPath(shareBean.path);
        wxShareBean.setPathId(shareBean.pathId);
        // Glide's submit().get() blocks until the bitmap is ready, so the load runs on its own
        // thread and only the send is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Throwing here jumps to the catch block, which sends the share with the
                    // launcher icon in place of a downloaded image.
                    if (TextUtils.isEmpty(shareBean.img_url)) {
                        throw new Exception("imgeurl empty");
                    }
                    Bitmap bitmap;
                   RequestBuilder<Bitmap> builder= Glide.with(activity)
                           .asBitmap()
                           .load(shareBean.img_url);
                    // A mini-program chat share (path set, flag 0) loads a 1000x800 image; every
                    // other case loads a 100x100 thumbnail.
                    if (!TextUtils.isEmpty(shareBean.path)&&flag==0)
                     bitmap = (Bitmap) builder.centerCrop().submit(1000, 800).get();

                    else
                        bitmap = (Bitmap) builder.centerCrop().submit(100, 100).get();
                    if (bitmap == null)
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                    wxShareBean.setBitmap(bitmap);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            share2Wx(flag, wxShareBean, activity);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, including an empty URL or a load error, still sends the share,
                    // only with the launcher icon.
                    e.printStackTrace();
                    wxShareBean.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            share2Wx(flag, wxShareBean, activity);
                        }
                    });
                }
            }
        }).start();
    }

    private static void share2Wx(int flag, WXShareBean wxShareBean, final Activity activity) {
        Bitmap b = wxShareBean.getBitmap();
        int size = BitMapUtil.getBitmapSize(b);
        // A bitmap above 819200 is scaled by 819200 divided by its size, capped at 0.5. A size of
        // 1,638,400 gives 0.5, and a size of 3,276,800 gives 0.25. The original is recycled after
        // the scaled copy replaces it in the bean.
        if (size > 819200) {
            float scale = (float) (819200 * 1.0 / BitMapUtil.getBitmapSize(b));
            if (scale >= 0.5f)
                scale = 0.5f;
            Bitmap bitmap = BitMapUtil.suoFang(b, scale);
            wxShareBean.setBitmap(bitmap);
            b.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // A web-page message is sent unless the path is set and the flag is 0, so a timeline share
        // (flag 1) always sends a web page even when a path exists.
        if (TextUtils.isEmpty(wxShareBean.getPath())||flag!=0){
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = wxShareBean.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = wxShareBean.getTitle();
            msg.description = wxShareBean.getDescription();
            msg.setThumbImage(wxShareBean.getBitmap());
            req.message = msg;
            if (flag == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (flag == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
        }else {
            // This branch is reached only with flag 0, so a mini-program message always goes to a
            // chat session.
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = wxShareBean.getUrl(); // 兼容低版本的网页链接
            miniProgramObj.userName = wxShareBean.getPathId();     // 小程序原始id
            miniProgramObj.path = wxShareBean.getPath();            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = wxShareBean.getTitle();                    // 小程序消息title
            msg.description = wxShareBean.getDescription();               // 小程序消息desc
            msg.setThumbImage(wxShareBean.getBitmap());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // A new API object is created for each send rather than kept in a field.
        WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false).sendReq(req);
    }
}
