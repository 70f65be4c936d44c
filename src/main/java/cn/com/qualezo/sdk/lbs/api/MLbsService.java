/*
 * Each fix is written straight into MCommon's static fields, so readers see the latest position
 * from whichever provider reported last. The singleton and the running flag change only under the
 * class lock, in getInstanceAndStart and stop.
 */
package cn.com.qualezo.sdk.lbs.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.util.MplusManager;

/**
 * Keeps MCommon's latitude and longitude up to date for ad requests. Started once (callers check
 * isRunning and the location permission first); it takes the last known position and then
 * listens to the network and GPS providers that are enabled.
 */
public class MLbsService implements LocationListener {

	/**
	 * Updates come at most every ten minutes (10 * 60 * 1000 = 600000 ms) or every 500 metres of
	 * movement.
	 */
	private static final long MIN_TIME_MILLIS = 10 * 60 * 1000;
	private static final float MIN_DISTANCE_METERS = 500;

	/**
	 * The flag is volatile so code outside the class lock sees the value written by start or stop.
	 */
	public static volatile boolean isRunning = false;
	private static MLbsService instance;

	private LocationManager locationManager;

	private MLbsService(Context context) {
		locationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		MplusManager.setLocationManager(locationManager);
	}

	@SuppressLint("MissingPermission")
	public static synchronized MLbsService getInstanceAndStart(Context context) {
		if (instance == null) {
			instance = new MLbsService(context);
		}
		// Does nothing when already running, so repeated calls don't register the listener twice.
		// If both providers are disabled, the flag stays false and a later call tries again.
		if (!isRunning && instance.locationManager != null) {
			try {
				String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
				for (String provider : providers) {
					if (!instance.locationManager.isProviderEnabled(provider)) {
						continue;
					}
					// Seeds MCommon with the cached fix before the first update arrives, so a
					// request made right after start can already carry a position.
					Location last = instance.locationManager.getLastKnownLocation(provider);
					if (last != null) {
						instance.onLocationChanged(last);
					}
					instance.locationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS,
							MIN_DISTANCE_METERS, instance, Looper.getMainLooper());
					isRunning = true;
				}
			} catch (SecurityException e) {
				// A missing permission or unknown provider marks the service as not running. stop
				// still removes any listener registered before the throw.
				isRunning = false;
			} catch (IllegalArgumentException e) {
				isRunning = false;
			}
		}
		return instance;
	}

	public static synchronized void stop() {
		if (instance != null && instance.locationManager != null) {
			// removeUpdates drops this listener from every provider in one call.
			instance.locationManager.removeUpdates(instance);
		}
		isRunning = false;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null location changes nothing, so the last position is kept.
		if (location != null) {
			MCommon.Latitude = location.getLatitude();
			MCommon.Longitude = location.getLongitude();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
