/*
 * Shows a privacy-permission screen that lists seven permissions, labels each one as granted or
 * not, and sends taps either to a policy web page or to the system's app-details settings.
 * launch() opens the screen with a custom transition. onResume() re-reads every permission through
 * PermissionHelper and rewrites the seven status labels, so a change made in the settings screen
 * shows up when the user comes back. ButterKnife delivers clicks to onViewClick, which picks the
 * action from the view id.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.AppUtils;
import app.util.PermissionHelper;

/**
 * 隐私权限任务
 */

public class SecretSetActivity extends BaseActivity {
    /**
     * Status labels, one per permission, written only by refreshPermissionStates; they are
     * separate views from the tv_location-style ids, which open policy pages.
     */
    @BindView(R.id.tv_location_set)
    public TextView tv_location_set;
    @BindView(R.id.tv_camera_set)
    public TextView tv_camera_set;
    @BindView(R.id.tv_storage_set)
    public TextView tv_storage_set;
    @BindView(R.id.tv_read_calendar_set)
    public TextView tv_read_calendar_set;
    @BindView(R.id.tv_edit_calendar_set)
    public TextView tv_edit_calendar_set;
    @BindView(R.id.tv_bluetooth_set)
    public TextView tv_bluetooth_set;
    @BindView(R.id.tv_phone_set)
    public TextView tv_phone_set;

    /**
     * Does nothing when AppUtils.passesClickInterval() returns false. The context is cast to
     * Activity for the transition, so a non-Activity context throws ClassCastException after the
     * activity has already been started.
     */
    public static void launch(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }

        Intent intent = new Intent(context, SecretSetActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; the @BindView fields must be bound before onResume, since
        // refreshPermissionStates writes to them without a null check.
        setContentView(R.layout.activity_secret_layout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here rather than in onCreate re-runs the checks each time the screen returns
        // to the foreground, including after openAppSettings, where the user may have granted or
        // revoked a permission.
        refreshPermissionStates();
    }

    /**
     * For each permission, the ll_ row and the tv_ text are separate ids with different actions:
     * the row opens app settings, and the text opens that permission's policy page.
     */
    @OnClick({R.id.iv_back, R.id.ll_location, R.id.ll_camera,
            R.id.ll_edit_calendar, R.id.ll_storage, R.id.ll_read_calendar,
            R.id.ll_bluetooth, R.id.ll_phone,
            R.id.tv_location, R.id.tv_camera, R.id.tv_phone,
            R.id.tv_edit_calendar, R.id.tv_storage, R.id.tv_read_calendar,
            R.id.tv_bluetooth
    })
    public void onViewClick(View view) {
        // Title shared by every policy page opened below; it reads as privacy policy.
        String mTitle = "隐私政策";
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tv_ case opens its own policy page in WebWActivity with the same title and the
            // same trailing arguments; only the URL differs.
            case R.id.tv_location:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/locationInfomationRule.html", mTitle, 1, false, false);
                break;
            case R.id.tv_camera:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/accessCameraRule.html", mTitle, 1, false, false);
                break;
            case R.id.tv_edit_calendar:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/editCalendarRule.html", mTitle, 1, false, false);
                break;
            case R.id.tv_storage:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/fileStorageRule.html", mTitle, 1, false, false);
                break;
            case R.id.tv_read_calendar:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/accessCalendarRule.html", mTitle, 1, false, false);
                break;
            case R.id.tv_bluetooth:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/bluetoothPermissionsRule.html", mTitle, 1, false, false);
                break;
            case R.id.tv_phone:
                WebWActivity.startWithChasing(this, "https://policy.example/privacy-policy/new-policy-group/viewPhoneInformationRule.html", mTitle, 1, false, false);
                break;
            // All seven rows fall through to one action, because the system screen opened is the
            // app's details page rather than a page for one permission.
            case R.id.ll_location:
            case R.id.ll_phone:
            case R.id.ll_edit_calendar:
            case R.id.ll_camera:
            case R.id.ll_bluetooth:
            case R.id.ll_read_calendar:
            case R.id.ll_storage:
                openAppSettings(this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens this app's details page in the system settings, where the user can change any of its
     * permissions; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above, the standard application-details action is used with a package: URI
        // for this app. Below that, the settings app's InstalledAppDetails class is addressed
        // directly and the package name is passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // Uses this activity's own startActivity, not the context argument's; the two are the same
        // here because the only caller passes this.
        startActivity(localIntent);
    }

    /**
     * Runs seven independent checks. Each writes 已开启 (enabled) when PermissionHelper reports the
     * permission as held, and 去设置 (go to settings) otherwise. For example, if CAMERA is denied and
     * every other permission is granted, only tv_camera_set shows the settings prompt.
     */
    private void refreshPermissionStates() {
        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            tv_location_set.setText("已开启");
        } else {
            tv_location_set.setText("去设置");
        }

        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.CAMERA)) {
            tv_camera_set.setText("已开启");
        } else {
            tv_camera_set.setText("去设置");
        }

        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.WRITE_CALENDAR)) {
            tv_edit_calendar_set.setText("已开启");
        } else {
            tv_edit_calendar_set.setText("去设置");
        }

        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.READ_CALENDAR)) {
            tv_read_calendar_set.setText("已开启");
        } else {
            tv_read_calendar_set.setText("去设置");
        }

        // Storage status is judged from WRITE_EXTERNAL_STORAGE alone, and Bluetooth below from
        // BLUETOOTH alone; each label reflects only that exact permission.
        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tv_storage_set.setText("已开启");
        } else {
            tv_storage_set.setText("去设置");
        }

        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.BLUETOOTH)) {
            tv_bluetooth_set.setText("已开启");
        } else {
            tv_bluetooth_set.setText("去设置");
        }

        if (PermissionHelper.hasPermission(SecretSetActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            tv_phone_set.setText("已开启");
        } else {
            tv_phone_set.setText("去设置");
        }
    }


}
