package bestv.commonlibs.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The device's last known coarse location for ad requests. requestNewLocation starts one
 * LocationThread lookup at a time (only with the location permission); getLastLocation gives
 * "longitude,latitude" of the last fix, or "" before the first one.
 */
public class LocationTool {
    public static final String TAG = "LocationTool";
    private static volatile Location lastLocation;
    private static volatile LocationThread running;

    public static void requestNewLocation(Context context) {
        if (context == null) {
            return;
        }
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return;
        }
        synchronized (LocationTool.class) {
            if (running != null && running.isAlive()) {
                return;
            }
            running = new LocationThread();
            running.start();
        }
    }

    public static void updateLastLocation(Location location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    public static String getLastLocation() {
        Location location = lastLocation;
        if (location == null) {
            return "";
        }
        return String.format(Locale.US, "%.6f,%.6f", location.getLongitude(), location.getLatitude());
    }
}
