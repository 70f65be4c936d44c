package com.lanvezo.app.pluginhome.operation.live;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * AudioFocusManager
 * 音频管理服务，申请音频焦点，管理音频响应事务
 *
 */
public class AudioFocusManager {

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;// 音频焦点的监听

    private AudioManager mAudioManager;
    private Context mContext;

    public interface AudioListener {
        void start();

        void pause();

        void stop();
    }

    /**
     * 构造方法
     */
    public AudioFocusManager(Context context) {
        mContext = context;
    }

    /**
     * 在需要使用前边申请一下返回值代表申请是否成功 只有申请成功再播放相关音频 构造的时候就申请audio就全部抢占了可能影响其他应用
     */
    public int requestTheAudioFocus(final AudioListener audioListener) {

        // Audio focus needs API 8. Returning 0 equals AUDIOFOCUS_REQUEST_FAILED, so callers
        // comparing with AUDIOFOCUS_REQUEST_GRANTED will not play.
        if (Build.VERSION.SDK_INT < 8) { //2.0--2.1
            return 0;
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // The listener is built once until the focus is released. It keeps the AudioListener
        // from the call that built it, and later calls' listeners are not used until then.
        if (mAudioFocusChangeListener == null) {
            // 实现AudioFocus，监听音频焦点变化情况，并做相应的事件响应处理，
            // 针对音频焦点的各种情况，定义自己应用的响应时间，这里只是提供了响应示例
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Ducking gain and loss are handled the same as their full counterparts.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            audioListener.start();
                            // 获取到焦点的时候
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            audioListener.pause();
                            // 暂时失去焦点时候，暂停播放
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            audioListener.stop();
                            // 永久失去焦点时候
                    }
                }

            };
        }
        // Requests transient focus on STREAM_SYSTEM. The result is GRANTED or FAILED.
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 释放audio焦点 一些被人抢走 一些自己释放
     **/
    public void releaseTheAudioFocus() {
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            // Both are cleared, so the next request fetches the manager again and builds a new
            // listener around its AudioListener.
            mAudioManager = null;
            mAudioFocusChangeListener = null;
        }
    }
}
