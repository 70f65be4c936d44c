/*
 * Shows one store app from its intent extras: the title and name line show "appName", and the
 * description line shows "pkg", each empty when missing. The open button appears only when
 * ManageService.installedMap holds the package at the moment the screen is created. It is not
 * rechecked later. Pressing it starts the package's launch intent, or shows a toast when there is
 * none.
 */
package com.fenvelio.knowall.appstore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.util.CommonUtility;

/**
 * Detail of one store app (extras "gid", "pkg", "appName"): its name and package, and an open
 * button when the package is installed.
 */
public class GameDetailActivity extends Activity implements View.OnClickListener {
    private String pkg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail);
        Intent intent = getIntent();
        pkg = intent.getStringExtra("pkg");
        String appName = intent.getStringExtra("appName");
        TextView title = (TextView) findViewById(R.id.title_left_tv);
        title.setText(appName == null ? "" : appName);
        title.setOnClickListener(this);
        ((TextView) findViewById(R.id.app_name)).setText(appName == null ? "" : appName);
        ((TextView) findViewById(R.id.app_desc)).setText(pkg == null ? "" : pkg);
        TextView openBtn = (TextView) findViewById(R.id.open_btn);
        // installedMap is filled by ManageService when it is created or started. If it has not
        // loaded yet, the button stays hidden.
        boolean installed = pkg != null && ManageService.installedMap.containsKey(pkg);
        openBtn.setVisibility(installed ? View.VISIBLE : View.GONE);
        openBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_tv) {
            finish();
        } else if (id == R.id.open_btn) {
            // getLaunchIntentForPackage gives null for a package with no launcher activity, and a
            // missing pkg is treated the same. Both cases lead to the toast.
            Intent launch = pkg == null ? null : getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                startActivity(launch);
            } else {
                CommonUtility.showToast(this, getString(R.string.game_apen_fail));
            }
        }
    }
}
