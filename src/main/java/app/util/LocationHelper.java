package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;

/**
 * One location fix for the callback: the newest last-known fix of the device's providers, or
 * "unavailable" without location permission or without any fix. It asks at once, in the
 * constructor.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocationChanged(double lon, double lat);

        void onLocationUnavailable();
    }

    public LocationHelper(LocationCallback callback) {
        this(BesApplication.getInstance(), callback);
    }

    public LocationHelper(Context context, LocationCallback callback) {
        Location best = null;
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ((fine || coarse) && lm != null) {
            try {
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            } catch (SecurityException e) {
                best = null;
            }
        }
        if (callback == null) {
            return;
        }
        if (best != null) {
            callback.onLocationChanged(best.getLongitude(), best.getLatitude());
        } else {
            callback.onLocationUnavailable();
        }
    }
}
