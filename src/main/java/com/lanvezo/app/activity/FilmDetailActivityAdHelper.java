/*
 * Shows and reports three kinds of ads on the film detail screen: a pre-roll over the player
 * before the film, a pause ad over the paused player, and a banner in the page layout.
 * parseAdMplusNode fills the three AdMplus fields from the server JSON. Each show method reads
 * only the first material of its ad and picks image loading or video playback from its type.
 * Pre-roll videos are downloaded by ThrdDownloadAd, whose outcome returns through onFirstFrame and
 * onRetry. A ThrdAdTime thread counts the pre-roll down by posting messages to the activity's
 * uiHandler, and onComplete tears the ad down and starts the film.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvezo.app.R;
import com.lanvezo.app.ad.AdMplus;
import com.lanvezo.app.ad.AdTool;
import com.lanvezo.app.ad.EMtrType;
import com.lanvezo.app.ad.Mtr;
import bestv.commonlibs.util.ThrdAdReply;
import com.lanvezo.app.ad.ThrdDownloadAd;
import com.lanvezo.app.bestvtracker.BestvVideoSessionTrackerDao;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import bestv.commonlibs.util.AndroidTool;
import com.lanvezo.app.util.GlideUtil;
import com.lanvezo.app.util.MD5Tool;
import com.lanvezo.app.util.ScreenUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.player.BasePlayerActivity;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

public class FilmDetailActivityAdHelper implements BasePlayerActivity.PlaybackCallback {
    private VideoView adVideoView;
    private ImageView ad_pre_image;
    private TextView ad_time_textview;
    private TextView ad_detail_textview;

    /**
     * Filled by parseAdMplusNode and null when the JSON lacks the key. onFirstFrame, onRetry and
     * onComplete always work on adPlayerPre, not on whatever ad was last shown.
     */
    protected AdMplus adPlayerPre = null;
    protected AdMplus adPlayerPause = null;
    protected AdMplus adPlayerDetail = null;


    private FilmDetailActivity mActivity = null;
    private Context mContext = null;

    /**
     * Seconds the countdown starts from: set to 10 for every pre-roll, then replaced by the video
     * length plus one once an MP4 prepares.
     */
    private int adDurationTime = 0;
    private ThrdDownloadAd thrdDownloadAd = null;
    /**
     * Read by the ThrdAdTime loop on its own thread, set by stopThrdAdTime and cleared by
     * beginPreAd.
     */
    private volatile boolean ad_stoped = false;
    /**
     * While true, the countdown thread keeps sleeping one second at a time without decrementing,
     * so the remaining time freezes.
     */
    private boolean ad_paused = false;
    private ThrdAdTime thrdAdTime = null;
    /**
     * Millisecond position saved by pausePreAd; resumePreAd seeks back to it only when it is
     * positive.
     */
    private int adPausePosition = 0;

    private IAdHelperListener listener;
    private GlideUtil glideUtil;

    /**
     * Registering with the activity as its PlaybackCallback is what routes onFirstFrame, onRetry
     * and onComplete to this helper.
     */
    public FilmDetailActivityAdHelper(FilmDetailActivity activity, Context context, IAdHelperListener listener) {
        mActivity = activity;
        mContext = context;
        this.listener = listener;
        mActivity.setPlaybackCallback(this);

        glideUtil = new GlideUtil(mContext);
    }

    /**
     * Stops the countdown before releasing the view. Afterwards adVideoView is null, so
     * startPlayAd, pausePreAd and resumePreAd do nothing until showAdPreView looks the view up
     * again.
     */
    protected void onFinish() {
        stopThrdAdTime();
        if (adVideoView != null) {
            adVideoView.clearFocus();
            adVideoView.stopPlayback();
            adVideoView = null;
        }
    }

    /**
     * Always hides the pre-roll view and stops ad playback first. A call with isShow false, a null
     * ad, no materials or a material without type or URL therefore just dismisses the pre-roll.
     */
    protected void showAdPreView(final AdMplus adMplus, boolean isShow) {
        mActivity.adPreView.setVisibility(View.GONE);
        mActivity.stopAdPlayback();

        if (isShow && adMplus != null && adMplus.getMtrs() != null && adMplus.getMtrs().size() >= 1) {
            Mtr mtr = adMplus.getMtrs().get(0);
            if (mtr != null && mtr.getType() != null && !StringTool.isEmpty(mtr.getUrl())) {
                ad_pre_image = (ImageView) mActivity.adPreView.findViewById(R.id.ad_pre_image);
                adVideoView = (VideoView) mActivity.adPreView.findViewById(R.id.adPlayer);
                ad_time_textview = (TextView) mActivity.adPreView.findViewById(R.id.ad_time_textview);
                ad_detail_textview = (TextView) mActivity.adPreView.findViewById(R.id.ad_detail_textview);

                // Views are looked up again on every show, so onFinish clearing adVideoView does
                // not stop a later show.
                mActivity.startAdPlayback();

                adDurationTime = 10;
                ad_pre_image.setVisibility(View.VISIBLE);
                // The placeholder image stays up and the video view stays hidden until startPlayAd
                // swaps them.
                adVideoView.setVisibility(View.GONE);
                mActivity.adPreView.setVisibility(View.VISIBLE);

                switch (mtr.getType()) {
                    case PNG:
                    case JPG:
                        glideUtil.setAdPlaceHolderResId(R.drawable.ad_pre_video_default);
                        glideUtil.loadImage(mtr.getUrl(), ad_pre_image, false);

                        // The countdown and the impression report start right after the load is
                        // requested, not when the image finishes loading.
                        displayPreAd(adMplus);
                        break;
                    case GIF:
                        glideUtil.setAdPlaceHolderResId(R.drawable.ad_pre_video_default);
                        glideUtil.loadImage(mtr.getUrl(), ad_pre_image, true);

                        displayPreAd(adMplus);
                        break;
                    case MP4:
                        // video ads are cached on disk under the MD5 of their URL
                        String md5Url = MD5Tool.MD5Encode(mtr.getUrl());
                        String adCacheFilePath = AndroidTool.GetAdCacheDir() + File.separator + md5Url;
                        if (StringTool.isEmpty(adCacheFilePath)) {
                            startDownloadAd(mtr.getUrl(), adCacheFilePath);
                            return;
                        }

                        File adCacheFile = new File(adCacheFilePath);
                        // A cached file plays straight away. Otherwise the download starts and
                        // this call returns with the placeholder image still showing.
                        // onRetry (the download's success) later re-enters with adPlayerPre, not
                        // with the adMplus passed here.
                        if (adCacheFile.exists() && adCacheFile.isFile()) {
                            startPlayAd(adCacheFilePath, adMplus);
                        } else {
                            startDownloadAd(mtr.getUrl(), adCacheFilePath);
                            return;
                        }

                        break;
                }
            }
        }


    }

    /**
     * Each call replaces thrdDownloadAd with a new thread that reports its result through the
     * activity's uiHandler.
     */
    private void startDownloadAd(String downloadUrl, String adCacheFilePath) {
        thrdDownloadAd = new ThrdDownloadAd(downloadUrl, adCacheFilePath, mActivity.uiHandler);
        thrdDownloadAd.start();
    }

    /** The screen's message 1: ThrdDownloadAd failed. */
    @Override
    public void onFirstFrame() {
        showAdPreView(adPlayerPre, false);
    }

    /** The screen's message 2: ThrdDownloadAd saved the video ad. */
    @Override
    public void onRetry() {
        showAdPreView(adPlayerPre, true);
    }

    /**
     * Leaves the screen through handleBack before opening the click URL in a browser, then logs
     * the click and sends the click reply URLs on a background thread.
     */
    private void onPreAdClick(AdMplus adMplus) {
        mActivity.handleBack();
        AndroidTool.jumpToBrowser(mActivity, adMplus.getCu());
        BestvVideoSessionTrackerDao.AdClicked("pre");

        List<String> clickReplyUrls = AdTool.getAdClickUrls(adMplus);
        if (clickReplyUrls != null && clickReplyUrls.size() > 0) {
            new ThrdAdReply(clickReplyUrls, null).start();
        }
    }

    /**
     * Both image pre-rolls and prepared videos end here. A second call while a countdown thread
     * exists does not restart it, but the impression is logged and reported again.
     */
    private void displayPreAd(final AdMplus adMplus) {
        if (ad_time_textview != null) {
            beginPreAd(ad_time_textview, adDurationTime);
        }

        BestvVideoSessionTrackerDao.AdDisplayed("pre");

        List<String> pubReplyUrls = AdTool.getAdPubUrls(adMplus);
        if (pubReplyUrls != null && pubReplyUrls.size() > 0) {
            new ThrdAdReply(pubReplyUrls, null).start();
        }

        // The whole pre-roll view and the detail text become click targets only when the ad has a
        // click URL and the detail text view was found.
        if (!StringTool.isEmpty(adMplus.getCu()) && ad_detail_textview != null) {
            mActivity.adPreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPreAdClick(adMplus);
                }
            });

            ad_detail_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPreAdClick(adMplus);
                }
            });
        }

        // Tapping the countdown text opens a dialog offering membership in place of the ad.
        if (ad_time_textview != null) {
            ad_time_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomDialog alertDialog = new CustomDialog(mActivity);
                    alertDialog.setTitle("开通会员免广告");
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // Not cancelable, so only its two buttons can close the dialog.
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("开通会员", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            alertDialog.dismiss();

                            //开通会员
                            if (mActivity.fullscreen) {
                                mActivity.backButton.performClick();

                                mActivity.playPauseButton.performClick();
                            } else if (mActivity != null
                                    && !mActivity.isFinishing()
                                    && mActivity.launchParams != null) {
                                mActivity.launchParams.vipClick();
                            }
                        }
                    });

                    alertDialog.setNegativeButton("继续观看", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Does nothing when the view is missing or already playing, so a repeated call cannot restart
     * a running ad.
     */
    private void startPlayAd(String path, final AdMplus adMplus) {
        if (adVideoView != null && !adVideoView.isPlaying()) {
            ad_pre_image.setVisibility(View.GONE);
            adVideoView.setVisibility(View.VISIBLE);
            adVideoView.setVideoPath(path);
            adVideoView.requestFocus();

            adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Rounds up to whole seconds plus one: a 15400 ms video gives 15400 / 1000 =
                    // 15, + 1 = 16. displayPreAd then reads this field, so the countdown runs 16
                    // down to 1.
                    adDurationTime = (int) (mp.getDuration() / 1000) + 1;
                    mp.start();

                    displayPreAd(adMplus);
                }
            });

            adVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Completion dismisses the pre-roll through showAdPreView, which also stops ad
                    // playback; it does not start the film.
                    adVideoView.clearFocus();
                    adVideoView.setVisibility(View.GONE);

                    showAdPreView(adMplus, false);
                }
            });

            adVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    showAdPreView(adMplus, false);
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // showAdPreView runs a second time with the same ad.
                    return false;
                }
            });
        }
    }

    /**
     * Sets the flag before interrupting. SystemClock.sleep does not end early on interrupt; it
     * leaves the interrupt pending, so the loop ends at its next check, up to a second later.
     * Clearing the field lets beginPreAd start a new thread.
     */
    private void stopThrdAdTime() {
        if (thrdAdTime != null && thrdAdTime.isAlive()) {
            ad_stoped = true;
            thrdAdTime.interrupt();
        }

        thrdAdTime = null;
    }

    /**
     * Clears ad_stoped before starting. An old thread stopped by stopThrdAdTime still exits,
     * because it was also interrupted.
     */
    private void beginPreAd(TextView adTimeTextView, int adDurationTime) {
        ad_stoped = false;

        if (thrdAdTime == null) {
            thrdAdTime = new ThrdAdTime(adTimeTextView, adDurationTime);
            thrdAdTime.start();
        }
    }

    /**
     * The flag is set even for image ads with no video, so their countdown freezes as well.
     */
    public void pausePreAd() {
        ad_paused = true;
        if (adVideoView != null && adVideoView.isPlaying()) {
            adVideoView.pause();
            adPausePosition = adVideoView.getCurrentPosition();
        }
    }

    /**
     * Restarts the video, then seeks back to the saved position. A saved position of 0 skips the
     * seek.
     */
    public void resumePreAd() {
        ad_paused = false;
        if (adVideoView != null) {
            adVideoView.start();
            if (adPausePosition > 0) {
                adVideoView.seekTo(adPausePosition);
            }
        }
    }

    /**
     * Hides the pre-roll, stops the countdown and the ad video, then blocks the calling thread for
     * 100 ms before starting the film.
     */
    @Override
    public void onComplete() {
        showAdPreView(adPlayerPre, false);
        stopThrdAdTime();
        if (adVideoView != null) {
            adVideoView.stopPlayback();
            adVideoView.clearFocus();
            adVideoView.setVisibility(View.GONE);
        }

        SystemClock.sleep(100);
        if (mActivity.videoView != null) {
            mActivity.videoView.play();
        }
    }

    /**
     * Follows the same hide-first pattern as showAdPreView, for the ad shown over the paused
     * player.
     */
    protected void updateAdPauseView(final AdMplus adMplus, boolean isShow) {
        mActivity.adPauseView.setVisibility(View.GONE);
        mActivity.stopPauseAd();

        if (isShow && adMplus != null && adMplus.getMtrs() != null && adMplus.getMtrs().size() >= 1) {
            Mtr mtr = adMplus.getMtrs().get(0);
            if (mtr != null && mtr.getType() != null && !StringTool.isEmpty(mtr.getUrl())) {
                ImageView ad_pause_image = (ImageView) mActivity.adPauseView.findViewById(R.id.ad_pause_image);
                ImageView ad_play_image = (ImageView) mActivity.adPauseView.findViewById(R.id.ad_play_image);
                ImageView ad_close_image = (ImageView) mActivity.adPauseView.findViewById(R.id.ad_close_image);

                int w = mtr.getW();
                int h = mtr.getH();
                // Fits the image to the player height less a 10 dp margin on each side and keeps
                // the aspect ratio, using integer division. For example, a player 600 px high with
                // a 30 px margin gives newH 540; a 400x300 material gives newW 540 * 400 / 300 =
                // 720.
                if (w > 0 && h > 0) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    int playerHeight = mActivity.videoView.getHeight();
                    int margin = AndroidTool.dp2int(mContext, 10);
                    int newH = playerHeight - margin * 2;
                    int newW = newH * w / h;
                    lp.width = newW;
                    lp.height = newH;
                    ad_pause_image.setLayoutParams(lp);
                }

                switch (mtr.getType()) {
                    case PNG:
                    case JPG:
                        glideUtil.setAdPlaceHolderResId(R.drawable.banner_default);
                        glideUtil.loadImage(mtr.getUrl(), ad_pause_image, false);

                        break;
                    case GIF:
                        glideUtil.setAdPlaceHolderResId(R.drawable.banner_default);
                        glideUtil.loadImage(mtr.getUrl(), ad_pause_image, true);

                        break;
                    // Any other type, MP4 included, returns before the view is made visible, so
                    // nothing is shown or reported.
                    default:
                        return;
                }

                mActivity.adPauseView.setVisibility(View.VISIBLE);
                mActivity.startPauseAd();
                BestvVideoSessionTrackerDao.AdDisplayed("pau");

                List<String> pubReplyUrls = AdTool.getAdPubUrls(adMplus);
                if (pubReplyUrls != null && pubReplyUrls.size() > 0) {
                    new ThrdAdReply(pubReplyUrls, null).start();
                }

                if (!StringTool.isEmpty(adMplus.getCu())) {
                    mActivity.adPauseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.handleBack();
                            AndroidTool.jumpToBrowser(mActivity, adMplus.getCu());
                            BestvVideoSessionTrackerDao.AdClicked("pau");

                            List<String> clickReplyUrls = AdTool.getAdClickUrls(adMplus);
                            if (clickReplyUrls != null && clickReplyUrls.size() > 0) {
                                new ThrdAdReply(clickReplyUrls, null).start();
                            }
                        }
                    });
                }

                // The play button dismisses the ad and asks the listener to resume the film. It is
                // wired only when a listener was passed.
                if (listener != null && ad_play_image != null) {
                    ad_play_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAdPauseView(adMplus, false);

                            mActivity.stopPauseAd();

                            listener.resumePlayback();
                        }
                    });
                }

                if (ad_close_image != null) {
                    ad_close_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing only hides the ad; playback stays paused.
                            updateAdPauseView(adMplus, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Has no isShow flag: it always hides the banner first and shows it again only for a usable
     * first material. Unlike the other two ads, neither display nor click is logged to
     * BestvVideoSessionTrackerDao.
     */
    protected void updateAdDetailView(final AdMplus adMplus) {
        mActivity.adLayout.setVisibility(View.GONE);

        if (adMplus != null && adMplus.getMtrs() != null && adMplus.getMtrs().size() >= 1) {
            Mtr mtr = adMplus.getMtrs().get(0);
            if (mtr != null && mtr.getType() != null && !StringTool.isEmpty(mtr.getUrl())) {
                ImageView ad_image = (ImageView) mActivity.adLayout.findViewById(R.id.ad_image);
                if (ad_image != null) {
                    int w = mtr.getW();
                    int h = mtr.getH();
                    // The banner takes the full screen width, and its height follows the
                    // material's ratio, truncated. For example, a 1080 px screen and a 640x100
                    // material give 1080 * 100 / 640 = 168.
                    if (w > 0 && h > 0) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        int nScreenW = ScreenUtil.getScreenWidth(mContext);
                        int height = nScreenW * h / w;
                        lp.width = nScreenW;
                        lp.height = height;
                        ad_image.setLayoutParams(lp);
                    }

                    switch (mtr.getType()) {
                        case PNG:
                        case JPG:
                            glideUtil.setAdPlaceHolderResId(0);
                            glideUtil.loadImage(mtr.getUrl(), ad_image, false);

                            break;
                        case GIF:
                            glideUtil.setAdPlaceHolderResId(0);
                            glideUtil.loadImage(mtr.getUrl(), ad_image, true);

                            break;
                        // Types other than images leave the banner hidden and report nothing.
                        default:
                            return;
                    }

                    mActivity.adLayout.setVisibility(View.VISIBLE);

                    List<String> pubReplyUrls = AdTool.getAdPubUrls(adMplus);
                    if (pubReplyUrls != null && pubReplyUrls.size() > 0) {
                        new ThrdAdReply(pubReplyUrls, null).start();
                    }

                    if (!StringTool.isEmpty(adMplus.getCu())) {
                        mActivity.adLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AndroidTool.jumpToBrowser(mActivity, adMplus.getCu());

                                List<String> clickReplyUrls = AdTool.getAdClickUrls(adMplus);
                                if (clickReplyUrls != null && clickReplyUrls.size() > 0) {
                                    new ThrdAdReply(clickReplyUrls, null).start();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * A null or JSON-null node clears all three ads. Each key is found with Jackson's findValue,
     * which searches the whole tree for the first field with that name.
     */
    protected void parseAdMplusNode(JsonNode adMplusNode) {
        if (adMplusNode == null || adMplusNode.isNull()) {
            adPlayerPre = null;
            adPlayerPause = null;
            adPlayerDetail = null;
            return;
        }

        // 影片详情页的贴片广告
        JsonNode adPlayerPreNode = adMplusNode.findValue("_AID_PLAYER_PRE");
        if (adPlayerPreNode == null || adPlayerPreNode.isNull()) {
            adPlayerPre = null;
        } else {
            adPlayerPre = AdTool.parseAdNode(adPlayerPreNode);
        }

        // 影片详情页播放暂停时的广告
        JsonNode adPlayerPauseNode = adMplusNode.findValue("_AID_PLAYER_PAUSE");
        if (adPlayerPauseNode == null || adPlayerPauseNode.isNull()) {
            adPlayerPause = null;
        } else {
            adPlayerPause = AdTool.parseAdNode(adPlayerPauseNode);
        }

        // 影片详情页的运营推广广告
        JsonNode adPlayerDetailNode = adMplusNode.findValue("_AID_PLAYER_DETAIL");
        if (adPlayerDetailNode == null || adPlayerDetailNode.isNull()) {
            adPlayerDetail = null;
        } else {
            adPlayerDetail = AdTool.parseAdNode(adPlayerDetailNode);
        }
    }

    /**
     * Counts down once a second on a background thread and hands all view work to uiHandler. For a
     * start of 10 it posts message 201 with arg1 set to 10, 9, ..., 1, then posts 202 once and
     * exits.
     */
    class ThrdAdTime extends Thread {
        private TextView adTimeTextView;
        private int adDurationTime;

        public ThrdAdTime(TextView adTimeTextView, int adDurationTime) {
            this.adTimeTextView = adTimeTextView;
            this.adDurationTime = adDurationTime;
        }

        @Override
        public void run() {
            // A stop through ad_stoped or an interrupt ends the loop without posting 202.
            while (!isInterrupted() && !ad_stoped) {
                if (ad_paused) {
                    SystemClock.sleep(1000);
                    continue;
                }

                // Reaching below 1 is the only path that posts 202; a start value of 0 posts it at
                // once.
                if (adDurationTime < 1) {
                    Message msg = Message.obtain();
                    msg.what = 202;
                    mActivity.uiHandler.sendMessage(msg);

                    break;
                }

                Message msg = Message.obtain();
                msg.what = 201;
                msg.obj = adTimeTextView;
                msg.arg1 = adDurationTime;
                mActivity.uiHandler.sendMessage(msg);

                adDurationTime--;
                SystemClock.sleep(1000);
            }
        }
    }

    /**
     * Its single method is called only by the pause ad's play button.
     */
    public interface IAdHelperListener {
        void resumePlayback();
    }
}
