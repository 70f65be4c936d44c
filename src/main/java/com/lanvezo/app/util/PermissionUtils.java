package com.lanvezo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Checking and asking for runtime permissions. */
public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every permission of the group is granted. */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        if (permissions == null) return true;
        for (String p : permissions) {
            if (!checkPermission(context, p)) return false;
        }
        return true;
    }

    /** Asks for those of the permissions that are not granted yet. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null) return;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!checkPermission(activity, p)) missing.add(p);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
