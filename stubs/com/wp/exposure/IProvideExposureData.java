// Stand-in for RecyclerViewExposureHelper (com.wp.exposure, JitPack only, not served by any registry):
// a view that carries the data reported when it is exposed.
package com.wp.exposure;

public interface IProvideExposureData {
    Object provideData();
}
