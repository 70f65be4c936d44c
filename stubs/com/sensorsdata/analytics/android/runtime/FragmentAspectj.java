// Stand-in for the Sensors Analytics AspectJ runtime (com.sensorsdata.analytics.android.runtime, not served by any
// registry): only the members this app's woven code calls. The aspect tracks nothing; the around-advice
// still runs the woven method.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {
    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    public void onResumeMethod(JoinPoint joinPoint) throws Throwable {
    }

    public void setUserVisibleHintMethod(JoinPoint joinPoint) throws Throwable {
    }
}
