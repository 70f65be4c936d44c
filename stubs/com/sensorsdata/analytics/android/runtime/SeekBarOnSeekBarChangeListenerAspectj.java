// Stand-in for the Sensors Analytics AspectJ runtime (com.sensorsdata.analytics.android.runtime, not served by any
// registry): only the members this app's woven code calls. Seek bar use is not tracked.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class SeekBarOnSeekBarChangeListenerAspectj {
    private static final SeekBarOnSeekBarChangeListenerAspectj INSTANCE = new SeekBarOnSeekBarChangeListenerAspectj();

    public static SeekBarOnSeekBarChangeListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onStartTrackingTouchMethod(JoinPoint joinPoint) throws Throwable {
    }

    public void onStopTrackingTouchMethod(JoinPoint joinPoint) throws Throwable {
    }
}
