/*
 * Scans a QR code with a full-screen scanner and routes the text it reads. A URL whose host and
 * scheme match one of several allowed pairs opens in WebWActivity with a mode argument of 1, or 0
 * for the edu host. Any other text is decrypted with AesUtil2 and parsed as JSON into QrCodeBean.
 * A bean of type "bestv" that has a uuid tells the server the code was scanned and hands the uuid
 * to ScanLoginSecondActivity for confirmation. Failed reads and unrecognised codes show a toast
 * and restart the preview so scanning can continue.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.QrCodeBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import app.http.AesUtil2;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EventTracker;
import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own scanner completion listener, which initScanner registers on the scanner view.
 */
public class ScanLoginActivity extends BaseActivity implements OnScannerCompletionListener {
    @BindView(R.id.scanner_view)
    public ScannerView scannerView;
    public static final int scanRequestCode = 188;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initScanner calls methods on scannerView, so it must run after the layout is set and the
        // view is bound.
        setContentView(R.layout.activity_scan_login);
        // 给扫描控件设置参数和结果回调
        initScanner();
    }

    /**
     * 初始化控件的属性
     */
    private void initScanner() {
        // 扫描控件配置参数
        ScannerOptions scannerOptions = new ScannerOptions.Builder()
                //识别提示文字
                .setTipText("")
                .setTipTextToFrameTop(true)
                .setTipTextColor(Color.WHITE)
                //全屏识别
                .setScanFullScreen(true)
                //识别模式
                .setScanMode("QR_CODE")
                //激光雷达样式
                .setLaserStyle(ScannerOptions.LaserStyle.RES_GRID, R.mipmap.sacnloginbg)
                //True:隐藏四角的取景框
                .setFrameHide(true)
                .build();
        // 设置识别回调
        scannerView.setOnScannerCompletionListener(ScanLoginActivity.this);
        // 绑定配置到控件
        scannerView.setScannerOptions(scannerOptions);
    }

    /**
     * 识别完成的回调
     *
     * @param rawResult    识别信息
     * @param parsedResult 解析后的结果
     * @param barcode      识别图片
     */
    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result means no code was found; the preview restarts with no delay so the user
        // can try again at once.
        if (rawResult == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            //重新预览
            scannerView.restartPreviewAfterDelay(0L);
            return;
        }
        if (!TextUtils.isEmpty(rawResult.getText())) {
            try {
                Uri scannedUri = Uri.parse(rawResult.getText());
                // The branches are checked in order and the first matching host wins. These hosts
                // open as web pages in mode 1; weixinpay is accepted only over https, the others
                // over https or http.
                if (hasHost(scannedUri, "app.tvportal.example", "https", "http") || hasHost(scannedUri, "weixinpay.tvportal.example", "https") ||
                        hasHost(scannedUri, "summer.tvportal-cn.example", "https", "http") ||
                        hasHost(scannedUri, "summer.tvportal.example", "https", "http") ||
                        hasHost(scannedUri, "proxy.partnerhub.tvportal.example", "https", "http") ||
                        hasHost(scannedUri, "proxy.partnerhub.example", "https", "http")) {
                    Log.e("response", "---" + rawResult.getText());
                    WebWActivity.startWithChasing(this, rawResult.getText(), "", 1, false, false);
                    finish();
                } else if (hasHost(scannedUri, "edu.tvportal.example", "http", "https")) {
                    WebWActivity.startWithChasing(this, rawResult.getText(), "", 0, false, false);
                    finish();
                } else {
                    // Text that is not an allowed URL is treated as encrypted JSON. A failure to
                    // decrypt or parse throws into the catch below, and a null bean or one with an
                    // empty type or uuid falls through to the invalid-code toast.
                    String m = AesUtil2.decrypt(rawResult.getText());
                    Log.e("response", "---" + m);
                    QrCodeBean qrCodeBean = GsonUtils.fromJson(m, QrCodeBean.class);
                    if (qrCodeBean != null && !TextUtils.isEmpty(qrCodeBean.getType()) && !TextUtils.isEmpty(qrCodeBean.getUuid())) {
                        // Only the bestv type counts as a login code: the server is notified, the
                        // device vibrates, the preview restarts, and the confirm screen opens with
                        // the uuid before this screen finishes.
                        if (qrCodeBean.getType().equals("bestv")) {
                            noticeScan(qrCodeBean.getUuid());
                            vibrate2();
                            scannerView.restartPreviewAfterDelay(0L);
                            ScanLoginSecondActivity.start(this, qrCodeBean.getUuid());
                            finish();
                        } else {
                            showInvalidCode();
                        }
                    } else {
                        showInvalidCode();
                    }
                }
            } catch (Exception e) {
                // Any exception from URI parsing, decryption or JSON parsing is reported as an
                // invalid code instead of escaping the scan callback.
                e.printStackTrace();
                showInvalidCode();
            }
        } else {
            showInvalidCode();
        }
    }

    private static boolean hasHost(Uri uri, String host, String... schemes) {
        if (uri == null || uri.getScheme() == null || !host.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        String authority = uri.getEncodedAuthority();
        // Even when the host matches, an authority that contains a backslash is rejected outright.
        if (authority == null || authority.indexOf('\\') >= 0) {
            return false;
        }
        for (String scheme : schemes) {
            if (scheme.equalsIgnoreCase(uri.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared fallback for bad codes: a toast, then an immediate preview restart so scanning
     * resumes.
     */
    private void showInvalidCode() {
        Toast.makeText(ScanLoginActivity.this, "扫描的二维码不正确", Toast.LENGTH_SHORT).show();
        //重新预览
        scannerView.restartPreviewAfterDelay(0L);
    }

    @Override
    public void onPause() {
        // On both pause and resume, the scanner view gets the lifecycle event before the
        // activity's own super call.
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        scannerView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a page view each time the activity starts, which includes coming back from the
        // background.
        EventTracker.trackPageView(this, "扫一扫");
    }

    @OnClick({R.id.img_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the scan flow goes on whatever the server
     * answers.
     */
    private void noticeScan(String qrUuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("qrUuid", qrUuid);
        ApiRequest.postJsonFiltered(true, "https://bp-api.tvportal.example/cms/api/u/qrCode/noticeScan", params, new ApiCallback() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String res) {

            }

            @Override
            public void onFail(String res) {
            }
        });
    }

    /**
     * Strips every whitespace character, and turns null into an empty string. The \s* alternative
     * already covers tab, carriage return and newline, and its empty matches remove nothing, so "
     * a b\n" becomes "ab".
     */
    public static String removeWhitespace(String content) {

        if (content != null) {

            Pattern p = Pattern.compile("\\s*|\t|\r|\n");// 定义了几种空格
            Matcher m = p.matcher(content);
            content = m.replaceAll("");
        } else {
            content = "";
        }

        return content;
    }

    // 震动
    private void vibrate2() {
        // Gives tactile confirmation once a valid login code has been read.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);// 200毫秒
    }
}
