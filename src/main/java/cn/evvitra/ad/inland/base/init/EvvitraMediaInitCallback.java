package cn.evvitra.ad.inland.base.init;

/** Result of initializing one ad network. */
public interface EvvitraMediaInitCallback {

    void onSuccess();

    void onFail(String message);
}
