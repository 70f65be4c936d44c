/*
 * Obtains one location fix on a background thread and stores it through AdTool as a "lat,lng"
 * string. run chooses a provider, counts itself in AdTool's location-thread counter, then
 * registers a listener on this thread's own Looper and blocks in Looper.loop(). The listener quits
 * that Looper on the first non-null fix or when the provider is disabled, after which run
 * decrements the counter; an exception after counting also decrements it.
 */
package com.lanvezo.app.ad.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lanvezo.app.ad.AdTool;

public class LocationThread extends Thread{

    /**
     * Updates are requested at most every 10 000 ms (10 s) and only after a move of 500 m.
     */
    private static final long MIN_TIME = 1000 * 10;
    private static final float MIN_DISTANCE = 500;

    private Context mContext;
    /**位置管理者**/
    private LocationManager locationManager;

    private boolean gpsStatus;
    private boolean networkStatus;

    private AdLocationListener locationListener;

    public LocationThread(Context context){
        this.mContext = context;
    }

    public void run() {
        super.run();

        if(mContext == null){
            return;
        }
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }

        String providerName = null;
        boolean counted = false;

        try {
            /**判断GPS是否开启**/
            gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkStatus = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network provider wins whenever it is enabled; otherwise getBestProvider with
            // enabledOnly true may name any enabled provider meeting the criteria, not necessarily
            // GPS.
            if (networkStatus) {
                providerName = LocationManager.NETWORK_PROVIDER;
            } else if(gpsStatus) {
                providerName = locationManager.getBestProvider(getCriteria(), true);
            }

            if(providerName == null){
                return;
            }

            if(!locationManager.isProviderEnabled(providerName)){
                return;
            }

            // counted records that the increment happened, so the catch block undoes it only when
            // it really occurred.
            AdTool.increatLocationThreadCounts();
            counted = true;

            if(locationListener == null){
                locationListener = new AdLocationListener();
            }

            // Looper.prepare throws if this thread already has a Looper, so run must execute on a
            // fresh thread started with start().
            Looper.prepare();
            /**监听地理位置**/
            locationManager.requestLocationUpdates(providerName, MIN_TIME, MIN_DISTANCE, locationListener, Looper.myLooper());

            // Blocks here until the listener calls quit(); without a fix or a provider change the
            // thread does not end.
            Looper.loop();
            // 定位完成、Looper退出后，减少定位线程计数
            AdTool.decreatLocationThreadCounts();
        } catch (Exception e) {
            if(counted){
                AdTool.decreatLocationThreadCounts();
            }
            e.printStackTrace();
        }
    }

    class AdLocationListener implements LocationListener{

        /**
         * 位置信息变化时触发
         */
        public void onLocationChanged(Location location) {
            updateWithNewLocation(location);
        }

        /**
         * GPS状态变化时触发
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        /**
         * GPS开启时触发
         */
        public void onProviderEnabled(String provider) {
        }

        /**
         * GPS禁用时触发
         */
        public void onProviderDisabled(String provider) {
            // No fix can arrive once the provider is off, so the loop ends here.
            updateWithNewLocation(null);
            if(locationManager != null){
                locationManager.removeUpdates(locationListener);
            }
            Looper.myLooper().quit();
        }

    }

    /**
     * 返回查询条件
     * @return
     */
    private Criteria getCriteria(){
        Criteria criteria = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细  
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求速度  
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费  
        criteria.setCostAllowed(false);
        // 设置是否需要海拔信息  
        criteria.setAltitudeRequired(false);
        // 设置对电源的需求  
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * 更新位置信息
     * @param location
     */
    private void updateWithNewLocation(Location location) {
        // A null location does nothing, so the call from onProviderDisabled leaves the stored
        // value and the Looper untouched.
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            if(mContext != null){
                // Stored as plain concatenation, e.g. 30.5 and 114.25 become "30.5,114.25".
                AdTool.setAdLocation(mContext, lat + "," + lng);
            }

            if(locationManager != null){
                locationManager.removeUpdates(locationListener);
            }

            // Quitting after the first fix ends Looper.loop() in run, which then decrements the
            // counter.
            Looper.myLooper().quit();
        }
    }

}
