/*
 * A thread that asks the network location provider for one fix, passes it to LocationTool, then
 * ends. run prepares a Looper on this thread, registers the listener on it and blocks in
 * Looper.loop. The first location change, or the provider being disabled (passed on as null),
 * calls quitLooper, which removes the updates and quits the looper so run can finish. quitLooper
 * is public and may be called from another thread, which is why the shared fields are volatile.
 * When the context or the manager is missing, or the provider is off, run returns without looping.
 */
package bestv.commonlibs.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lanvezo.app.BesApplication;

/**
 * GPS-地理坐标位置线程
 */
public class LocationThread extends Thread {
    /**最小间隔，单位毫秒*/
    public static final long MIN_TIME = 5000;
    /**最小移动距离，单位米*/
    private static final float MIN_DISTANCE = 10;

    private Context mContext = BesApplication.getInstance();

    private volatile LocationManager locationManager; //定位管理

    private volatile Looper      looper;
    private volatile MyLocationListener locationListener;

    public void run() {
        LogUtil.e(LocationTool.TAG,"LocationThread start");
        if (mContext == null) {
            return;
        }

        try{
            //网络定位，必须在AndroidManifest中配置权限:ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION
            locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }

            // When the network provider is off, no update is requested and LocationTool is never
            // told.
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return;
            }

            locationListener = new MyLocationListener();
            // prepare must come before requestLocationUpdates so that Looper.myLooper() is not
            // null; storing it in looper during the call lets quitLooper stop it later. Updates
            // come at most every 5000 ms and 10 m.
            Looper.prepare();
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener,looper = Looper.myLooper());

            LogUtil.e(LocationTool.TAG,"before loop()");
            // Blocks this thread until quitLooper quits the looper.
            Looper.loop();
            LogUtil.e(LocationTool.TAG,"after loop()");
        }catch (Exception ex){
            LogUtil.e(LocationTool.TAG,ex.getMessage());
        }

        LogUtil.e(LocationTool.TAG,"end...");
    }

    private void updateNewLocation(Location newLocation){
        LocationTool.updateLastLocation(newLocation);

        LogUtil.e(LocationTool.TAG,"updateNewLocation");
        // Only the first fix is used, because the updates stop right after it.
        quitLooper();
    }

    public void quitLooper(){
        LogUtil.e(LocationTool.TAG,"quitLooper");

        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            if (looper != null) {
                looper.quit();
            }
        }catch (Exception ex){
            LogUtil.e(LocationTool.TAG,ex.getMessage());
        }
    }

    private class MyLocationListener implements LocationListener{

        @Override
        public void onLocationChanged(Location location){
            updateNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            updateNewLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }
    };
}
