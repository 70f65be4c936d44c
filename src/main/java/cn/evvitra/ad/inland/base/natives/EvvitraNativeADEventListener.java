package cn.evvitra.ad.inland.base.natives;

/** Events of a native ad the app has bound to its views. */
public interface EvvitraNativeADEventListener {

    void onExposure();

    void onClick();

    void onClose();

    void onAdShowFailure(int errorCode, String errorMessage);
}
