/*
 * Shows a camera scanner and returns the scanned text to the caller. Text that contains stbid, and
 * also empty text, comes back as RESULT_OK with whitespace removed under the SCAN_RESULT extra. A
 * null result, or non-empty text without stbid, only shows a toast and finishes with the default
 * canceled result. The close button returns RESULT_CANCELED. Both result paths reuse the
 * activity's own starting intent.
 */
package com.lanvezo.app.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ailiwean.core.Result;
import com.lanvezo.app.R;
import com.lanvezo.app.view.CusScanView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanBindDeviceActivity extends AppCompatActivity implements CusScanView.OnScanResultListener {

    /**
     * Request code that EduFullScreenActivity passes when starting this screen and checks in
     * onActivityResult.
     */
    public static final int SCAN_REQUEST_CODE = 188;
    @BindView(R.id.scanner_view)
    public CusScanView scannerView;
    @BindView(R.id.iv_close)
    public ImageView ivClose;


    private void initViews() {
        scannerView.synchLifeStart(this);
        scannerView.setListener(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    /**
     * Strips every whitespace character, and null input gives an empty string; for example "ab
     * c\n" becomes "abc".
     */
    public static String removeWhitespace(String source){
        String dest = "";
        if (source!=null){
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(source);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    private void vibrate4() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanResult(Result result) {
        if (result == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Null or empty text passes this check and is returned as RESULT_OK; removeWhitespace then
        // turns null into an empty string.
        if (!TextUtils.isEmpty(result.getText())&&!result.getText().contains("stbid")){
            Toast.makeText(this, "扫描的二维码不正确", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A 200 ms vibration confirms an accepted scan.
        vibrate4();
        Intent intent = getIntent();
        intent.putExtra("SCAN_RESULT", removeWhitespace(result.getText()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bind_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
