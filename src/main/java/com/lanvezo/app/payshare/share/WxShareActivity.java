/*
 * Serves as a relay screen that shares a web page to WeChat from the "json" and "flag" intent
 * extras and then closes. onCreate creates the WeChat API object, closes the screen if
 * WxTool.checkWxApi rejects it, and otherwise calls shareToWX. shareToWX fills the wxShareBean
 * field and loads a 100x100 thumbnail on a background thread. It then posts share2Wx to the UI
 * thread, using the launcher icon after any error. share2Wx sends the request through mIWXAPI and
 * finishes the screen.
 */
package com.lanvezo.app.payshare.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanvezo.app.R;
import bestv.commonlibs.model.ShareBean;
import com.lanvezo.app.payshare.bean.WXShareBean;
import com.lanvezo.app.payshare.wxapi.WxTool;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>
 * 微信分享的中转页
 * </p>
 */
public class WxShareActivity extends AppCompatActivity {

    private Gson gson = new Gson();
    /**
     * This is created in onCreate and reused by share2Wx, so the availability check and the send
     * use the same instance.
     */
    private IWXAPI mIWXAPI;
    private WXShareBean wxShareBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object has to exist before the check, because checkWxApi receives it.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!WxTool.checkWxApi(this, mIWXAPI)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_qqshare);
        // A missing flag extra defaults to 0, which shares to a chat session.
        shareToWX(getIntent().getStringExtra("json"), getIntent().getIntExtra("flag", 0));
    }

    /**
     * 微信分享
     */
    private void shareToWX(final String json, final int flag) {
        final ShareBean shareBean = gson.fromJson(json, ShareBean.class);
        // This object is kept in a field and passed to share2Wx; the background thread fills its
        // bitmap before the UI thread reads it.
        wxShareBean = new WXShareBean();
        wxShareBean.setTitle(shareBean.title);
        wxShareBean.setDescription(shareBean.title2);
        wxShareBean.setUrl(shareBean.target_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty URL is thrown as an exception, so the catch block handles it the
                    // same way as a failed download.
                    if (!TextUtils.isEmpty(shareBean.img_url)) {
                        Bitmap bitmap = Glide.with(WxShareActivity.this)
                                .asBitmap()
                                .load(shareBean.img_url)
                                .centerCrop()
                                .submit(100, 100).get();
                        wxShareBean.setBitmap(bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                share2Wx(flag, wxShareBean);
                            }
                        });
                    } else {
                        // 没有图片地址时使用默认图标分享
                        throw new Exception("imgeurl empty");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The launcher icon replaces the thumbnail, so a share is still sent after any
                    // failure.
                    wxShareBean.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            share2Wx(flag, wxShareBean);
                        }
                    });
                }
            }
        }).start();
    }

    private void share2Wx(int flag, WXShareBean wxShareBean) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = wxShareBean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = wxShareBean.getTitle();
        msg.description = wxShareBean.getDescription();
        msg.setThumbImage(wxShareBean.getBitmap());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        // Flag 0 sends to a chat session and flag 1 sends to the timeline.
        if (flag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (flag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = msg;
        mIWXAPI.sendReq(req);
        // The screen closes right after the request is handed to WeChat, without waiting for a
        // reply.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen also closes for any returning result, whatever its codes.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
