package com.lanvezo.app.view;

import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * A video surface of the legacy player shell (OPQVideoView on a SurfaceView, XBFXTextureView on a
 * TextureView): the source, the transport controls, the picture layout inside its container and
 * the event listeners.
 */
public interface IVideoView {

    void setOnPreparedListener(IVideoViewOnPreparedListener listener);

    void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener);

    void setOnCompletionListener(IVideoViewOnCompletionListener listener);

    void setOnErrorListener(IVideoViewOnErrorListener listener);

    void setOnInfoListener(IVideoViewOnInfoListener listener);

    void setVideoURI(Uri uri, Map<String, String> headers, long seekPos);

    void setVideoURI(Uri uri, Map<String, String> headers);

    void setVideoFilePath(String filePath, long seekPos);

    void setVideoFilePath(String filePath);

    /** A decryption token for protected streams. */
    void setVideoDtk(String dtk);

    void stopPlayback();

    void clearPicture();

    void pause();

    void start();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long msec);

    boolean isPlaying();

    boolean isInPlaybackState();

    int getVideoWidth();

    int getVideoHeight();

    void setContainerSize(int containerWidth, int containerHeight);

    int getContainerWidth();

    int getmContainerHeight();

    void setViewRotation(int rotation);

    int getVideoLayout();

    void setVideoLayout(int layout);

    void setVideoLayout(int layout, float aspectRatio);

    View getView();

    void release();
}
