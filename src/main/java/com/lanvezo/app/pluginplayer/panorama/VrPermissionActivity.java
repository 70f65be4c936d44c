package com.lanvezo.app.pluginplayer.panorama;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Gate before the VR (panorama) player: the player caches the video on storage, so the storage
 * permission is asked for first. Granted, the player opens with the same jump model ("json"
 * extra); refused, the user is told why. Either way this screen closes.
 */
public class VrPermissionActivity extends Activity {
    private static final int REQUEST_STORAGE = 1002;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            openPlayer();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPlayer();
        } else {
            Toast.makeText(this, "没有存储权限，无法播放VR节目", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openPlayer() {
        Intent intent = new Intent(this, VrPlayerActivity.class);
        intent.putExtra("json", getIntent().getStringExtra("json"));
        startActivity(intent);
        finish();
    }
}
