/*
 * Looping seek indicator with separate forward and backward frame sequences for each of three
 * AppConfig modes. Every constructor sets up the inherited FrameAnimation to loop with a delay of
 * 100 and pushes each loaded frame into the image. setUpImageView picks a sequence by direction
 * and mode and plays it.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.lanvezo.app.R;
import com.haohaohu.frameanimview.FrameAnimView;

import app.util.AppConfig;
import com.haohaohu.frameanimview.FrameAnimation;
import com.haohaohu.frameanimview.OnImageLoadListener;

public class FrameSeekView extends FrameAnimView {

    /**
     * Each of the six arrays holds five frames, played in array order.
     */
    public int[] forwardAdultFrames = {
            R.drawable.adult_play_forward_1,
            R.drawable.adult_play_forward_3,
            R.drawable.adult_play_forward_5,
            R.drawable.adult_play_forward_7,
            R.drawable.adult_play_forward_9
    };
    public int[] backAdultFrames = {
            R.drawable.adult_play_back_1,
            R.drawable.adult_play_back_3,
            R.drawable.adult_play_back_5,
            R.drawable.adult_play_back_7,
            R.drawable.adult_play_back_9
    };

    public int[] forwardChildFrames = {
            R.drawable.child_play_forward_1,
            R.drawable.child_play_forward_3,
            R.drawable.child_play_forward_5,
            R.drawable.child_play_forward_7,
            R.drawable.child_play_forward_9
    };
    public int[] backChildFrames = {
            R.drawable.child_play_back_1,
            R.drawable.child_play_back_3,
            R.drawable.child_play_back_5,
            R.drawable.child_play_back_7,
            R.drawable.child_play_back_9
    };

    public int[] forwardEduFrames = {
            R.drawable.edu_play_forward_1,
            R.drawable.edu_play_forward_3,
            R.drawable.edu_play_forward_5,
            R.drawable.edu_play_forward_7,
            R.drawable.edu_play_forward_9
    };
    public int[] backEduFrames = {
            R.drawable.edu_play_back_1,
            R.drawable.edu_play_back_3,
            R.drawable.edu_play_back_5,
            R.drawable.edu_play_back_7,
            R.drawable.edu_play_back_9
    };


    public FrameSeekView(Context context) {
        super(context);
        initLoader();
    }

    public FrameSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader();
    }

    public FrameSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    /**
     * Needed in every constructor because setUpImageView calls mFrameAnimation directly.
     */
    private void initLoader(){
        mFrameAnimation = (new FrameAnimation.Builder(getResources()))
                .setLoop(true).setDelay(100).setSupportInBitmap(true).build();
        mFrameAnimation.setOnImageLoadListener(new OnImageLoadListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onImageLoad(BitmapDrawable drawable) {
                setImageDrawable(drawable);
            }
        });
    }

    public void setUpImageView(boolean isForward){
        // The adult pair is the default. Mode two switches to the child pair, otherwise mode three
        // switches to the edu pair, so isForward false in mode three plays backEduFrames. If both
        // mode checks held, mode two would win because it is tested first.
        int[] resIds = isForward? forwardAdultFrames: backAdultFrames;
        if(AppConfig.isModeTwo()) {
            resIds = isForward? forwardChildFrames: backChildFrames;
        }else if(AppConfig.isModeThree()){
            resIds=isForward? forwardEduFrames: backEduFrames;
        }
        mFrameAnimation.play(resIds);
    }
}
