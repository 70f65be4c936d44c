/*
 * Requests and releases audio focus for the music stream with AUDIOFOCUS_GAIN. It does this
 * through an AudioManager held in a static field and fetched from the application object on first
 * use. The no-argument request registers the built-in listener, which ignores focus changes.
 * abandonAudioFocus hands that same listener back to the system.
 */
package com.lanvezo.app.pluginhome.util;

import android.content.Context;
import android.media.AudioManager;

import com.lanvezo.app.MainApplication;

public class MediaUtil {

    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static AudioManager mAudioMgr;

    public static void requestAudioFocus(AudioManager.OnAudioFocusChangeListener l) {
        // 请求音频焦点
        if (mAudioMgr == null) {
            mAudioMgr = (AudioManager) MainApplication.mainApplication.getSystemService(Context.AUDIO_SERVICE);
        }

        if (mAudioMgr != null) {
            mAudioMgr.requestAudioFocus(l, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    public static void requestAudioFocus() {
        // 请求音频焦点
        if (mAudioMgr == null) {
            mAudioMgr = (AudioManager) MainApplication.mainApplication.getSystemService(Context.AUDIO_SERVICE);
        }

        if (mAudioMgr != null) {
            mAudioMgr.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

    }


    public static void abandonAudioFocus() {
        // 释放音频焦点
        if (mAudioMgr != null) {
            mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
            // Clearing the manager makes the next request fetch it again.
            mAudioMgr = null;
        }

    }
}
