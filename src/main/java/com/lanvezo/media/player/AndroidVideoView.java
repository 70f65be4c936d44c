package com.lanvezo.media.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The video view of the home banners and search previews: the same MediaPlayer-backed view as
 * ExoVideoView.
 */
public class AndroidVideoView extends ExoVideoView {

    public AndroidVideoView(@NonNull Context context) {
        super(context);
    }

    public AndroidVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
