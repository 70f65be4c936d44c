// Stand-in for RecyclerViewExposureHelper (com.wp.exposure, JitPack only, not served by any registry):
// the exposure listener.
package com.wp.exposure;

public interface IExposureStateChangeListener<T> {
    void onExposureStateChange(T bindExposureData, int position, boolean inExposure);
}
