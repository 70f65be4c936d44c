/*
 * Base fragment for a vertical-swipe video feed that manages a playback preloader, the comment and
 * content dialogs, and playback reporting and analytics for the concrete feed fragments.
 * Subclasses supply the player behaviour through the abstract methods; payment data fetched by
 * checkPaymentInfo is passed back to them through onVideoDataLoaded. The shared fields tie these
 * parts together: currentSpot decides which video the dialogs and the payment request use,
 * dialogShowing tracks whether a dialog is open, and startType, endType and playTab go into every
 * open and close event. preloadFuture exists only after onFirstShow, so the other lifecycle hooks
 * check it for null first.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.analysys.AnalysysAgent;
import com.besttv.mpreloadersdk.BestTVPreloadFuture;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.PgcCommentDalogFragment;
import com.lanvezo.app.view.PgcContentDalogFragment;
import com.lanvezo.media.player.ExoVideoView;
import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.TaskManager;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ObjectUtils;

public abstract class BaseTiktokSpotFragment extends LazyFragment {

    /**
     * Replaced each time a comment dialog is shown, so dismissCommentDialog only reaches the most
     * recently created one.
     */
    public PgcCommentDalogFragment commentDialog ;
    public PgcContentDalogFragment contentDialog;
    public BestTVPreloadFuture preloadFuture;
    /**
     * Set to true before either dialog is shown and cleared by the dismiss listeners. The comment
     * and content dialogs share this flag, so while the content dialog is open,
     * dismissCommentDialog still calls dismiss on the last comment dialog.
     */
    public boolean dialogShowing;
    /**
     * startType and endType are copied as they stand into the open and close tracking beans, so
     * any value set before a tracking call ends up in that event.
     */
    public String startType = "手动播放";
    public String endType = "手动";
    public String sourceTag;
    public String playTab = "0";
    /**
     * Read by checkPaymentInfo for the VIP check and by both comment methods. When it is null,
     * showCommentPanel returns early, but checkPaymentInfo still sends its request.
     */
    public SpotBean currentSpot;
    public NewTiktokViewControl tiktokControl;
    /**
     * Set only by showCommentDialog and never cleared in this class.
     */
    public boolean commentRequested = false;
    /**
     * Stays false until a trackSwitchVideo call gets past its index-0 check. After that, switches
     * that land on index 0 are tracked too.
     */
    public boolean hasSwitched;

    /**
     * Only onCommentDismissed does any work in the listeners built here, and onCommentSelected is
     * left empty.
     */
    public interface CommentDialogListener{
        void onCommentDismissed();
        void onCommentSelected(int position);
    }

    public interface  ContentDialogListener{
        void onPlayRequested();
        void onContentDismissed();
    }

    /**
     * hasValidAd is true only when the first ad item from a non-empty list is passed; otherwise
     * the FoodVo is the whole parsed response or null.
     */
    public interface AdSceneCallback{
        void onSceneLoaded(FoodVo adVo, boolean hasValidAd);
    }

    public abstract void refreshPlayer();

    public abstract void playSpot(SpotBean spotBean);

    /**
     * Receives the dt field of the payment response, which may be null if the response carries
     * none.
     */
    public abstract void onVideoDataLoaded(MoviVideoData moviVideoData);

    @Override
    public void onFirstShow(){
        super.onFirstShow();
        // The preloader is tagged with the concrete subclass's simple name, so each feed fragment
        // gets its own tag.
        preloadFuture =  new BestTVPreloadFuture(getContext(), getClass().getSimpleName());
    }
    @Override
    public void onHidden() {
        super.onHidden();
        if (preloadFuture != null) {
            // Preloading pauses when the fragment is hidden but resumes only in onNetworkAvailable
            // below, not when the fragment becomes visible again.
            preloadFuture.onPause();
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        if (preloadFuture != null) {
            preloadFuture.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (preloadFuture != null) {
            preloadFuture.onDestroy();
        }
    }

    /**
     * checkPaymentInfo runs first, so the payment request and the ad-scene request are both in
     * flight together and their callbacks arrive independently.
     */
    public void loadAdScene(String titleId, AdSceneCallback callback) {
        checkPaymentInfo(titleId);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("titleId", titleId);
        parameter.put("sceneType", "2");
        ApiRequest.postJsonFiltered(false, "https://content.service.example/cms/api/advertise/project/scene/titleId", parameter, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    FoodVo foodVo = FoodVo.parse(result);
                    // A dt list with items means the first ad goes out with true, e.g. a list of
                    // three gives dt.get(0). A null or empty dt passes the whole parsed object
                    // with false, and a parse exception or network failure gives null and false.
                    if (foodVo.dt != null && !ObjectUtils.isEmpty((Collection) foodVo.dt) && callback != null){
                        callback.onSceneLoaded(foodVo.dt.get(0), true);
                    } else {
                        callback.onSceneLoaded(foodVo, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSceneLoaded(null, false);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    callback.onSceneLoaded(null, false);
                }
            }
        });
    }

    /**
     * The request is skipped only when currentSpot is known and its vipTitle is 0; any other
     * value, or a null currentSpot, still sends it.
     */
    public void checkPaymentInfo(String titleId) {
        // 如果不是vip内容，不需要显示付费数据
        if(currentSpot != null && currentSpot.getVipTitle() == 0) {
            return;
        }
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("titleId", titleId);
        ApiRequest.postJsonFiltered(false, "https://content.service.example/cms/api/c/getPaymentInfoByTitleId", parameter, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type, so dt deserializes as MoviVideoData.
                    // If parsing throws, the error is printed and onVideoDataLoaded is not called,
                    // and onFail does nothing.
                    Entity<MoviVideoData> resultData = gson.fromJson(result, new TypeToken<Entity<MoviVideoData>>(){}.getType() );
                    MoviVideoData videoData = resultData.dt;
                    onVideoDataLoaded(videoData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Does nothing unless dialogShowing is true and a comment dialog has been created.
     */
    public void dismissCommentDialog() {
        if (dialogShowing) {
            DialogFragment dialog = commentDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Reports how long the video at startVideoIndex played, and sends nothing when the index is
     * not below the list size.
     */
    public void reportPlayDurationAt(List<SpotBean> spotBeanList,int startVideoIndex, ExoVideoView videoView) {
        if (videoView == null) {
            return;
        }
        try {
            int playTime = 0;
            try {
                // Converts milliseconds to whole seconds by truncation, e.g. 7800 ms becomes 7.8
                // and then 7. If reading the position throws, playTime stays 0 and the report is
                // skipped.
                playTime = (int) (videoView.getCurrentPosition() / 1000f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 播放不足5秒不上报
            if (playTime == 0 || playTime < 5) {
                return;
            }
            if (spotBeanList.size() > startVideoIndex) {
                SpotBean spotBean = spotBeanList.get(startVideoIndex);
                HashMap<String,Object> params = new HashMap<>();
                params.put("ipId",TextUtils.isEmpty(spotBean.getIpId()) ? "" : spotBean.getIpId());
                params.put("titleId",spotBean.getTitleId());
                params.put("playDuration",playTime);
                // A fire-and-forget upload, because both callbacks are empty.
                ApiRequest.postJsonFiltered(false, "https://content.service.example/cms/api/opg/upload/uploadIPTitlePlay", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFail(String s) {

                    }
                });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Same 5-second rule and upload as reportPlayDurationAt, but for a given spot instead of a
     * list index.
     */
    public void reportPlayDuration(SpotBean spotBean, ExoVideoView videoView) {
        if (videoView == null) {
            return;
        }
        try {
            int playTime = 0;
            try {
                playTime = (int) (videoView.getCurrentPosition() / 1000f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 播放不足5秒不上报
            if (playTime == 0 || playTime < 5) {
                return;
            }
            HashMap<String,Object> params = new HashMap<>();
            params.put("ipId",TextUtils.isEmpty(spotBean.getIpId()) ? "" : spotBean.getIpId());
            params.put("titleId",spotBean.getTitleId());
            params.put("playDuration",playTime);
            ApiRequest.postJsonFiltered(false, "https://content.service.example/cms/api/opg/upload/uploadIPTitlePlay", params, new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFail(String s) {

                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Opens the comment dialog with the input panel off and marks commentRequested. It needs an
     * attached activity for the fragment manager.
     */
    public void showCommentDialog(String pageTag) {
            commentRequested = true;
            dialogShowing = true;
            commentDialog = new PgcCommentDalogFragment(currentSpot, false, new CommentDialogListener() {
                @Override
                public void onCommentDismissed() {
                    dialogShowing = false;
                    if (tiktokControl != null) {
                        tiktokControl.refreshFunctionView();
                    }
                }

                @Override
                public void onCommentSelected(int position) {
                }
            });
            commentDialog.show(getActivity().getSupportFragmentManager(), "commit");
    }

    /**
     * bShowInputDialog tells the two entry points apart, and the source label set on currentSpot
     * records which one was used.
     */
    public void showCommentPanel(boolean bShowInputDialog) {
        try {
            if (currentSpot == null) {
                return;
            }
            if (!bShowInputDialog) {
                currentSpot.setSource("屏幕右侧评论按钮");
            } else {
                currentSpot.setSource("视频下方评论框");
            }
            // From the side button with no comments yet, the input panel opens anyway, e.g.
            // commentCount 0 and false becomes true.
            if (!bShowInputDialog && currentSpot.getCommentCount() == 0) {
                bShowInputDialog = true;
            }
            dialogShowing = true;
            // Same dismiss handling as showCommentDialog: the flag is cleared and the control's
            // function view is refreshed.
            commentDialog = new PgcCommentDalogFragment(currentSpot, bShowInputDialog, new CommentDialogListener() {
                @Override
                public void onCommentDismissed() {
                    dialogShowing = false;
                    if (tiktokControl != null) {
                        tiktokControl.refreshFunctionView();
                    }
                }

                @Override
                public void onCommentSelected(int position) {
                }
            });
            commentDialog.show(getActivity().getSupportFragmentManager(), "commit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The play request from the dialog goes to callback.onDone. Dismissal only clears
     * dialogShowing and does not refresh tiktokControl, unlike the comment dialog.
     */
    public void showContentDialog(SpotBean spot, NewTiktokViewControl.ActionCallback callback) {
        dialogShowing = true;
        contentDialog = new PgcContentDalogFragment(spot, new ContentDialogListener() {
            @Override
            public void onPlayRequested() {
                if (callback != null){
                    callback.onDone();
                }
            }

            @Override
            public void onContentDismissed() {
                dialogShowing = false;
            }
        });
        contentDialog.show(getActivity().getSupportFragmentManager(), "content");
    }

    public void trackSwitchVideo(List<SpotBean> spotBeanList, int currentVideoPlayIndex, boolean toTop) {
        try {
            if (ObjectUtils.isEmpty(spotBeanList)){
                return;
            }
            // Any open comment dialog is dismissed on every switch with a non-empty list, even
            // when the index-0 check below then skips tracking.
            dismissCommentDialog();
            Map<String, Object> properties = new HashMap<>();
            // The first video of a feed, before any switch, is not reported as a switch.
            if (currentVideoPlayIndex == 0 && !hasSwitched) {
                return;
            }
            if (spotBeanList.size() > currentVideoPlayIndex) {
                // The "before" video is the neighbour on the side the user came from: with index
                // 3, toTop picks item 2 and otherwise item 4.
                SpotBean spotBean
                        = toTop ? spotBeanList.get(currentVideoPlayIndex - 1) : spotBeanList.get(currentVideoPlayIndex + 1);
                if (spotBean != null) {
                    properties.put("video_id_before", spotBean.getTitleId());
                    properties.put("video_name_before", spotBean.getTitle());
                }else {
                    properties.put("video_id_before","0");
                    properties.put("video_name_before","0");
                }
                SpotBean spotBeanCurrent = spotBeanList.get(currentVideoPlayIndex);
                if (spotBeanCurrent != null) {
                    properties.put("video_id", spotBeanCurrent.getTitleId());
                    properties.put("video_name", spotBeanCurrent.getTitle());
                }else {
                    properties.put("video_id", "0");
                    properties.put("video_name", "0");
                }
            } else {
                // An index past the list end still sends the event, with only the "before" fields
                // set to "0".
                properties.put("video_id_before", "0");
                properties.put("video_name_before", "0");
            }
            hasSwitched = true;
            properties.put("type", toTop ? "向上滑" : "向下滑");
            properties.put("first_category", "0");
            properties.put("second_category", "0");
            // The whole property map is logged as JSON at error level before it is sent.
            Log.e("switch_video","switch_video"+new Gson().toJson(properties));
            AnalysysAgent.track(getContext(),"switch_video", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playDuration is in milliseconds, and only plays longer than one second upload their time,
     * e.g. 4500 ms uploads 4.
     */
    public void trackPlayClose(SpotBean spot,double playLength,long playDuration){
        try {
            if (playDuration > 1000) {
                AppUtils.uploadVideoPlayTime(spot.getTitleId(), 1, null, (int) (playDuration/1000.0f));
            }
            VideocloseBean videocloseBean = new VideocloseBean();
            videocloseBean.setEnd_type(endType);
            videocloseBean.setStart_type(startType);
            videocloseBean.setPlay_tab(playTab);
            videocloseBean.setPlay_module("点播");
            videocloseBean.setSeries_id(spot.getJumpId());
            videocloseBean.setSeries_name(spot.getJumpTitle());
            videocloseBean.setVideo_id(spot.getTitleId());
            videocloseBean.setVideo_name(spot.getTitle());
            videocloseBean.setVideo_type("成人模式");
            videocloseBean.setVideo_length(spot.getDuration());
            videocloseBean.setPlay_length(playLength);
            // The percent divides seconds played by the spot duration, e.g. 30000 ms against a
            // duration of 120 gives 25.
            videocloseBean.setPlay_percent(Math.round(((playDuration / 1000f) / spot.getDuration() * 100)));
            videocloseBean.setPlay_speed("1.0X");
            // Reads the looping preference, which counts as on when it was never saved.
            videocloseBean.setLoop_playback(SPUtils.getInstance().getBoolean("tiktok_looping_play", true) ? "是" : "否");
            videocloseBean.setPlay_definition(spot.getBitrateType());
            videocloseBean.setPlay_screen_size("全屏");
            videocloseBean.setPlay_screen_type("0");
            videocloseBean.setAlbumId(spot.getAlbumId());
            videocloseBean.setAlbumName(spot.getAlbumName());
            videocloseBean.setPgc_id(spot.getIpId());
            String ipTitle = spot.getIpTitle();
            // When the title starts with '@', that character is dropped, e.g. "@Studio"
            // becomes "Studio". Null or empty titles pass through unchanged.
            String pgcName = (!TextUtils.isEmpty(ipTitle) && ipTitle.startsWith("@")) ? ipTitle.substring(1,ipTitle.length()) : ipTitle;
            // Marked as a trial view only for non-related cards with a positive try-see time;
            // otherwise "0".
            videocloseBean.setPlay_type((!spot.isRelatedCard() && spot.getTrySeeTime() > 0) ? "试看" : "0");
            videocloseBean.setPgc_name(pgcName);
            EventTracker.trackVideoClose(getContext(),videocloseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackPlayOpen(SpotBean spot){
        try {
            VideoOpenBean videoOpenBean = new VideoOpenBean();
            videoOpenBean.setPlay_type((!spot.isRelatedCard() && spot.getTrySeeTime() > 0) ? "试看" : "0");
            videoOpenBean.setPlay_tab(playTab);
            videoOpenBean.setPlay_module("点播");
            videoOpenBean.setVideo_id(spot.getTitleId());
            videoOpenBean.setVideo_name(spot.getTitle());
            videoOpenBean.setVideo_length(spot.getDuration());
            videoOpenBean.setSeries_id(spot.getJumpId());
            videoOpenBean.setSeries_name(spot.getJumpTitle());
            videoOpenBean.setStart_type(startType);
            videoOpenBean.setChildrenSong(false);
            videoOpenBean.setAlbumId(spot.getAlbumId());
            videoOpenBean.setAlbumName(spot.getAlbumName());
            videoOpenBean.setPgc_id(spot.getIpId());
            String ipTitle = spot.getIpTitle();
            // Drops a leading "@" the same way as in trackPlayClose.
            videoOpenBean.setPgc_name((!TextUtils.isEmpty(ipTitle) && ipTitle.startsWith("@")) ? ipTitle.substring(1,ipTitle.length()) : ipTitle);
            EventTracker.trackVideoOpeningDelayed(getContext(),videoOpenBean);
            // Runs only if building and sending the open event did not throw, because any
            // exception jumps to the catch and skips the task completion.
            TaskManager.completeTask("WATCH_CREATED_CONTENT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
