// Stand-in for the Sensors Analytics AspectJ runtime (com.sensorsdata.analytics.android.runtime, not served by any
// registry): only the members this app's woven code calls. Clicks are not tracked.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onViewClickAOP(JoinPoint joinPoint) throws Throwable {
    }

    public void onViewLongClickAOP(JoinPoint joinPoint) throws Throwable {
    }

    public void onButterknifeClickAOP(JoinPoint joinPoint) throws Throwable {
    }
}
