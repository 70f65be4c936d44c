package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions: checks, and requests through a headless fragment of the calling activity.
 * {@code PermissionHelper.with(activity).permission(...).request(callback)}.
 */
public final class PermissionHelper {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public static PermissionHelper with(Context context) {
        Activity activity = findActivity(context);
        FragmentManager fm = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        return new PermissionHelper(activity != null ? activity : context, fm);
    }

    public static PermissionHelper with(Fragment fragment) {
        return new PermissionHelper(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public PermissionHelper permission(String... names) {
        if (names != null) permissions.addAll(Arrays.asList(names));
        return this;
    }

    public PermissionHelper permission(List<String> names) {
        if (names != null) permissions.addAll(names);
        return this;
    }

    public PermissionHelper permissions(String... names) {
        return permission(names);
    }

    /** Permission groups (e.g. the storage pair); every name of every group is asked for. */
    public PermissionHelper permission(String[]... groups) {
        if (groups != null) {
            for (String[] group : groups) {
                permission(group);
            }
        }
        return this;
    }

    public PermissionHelper permissions(List<String> names) {
        return permission(names);
    }

    public void request(PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(context, p)) denied.add(p);
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            // no activity to ask from: report the current state
            if (callback != null) {
                List<String> granted = new ArrayList<>(permissions);
                granted.removeAll(denied);
                if (!granted.isEmpty()) callback.onGranted(granted, false);
                callback.onDenied(denied, false);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        fragmentManager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) return true;
        for (String p : permissions) {
            if (!hasPermission(context, p)) return false;
        }
        return true;
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return permissions == null || hasPermissions(context, permissions.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return hasPermissions(context, permissions);
    }

    /** Headless fragment that asks for the permissions once and reports the answer. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionHelper";
        private static final int REQUEST_CODE = 0x5E11;
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated after a process death: nothing to report to
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode != REQUEST_CODE) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) granted.add(names[i]);
                else denied.add(names[i]);
            }
            if (names.length == 0 && permissions != null) Collections.addAll(denied, permissions);
            Activity activity = getActivity();
            boolean never = !denied.isEmpty() && activity != null;
            if (activity != null) {
                for (String p : denied) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                        never = false;
                        break;
                    }
                }
            }
            PermissionCallback cb = callback;
            callback = null;
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb == null) return;
            if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) cb.onDenied(denied, never);
        }
    }
}
