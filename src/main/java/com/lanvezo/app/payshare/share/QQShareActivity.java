/*
 * Acts as an invisible relay screen that turns the JSON in the "json" intent extra into a QQ chat
 * share or a Qzone share. onCreate leaves early when QQ is missing or the payload is empty.
 * Otherwise it creates the Tencent instance kept in mTencent, converts the payload with
 * getQQShareBean, and dispatches on shareType. Each share method builds a parameter Bundle and
 * passes it to mTencent with a listener that shows the error text and closes the screen on
 * failure. Any onActivityResult call also closes the screen.
 */
package com.lanvezo.app.payshare.share;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanvezo.app.R;
import com.lanvezo.app.payshare.bean.QQShareBean;
import bestv.commonlibs.model.ShareBean;
import com.lanvezo.app.payshare.util.QQUtil;
import bestv.commonlibs.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * <p>
 * 无需显示的QQ分享中转页面
 * </p>
 */
public class QQShareActivity extends AppCompatActivity {
    /**
     * Both share methods call this directly, so they depend on onCreate having reached the
     * createInstance step first.
     */
    Tencent mTencent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a missing QQ client closes the screen before
        // any layout is set.
        if (!QQUtil.checkQQInstalled(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_qqshare);
        // 初始化QQ相关配置
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // A null or empty payload closes the screen here, so getQQShareBean is never called with
        // an empty string.
        String json = getIntent().getStringExtra("json");
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        QQShareBean shareBean = getQQShareBean(json);
        // shareType 0 shares to a QQ chat and 1 shares to Qzone; any other value closes the screen
        // without sharing.
        if (shareBean.shareType == 0) {
            share2QQ(shareBean);
        } else if (shareBean.shareType == 1) {
            send2Qzone(shareBean);
        } else {
            finish();
        }

    }

    /**
     * 从H5返回值解析
     */
    private QQShareBean getQQShareBean(String json) {
        // The parsed ShareBean is copied field by field, with title2 becoming the summary, and
        // then the type and image defaults are filled in.
        ShareBean shareBean = new Gson().fromJson(json, ShareBean.class);
        QQShareBean qqShareBean = new QQShareBean();
        qqShareBean.title = shareBean.title;
        qqShareBean.summary = shareBean.title2;
        qqShareBean.shareType = shareBean.shareType;
        qqShareBean.type = shareBean.type;
        qqShareBean.target_url = shareBean.target_url;
        qqShareBean.img_url = shareBean.img_url;
        qqShareBean.back_name = shareBean.back_name;
        qqShareBean.img_value = shareBean.img_value;
        // A type of 0 or less, for example 0, is replaced with QQShare.SHARE_TO_QQ_TYPE_DEFAULT.
        if (qqShareBean.type < 1) {
            qqShareBean.type = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
        }
        // The literal string of two single quotes is handled like an empty URL, so both cases fall
        // back to the default image.
        if (TextUtils.isEmpty(qqShareBean.img_url) || "''".equals(qqShareBean.img_url)) {
            qqShareBean.img_url = "http://bestvapp.bestv.cn/share.png";
        }
        // Qzone takes a list of image URLs, so a null or empty list becomes a one-element list
        // that holds the default image.
        if (qqShareBean.img_value == null || qqShareBean.img_value.size() == 0) {
            ArrayList<String> img_value = new ArrayList<>();
            img_value.add("http://bestvapp.bestv.cn/share.png");
            qqShareBean.img_value = img_value;
        }
        return qqShareBean;
    }

    /**
     * 点击QQ分享
     */
    private void share2QQ(QQShareBean shareBean) {
        Bundle bundle = new Bundle();
        // String title	否	分享的标题, 最多30个字符。
        // String summary	否	分享的消息摘要，最多40个字
        // String targetUrl	是	这条分享消息被好友点击后的跳转URL。
        // String imageUrl	否	分享图片的URL或者本地路径
        // String appName	否	手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareBean.type);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean.title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.summary);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareBean.target_url);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareBean.img_url);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareBean.back_name);
        // onComplete and onCancel do nothing, so after a normal share the screen is closed by
        // onActivityResult; onError shows the SDK message and closes it at once.
        mTencent.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.showToast(uiError.errorMessage);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 分享到QQ空间
     */
    public void send2Qzone(QQShareBean shareBean) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareBean.getType());
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.getSummary());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareBean.getTarget_url());
        // Qzone reads this key as a string list built from img_value, unlike the single img_url
        // string used for a QQ chat share.
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL,shareBean.getImg_value());
        mTencent.shareToQzone(QQShareActivity.this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.showToast(uiError.errorMessage);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen closes for any returning result, whatever its request or result code, so the
        // relay screen does not stay open.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
