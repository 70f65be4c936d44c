package com.lanvezo.app.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvezo.app.R;
import com.lanvezo.app.ad.AdMplus;
import com.lanvezo.app.ad.AdTool;
import com.lanvezo.app.ad.EMtrType;
import com.lanvezo.app.ad.Mtr;
import com.lanvezo.app.ad.ThrdDownloadAd;
import com.lanvezo.app.bestvtracker.BestvVideoSessionTrackerDao;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.util.GlideUtil;
import com.lanvezo.app.util.MD5Tool;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.ThrdAdReply;

/**
 * The ads of the film detail screen, from the program detail's ad_mplus node: the pre-roll ad over
 * the player (image, GIF or cached MP4, with a countdown), the pause ad and the detail ad below the
 * player. The listener (the screen) is told when an ad starts and ends.
 */
public class AdController {

    /** What the screen does when an ad starts or ends; BasePlayerActivity has these methods. */
    public interface AdListener {
        void startAdPlayback();

        void stopAdPlayback();

        void startPauseAd();

        void stopPauseAd();

        void resumePlayback();
    }

    /** Countdown of an image pre-ad, in seconds; an MP4 ad counts its own length. */
    private static final int IMAGE_AD_SECONDS = 10;

    AdMplus preAd = null;
    AdMplus pauseAd = null;
    AdMplus detailAd = null;

    private final FilmDetailActivity activity;
    private final Context context;
    private final AdListener listener;
    private final GlideUtil glideUtil;
    private final Handler handler;

