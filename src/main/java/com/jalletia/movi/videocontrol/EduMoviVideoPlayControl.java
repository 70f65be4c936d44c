package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The education control of the subject screen: the EduIjkVideoPlayControl with the calls that
 * screen makes.
 */
public class EduMoviVideoPlayControl extends EduIjkVideoPlayControl {

    public EduMoviVideoPlayControl(Context context) {
        super(context);
    }

    public EduMoviVideoPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EduMoviVideoPlayControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts a class of a subject: title id, subject id, type and code as for setPlayParams. */
    public void setSchoolInfo(String titleId, String subjectId, String type, String code) {
        setPlayParams(titleId, subjectId, type, code);
    }

    public void switchOrientation(int orientation) {
        enterFullScreenWithOrientation(orientation);
    }

    public void hideAnimatorImage() {
        if (loadingImage != null) {
            loadingImage.setVisibility(GONE);
        }
    }

    public void stop() {
        stopAndReset();
    }

    public void release() {
        releasePlayer();
    }
}
