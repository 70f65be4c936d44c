package com.fenvelio.knowall.appstore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.service.ManageService;

/**
 * Entry of the app store: starts the store's service (installed apps, downloads) and leads to the
 * video app list and the download list.
 */
public class AppStoreActivity extends Activity implements View.OnClickListener {
    /** List type of the video apps, sent to VideoAppActivity as "type". */
    public static final String TYPE_VIDEO = "video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_store);
        startService(new Intent(this, ManageService.class));
        TextView title = (TextView) findViewById(R.id.title_left_tv);
        title.setOnClickListener(this);
        findViewById(R.id.video_entry).setOnClickListener(this);
        findViewById(R.id.download_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_tv) {
            finish();
        } else if (id == R.id.video_entry) {
            Intent intent = new Intent(this, VideoAppActivity.class);
            intent.putExtra("type", TYPE_VIDEO);
            startActivity(intent);
        } else if (id == R.id.download_entry) {
            startActivity(new Intent(this, DownloadManagerActivity.class));
        }
    }
}
