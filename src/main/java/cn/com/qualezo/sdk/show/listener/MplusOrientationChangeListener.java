/*
 * Callback interface that receives a new orientation in degrees.
 */
package cn.com.qualezo.sdk.show.listener;

/**
 * Orientation change listener
 * 
 */
public interface MplusOrientationChangeListener {

	void onOrientationChanged(int orientationDegrees);

}
