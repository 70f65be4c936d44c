/*
 * Displays one content item as a muted, looping inline video card with a cover image, title,
 * subtitle and either a popularity count or a corner badge. setModel fills the texts and cover and
 * takes the first quality URL as playUrl. autoPlay, the play button, pauseVideo and releaseVideo
 * then drive the ExoVideoView from that URL. Before each start the view calls release on the
 * shared CustomerSmallVideoHolder and registers itself there. Starts and stops are reported
 * through the VideoPlaybackListener, which must be set with setVideoInterface before these calls
 * because it is invoked without a null check.
 */
package com.lanvezo.app.view.banner.popular;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.ui.fragment.HomeFragment;
import com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment;
import com.lanvezo.media.player.ExoVideoView;
import com.github.fastshape.MyImageView;

import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.video.popular.CustomerSmallVideoHolder;

public class CustomerSmallVideoView extends RelativeLayout{
    public ExoVideoView videoView;
    public MyImageView coverImage,bgImage;
    public ImageView playButton;
    public View bgShadowView;
    public TextView popularityText;
    public TextView cornerMarkText;
    public ImageView smgIcon;
    public TextView nameText;
    public TextView descText;
    /**
     * Assigned only in setModel; null or empty means the item has no video, and autoPlay and
     * pauseVideo then show the cover with the play button hidden.
     */
    public String playUrl;
    public ContentVosBean model;
    public VideoPlaybackListener playbackListener;
    /**
     * These defaults stay until prepareVideo finds non-empty values in the model, so they change
     * only at play time, not in setModel.
     */
    public String contentId = "Sintel01";
    public String topicName = "Sintel";

    public CustomerSmallVideoView(Context context) {
        this(context, null);
    }

