/*
 * Opens a full-screen camera scanner and turns each scanned text into a jump or a toast. Scanning
 * stops only through a successful jump, which finishes the screen. For every other result, the
 * preview is restarted after a delay. The scanner view follows the activity's resume and pause.
 */
package com.lanvezo.app.pluginhome.zxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ModelUtil;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * Scans a QR code with the camera. A code holding a jump model (JSON with an attr) is routed
 * like any other jump; a web address opens in the in-app web page (attr 6); anything else is
 * shown and scanning resumes.
 */
public class CodeScanActivity extends BaseActivity implements OnScannerCompletionListener {
    private ScannerView scannerView;

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, CodeScanActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ScannerView(this);
        scannerView.setScannerOptions(new ScannerOptions.Builder()
                .setTipText("将二维码放入框内，即可自动扫描")
                .build());
        scannerView.setOnScannerCompletionListener(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        // The scanner is paused before super.onPause, and resumed after super.onResume.
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        String text = rawResult == null ? null : rawResult.getText();
        if (TextUtils.isEmpty(text)) {
            // An empty result does not close the screen; scanning starts again after 1000 ms.
            scannerView.restartPreviewAfterDelay(1000);
            return;
        }
        CommonJumpModel model = null;
        // Only text that looks like a JSON object is parsed. Such text cannot pass the http check
        // below, so a JSON object without attr ends in the toast.
        if (text.trim().startsWith("{")) {
            model = ModelUtil.getModel(text.trim(), CommonJumpModel.class);
        }
        if (model == null || TextUtils.isEmpty(model.attr)) {
            if (text.startsWith("http://") || text.startsWith("https://")) {
                model = new CommonJumpModel();
                model.attr = "6";
                model.url = text;
            }
        }
        if (model != null && !TextUtils.isEmpty(model.attr)) {
            JumpUtil.jumpByAttr(this, model);
            finish();
        } else {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            // Waits 2000 ms before scanning again, twice the delay used for an empty result.
            scannerView.restartPreviewAfterDelay(2000);
        }
    }

    @Override
    public String getPageName() {
        return "code_scan_page";
    }
}