    private VideoView adVideoView;
    private TextView adTimeText;
    private ThrdDownloadAd downloadThread;
    private int secondsLeft = 0;
    private boolean paused = false;
    private int adPausePosition = 0;
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                handler.postDelayed(this, 1000);
                return;
            }
            if (secondsLeft < 1) {
                showPreAd(preAd, false);
                return;
            }
            if (adTimeText != null) {
                adTimeText.setText("会员免广告 " + secondsLeft + "秒");
            }
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public AdController(FilmDetailActivity activity, Context context, AdListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.glideUtil = new GlideUtil(context);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ThrdDownloadAd.MSG_DOWNLOAD_AD_SUCCESS) {
                    showPreAd(preAd, true);
                } else if (msg.what == ThrdDownloadAd.MSG_DOWNLOAD_AD_ERROR) {
                    showPreAd(preAd, false);
                }
            }
        };
    }

    /** Reads the pre, pause and detail ads; a missing node clears its ad. Shows the detail ad. */
    void parseAds(JsonNode adNode) {
        preAd = parse(adNode, "_AID_PLAYER_PRE");
        pauseAd = parse(adNode, "_AID_PLAYER_PAUSE");
        detailAd = parse(adNode, "_AID_PLAYER_DETAIL");
        showDetailAd(detailAd);
    }

    private static AdMplus parse(JsonNode adNode, String key) {
        if (adNode == null || adNode.isNull()) {
            return null;
        }
        JsonNode node = adNode.findValue(key);
        return node == null || node.isNull() ? null : AdTool.parseAdNode(node);
    }

    private static Mtr firstMaterial(AdMplus ad) {
        if (ad == null || ad.getMtrs() == null || ad.getMtrs().isEmpty()) {
            return null;
        }
        Mtr mtr = ad.getMtrs().get(0);
        return mtr != null && mtr.getType() != null && !StringTool.isEmpty(mtr.getUrl()) ? mtr : null;
    }

    /** Hides the pre-ad; with show and a usable material shows it and starts its countdown. */
    void showPreAd(final AdMplus ad, boolean show) {
        handler.removeCallbacks(countdown);
        stopAdVideo();
        activity.adPreView.setVisibility(View.GONE);
        listener.stopAdPlayback();
        activity.episodeAdapter.setIsShowAd(false);
        Mtr mtr = show ? firstMaterial(ad) : null;
        if (mtr == null) {
            return;
        }
        ImageView image = (ImageView) activity.adPreView.findViewById(R.id.ad_pre_image);
        adVideoView = (VideoView) activity.adPreView.findViewById(R.id.adPlayer);
        adTimeText = (TextView) activity.adPreView.findViewById(R.id.ad_time_textview);
        TextView detailText = (TextView) activity.adPreView.findViewById(R.id.ad_detail_textview);
        listener.startAdPlayback();
        activity.episodeAdapter.setIsShowAd(true);
        image.setVisibility(View.VISIBLE);
        adVideoView.setVisibility(View.GONE);
        activity.adPreView.setVisibility(View.VISIBLE);
        if (!StringTool.isEmpty(ad.getCu())) {
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidTool.jumpToBrowser(activity, ad.getCu());
                    BestvVideoSessionTrackerDao.AdClicked("pre");
                    reply(AdTool.getAdClickUrls(ad));
                }
            };
            activity.adPreView.setOnClickListener(open);
            detailText.setOnClickListener(open);
        }
        switch (mtr.getType()) {
            case PNG:
            case JPG:
            case GIF:
                glideUtil.setAdPlaceHolderResId(R.drawable.ad_pre_video_default);
                glideUtil.loadImage(mtr.getUrl(), image, mtr.getType() == EMtrType.GIF);
                startCountdown(ad, IMAGE_AD_SECONDS);
                break;
            case MP4:
                // video ads play from the disk cache, named by the MD5 of their URL
                File cached = new File(AndroidTool.GetAdCacheDir(), MD5Tool.MD5Encode(mtr.getUrl()));
                if (cached.isFile()) {
                    playAdVideo(cached.getPath(), ad, image);
                } else if (downloadThread == null || !downloadThread.isAlive()) {
                    downloadThread = new ThrdDownloadAd(mtr.getUrl(), cached.getPath(), handler);
                    downloadThread.start();
                }
                break;
            default:
                showPreAd(ad, false);
                break;
        }
    }

    private void startCountdown(AdMplus ad, int seconds) {
        secondsLeft = seconds;
        BestvVideoSessionTrackerDao.AdDisplayed("pre");
        reply(AdTool.getAdPubUrls(ad));
        handler.post(countdown);
    }

    private void playAdVideo(String path, final AdMplus ad, ImageView image) {
        image.setVisibility(View.GONE);
        adVideoView.setVisibility(View.VISIBLE);
        adVideoView.setVideoPath(path);
        adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                startCountdown(ad, mp.getDuration() / 1000 + 1);
            }
        });
        adVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPreAd(ad, false);
            }
        });
        adVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showPreAd(ad, false);
                return true;
            }
        });
    }

    private void stopAdVideo() {
        if (adVideoView != null) {
            adVideoView.stopPlayback();
            adVideoView.setVisibility(View.GONE);
            adVideoView = null;
        }
    }

    /** Loads the pause ad into its view (hidden): play resumes the film, close only hides it. */
    void preparePauseAd(final AdMplus ad) {
        activity.adPauseView.setVisibility(View.GONE);
        Mtr mtr = firstMaterial(ad);
        if (mtr == null || (mtr.getType() != EMtrType.PNG
                && mtr.getType() != EMtrType.JPG && mtr.getType() != EMtrType.GIF)) {
            return;
        }
        ImageView image = (ImageView) activity.adPauseView.findViewById(R.id.ad_pause_image);
        glideUtil.setAdPlaceHolderResId(R.drawable.banner_default);
        glideUtil.loadImage(mtr.getUrl(), image, mtr.getType() == EMtrType.GIF);
        activity.adPauseView.findViewById(R.id.ad_play_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePauseAd();
                listener.resumePlayback();
            }
        });
        activity.adPauseView.findViewById(R.id.ad_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePauseAd();
            }
        });
        if (!StringTool.isEmpty(ad.getCu())) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidTool.jumpToBrowser(activity, ad.getCu());
                    BestvVideoSessionTrackerDao.AdClicked("pau");
                    reply(AdTool.getAdClickUrls(ad));
                }
            });
        }
    }

    private void hidePauseAd() {
        activity.adPauseView.setVisibility(View.GONE);
        listener.stopPauseAd();
    }

    private void showDetailAd(final AdMplus ad) {
        activity.adLayout.setVisibility(View.GONE);
        Mtr mtr = firstMaterial(ad);
        ImageView image = (ImageView) activity.adLayout.findViewById(R.id.ad_image);
        if (mtr == null || image == null || (mtr.getType() != EMtrType.PNG
                && mtr.getType() != EMtrType.JPG && mtr.getType() != EMtrType.GIF)) {
            return;
        }
        glideUtil.setAdPlaceHolderResId(0);
        glideUtil.loadImage(mtr.getUrl(), image, mtr.getType() == EMtrType.GIF);
        activity.adLayout.setVisibility(View.VISIBLE);
        reply(AdTool.getAdPubUrls(ad));
        if (!StringTool.isEmpty(ad.getCu())) {
            activity.adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidTool.jumpToBrowser(activity, ad.getCu());
                    reply(AdTool.getAdClickUrls(ad));
                }
            });
        }
    }

    private static void reply(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            new ThrdAdReply(urls, null).start();
        }
    }

    /** The screen pauses: the countdown and an ad video stop where they are. */
    void pause() {
        paused = true;
        if (adVideoView != null && adVideoView.isPlaying()) {
            adVideoView.pause();
            adPausePosition = adVideoView.getCurrentPosition();
        }
    }

    void resume() {
        paused = false;
        if (adVideoView != null) {
            adVideoView.start();
            if (adPausePosition > 0) {
                adVideoView.seekTo(adPausePosition);
            }
        }
    }

    /** The screen goes: timers, the download and the ad video stop. */
    void release() {
        handler.removeCallbacksAndMessages(null);
        if (downloadThread != null) {
            downloadThread.stopThrd();
            downloadThread = null;
        }
        stopAdVideo();
    }
}
