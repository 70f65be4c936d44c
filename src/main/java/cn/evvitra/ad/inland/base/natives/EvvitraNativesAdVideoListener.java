package cn.evvitra.ad.inland.base.natives;

/** Video events of a native (or draw) video ad. */
public interface EvvitraNativesAdVideoListener {

    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();

    void onProgressUpdate(int current, int duration);

    void onVideoError(int errorCode, int extraCode);

    void onAdVideoPlayError(String message);
}