    public CustomerSmallVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, because every lookup there searches the layout
        // just added to this view.
        RelativeLayout.inflate(context, R.layout.customer_video_view, this);
        initViews();
    }

    private void initViews() {
        videoView = this.findViewById(R.id.mv);
        coverImage = this.findViewById(R.id.iv_video);
        playButton = this.findViewById(R.id.iv_play);
        bgShadowView=this.findViewById(R.id.h_bg_s);
        bgImage = this.findViewById(R.id.h_bg);
        nameText=this.findViewById(R.id.tv_name);
        descText=this.findViewById(R.id.tv_dec);
        cornerMarkText = this.findViewById(R.id.tv_tip);
        smgIcon = this.findViewById(R.id.iv_smg);

        popularityText = this.findViewById(R.id.tv_look);
        nameText.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        descText.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        cornerMarkText.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        popularityText.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        if (AppConfig.isModeOne())
            playButton.setImageResource(R.mipmap.home_video_adult);
        else
            playButton.setImageResource(R.mipmap.home_video);
        // Manual play hides the cover and button, hands the shared holder to this view, then
        // starts muted and looping; autoPlay runs the same sequence when its page is showing.
        playButton.setOnClickListener(v -> {
            coverImage.setVisibility(GONE);
            playButton.setVisibility(GONE);
            CustomerSmallVideoHolder.getInstance().release();
            CustomerSmallVideoHolder.getInstance().setVideoView(CustomerSmallVideoView.this);
            prepareVideo();
            playbackListener.onPlay();
            videoView.start();
            videoView.setMute(true);
            videoView.setLooping(true);
        });
    }



    /**
     * The try block covers a null model, whose field reads would throw; the defaults then stay and
     * the URL is still set.
     */
    private void prepareVideo() {
        try {
            if (!TextUtils.isEmpty(model.contentId)) {
                contentId = model.contentId;
            }
            if (!TextUtils.isEmpty(model.topicContentName)) {
                topicName = model.topicContentName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setUrl(playUrl);
    }
    /**
     * The player is released only when a URL was set, so a card that never had a video leaves its
     * player alone.
     */
    public void releaseVideo()
    {
        if (!TextUtils.isEmpty(playUrl))
        {
            videoView.release();
        }
    }
    /**
     * Plays only when the page for the current mode is visible: mode one checks the home fragment,
     * mode two the child home page. A hidden page gets the cover and play button back so the user
     * can start it by hand. If neither mode is active, nothing changes.
     */
    public void autoPlay()
    {
        if (TextUtils.isEmpty(playUrl)){
            coverImage.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            playbackListener.onStop();
            return;
        }
        if (AppConfig.isModeOne()) {
            if (HomeFragment.isHomeVisibleOnline()){
                coverImage.setVisibility(GONE);
                playButton.setVisibility(GONE);
                CustomerSmallVideoHolder.getInstance().release();
                CustomerSmallVideoHolder.getInstance().setVideoView(CustomerSmallVideoView.this);
                prepareVideo();
                playbackListener.onPlay();
                videoView.start();
                videoView.setMute(true);
                videoView.setLooping(true);
                return;
            }
            coverImage.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            playbackListener.onStop();
            return;
        }
        if (AppConfig.isModeTwo()) {
            if (ChildHomeFragment.isChildPageShowing()){
                coverImage.setVisibility(GONE);
                playButton.setVisibility(GONE);
                CustomerSmallVideoHolder.getInstance().release();
                CustomerSmallVideoHolder.getInstance().setVideoView(CustomerSmallVideoView.this);
                prepareVideo();
                playbackListener.onPlay();
                videoView.start();
                videoView.setMute(true);
                videoView.setLooping(true);
                return;
            }
            coverImage.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            playbackListener.onStop();
            return;
        }
    }
    public void pauseVideo()
    {
        // Without a URL there is nothing to resume, so the cover shows with the play button
        // hidden.
        if (TextUtils.isEmpty(playUrl)){
            coverImage.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            playbackListener.onStop();
            return;
        }
        coverImage.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        videoView.pause();
        playbackListener.onStop();


    }

    /**
     * Must run before autoPlay or a click, since it is the only place model and playUrl are
     * assigned.
     */
    public void setModel(ContentVosBean model) {
        this.model = model;
        if (AppConfig.isModeOne()){
            bgImage.setVisibility(VISIBLE);
            bgShadowView.setVisibility(INVISIBLE);
        }else{
            bgImage.setVisibility(INVISIBLE);
            bgShadowView.setVisibility(VISIBLE);
        }


            ImageLoader.loadTransversalNoAnimate(getContext(), coverImage, model.topicContentCover);


        // Only the first quality URL is used. A null or empty list clears playUrl.
        if(model.titleUrlVos!=null&&model.titleUrlVos.size()>0)
            playUrl =model.titleUrlVos.get(0).qualityUrl;
        else
            playUrl = null;

        nameText.setText(TextUtils.isEmpty(model.topicContentName)?"":model.topicContentName);

        descText.setText(TextUtils.isEmpty(model.topicContentSubName)?"":model.topicContentSubName);

        // A popularity value wins over any corner mark. Otherwise the literal "SMG" shows the
        // icon, any other name shows a gradient text badge only when left, right and name colours
        // are all non-empty, and everything else hides both badges.
        if(TextUtils.isEmpty(model.popularity))
        {

            popularityText.setVisibility(GONE);
            if (!TextUtils.isEmpty(model.cornerMarkName))
            {
                if (model.cornerMarkName.equals("SMG"))
                {
                    smgIcon.setVisibility(VISIBLE);
                    cornerMarkText.setVisibility(GONE);
                }else{

                    // For example, a corner mark name with both background colours but an empty
                    // nameColor hides both badges.
                    if (!TextUtils.isEmpty(model.leftBgColour) && !TextUtils.isEmpty(model.rightBgColour)&& !TextUtils.isEmpty(model.nameColor))
                    {
                        GradientUtil.applyTopCornerGradient(model.leftBgColour,model.rightBgColour,model.nameColor,model.cornerMarkName,8,cornerMarkText);
                        cornerMarkText.setVisibility(VISIBLE);
                        smgIcon.setVisibility(GONE);
                    }else{
                        smgIcon.setVisibility(GONE);
                        cornerMarkText.setVisibility(GONE);
                    }
                }
            }else{
                smgIcon.setVisibility(GONE);
                cornerMarkText.setVisibility(GONE);
            }
        }else{
            popularityText.setVisibility(VISIBLE);
            cornerMarkText.setVisibility(GONE);
            smgIcon.setVisibility(GONE);
            popularityText.setText(model.popularity);
        }

    }

    public void setVideoInterface(VideoPlaybackListener listener){
        this.playbackListener = listener;
    }

    /**
     * onPlay comes just before the player starts; onStop comes whenever the cover is shown again.
     */
    public interface VideoPlaybackListener{
        void onPlay();
        void onStop();
    }
}
