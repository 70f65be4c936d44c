/*
 * Entry is the static showActivity; onCreate then either opens the scanner at once when the camera
 * permission is already held, or asks the system, whose answer comes back through
 * onRequestPermissionsResult under REQUEST_CAMERA. Every path ends in finish, so this screen never
 * stays on the back stack.
 */
package com.lanvezo.app.pluginhome.zxing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bestv.commonlibs.BaseActivity;

/**
 * Asks for the camera permission (Android 6.0 and up) before the scanner opens: granted, it
 * opens CodeScanActivity; refused, it says so. Either way this screen closes.
 */
public class PermissionActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1001;

    /**
     * Starting an activity from a context that is not an Activity, such as the application or a
     * service, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to requests this screen did not make are left alone.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An interrupted request can come back with empty arrays, which counts as refusal here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        } else {
            Toast.makeText(this, "没有相机权限，无法扫码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openScanner() {
        CodeScanActivity.showActivity(this);
        // Finishing after the scanner starts means pressing back in the scanner skips this screen.
        finish();
    }

    @Override
    public String getPageName() {
        return "";
    }
}
