/*
 * Holds process-wide SDK settings in static fields with plain getters and setters: location
 * on/off, whether screen rotation governs layout, ad display animation and its value, logging and
 * debug switches, hardware acceleration, expanded toolbar mode and a shared LocationManager. By
 * default location and hardware acceleration are on, and every other flag is off or zero.
 * MUtils.getBitmap reads isRelateScreenRotate to choose how screen dimensions are taken. The
 * fields have no synchronization, so they are best set before other SDK code reads them.
 */
package cn.com.qualezo.sdk.util;

import android.location.LocationManager;

public class MplusManager {

    public static final String SDK_NAME = "Mplus_Android_SDK";
    public static final String SDK_DATE = "20160728";

    private static boolean isEnableLbs = true;
    private static boolean isRelateScreenRotate = false;//重力感应依赖屏幕转屏
    private static boolean isAnimation = false;
    /**
     * Stored and returned unchanged; nothing in this class gives it a meaning.
     */
    private static int animationValue = 0;
    private static boolean mLogMode = false;// logcat 开关
    private static boolean mDebugMode = false;
    /**
     * Stays null until setLocationManager is called.
     */
    private static LocationManager locationManager;
    private static boolean isCanHardWare = true;//是否启用硬件加速
    /**
     * Read by both isExpanded and isExpended, which return the same value.
     */
    private static boolean isExpended = false;//是否展开

    /**
     * 是否启用定位，默认开启
     */
    public static boolean isEnableLbs() {
        return isEnableLbs;
    }

    /**
     * 设置是否启用定位功能，true开启，false不开启。默认开启
     */
    public static void setEnableLbs(boolean enableLbs) {
        isEnableLbs = enableLbs;
    }

    /**
     * 重力感应旋转面板是否依赖屏幕旋转
     */
    public static boolean isRelateScreenRotate() {
        return isRelateScreenRotate;
    }

    /**
    * 设置是否启用重力感应旋转面板依赖屏幕旋转
    */
    public static void setRelateScreenRotate(boolean relateScreenRotate) {
        isRelateScreenRotate = relateScreenRotate;
    }
    
    
    /**
     * 开启广告显示动画
     */
    public static boolean isOpenAnimation() {
        return isAnimation;
    }

    /**
    * 设置是否开启广告显示动画
    */
    public static void setOpenAnimation(boolean openAnimation) {
        isAnimation = openAnimation;
    }

    /**
     * Only stores the value. Whether animation is shown at all is controlled separately by
     * setOpenAnimation.
     */
    public static void setAnimation(int animationValue) {
        MplusManager.animationValue = animationValue;
    }
    
    public static int getAnimation() {
        return animationValue;
    }

    public static LocationManager getLocationManager() {
        return locationManager;
    }

    public static void setLocationManager(LocationManager locationManager) {
        MplusManager.locationManager = locationManager;
    }
    
    /**
     * 获取LOG开启模式
     */
    public static boolean getLogMode() {
        return mLogMode;
    }
    
    /**
     * 设置LOG开启，默认不开启
     */
    public static void setLogMode(boolean logMode) {
        MplusManager.mLogMode = logMode;
    }

  

    /**
     * 设置展开模式，默认是不展开
     */
    public static void setExpandToolBar(boolean isExpended) {
        MplusManager.isExpended = isExpended;
    }
    
    /**
     * 是否Expend模式
     */
    public static boolean isExpanded() {
        return isExpended;
    }

    /**
     * Defaults to true until setCanHardWare changes it.
     */
    public static boolean isCanHardWare() {
        return isCanHardWare;
    }

    public static void setCanHardWare(boolean isCanHardWare) {
        MplusManager.isCanHardWare = isCanHardWare;
    }

    /**
     * 设置调试模式，默认不开启
     */
    public static void setDebugMode(boolean isDebugMode) {
        MplusManager.mDebugMode = isDebugMode;
    }
    
    /**
     * 是否调试模式
     */
    public static boolean ismDebugMode() {
        return mDebugMode;
    }

    public static boolean isExpended() {
        return isExpended;
    }


}
