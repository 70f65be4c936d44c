/*
 * Turns app actions into analytics events. Each track method fills a new HashMap from a bean or
 * its arguments, adds app-wide values read from BesApplication and the CastManager singleton,
 * often writes the map to Log.e as JSON, and passes it to AnalysysAgent under a fixed event name.
 * Where a method wraps a string in TextUtils.isEmpty, a null or empty value becomes the
 * placeholder "0"; bean-based methods mostly pass getter results through unchanged. Some calls
 * share state: the delayed video_open stores referModule and CastManager's service name and sets
 * the connected flag, and trackVideoClose reads those values, then clears CastManager's carrier
 * name and channel code. trackResourceClick reports resourceCode, algoId and requestId and then
 * resets them to "0". The register, reset and unregister methods near the end call AnalysysAgent's
 * super-property methods instead of tracking an event, and no lock guards any of the public static
 * fields.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.analysys.AnalysysAgent;
import com.analysys.utils.SharedUtil;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.DownloadvideoBean;
import com.lanvezo.app.model.PopwindowBean;
import com.lanvezo.app.model.QuestionBean;
import com.lanvezo.app.model.SearchresultexposeBean;
import com.lanvezo.app.model.ViewCastBean;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.CastscreenBean;
import com.lanvezo.app.model.ygbean.CommentinteractionBean;
import com.lanvezo.app.model.ygbean.EnterreviewBean;
import com.lanvezo.app.model.ygbean.FavourBean;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.model.ygbean.PayVipCardBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.model.ygbean.ResultDetailBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.model.ygbean.VideoControlBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.model.ygbean.VideosettingsBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.lanvezo.app.model.ygbean.VipCardBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.download.DownloadInfoVO;
import com.google.gson.Gson;

import com.bytedance.hume.readapk.HumeSDK;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members, so callers use it without an instance. Its public static String fields
 * are process-wide, so any caller can overwrite one between the write and the method that later
 * reads it.
 */
public class EventTracker {

    /**
     * Reports cast_screen for one cast attempt. A null bean returns before anything is logged or
     * sent. Every bean getter result is put into the map unchanged, so a null field is stored as a
     * null value rather than "0".
     */
    public static void trackCastScreen(Context context, CastscreenBean castscreenBean) {
        if (castscreenBean == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        // method does not come from the bean. It depends only on CastManager at call time: the
        // first fixed label when isCastingActive() returns true, the second label otherwise.
        properties.put("method", CastManager.getInstance().isCastingActive() ? "TV助手" : "投屏");
        properties.put("video_id", castscreenBean.getVideo_id());
        properties.put("video_name", castscreenBean.getVideo_name());
        properties.put("video_length", castscreenBean.getVideo_length());
        properties.put("cast_object", castscreenBean.getCast_object());
        properties.put("is_success", castscreenBean.isIs_success());
        properties.put("reason", castscreenBean.getReason());
        properties.put("content_source", castscreenBean.getContent_source());
        properties.put("series_id", castscreenBean.getSeries_id());
        properties.put("series_name", castscreenBean.getSeries_name());
        properties.put("album_id", castscreenBean.getAlbum_id());
        properties.put("album_name", castscreenBean.getAlbum_name());
        properties.put("pgc_id", castscreenBean.getPgc_id());
        properties.put("pgc_name", castscreenBean.getPgc_name());
        properties.put("live_room_id", castscreenBean.getLive_room_id());
        properties.put("live_room", castscreenBean.getLive_room());
        // module_type, grade and content_module are read from BesApplication's channel code, grade
        // level and bucket code at the moment of the call, so a channel or grade change made just
        // before the call already shows in this event. The same three keys recur in many methods
        // below.
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_definition", castscreenBean.getPlay_definition());
        properties.put("play_channel_id", castscreenBean.getPlay_channel_id());
        properties.put("play_channel_name", castscreenBean.getPlay_channel_name());
        // The JSON is built from the map that is about to be sent, so the log line shows exactly
        // this event's properties. It is written at error level with the event name as the tag.
        Log.e("cast_screen", GsonUtils.toJson(properties));
        // Uses the caller's context, while several other methods in this class take the context
        // from CastManager.getInstance().getContext() instead.
        AnalysysAgent.track(context, "cast_screen", properties);
    }

    /**
     * Reports add_to_download when one video or a whole list is queued for download. There is no
     * null guard, so a null downloadInfoBean throws NullPointerException at the first getter. The
     * ids are mapped across names: getSeriesId goes to repertory_id, getContentId to series_id,
     * and getTitleId to video_id for episodes.
     */
    public static void  trackAddToDownload(DownloadInfoBean downloadInfoBean, boolean isLoading) {

        Map<String, Object> properties = new HashMap<>();

        String mediaId = downloadInfoBean.getSeriesId();
        String mediaName = downloadInfoBean.getSeriesName();
        String contentId = downloadInfoBean.getContentId();
        String contentTitle = downloadInfoBean.getContentName();
        String videoId = downloadInfoBean.getTitleId();
        String videoName = downloadInfoBean.getTitleName();

        String selectedQuality = downloadInfoBean.getSelectedQuality();


        // Program type 2 is reported with the single-video type label and takes video_id from
        // getTitleAppid. Any other value, including 0 and 1, gets the episode type label and
        // video_id from getTitleId. Example: programType 2 with an empty titleAppid gives the
        // single-video label and video_id "0".
        int programType = downloadInfoBean.getProgramType();
        String titleAppid = downloadInfoBean.getTitleAppid();
        if (programType == 2){
            properties.put("type", "单片视频");
            properties.put("video_id", TextUtils.isEmpty(titleAppid) ? "0" : titleAppid);
        }else {
            properties.put("type", "剧集");
            properties.put("video_id", TextUtils.isEmpty(videoId) ? "0" : videoId);
        }

        // Keeps only the text before the first "|" in the title. Example: "Episode 5|1080P"
        // becomes "Episode 5". A title "|abc" becomes "", which the video_name step below reports
        // as "0". Names without "|" are left unchanged.
        if (!TextUtils.isEmpty(videoName)) {
            if (videoName.contains("|")) {
                String nameStr = videoName.substring(0, videoName.indexOf("|"));
                videoName = nameStr;
            }
        }

        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        properties.put("series_id", TextUtils.isEmpty(contentId) ? "0" : contentId);
        properties.put("series_name", TextUtils.isEmpty(contentTitle) ? "0" : contentTitle);
        properties.put("repertory_id", TextUtils.isEmpty(mediaId) ? "0" : mediaId);
        properties.put("repertory_name", TextUtils.isEmpty(mediaName) ? "0" : mediaName);
        // source is the fixed series-detail-page label here, whatever screen started the download.
        // trackDownloadComplete instead reads source and $action from the bean.
        properties.put("source", "剧集详情页");
        // isLoading true reports the cache-all action label, and false reports the single-video
        // caching label.
        properties.put("$action", isLoading ? "全部缓存" : "缓存视频");
        properties.put("play_definition", TextUtils.isEmpty(selectedQuality) ? "0" : selectedQuality);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("download_add", GsonUtils.toJson(properties));
        // The context comes from CastManager rather than from a parameter, so this method can be
        // called from places that hold no Context.
        AnalysysAgent.track(CastManager.getInstance().getContext(), "add_to_download", properties);

    }

    /**
     * Reports change_video_settings when a playback setting changes. A null bean returns early.
     * The values go through unchanged, so play_speed, play_definition and the other settings are
     * whatever the caller stored in the bean, with no "0" fallback.
     */
    public static void trackChangeVideoSettings(Context context, VideosettingsBean videosettingsBean) {

        if (videosettingsBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("video_id", videosettingsBean.getVideo_id());
        properties.put("video_name", videosettingsBean.getVideo_name());
        properties.put("change_content", videosettingsBean.getChange_content());
        properties.put("play_speed", videosettingsBean.getPlay_speed());
        properties.put("play_definition", videosettingsBean.getPlay_definition());
        properties.put("play_skip", videosettingsBean.getPlay_skip());
        properties.put("loop_playback", videosettingsBean.getLoop_playback());
        properties.put("play_screen_type", videosettingsBean.getPlay_screen_type());
        properties.put("play_screen_size", videosettingsBean.getPlay_screen_size());
        // The three app-wide keys sit in the middle of the bean fields here. Map order has no
        // effect because HashMap keeps no insertion order.
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_comment_switch", videosettingsBean.getPlay_comment_switch());
        properties.put("live_room_id", videosettingsBean.getLive_room_id());
        properties.put("live_room", videosettingsBean.getLive_room());
        properties.put("play_mute", videosettingsBean.getPlay_mute());
        properties.put("live_scene", videosettingsBean.getLive_scene());
        properties.put("play_gift_switch", videosettingsBean.getPlay_gift_switch());
        Log.e("change_video_settings", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "change_video_settings", properties);

    }

    /**
     * Map-based twin of trackAddToDownload that produces the same add_to_download properties from
     * a loosely typed map. It reads the keys seriesId, seriesName, contentId, contentTitle,
     * titleId, mediaName, selectedQuality, programType and titleAppid. The video name comes from
     * the "mediaName" key, not from a title key.
     */
    public static void  trackAddToDownloadFromMap(Map<String, Object> stringObjectMap, boolean isLoading) {

        Map<String, Object> properties = new HashMap<>();

        // Each cast assumes a String value. A value of another type throws ClassCastException. A
        // missing key yields null, which the isEmpty checks below report as "0".
        String mediaId = (String) stringObjectMap.get("seriesId");
        String mediaName = (String) stringObjectMap.get("seriesName");
        String contentId = (String) stringObjectMap.get("contentId");
        String contentTitle = (String) stringObjectMap.get("contentTitle");
        String videoId = (String) stringObjectMap.get("titleId");
        String videoName = (String) stringObjectMap.get("mediaName");


        // Same "|" truncation as in trackAddToDownload: "Clip|SD" is reported as "Clip". It runs
        // before the remaining keys are read, but the order has no effect because they are
        // independent.
        if (!TextUtils.isEmpty(videoName)) {
            if (videoName.contains("|")) {
                String nameStr = videoName.substring(0, videoName.indexOf("|"));
                videoName = nameStr;
            }
        }
        String selectedQuality = (String) stringObjectMap.get("selectedQuality");

        // Unboxing needs an Integer. A missing or null "programType" entry throws
        // NullPointerException here, and any other type throws ClassCastException, so callers must
        // always put this key.
        int programType = (Integer) stringObjectMap.get("programType");
        String titleAppid = (String) stringObjectMap.get("titleAppid");
        if (programType == 2){
            properties.put("type", "单片视频");
            properties.put("video_id", TextUtils.isEmpty(titleAppid) ? "0" : titleAppid);
        }else {
            properties.put("type", "剧集");
            properties.put("video_id", TextUtils.isEmpty(videoId) ? "0" : videoId);
        }

        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        properties.put("series_id", TextUtils.isEmpty(contentId) ? "0" : contentId);
        properties.put("series_name", TextUtils.isEmpty(contentTitle) ? "0" : contentTitle);
        properties.put("repertory_id", TextUtils.isEmpty(mediaId) ? "0" : mediaId);
        properties.put("repertory_name", TextUtils.isEmpty(mediaName) ? "0" : mediaName);
        properties.put("source", "剧集详情页");
        properties.put("$action", isLoading ? "全部缓存" : "缓存视频");
        properties.put("play_definition", TextUtils.isEmpty(selectedQuality) ? "0" : selectedQuality);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("download_add", GsonUtils.toJson(properties));
        // As in trackAddToDownload, the context comes from CastManager, and the event name and
        // property keys are identical, so the two methods' events look the same once sent.
        AnalysysAgent.track(CastManager.getInstance().getContext(), "add_to_download", properties);


    }

    /**
     * The tag list is stored as the List object itself. The exposure methods pass their lists
     * through GsonUtils.toJson first.
     */
    public static void trackChooseStartTag(Context context, List<String> tagList) {

        Map<String, Object> properties = new HashMap<>();

        properties.put("start_tag", tagList);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        // Sent without a Log.e line, unlike most events here, so the tag selection is not visible
        // in logcat.
        AnalysysAgent.track(context, "choose_start_tag", properties);

    }

    /**
     * Reports open_vip_card from a VipCardBean. There is no null guard, so a null bean throws
     * NullPointerException. The bean's package price is stored under the key vip_package_price_01,
     * and the context comes from CastManager.
     */
    public static void trackOpenVipCard(VipCardBean vipCardBean) {

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", vipCardBean.getTitle());
        properties.put("vip_card_module_type", vipCardBean.getVip_card_module_type());
        properties.put("video_id", vipCardBean.getVideo_id());
        properties.put("video_name", vipCardBean.getVideo_name());
        properties.put("general_type", vipCardBean.getGeneral_type());
        properties.put("vip_id", vipCardBean.getVip_id());
        properties.put("vip_package_id", vipCardBean.getVip_package_id());
        properties.put("vip_package_type", vipCardBean.getVip_package_type());
        properties.put("vip_package_price_01", vipCardBean.getVip_package_price());
        // refer_module and refer_program come from CastManager's last and current titles, with an
        // empty title reported as "0". Each getter is called twice, once for the test and once for
        // the value, so the value is read again and not cached.
        properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("open_vip_card", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "open_vip_card", properties);

    }

    /**
     * Reports pay_vip_card. It carries the open-card fields plus order_id, pay_method, is_success
     * and reason, all from the bean without "0" fallback. A null bean throws NullPointerException
     * at the first getter.
     */
    public static void trackPayVipCard(PayVipCardBean payVipCardBean) {

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", payVipCardBean.getTitle());
        properties.put("vip_card_module_type", payVipCardBean.getVip_card_module_type());
        properties.put("order_id", payVipCardBean.getOrder_id());
        properties.put("vip_id", payVipCardBean.getVip_id());
        properties.put("video_id", payVipCardBean.getVideo_id());
        properties.put("video_name", payVipCardBean.getVideo_name());
        properties.put("vip_package_id", payVipCardBean.getVip_package_id());
        properties.put("vip_package_type", payVipCardBean.getVip_package_type());
        properties.put("vip_package_price_01", payVipCardBean.getVip_package_price());
        properties.put("pay_method", payVipCardBean.getPay_method());
        properties.put("is_success", payVipCardBean.isIs_success());
        properties.put("reason", payVipCardBean.getReason());
        properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("pay_vip_card", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "pay_vip_card", properties);

    }

    /**
     * Reports click_vip_pay_detail with the page title, general type, video and card module type
     * from the bean, plus the CastManager refer titles. The bean must be non-null.
     */
    public static void trackClickVipPayDetail(PaydetailBean paydetailBean) {

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", paydetailBean.getTitle());
        properties.put("general_type", paydetailBean.getGeneral_type());
        properties.put("video_id", paydetailBean.getVideo_id());
        properties.put("video_name", paydetailBean.getVideo_name());
        properties.put("vip_card_module_type", paydetailBean.getVip_card_module_type());
        properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("click_vip_pay_detail", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "click_vip_pay_detail", properties);
    }

    /**
     * Reports click_download_video. A null bean returns early. is_vip_video comes from the bean's
     * boolean getter, so it is always true or false rather than "0".
     */
    public static void trackClickDownloadVideo(Context context, DownloadvideoBean downloadvideoBean) {
        if (downloadvideoBean == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("$title", downloadvideoBean.getTitle());
        properties.put("video_id", downloadvideoBean.getVideo_id());
        properties.put("video_name", downloadvideoBean.getVideo_name());
        properties.put("album_id", downloadvideoBean.getAlbum_id());
        properties.put("album_name", downloadvideoBean.getAlbum_name());
        properties.put("pgc_id", downloadvideoBean.getPgc_id());
        properties.put("pgc_name", downloadvideoBean.getPgc_name());
        properties.put("is_vip_video", downloadvideoBean.isIs_vip_video());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("click_download_video", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "click_download_video", properties);
    }

    /**
     * Reports complete_download_video with the same fields as the click event plus is_success from
     * the bean. A null bean returns without sending.
     */
    public static void trackCompleteDownloadVideo(Context context, DownloadvideoBean downloadvideoBean) {
        if (downloadvideoBean == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("$title", downloadvideoBean.getTitle());
        properties.put("video_id", downloadvideoBean.getVideo_id());
        properties.put("video_name", downloadvideoBean.getVideo_name());
        properties.put("album_id", downloadvideoBean.getAlbum_id());
        properties.put("album_name", downloadvideoBean.getAlbum_name());
        properties.put("pgc_id", downloadvideoBean.getPgc_id());
        properties.put("pgc_name", downloadvideoBean.getPgc_name());
        properties.put("is_vip_video", downloadvideoBean.isIs_vip_video());
        properties.put("is_success", downloadvideoBean.isIs_success());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("complete_download_video", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "complete_download_video", properties);
    }

    /**
     * Reports download_complete from a DownloadInfoBean. It uses the same id mapping, program-type
     * rule and "|" truncation as trackAddToDownload, but takes source and $action from the bean
     * (each "0" when empty) and is_success from the argument. There is no null guard for the bean.
     */
    public static void trackDownloadComplete(DownloadInfoBean downloadInfoBean, boolean isSuccess) {

        Map<String, Object> properties = new HashMap<>();

        String mediaId = downloadInfoBean.getSeriesId();
        String mediaName = downloadInfoBean.getSeriesName();
        String contentId = downloadInfoBean.getContentId();
        String contentTitle = downloadInfoBean.getContentName();
        String videoId = downloadInfoBean.getTitleId();
        String videoName = downloadInfoBean.getTitleName();
        if (!TextUtils.isEmpty(videoName)) {
            if (videoName.contains("|")) {
                String nameStr = videoName.substring(0, videoName.indexOf("|"));
                videoName = nameStr;
            }
        }
        String selectedQuality = downloadInfoBean.getSelectedQuality();




        // Example: a programType 1 record with titleId "" and titleAppid "A7" reports the episode
        // label and video_id "0", because titleAppid is read only for type 2.
        int programType = downloadInfoBean.getProgramType();
        String titleAppid = downloadInfoBean.getTitleAppid();
        if (programType == 2){
            properties.put("type", "单片视频");
            properties.put("video_id", TextUtils.isEmpty(titleAppid) ? "0" : titleAppid);
        }else {
            properties.put("type", "剧集");
            properties.put("video_id", TextUtils.isEmpty(videoId) ? "0" : videoId);
        }
        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        properties.put("series_id", TextUtils.isEmpty(contentId) ? "0" : contentId);
        properties.put("series_name", TextUtils.isEmpty(contentTitle) ? "0" : contentTitle);
        properties.put("repertory_id", TextUtils.isEmpty(mediaId) ? "0" : mediaId);
        properties.put("repertory_name", TextUtils.isEmpty(mediaName) ? "0" : mediaName);
        properties.put("source", TextUtils.isEmpty(downloadInfoBean.getSource()) ? "0" : downloadInfoBean.getSource());
        properties.put("$action", TextUtils.isEmpty(downloadInfoBean.getAction()) ? "0" : downloadInfoBean.getAction());
        properties.put("play_definition", TextUtils.isEmpty(selectedQuality) ? "0" : selectedQuality);
        properties.put("is_success", isSuccess);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("download_complete", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "download_complete", properties);

    }

    /**
     * Sends the same download_complete properties as trackDownloadComplete, built from a
     * DownloadInfoVO. The two share no code, so a change to one key or rule has to be made in
     * both.
     */
    public static void  trackDownloadCompleteVo(DownloadInfoVO downloadInfoBean, boolean isSuccess) {

        Map<String, Object> properties = new HashMap<>();

        String mediaId = downloadInfoBean.getSeriesId();
        String mediaName = downloadInfoBean.getSeriesName();
        String contentId = downloadInfoBean.getContentId();
        String contentTitle = downloadInfoBean.getContentName();
        String videoId = downloadInfoBean.getTitleId();
        String videoName = downloadInfoBean.getTitleName();

        if (!TextUtils.isEmpty(videoName)) {
            if (videoName.contains("|")) {
                String nameStr = videoName.substring(0, videoName.indexOf("|"));
                videoName = nameStr;
            }
        }
        String selectedQuality = downloadInfoBean.getSelectedQuality();


        int programType = downloadInfoBean.getProgramType();
        String titleAppid = downloadInfoBean.getTitleAppid();
        if (programType == 2){
            properties.put("type", "单片视频");
            properties.put("video_id", TextUtils.isEmpty(titleAppid) ? "0" : titleAppid);
        }else {
            properties.put("type", "剧集");
            properties.put("video_id", TextUtils.isEmpty(videoId) ? "0" : videoId);
        }
        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        properties.put("series_id", TextUtils.isEmpty(contentId) ? "0" : contentId);
        properties.put("series_name", TextUtils.isEmpty(contentTitle) ? "0" : contentTitle);
        properties.put("repertory_id", TextUtils.isEmpty(mediaId) ? "0" : mediaId);
        properties.put("repertory_name", TextUtils.isEmpty(mediaName) ? "0" : mediaName);
        properties.put("source", TextUtils.isEmpty(downloadInfoBean.getSource()) ? "0" : downloadInfoBean.getSource());
        properties.put("$action", TextUtils.isEmpty(downloadInfoBean.getAction()) ? "0" : downloadInfoBean.getAction());
        properties.put("play_definition", TextUtils.isEmpty(selectedQuality) ? "0" : selectedQuality);
        properties.put("is_success", isSuccess);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("download_complete", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "download_complete", properties);
    }

    /**
     * Reports enter_review when a review or comment screen opens. A null bean returns early, and
     * each field, including source, comes straight from the bean.
     */
    public static void trackEnterReview(Context context, EnterreviewBean enterreviewBean) {

        if (enterreviewBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("source", enterreviewBean.getSource());
        properties.put("series_id", enterreviewBean.getSeries_id());
        properties.put("series_name", enterreviewBean.getSeries_name());
        properties.put("video_id", enterreviewBean.getVideo_id());
        properties.put("video_name", enterreviewBean.getVideo_name());
        properties.put("pgc_id", enterreviewBean.getPgc_id());
        properties.put("pgc_name", enterreviewBean.getPgc_name());
        properties.put("album_id", enterreviewBean.getAlbum_id());
        properties.put("album_name", enterreviewBean.getAlbum_name());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("enter_review", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "enter_review", properties);

    }

    // Reports video_open 300 ms after the call.
    public static void trackVideoOpeningDelayed(Context context, VideoOpenBean videoOpenBean) {
        // new Handler() binds to the calling thread's Looper, so the call must come from a thread
        // that has one, such as the main thread, and the runnable later runs on that same thread.
        // The bean and context stay referenced by the runnable until it runs. A null bean is not
        // checked and fails only inside run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Time values are read when the runnable runs, 300 ms after the call. Near
                // midnight or the top of an hour, the date, weekday or hour can differ from those
                // at the moment of the call.
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The chain turns
                // each number into the matching Chinese weekday name: 1 becomes the Sunday name, 2
                // the Monday name, and so on to 7.
                String weekDay = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
                if ("1".equals(weekDay)) {
                    weekDay = "星期天";
                } else if ("2".equals(weekDay)) {
                    weekDay = "星期一";
                } else if ("3".equals(weekDay)) {
                    weekDay = "星期二";
                } else if ("4".equals(weekDay)) {
                    weekDay = "星期三";
                } else if ("5".equals(weekDay)) {
                    weekDay = "星期四";
                } else if ("6".equals(weekDay)) {
                    weekDay = "星期五";
                } else if ("7".equals(weekDay)) {
                    weekDay = "星期六";
                }

                // A new SimpleDateFormat is created per run and formats the current time in the
                // device's default time zone, with a 24-hour clock and seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s1 = sdf.format(new Date());


                Map<String, Object> properties = new HashMap<>();

                properties.put("play_module", videoOpenBean.getPlay_module());
                properties.put("play_channel_id", videoOpenBean.getPlay_channel_id());
                properties.put("play_channel_name", videoOpenBean.getPlay_channel_name());
                properties.put("play_tab", videoOpenBean.getPlay_tab());
                properties.put("video_id", videoOpenBean.getVideo_id());
                properties.put("video_name", videoOpenBean.getVideo_name());
                // The label starts as the default value. It is replaced by the first AppConfig
                // mode check that returns true, tested in the order one, two, three, and keeps the
                // default if none is true.
                String videoType = "金色学堂";
                if (AppConfig.isModeOne()){
                    videoType = "成人模式";
                }else if (AppConfig.isModeTwo()){
                    videoType = "少儿模式";
                }else if (AppConfig.isModeThree()){
                    videoType = "空中课堂";
                }
                properties.put("video_type", videoType);
                properties.put("play_date", s1);
                properties.put("week_day", weekDay);
                // The hour is not zero-padded: 9 o'clock gives "9:00" and 14 o'clock gives
                // "14:00".
                properties.put("play_interval", hour + ":00");
                properties.put("episode_num", videoOpenBean.getEpisode_num());
                properties.put("season_num", videoOpenBean.getSeason_num());
                properties.put("video_length", videoOpenBean.getVideo_length());
                properties.put("series_id", videoOpenBean.getSeries_id());
                properties.put("series_name", videoOpenBean.getSeries_name());
                properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
                // A bean refer module equal to "0", in any case, is replaced by CastManager's last
                // title ("0" when that is empty); any other value is kept. The result goes into
                // the static referModule, so the next trackVideoClose reports the same value. A
                // null refer module fails the comparison, so null is stored.
                if ("0".equalsIgnoreCase(videoOpenBean.getRefer_module())) {
                    referModule = TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle();
                } else {
                    referModule =  videoOpenBean.getRefer_module();
                }
                // While CastManager reports connected, an empty referModule falls back to the
                // refer event name (or "0"), and celebrity_name and celebrity_id take
                // getDeviceType and getMac. Otherwise referModule is sent as it is, even if null,
                // and both celebrity fields are "0".
                if (CastManager.getInstance().isConnected()) {
                    // The two fixed debug values written under the refer_event_name tag show in
                    // logcat which branch ran.
                    Log.e("refer_event_name", "222");
                    properties.put("refer_module", TextUtils.isEmpty(referModule) ? TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName() : referModule);
                    properties.put("celebrity_name", TextUtils.isEmpty(CastManager.getInstance().getDeviceType()) ? "0" : CastManager.getInstance().getDeviceType());
                    properties.put("celebrity_id", TextUtils.isEmpty(CastManager.getInstance().getMac()) ? "0" : CastManager.getInstance().getMac());
                } else {
                    Log.e("refer_event_name", "1111");
                    properties.put("refer_module",  referModule);
                    properties.put("celebrity_name", "0");
                    properties.put("celebrity_id", "0");
                }
                properties.put("refer_event_name", TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName());
                // content_type is "0" for children's songs and "1" for everything else.
                if (videoOpenBean.isChildrenSong()) {
                    properties.put("content_type", "0");
                } else {
                    properties.put("content_type", "1");
                }
                properties.put("play_type", videoOpenBean.getPlay_type());
                properties.put("repertory_id", videoOpenBean.getRepertory_id());
                properties.put("repertory_name", videoOpenBean.getRepertory_name());
                properties.put("start_type", videoOpenBean.getStart_type());
                properties.put("refer_tab", videoOpenBean.getRefer_tab());
                // Side effect: the refer tab is stored as CastManager's service name, and
                // trackVideoClose later reports that name as refer_tab, which links the close
                // event to this open.
                CastManager.getInstance().setServiceName(videoOpenBean.getRefer_tab());
                properties.put("live_room_id", videoOpenBean.getLive_room_id());
                properties.put("live_room", videoOpenBean.getLive_room());
                properties.put("live_scene", videoOpenBean.getLive_scene());
                properties.put("module_type", BesApplication.getInstance().getChannelCode());
                properties.put("grade", BesApplication.getInstance().getGradeLevel());
                properties.put("content_module", BesApplication.getInstance().getBucketCode());
                properties.put("album_id", videoOpenBean.getAlbumId());
                properties.put("album_name", videoOpenBean.getAlbumName());
                properties.put("is_vip_video", videoOpenBean.isIs_vip_video());
                properties.put("school", videoOpenBean.getSchool());
                properties.put("subject", videoOpenBean.getSubject());
                properties.put("chapters", videoOpenBean.getChapters());
                properties.put("semester", videoOpenBean.getSemester());
                properties.put("unit", videoOpenBean.getUnit());
                properties.put("category", videoOpenBean.getCategory());
                properties.put("second_category", videoOpenBean.getSecond_category());
                properties.put("pgc_id", videoOpenBean.getPgc_id());
                properties.put("pgc_name", videoOpenBean.getPgc_name());
                properties.put("start_video_length", videoOpenBean.getStart_video_length());
                // is_from_exposure reflects CastManager.isPaused() at send time. trackVideoClose
                // resets that flag to false after reading it, so it applies to one open-close
                // pair.
                properties.put("is_from_exposure", CastManager.getInstance().isPaused());
                properties.put("request_id", TextUtils.isEmpty(CastManager.getInstance().getVideoId()) ? "0" : CastManager.getInstance().getVideoId());
                // $referrer and referer_title come from CastManager's carrier name and channel
                // code. trackVideoClose clears both after sending, so they carry from an open to
                // its close only once.
                properties.put("$referrer", TextUtils.isEmpty(CastManager.getInstance().getCarrierName()) ? "0" : CastManager.getInstance().getCarrierName());
                properties.put("referer_title", TextUtils.isEmpty(CastManager.getInstance().getChannelCode()) ? "0" : CastManager.getInstance().getChannelCode());
                properties.put("refer_sub_program", TextUtils.isEmpty(CastManager.getInstance().getChannelName()) ? "0" : CastManager.getInstance().getChannelName());
                Log.e("analysysVideo", "video_open" + new Gson().toJson(properties));
                // Set after every read in this runnable, so this event still used the previous
                // connected state, and the next delayed video_open or view_series_detail takes the
                // connected branch.
                CastManager.getInstance().setConnected(true);
                // Tracking happens last, after all CastManager side effects above, so those
                // effects are in place even when the SDK call is slow.
                AnalysysAgent.track(context, "video_open", properties);
            }
        }, 300);
    }

    /**
     * Sends video_open at once, built from plain arguments rather than a bean, with "0" for each
     * empty string. It does not write referModule, the service name or the connected flag, so a
     * later trackVideoClose still reports the values left by the last delayed open.
     */
    public static void trackVideoOpen(Context context, String title, String playModule, String playChannelId, String playChannelName,
                                      String playTab, String videoId, String videoName, String episodeNum, String seasonNum,
                                      int videoLength, String seriesId, String seriesName, boolean isChildrenSong) {
        // Same weekday, date and hour derivation as the delayed variant, but taken at call time
        // because nothing is posted.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String weekDay = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekDay)) {
            weekDay = "星期天";
        } else if ("2".equals(weekDay)) {
            weekDay = "星期一";
        } else if ("3".equals(weekDay)) {
            weekDay = "星期二";
        } else if ("4".equals(weekDay)) {
            weekDay = "星期三";
        } else if ("5".equals(weekDay)) {
            weekDay = "星期四";
        } else if ("6".equals(weekDay)) {
            weekDay = "星期五";
        } else if ("7".equals(weekDay)) {
            weekDay = "星期六";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s1 = sdf.format(new Date());

        Map<String, Object> properties = new HashMap<>();
        properties.put("play_module", TextUtils.isEmpty(playModule) ? "0" : playModule);
        properties.put("play_channel_id", TextUtils.isEmpty(playChannelId) ? "0" : playChannelId);
        properties.put("play_channel_name", TextUtils.isEmpty(playChannelName) ? "0" : playChannelName);
        properties.put("play_tab", TextUtils.isEmpty(playTab) ? "0" : playTab);
        properties.put("video_id", TextUtils.isEmpty(videoId) ? "0" : videoId);
        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        String videoType = "金色学堂";
        if (AppConfig.isModeOne()){
            videoType = "成人模式";
        }else if (AppConfig.isModeTwo()){
            videoType = "少儿模式";
        }else if (AppConfig.isModeThree()){
            videoType = "空中课堂";
        }
        properties.put("video_type", videoType);
        properties.put("play_date", s1);
        properties.put("week_day", weekDay);
        properties.put("play_interval", hour + ":00");
        properties.put("episode_num", TextUtils.isEmpty(episodeNum) ? "0" : episodeNum);
        properties.put("season_num", TextUtils.isEmpty(seasonNum) ? "0" : seasonNum);
        properties.put("video_length", videoLength);
        properties.put("series_id", TextUtils.isEmpty(seriesId) ? "0" : seriesId);
        properties.put("series_name", TextUtils.isEmpty(seriesName) ? "0" : seriesName);
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        // When connected, refer_module uses the last title, then the refer event name, then "0".
        // Example: last title "" and refer event name "banner" gives "banner". When not connected,
        // only the last title is used, and empty gives "0".
        if (CastManager.getInstance().isConnected()) {
            Log.e("refer_event_name", "222");
            properties.put("refer_module", !TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? CastManager.getInstance().getLastTitle() : TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName());
            properties.put("celebrity_name", TextUtils.isEmpty(CastManager.getInstance().getDeviceType()) ? "0" : CastManager.getInstance().getDeviceType());
            properties.put("celebrity_id", TextUtils.isEmpty(CastManager.getInstance().getMac()) ? "0" : CastManager.getInstance().getMac());
        } else {
            Log.e("refer_event_name", "1111");
            properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
            properties.put("celebrity_name", "0");
            properties.put("celebrity_id", "0");
        }
        properties.put("refer_event_name", TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName());
        if (isChildrenSong) {
            properties.put("content_type", "0");
        } else {
            properties.put("content_type", "1");
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("dddd", "video_open-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "video_open", properties);
    }

    /**
     * Reports video_length_control, for example a seek, with start and end positions and the total
     * length as the bean holds them. A null bean returns without sending.
     */
    public static void trackVideoLengthControl(Context context, VideoControlBean videoControlBean) {
        if (videoControlBean == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("repertory_id", videoControlBean.getRepertory_id());
        properties.put("repertory_name", videoControlBean.getRepertory_name());
        properties.put("video_id", videoControlBean.getVideo_id());
        properties.put("video_name", videoControlBean.getVideo_name());
        properties.put("video_length", videoControlBean.getVideo_length());
        properties.put("series_id", videoControlBean.getSeries_id());
        properties.put("series_name", videoControlBean.getSeries_name());
        properties.put("start_video_length", videoControlBean.getStart_video_length());
        properties.put("end_video_length", videoControlBean.getEnd_video_length());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("video_length_control", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "video_length_control", properties);

    }

    // Set when video_open is reported and sent again with video_close.
    public static String referModule = "0";

    /**
     * Reports avatar_click. There is no null guard. The bean's $url and refer video fields pass
     * through unchanged, and the context comes from CastManager.
     */
    public static void trackAvatarClick(AvatarclickBean avatarclickBean) {
        Map<String, Object> properties = new HashMap<>();

        properties.put("pgc_id", avatarclickBean.getPgc_id());
        properties.put("pgc_name", avatarclickBean.getPgc_name());
        properties.put("pgc_status", avatarclickBean.getPgc_status());
        properties.put("subscribe_status", avatarclickBean.getSubscribe_status());
        properties.put("$title", avatarclickBean.getTitle());
        properties.put("$url", avatarclickBean.getUrl());
        properties.put("refer_video_id", avatarclickBean.getRefer_video_id());
        properties.put("refer_video_name", avatarclickBean.getRefer_video_name());
        // A refer module of "0" from the bean means none was given, so CastManager's last title is
        // used instead ("0" if empty). Any other value, including null, is sent unchanged.
        if ("0".equalsIgnoreCase(avatarclickBean.getRefer_module())) {
            properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
        } else {
            properties.put("refer_module", avatarclickBean.getRefer_module());
        }
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("avatar_click", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "avatar_click", properties);

    }

    /**
     * Reports video_close. A null bean returns before CastManager is touched. play_date, week_day
     * and play_interval come from the bean here; they are not computed as in the open methods.
     */
    public static void trackVideoClose(Context context, VideocloseBean videocloseBean) {
        if (videocloseBean == null)
            return;
        // A raw Map is used, so put accepts any value. Keys and values end up the same as in the
        // typed maps elsewhere.
        Map map = new HashMap<String, Object>();

        map.put("end_type", videocloseBean.getEnd_type());
        map.put("start_type", videocloseBean.getStart_type());
        map.put("play_tab", videocloseBean.getPlay_tab());
        map.put("play_module", videocloseBean.getPlay_module());
        map.put("play_channel_id", videocloseBean.getPlay_channel_id());
        map.put("play_channel_name", videocloseBean.getPlay_channel_name());
        map.put("series_id", videocloseBean.getSeries_id());
        map.put("series_name", videocloseBean.getSeries_name());
        map.put("repertory_id", videocloseBean.getRepertory_id());
        map.put("repertory_name", videocloseBean.getRepertory_name());
        map.put("video_id", videocloseBean.getVideo_id());
        map.put("video_name", videocloseBean.getVideo_name());
        map.put("course_grade", videocloseBean.getCourse_grade());
        map.put("video_type", videocloseBean.getVideo_type());
        map.put("play_date", videocloseBean.getPlay_date());
        map.put("week_day", videocloseBean.getWeek_day());
        map.put("play_interval", videocloseBean.getPlay_interval());
        map.put("episode_num", videocloseBean.getEpisode_num());
        map.put("season_num", videocloseBean.getSeason_num());
        map.put("video_length", videocloseBean.getVideo_length());
        map.put("play_length", videocloseBean.getPlay_length());
        map.put("play_percent", videocloseBean.getPlay_percent());
        map.put("play_speed", videocloseBean.getPlay_speed());
        map.put("play_definition", videocloseBean.getPlay_definition());
        map.put("play_skip", videocloseBean.getPlay_skip());
        map.put("loop_playback", videocloseBean.getLoop_playback());
        map.put("play_screen_type", videocloseBean.getPlay_screen_type());
        map.put("play_screen_size", videocloseBean.getPlay_screen_size());
        map.put("module_type", BesApplication.getInstance().getChannelCode());
        map.put("grade", BesApplication.getInstance().getGradeLevel());
        map.put("content_module", BesApplication.getInstance().getBucketCode());
        // Reads the service name stored by trackVideoOpeningDelayed. An empty name is sent as ""
        // rather than the usual "0".
        map.put("refer_tab", TextUtils.isEmpty(CastManager.getInstance().getServiceName()) ? "" : CastManager.getInstance().getServiceName());
        map.put("live_room_id", videocloseBean.getLive_room_id());
        map.put("live_room", videocloseBean.getLive_room());
        map.put("live_scene", videocloseBean.getLive_scene());
        // referModule holds the value chosen by the last delayed video_open, or its initial "0" if
        // none has run. This close therefore reports the refer module of whichever open ran most
        // recently.
        map.put("refer_module", referModule);
        map.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        map.put("album_id", videocloseBean.getAlbumId());
        map.put("album_name", videocloseBean.getAlbumName());
        map.put("is_vip_video", videocloseBean.isIs_vip_video());
        map.put("school", videocloseBean.getSchool());
        map.put("subject", videocloseBean.getSubject());
        map.put("chapters", videocloseBean.getChapters());
        map.put("semester", videocloseBean.getSemester());
        map.put("unit", videocloseBean.getUnit());
        map.put("category", videocloseBean.getCategory());
        map.put("second_category", videocloseBean.getSecond_category());
        map.put("pgc_id", videocloseBean.getPgc_id());
        map.put("pgc_name", videocloseBean.getPgc_name());
        map.put("start_video_length", videocloseBean.getStart_video_length());
        map.put("end_video_length", videocloseBean.getEnd_video_length());
        // is_from_exposure is read before setPaused(false) below, so this close reports the flag
        // as it stood during playback, and the next open starts from false.
        map.put("is_from_exposure", CastManager.getInstance().isPaused());
        map.put("request_id", TextUtils.isEmpty(CastManager.getInstance().getVideoId()) ? "0" : CastManager.getInstance().getVideoId());
        map.put("refer_sub_program", TextUtils.isEmpty(CastManager.getInstance().getChannelName()) ? "0" : CastManager.getInstance().getChannelName());
        // Resets the paused flag and the media type before the event is sent, so they do not leak
        // into the next playback. refer_event_name is read after this reset but does not depend on
        // it.
        CastManager.getInstance().setPaused(false);
        CastManager.getInstance().setMediaType("");
        map.put("refer_event_name", TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName());
        map.put("play_type", videocloseBean.getPlay_type());
        map.put("$referrer", TextUtils.isEmpty(CastManager.getInstance().getCarrierName()) ? "0" : CastManager.getInstance().getCarrierName());
        map.put("referer_title", TextUtils.isEmpty(CastManager.getInstance().getChannelCode()) ? "0" : CastManager.getInstance().getChannelCode());
        Log.e("analysysVideo", "video_close--" + GsonUtils.toJson(map));
        AnalysysAgent.track(context, "video_close", map);
        // Carrier name and channel code are cleared only after the track call, because they were
        // read into $referrer and referer_title above. Later events report "0" for both until
        // CastManager is set again.
        CastManager.getInstance().setCarrierName("");
        CastManager.getInstance().setChannelCode("");

    }

    /**
     * Reports view_series_detail. Each string argument falls back to "0" when empty.
     * content_source is "APP" when isApp is true and "OTT" otherwise, and the CastManager
     * connected flag decides how the refer fields are filled.
     */
    public static void trackViewSeriesDetail(Context context, String url, String pageTitle, String extra, String refer_series_id, String refer_series_name, String refer_video_id, String refer_video_name, String playTab, String series_id, String series_name, String repertory_id, String repertory_name, String refer_tab, boolean isApp) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("refer_series_id", TextUtils.isEmpty(refer_series_id) ? "0" : refer_series_id);
        properties.put("refer_series_name", TextUtils.isEmpty(refer_series_name) ? "0" : refer_series_name);
        properties.put("refer_video_id", TextUtils.isEmpty(refer_video_id) ? "0" : refer_video_id);
        properties.put("refer_video_name", TextUtils.isEmpty(refer_video_name) ? "0" : refer_video_name);
        properties.put("play_tab", TextUtils.isEmpty(playTab) ? "0" : playTab);
        properties.put("series_id", TextUtils.isEmpty(series_id) ? "0" : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("repertory_id", TextUtils.isEmpty(repertory_id) ? "0" : repertory_id);
        properties.put("repertory_name", TextUtils.isEmpty(repertory_name) ? "0" : repertory_name);
        properties.put("refer_tab", TextUtils.isEmpty(refer_tab) ? "0" : refer_tab);
        properties.put("content_source", isApp ? "APP" : "OTT");
        // Connected: refer_module uses the last title, then the refer event name, then "0", and
        // the celebrity fields use getDeviceType and getMac. Not connected: refer_module comes
        // from the extra argument, and refer_event_name and both celebrity fields are fixed to
        // "0".
        if (CastManager.getInstance().isConnected()) {
            properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
            properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName() : CastManager.getInstance().getLastTitle());
            properties.put("refer_event_name", TextUtils.isEmpty(CastManager.getInstance().getReferEventName()) ? "0" : CastManager.getInstance().getReferEventName());
            properties.put("celebrity_name", TextUtils.isEmpty(CastManager.getInstance().getDeviceType()) ? "0" : CastManager.getInstance().getDeviceType());
            properties.put("celebrity_id", TextUtils.isEmpty(CastManager.getInstance().getMac()) ? "0" : CastManager.getInstance().getMac());
        } else {
            properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
            properties.put("refer_module", TextUtils.isEmpty(extra) ? "0" : extra);
            properties.put("refer_event_name", "0");
            properties.put("celebrity_name", "0");
            properties.put("celebrity_id", "0");
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());


        Log.e("json", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "view_series_detail", properties);
    }


    /**
     * Reports login_in. The reason key is added only when reason is non-empty, so a successful
     * login usually has no reason key at all. father_user_id and login_in_method are passed
     * unchanged, possibly null.
     */
    public static void trackLogin(Context context, String father_user_id, String login_in_method, boolean is_success, String reason) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("father_user_id", father_user_id);
        properties.put("login_in_method", login_in_method);
        properties.put("is_success", is_success);
        if (!TextUtils.isEmpty(reason)) {
            properties.put("reason", reason);
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());

        AnalysysAgent.track(context, "login_in", properties);
    }


    /**
     * Reports get_code for a verification-code request. As in login, reason is added only when
     * non-empty, and biz_type is passed as given.
     */
    public static void trackGetCode(Context applicationContext, boolean is_success, String reason,String biz_type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("biz_type", biz_type);
        properties.put("is_success", is_success);
        if (!TextUtils.isEmpty(reason)) {
            properties.put("reason", reason);
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());

        AnalysysAgent.track(applicationContext, "get_code", properties);
    }

    /**
     * Reports switch_child_user, with reason only when non-empty. The extra log line prints the
     * child user type, and concatenating "" turns null into the text "null" for logging only.
     */
    public static void trackSwitchChildUser(Context context, String child_user_id, String child_user_type, boolean is_success, String reason) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("child_user_id", child_user_id);
        properties.put("child_user_type", child_user_type);
        properties.put("is_success", is_success);
        if (!TextUtils.isEmpty(reason)) {
            properties.put("reason", reason);
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("child_usertype", child_user_type + "");
        AnalysysAgent.track(context, "switch_child_user", properties);
    }

    /**
     * Reports add_child_user. Unlike switch_child_user, the id and type fall back to "0" when
     * empty, and the event is sent without a log line.
     */
    public static void trackAddChildUser(Context context, String child_user_id, String child_user_type, boolean is_success, String reason) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("child_user_id", TextUtils.isEmpty(child_user_id) ? "0" : child_user_id);
        properties.put("child_user_type", TextUtils.isEmpty(child_user_type) ? "0" : child_user_type);
        properties.put("is_success", is_success);
        if (!TextUtils.isEmpty(reason)) {
            properties.put("reason", reason);
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        AnalysysAgent.track(context, "add_child_user", properties);
    }

    /**
     * Reports switch_module_type. module_type here is a code derived from the moduleType argument,
     * not BesApplication's channel code, and location is fixed to the integer 0 and reason to "0".
     */
    public static void trackSwitchModuleType(Context context, String title, String referTitle, String resourceModuleName,
                                             int referModuleType, int moduleType, boolean isSuccess) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("location", 0);
        properties.put("resource_module_name", TextUtils.isEmpty(resourceModuleName) ? "0" : resourceModuleName);
        String moduleTypeCode = "1002";
        // Maps the previous module type: 1 gives "1001", 2 gives "1003", 3 gives "1002", and any
        // other value gives "1004". Example: referModuleType 7 gives "1004".
        properties.put("refer_module_type", referModuleType == 1 ? "1001" : referModuleType == 2 ? "1003" : referModuleType == 3 ? "1002" : "1004");
        // Same mapping for the new module type. The variable starts at "1002", which stays for 3;
        // 1 and 2 replace it, and any other value becomes "1004". Example: moduleType 0 gives
        // "1004".
        if (moduleType == 1) {
            moduleTypeCode = "1001";
        } else if (moduleType == 2) {
            moduleTypeCode = "1003";
        } else if (moduleType != 3) {
            moduleTypeCode = "1004";
        }
        properties.put("module_type", moduleTypeCode);
        properties.put("is_success", isSuccess);
        properties.put("reason", "0");
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("dddd", "switch_module_type-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "switch_module_type", properties);
    }

    /**
     * Reports search_btn_click. The keyword, keyword type, page title and search id each fall back
     * to "0" when empty, and the log line uses a separate Gson instance.
     */
    public static void trackSearchButtonClick(Context context, String keyWord, String keyWordType, String searchTitle, String searchId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key_word", TextUtils.isEmpty(keyWord) ? "0" : keyWord);
        properties.put("$title", TextUtils.isEmpty(searchTitle) ? "0" : searchTitle);
        properties.put("key_word_type", TextUtils.isEmpty(keyWordType) ? "0" : keyWordType);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("search_id", TextUtils.isEmpty(searchId) ? "0" : searchId);
        Log.e("search", "按钮点击-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "search_btn_click", properties);
    }


    /**
     * Reports search_result_display with the natural and recommended result counts as integers.
     * Each string falls back to "0", except type, which falls back to "".
     */
    public static void trackSearchResultDisplay(Context context, String keyWord, String keyWordType, int search_result_cnt, String searchTitle, String resultType, int searchRecommandResultCnt, String playTab, String type, String searchId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key_word", TextUtils.isEmpty(keyWord) ? "0" : keyWord);
        properties.put("result_num", search_result_cnt);
        properties.put("recommend_result_num_01", searchRecommandResultCnt);
        properties.put("key_word_type", TextUtils.isEmpty(keyWordType) ? "0" : keyWordType);
        properties.put("$title", TextUtils.isEmpty(searchTitle) ? "0" : searchTitle);
        properties.put("result_type", TextUtils.isEmpty(resultType) ? "0" : resultType);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_tab", TextUtils.isEmpty(playTab) ? "0" : playTab);
        properties.put("type", TextUtils.isEmpty(type) ? "" : type);
        properties.put("search_id", TextUtils.isEmpty(searchId) ? "0" : searchId);
        Log.e("search", "搜索结果展示-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "search_result_display", properties);
    }

    /**
     * Variant of search_result_display for callers with no tab, type or search id: play_tab, type
     * and search_id are fixed to "0", and nothing is logged.
     */
    public static void trackSearchResultDisplayDefault(Context context, String keyWord, String keyWordType, int searchResultCnt, String searchTitle, String resultType, int searchRecommendResultCnt) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key_word", TextUtils.isEmpty(keyWord) ? "0" : keyWord);
        properties.put("result_num", searchResultCnt);
        properties.put("recommend_result_num_01", searchRecommendResultCnt);
        properties.put("key_word_type", TextUtils.isEmpty(keyWordType) ? "0" : keyWordType);
        properties.put("$title", TextUtils.isEmpty(searchTitle) ? "0" : searchTitle);
        properties.put("result_type", TextUtils.isEmpty(resultType) ? "0" : resultType);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_tab", "0");
        properties.put("type", "0");
        properties.put("search_id", "0");
        AnalysysAgent.track(context, "search_result_display", properties);
    }

    /**
     * Reports search_result_click. rank is passed as given, with no +1 shift, unlike the resource
     * exposure methods. album_id and album_name are always "0", and the pgc fields fall back to
     * "0".
     */
    public static void trackSearchResultClick(Context context, String seriesId, String seriesName, String videoType
            , String keyWord, String keyWordType, int rank, String searchTitle, String videoid, String videoName
            , String resultType, boolean is_natural, String playTab, String pgcId, String pgcName, boolean isOtt, String search_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("series_id", TextUtils.isEmpty(seriesId) ? "0" : seriesId);
        properties.put("series_name", TextUtils.isEmpty(seriesName) ? "0" : seriesName);
        properties.put("video_type", TextUtils.isEmpty(videoType) ? "0" : videoType);
        properties.put("key_word", TextUtils.isEmpty(keyWord) ? "0" : keyWord);
        properties.put("key_word_type", TextUtils.isEmpty(keyWordType) ? "0" : keyWordType);
        properties.put("rank", rank);
        properties.put("$title", TextUtils.isEmpty(searchTitle) ? "0" : searchTitle);
        properties.put("video_id", TextUtils.isEmpty(videoid) ? "0" : videoid);
        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        // is_natural is sent as a label rather than a boolean: the natural-result label when true,
        // the recommended-result label when false.
        properties.put("is_natural", is_natural ? "自然搜索结果" : "推荐搜索结果");
        properties.put("result_type", TextUtils.isEmpty(resultType) ? "0" : resultType);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("play_tab", TextUtils.isEmpty(playTab) ? "0" : playTab);
        properties.put("pgc_id", TextUtils.isEmpty(pgcId) ? "0" : pgcId);
        properties.put("pgc_name", TextUtils.isEmpty(pgcName) ? "0" : pgcName);
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("album_id", "0");
        properties.put("album_name", "0");
        // isOtt true sends content_source "OTT" and false sends "APP".
        if (isOtt) {
            properties.put("content_source", "OTT");
        } else {
            properties.put("content_source", "APP");
        }

        properties.put("search_id", TextUtils.isEmpty(search_id) ? "0" : search_id);
        Log.e("search", "搜索结果点击-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "search_result_click", properties);
    }

    /**
     * Reduced search_result_click. result_type, play_tab, the pgc and album fields and search_id
     * are fixed to "0", content_source is always "APP", and the search_id argument is not used for
     * search_id.
     */
    public static void trackSearchResultClickDefault(Context context, String seriesId, String seriesName, String videoType
            , String keyWord, String searchTitle, String videoid, String videoName
            , String search_id, boolean is_natural) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("series_id", TextUtils.isEmpty(seriesId) ? "0" : seriesId);
        properties.put("series_name", TextUtils.isEmpty(seriesName) ? "0" : seriesName);
        properties.put("video_type", TextUtils.isEmpty(videoType) ? "0" : videoType);
        properties.put("key_word", TextUtils.isEmpty(keyWord) ? "0" : keyWord);
        properties.put("$title", TextUtils.isEmpty(searchTitle) ? "0" : searchTitle);
        properties.put("video_id", TextUtils.isEmpty(videoid) ? "0" : videoid);
        properties.put("video_name", TextUtils.isEmpty(videoName) ? "0" : videoName);
        properties.put("is_natural", is_natural ? "自然搜索结果" : "推荐搜索结果");
        properties.put("result_type",  "0");
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_tab", "0");
        properties.put("pgc_id", "0");
        properties.put("pgc_name", "0");
        properties.put("album_id", "0");
        properties.put("album_name", "0");
        properties.put("content_source", "APP");

        properties.put("search_id", "0");
        AnalysysAgent.track(context, "search_result_click", properties);
    }

    /**
     * Reports search_result_detail from a ResultDetailBean, with no null guard and no "0"
     * fallback. The context comes from CastManager.
     */
    public static void trackSearchResultDetail(ResultDetailBean resultDetailBean) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key_word", resultDetailBean.getKey_word());
        properties.put("key_word_type", resultDetailBean.getKey_word_type());
        properties.put("play_tab", resultDetailBean.getPlay_tab());
        properties.put("rank", resultDetailBean.getRank());
        properties.put("result_type", resultDetailBean.getResult_type());
        properties.put("series_id", resultDetailBean.getSeries_id());
        properties.put("series_name", resultDetailBean.getSeries_name());
        properties.put("video_id", resultDetailBean.getVideo_id());
        properties.put("video_name", resultDetailBean.getVideo_name());
        properties.put("pgc_id", resultDetailBean.getPgc_id());
        properties.put("pgc_name", resultDetailBean.getPgc_name());
        properties.put("album_id", resultDetailBean.getAlbum_id());
        properties.put("album_name", resultDetailBean.getAlbum_name());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("analysysVideo", "搜索结果" + GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "search_result_detail", properties);
    }

    /**
     * Reports search_result_expose for one shown result. A null bean returns early. Unlike most
     * search events, it carries no module_type, grade or content_module keys.
     */
    public static void trackSearchResultExpose(Context context, SearchresultexposeBean searchresultexposeBean) {
        if (searchresultexposeBean == null)
            return;
        Map properties = new HashMap<String, Object>();
        properties.put("$title", searchresultexposeBean.getTitle());
        properties.put("content_source", searchresultexposeBean.getContent_source());
        properties.put("key_word", searchresultexposeBean.getKey_word());
        properties.put("key_word_type", searchresultexposeBean.getKey_word_type());
        properties.put("play_tab", searchresultexposeBean.getPlay_tab());
        properties.put("rank", searchresultexposeBean.getRank());
        properties.put("result_type", searchresultexposeBean.getResult_type());
        properties.put("series_id", searchresultexposeBean.getSeries_id());
        properties.put("series_name", searchresultexposeBean.getSeries_name());
        properties.put("video_id", searchresultexposeBean.getVideo_id());
        properties.put("video_name", searchresultexposeBean.getVideo_name());
        properties.put("pgc_id", searchresultexposeBean.getPgc_id());
        properties.put("pgc_name", searchresultexposeBean.getPgc_name());
        properties.put("album_id", searchresultexposeBean.getAlbum_id());
        properties.put("album_name", searchresultexposeBean.getAlbum_name());
        properties.put("live_room_id", searchresultexposeBean.getLive_room_id());
        properties.put("live_room", searchresultexposeBean.getLive_room());
        properties.put("ad_id", searchresultexposeBean.getAd_id());
        properties.put("ad_name", searchresultexposeBean.getAd_name());
        properties.put("search_id", searchresultexposeBean.getSearch_id());
        Log.e("search", "search_result_expose---" + GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "search_result_expose", properties);
    }

    /**
     * Reports page_close with the stay time. Any exception from building, logging or tracking is
     * caught and printed, so a failure drops this event without reaching the caller.
     */
    public static void trackPageClose(final Context context, final String title, final long duration, final String url) {
        try {
            Map properties = new HashMap<>();
            properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
            // $url_domain gets the same full url string as $url, or "0" when it is empty; no
            // domain is extracted here.
            properties.put("$url_domain", TextUtils.isEmpty(url) ? "0" : url);
            properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
            // The duration is stored as the caller's long value, unconverted, so its unit is
            // whatever the caller measured.
            properties.put("pagestaytime", duration);
            Log.e("page_close", GsonUtils.toJson(properties));
            AnalysysAgent.track(context, "page_close", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a page view only after BesApplication reports privacy consent; before that the call
     * does nothing. It uses AnalysysAgent.pageView with the title as the page name instead of a
     * named track event.
     */
    public static void trackPageView(Context context, String title) {
        if (BesApplication.getInstance().isPrivacyAgreed()){
            Map properties = new HashMap<>();
            properties.put("module_type", BesApplication.getInstance().getChannelCode());
            properties.put("grade", BesApplication.getInstance().getGradeLevel());
            properties.put("content_module", BesApplication.getInstance().getBucketCode());
            Log.e("map",GsonUtils.toJson(properties)+ title);
            AnalysysAgent.pageView(context, title, properties);
        }
    }

    /**
     * Reports pageview_source. refer_title comes from CastManager's product name,
     * source_module_type from its price text and refer_module from its last title, each "0" when
     * empty. There is no context parameter.
     */
    public static void trackPageViewSource(String url, String title) {

        Map properties = new HashMap<>();
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("refer_title", TextUtils.isEmpty(CastManager.getInstance().getProductName()) ? "0" : CastManager.getInstance().getProductName());
        properties.put("source_module_type", TextUtils.isEmpty(CastManager.getInstance().getPriceText()) ? "0" : CastManager.getInstance().getPriceText());
        properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("pageview_Source", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "pageview_source", properties);

    }

    /**
     * Reports interact_with_video. A null bean returns early. The comment text and the interaction
     * content go straight from the bean into the map.
     */
    public static void trackInteractWithVideo(Context context, VideowithBean videowithBean) {

        if (videowithBean == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video_id", videowithBean.getVideo_id());
        properties.put("video_name", videowithBean.getVideo_name());
        properties.put("video_length", videowithBean.getVideo_length());
        properties.put("play_module", videowithBean.getPlay_module());
        properties.put("series_id", videowithBean.getSeries_id());
        properties.put("series_name", videowithBean.getSeries_name());
        properties.put("source", videowithBean.getSource());
        properties.put("type", videowithBean.getType());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("comment", videowithBean.getComment());
        properties.put("live_room_id", videowithBean.getLive_room_id());
        properties.put("live_room", videowithBean.getLive_room());
        properties.put("pgc_id", videowithBean.getPgc_id());
        properties.put("pgc_name", videowithBean.getPgc_name());
        properties.put("album_id", videowithBean.getAlbumId());
        properties.put("album_name", videowithBean.getAlbumName());
        properties.put("is_vip_video", videowithBean.isIs_vip_video());
        properties.put("start_video_length", videowithBean.getStart_video_length());
        properties.put("live_scene", videowithBean.getLive_scene());
        properties.put("interact_content", videowithBean.getInteract_content());
        Log.e("interact_with_video", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "interact_with_video", properties);

    }

    /**
     * Reports interact_with_note, with each string "0" when empty. Any exception is caught and
     * printed, so the event is silently dropped rather than crashing the caller.
     */
    public static void trackInteractWithNote(Context context,String from, String title, String pgc_id, String pgc_name,String type,String interactContent) {

        try{
            Map<String, Object> properties = new HashMap<>();
            properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
            properties.put("pgc_id", TextUtils.isEmpty(pgc_id) ? "0" : pgc_id);
            properties.put("pgc_name", TextUtils.isEmpty(pgc_name) ? "0" : pgc_name);
            properties.put("source", TextUtils.isEmpty(from) ? "0" : from);
            properties.put("type", TextUtils.isEmpty(type) ? "0" : type);
            properties.put("interact_content", TextUtils.isEmpty(interactContent) ? "0" : interactContent);
            Log.e("interact_with_note", GsonUtils.toJson(properties));
            AnalysysAgent.track(context, "interact_with_note", properties);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Reports the favourite action from a FavourBean under add_series_to_favour, the event name
     * shared with the next two methods. There is no null guard, and album_id and album_name are
     * always "0".
     */
    public static void trackFavourSeries(Context context, FavourBean favourBean) {

        Map<String, Object> properties = new HashMap<>();
        properties.put("series_id", favourBean.getSeries_id());
        properties.put("series_name", favourBean.getSeries_name());
        properties.put("video_id", favourBean.getVideo_id());
        properties.put("$action", favourBean.getAction());
        properties.put("video_name", favourBean.getVideo_name());
        properties.put("type", favourBean.getType());
        properties.put("source", favourBean.getSource());
        properties.put("is_vip_video", favourBean.isIs_vip_video());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("album_id", "0");
        properties.put("album_name", "0");
        properties.put("start_video_length", favourBean.getStart_video_length());
        AnalysysAgent.track(context, "add_series_to_favour", properties);
    }

    /**
     * Sends add_series_to_favour from plain arguments. is_add true sends the add-to-favourites
     * label and false the remove label. It uses a video_type key where the other two variants use
     * type.
     */
    public static void trackAddSeriesToFavour(Context context, String series_id, String series_name, String video_id,
                                              String video_name, String video_type, boolean is_add) {

        Map<String, Object> properties = new HashMap<>();
        properties.put("series_id", TextUtils.isEmpty(series_id) ? "0" : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("$action", is_add ? "加入收藏" : "取消收藏");
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("video_type", TextUtils.isEmpty(video_type) ? "0" : video_type);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("album_id", "0");
        properties.put("album_name", "0");
        AnalysysAgent.track(context, "add_series_to_favour", properties);

    }

    /**
     * Sends add_series_to_favour with album and source filled from arguments, each "0" when empty,
     * under the same action labels as trackAddSeriesToFavour.
     */
    public static void trackAddSeriesToFavourWithAlbum(Context context, String series_id, String series_name, String video_id,
                                                       String video_name, String type, boolean is_add, String album_id,
                                                       String album_name, String source) {

        Map<String, Object> properties = new HashMap<>();
        properties.put("series_id", TextUtils.isEmpty(series_id) ? "0" : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("$action", is_add ? "加入收藏" : "取消收藏");
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("type", TextUtils.isEmpty(type) ? "0" : type);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("album_id", TextUtils.isEmpty(album_id) ? "0" : album_id);
        properties.put("album_name", TextUtils.isEmpty(album_name) ? "0" : album_name);
        properties.put("source", TextUtils.isEmpty(source) ? "0" : source);
        AnalysysAgent.track(context, "add_series_to_favour", properties);

    }

    /**
     * Reports ad_exposure for an in-app ad. Each string falls back to "0" when empty, and
     * ad_source is "0", which sets these apart from the third-party variants that send the
     * third-party SDK label.
     */
    public static void trackAdExposure(final Context context, String live_room_id, String live_room, String ad_id, String ad_name, String title,
                                       String ad_type, String ad_module_name, String series_id, String series_name, String video_id, String video_name,
                                       String jump_to_pagetype, String content_module_type, String url, String jump_to_url, boolean is_vip_video) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? "0" : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? "0" : ad_name);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("ad_type", TextUtils.isEmpty(ad_type) ? "0" : ad_type);
        properties.put("ad_module_name", TextUtils.isEmpty(ad_module_name) ? "0" : ad_module_name);
        properties.put("series_id", TextUtils.isEmpty(series_id) ? "0" : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("jump_to_pagetype", TextUtils.isEmpty(jump_to_pagetype) ? "0" : jump_to_pagetype);
        properties.put("content_module_type", TextUtils.isEmpty(content_module_type) ? "0" : content_module_type);
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("jump_to_url", TextUtils.isEmpty(jump_to_url) ? "0" : jump_to_url);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("is_vip_video", is_vip_video);
        properties.put("live_room_id", TextUtils.isEmpty(live_room_id) ? "0" : live_room_id);
        properties.put("live_room", TextUtils.isEmpty(live_room) ? "0" : live_room);
        properties.put("ad_source", "0");
        Log.e("ad_exposure", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "ad_exposure", properties);
    }

    /**
     * ad_exposure for a third-party SDK ad with no content link: the series, video, jump and live
     * room fields are fixed to "0", and is_vip_video is always false.
     */
    public static void trackThirdPartyAdExposure(final Context context, String ad_id, String ad_name, String title,
                                                 String ad_type, String ad_module_name, String url) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? "0" : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? "0" : ad_name);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("ad_type", TextUtils.isEmpty(ad_type) ? "0" : ad_type);
        properties.put("ad_module_name", TextUtils.isEmpty(ad_module_name) ? "0" : ad_module_name);
        properties.put("series_id", "0");
        properties.put("series_name", "0");
        properties.put("video_id", "0");
        properties.put("video_name", "0");
        properties.put("jump_to_pagetype", "0");
        properties.put("content_module_type",  "0");
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("jump_to_url", "0");
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("is_vip_video", false);
        properties.put("live_room_id","0");
        properties.put("live_room","0");
        properties.put("ad_source", "第三方SDK");
        Log.e("ad_exposure", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "ad_exposure", properties);
    }

    /**
     * ad_exposure for a third-party video ad: like trackThirdPartyAdExposure, but the video, live
     * room and VIP flag come from the arguments.
     */
    public static void trackThirdPartyVideoAdExposure(final Context context, String live_room_id, String live_room, String ad_id, String ad_name,
                                                      String title, String ad_type, String video_id, String video_name,
                                                      String ad_module_name, String url, boolean is_vip_video) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? "0" : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? "0" : ad_name);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("ad_type", TextUtils.isEmpty(ad_type) ? "0" : ad_type);
        properties.put("ad_module_name", TextUtils.isEmpty(ad_module_name) ? "0" : ad_module_name);
        properties.put("series_id", "0");
        properties.put("series_name", "0");
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("jump_to_pagetype", "0");
        properties.put("content_module_type", "0");
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("jump_to_url", "0");
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("is_vip_video", is_vip_video);
        properties.put("live_room_id", TextUtils.isEmpty(live_room_id) ? "0" : live_room_id);
        properties.put("live_room", TextUtils.isEmpty(live_room) ? "0" : live_room);
        properties.put("ad_source", "第三方SDK");
        Log.e("ad_exposure", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "ad_exposure", properties);
    }

    /**
     * Reports ad_click with the same keys and "0" fallbacks as trackAdExposure; only the event
     * name and log tag differ.
     */
    public static void trackAdClick(final Context context,String live_room_id,String live_room, String ad_id, String ad_name, String title, String ad_type, String ad_module_name,
                                    String series_id, String series_name, String video_id, String video_name, String jump_to_pagetype,
                                    String content_module_type, String url, String jump_to_url, boolean is_vip_video) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? "0" : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? "0" : ad_name);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("ad_type", TextUtils.isEmpty(ad_type) ? "0" : ad_type);
        properties.put("ad_module_name", TextUtils.isEmpty(ad_module_name) ? "0" : ad_module_name);
        properties.put("series_id", TextUtils.isEmpty(series_id) ? "0" : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("jump_to_pagetype", TextUtils.isEmpty(jump_to_pagetype) ? "0" : jump_to_pagetype);
        properties.put("content_module_type", TextUtils.isEmpty(content_module_type) ? "0" : content_module_type);
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("jump_to_url", TextUtils.isEmpty(jump_to_url) ? "0" : jump_to_url);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("is_vip_video", is_vip_video);
        properties.put("live_room_id", TextUtils.isEmpty(live_room_id) ? "0" : live_room_id);
        properties.put("live_room", TextUtils.isEmpty(live_room) ? "0" : live_room);
        properties.put("ad_source", "0");
        Log.e("ad_click", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "ad_click", properties);
    }

    /**
     * ad_click counterpart of trackThirdPartyAdExposure, with the same fixed "0" fields and
     * third-party ad_source.
     */
    public static void trackThirdPartyAdClick(final Context context, String ad_id, String ad_name, String title, String ad_type, String ad_module_name,
                                              String url) {


        Map<String, Object> properties = new HashMap<>();
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? "0" : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? "0" : ad_name);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("ad_type", TextUtils.isEmpty(ad_type) ? "0" : ad_type);
        properties.put("ad_module_name", TextUtils.isEmpty(ad_module_name) ? "0" : ad_module_name);
        properties.put("series_id", "0");
        properties.put("series_name", "0");
        properties.put("video_id", "0");
        properties.put("video_name", "0");
        properties.put("jump_to_pagetype", "0");
        properties.put("content_module_type", "0");
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("jump_to_url", "0");
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("is_vip_video", false);
        properties.put("live_room_id","0");
        properties.put("live_room","0");
        properties.put("ad_source", "第三方SDK");
        Log.e("ad_click", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "ad_click", properties);

    }

    /**
     * ad_click counterpart of trackThirdPartyVideoAdExposure, with video, live room and VIP flag
     * taken from the arguments.
     */
    public static void trackThirdPartyVideoAdClick(final Context context, String live_room_id, String live_room, String ad_id, String ad_name,
                                                   String title, String ad_type, String video_id, String video_name,
                                                   String ad_module_name, String url, boolean is_vip_video) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? "0" : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? "0" : ad_name);
        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("ad_type", TextUtils.isEmpty(ad_type) ? "0" : ad_type);
        properties.put("ad_module_name", TextUtils.isEmpty(ad_module_name) ? "0" : ad_module_name);
        properties.put("series_id", "0");
        properties.put("series_name", "0");
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("jump_to_pagetype", "0");
        properties.put("content_module_type", "0");
        properties.put("$url", TextUtils.isEmpty(url) ? "0" : url);
        properties.put("jump_to_url", "0");
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("is_vip_video", is_vip_video);
        properties.put("live_room_id", TextUtils.isEmpty(live_room_id) ? "0" : live_room_id);
        properties.put("live_room", TextUtils.isEmpty(live_room) ? "0" : live_room);
        properties.put("ad_source", "第三方SDK");
        Log.e("ad_click", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "ad_click", properties);
    }

    /**
     * Reports click_watch_btn. page_type and resource_name are both the fixed operation-slot
     * label.
     */
    public static void trackClickWatchButton(final Context context, String seriesid, String series_name, String video_id, String video_name, String video_type, String repertory_id, String repertoryName) {
        Map properties = new HashMap<String, Object>();
        properties.put("page_type", "运营位");
        properties.put("resource_name", "运营位");
        properties.put("series_id", TextUtils.isEmpty(seriesid) ? "0" : seriesid);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("video_type", TextUtils.isEmpty(video_type) ? "0" : video_type);
        // The repertory keys are added only if at least one of id and name is non-empty, and then
        // the empty one is sent as "0". Example: id "" and name "R" give repertory_id "0" and
        // repertory_name "R"; both empty leave both keys out.
        if(!TextUtils.isEmpty(repertory_id) || !TextUtils.isEmpty(repertoryName)){
            properties.put("repertory_id", TextUtils.isEmpty(repertory_id) ? "0" : repertory_id);
            properties.put("repertory_name", TextUtils.isEmpty(repertoryName) ? "0" : repertoryName);
        }
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("dddd", "click_watch_btn-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "click_watch_btn", properties);
    }

    /**
     * Reports view_cast_tab with only four bean fields, none of the app-wide keys. A null bean
     * returns early.
     */
    public static void trackViewCastTab(Context context, ViewCastBean viewCastBean) {

        if (viewCastBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("referer_title", viewCastBean.getReferer_title());
        properties.put("play_tab", viewCastBean.getPlay_tab());
        properties.put("play_status", viewCastBean.getPlay_status());
        properties.put("cast_object", viewCastBean.getCast_object());
        Log.e("test", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "view_cast_tab", properties);

    }

    /**
     * Reports connect_object for the chosen cast target. method and cast_object come from the bean
     * here, unlike trackCastScreen, which derives method from CastManager.
     */
    public static void trackConnectObject(Context context, CastBtnBean castBtnBean) {

        if (castBtnBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", castBtnBean.getTitle());
        properties.put("btn_name", castBtnBean.getBtn_name());
        properties.put("method", castBtnBean.getMethod());
        properties.put("cast_object", castBtnBean.getCast_object());
        properties.put("play_module", castBtnBean.getPlay_module());
        properties.put("content_source", castBtnBean.getContent_source());
        properties.put("series_id", castBtnBean.getSeries_id());
        properties.put("series_name", castBtnBean.getSeries_name());
        properties.put("video_id", castBtnBean.getVideo_id());
        properties.put("video_name", castBtnBean.getVideo_name());
        properties.put("album_id", castBtnBean.getAlbum_id());
        properties.put("album_name", castBtnBean.getAlbum_name());
        properties.put("pgc_id", castBtnBean.getPgc_id());
        properties.put("pgc_name", castBtnBean.getPgc_name());
        properties.put("live_room_id", castBtnBean.getLive_room_id());
        properties.put("live_room", castBtnBean.getLive_room());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_channel_id", castBtnBean.getPlay_channel_id());
        properties.put("play_channel_name", castBtnBean.getPlay_channel_name());
        Log.e("connect_object", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "connect_object", properties);

    }

    /**
     * Reports click_cast_btn with the connect_object fields minus method and cast_object. A null
     * bean returns early.
     */
    public static void trackClickCastButton(Context context, CastBtnBean castBtnBean) {

        if (castBtnBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", castBtnBean.getTitle());
        properties.put("btn_name", castBtnBean.getBtn_name());
        properties.put("play_module", castBtnBean.getPlay_module());
        properties.put("content_source", castBtnBean.getContent_source());
        properties.put("series_id", castBtnBean.getSeries_id());
        properties.put("series_name", castBtnBean.getSeries_name());
        properties.put("video_id", castBtnBean.getVideo_id());
        properties.put("video_name", castBtnBean.getVideo_name());
        properties.put("album_id", castBtnBean.getAlbum_id());
        properties.put("album_name", castBtnBean.getAlbum_name());
        properties.put("pgc_id", castBtnBean.getPgc_id());
        properties.put("pgc_name", castBtnBean.getPgc_name());
        properties.put("live_room_id", castBtnBean.getLive_room_id());
        properties.put("live_room", castBtnBean.getLive_room());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("play_channel_id", castBtnBean.getPlay_channel_id());
        properties.put("play_channel_name", castBtnBean.getPlay_channel_name());
        Log.e("click_cast_btn", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "click_cast_btn", properties);

    }

    /**
     * Reports comment_interaction: the comment id, the target comment and its author id, success
     * and reason, plus the content ids, all taken from the bean unchanged.
     */
    public static void trackCommentInteraction(Context context, CommentinteractionBean commentinteractionBean) {

        if (commentinteractionBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("type", commentinteractionBean.getType());
        properties.put("comment_id", commentinteractionBean.getComment_id());
        properties.put("be_commented_id", commentinteractionBean.getBe_commented_id());
        properties.put("be_commented_user_id", commentinteractionBean.getBe_commented_user_id());
        properties.put("is_success", commentinteractionBean.isIs_success());
        properties.put("reason", commentinteractionBean.getReason());
        properties.put("series_id", commentinteractionBean.getSeries_id());
        properties.put("series_name", commentinteractionBean.getSeries_name());
        properties.put("video_id", commentinteractionBean.getVideo_id());
        properties.put("video_name", commentinteractionBean.getVideo_name());
        properties.put("pgc_id", commentinteractionBean.getPgc_id());
        properties.put("pgc_name", commentinteractionBean.getPgc_name());
        properties.put("album_id", commentinteractionBean.getAlbum_id());
        properties.put("album_name", commentinteractionBean.getAlbum_name());
        properties.put("is_author", commentinteractionBean.getIs_author());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("comment_interaction", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "comment_interaction", properties);

    }

    /**
     * Reports question_click with the title, question id, name and type only. A null bean returns
     * early.
     */
    public static void trackClickQuestion(Context context, QuestionBean questionBean) {

        if (questionBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", questionBean.getTitle());
        properties.put("question_id", questionBean.getQuestion_id());
        properties.put("question_name", questionBean.getQuestion_name());
        properties.put("type", questionBean.getType());
        Log.e("question_click", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "question_click", properties);

    }

    // Builds the exposure click properties but only logs them.
    public static void logExposureClick(Context context, String ex_id, String refer_program, String param_url,
                                        String param_title, String module_name, String play_tab,
                                        String series_id, String series_name, String video_id,
                                        String video_name, int rank, String pgc_id, String pgc_name,
                                        String ex_type_01, String album_id, String album_name, int jump_type, String live_room_id, String live_room) {
        Map<String, Object> properties = new HashMap<>();
        String defaultValue = "0";
        properties.put("ex_id", TextUtils.isEmpty(ex_id) ? defaultValue : ex_id);
        properties.put("refer_program", TextUtils.isEmpty(refer_program) ? defaultValue : refer_program);
        properties.put("$url", TextUtils.isEmpty(param_url) ? defaultValue : param_url);
        properties.put("$title", TextUtils.isEmpty(param_title) ? defaultValue : param_title);
        properties.put("module_name", TextUtils.isEmpty(module_name) ? defaultValue : module_name);
        properties.put("play_tab", TextUtils.isEmpty(play_tab) ? defaultValue : play_tab);
        properties.put("series_id", TextUtils.isEmpty(series_id) ? defaultValue : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? defaultValue : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? defaultValue : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? defaultValue : video_name);
        properties.put("rank", rank);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("pgc_id", TextUtils.isEmpty(pgc_id) ? defaultValue : pgc_id);
        properties.put("pgc_name", TextUtils.isEmpty(pgc_name) ? defaultValue : pgc_name);
        properties.put("ex_type_01", TextUtils.isEmpty(ex_type_01) ? defaultValue : ex_type_01);
        properties.put("album_id", TextUtils.isEmpty(album_id) ? defaultValue : album_id);
        properties.put("album_name", TextUtils.isEmpty(album_name) ? defaultValue : album_name);
        // There are no ad parameters here, so ad_id and ad_name are always the default "0".
        properties.put("ad_id", defaultValue);
        properties.put("ad_name", defaultValue);
        properties.put("jump_type",jump_type);
        properties.put("live_room_id",TextUtils.isEmpty(live_room_id)?defaultValue:live_room_id);
        properties.put("live_room",TextUtils.isEmpty(live_room)?defaultValue:live_room);

        Log.e("exposure", "曝光点击" + GsonUtils.toJson(properties));
    }

    /**
     * Reports exposure_click for one tapped item from an exposed list. Each string falls back to
     * "0" when empty. rank and jump_type are sent as the given ints, and request_id and ex_name_01
     * are single values, not JSON lists as in the exposure event.
     */
    public static void trackExposureClick(Context context, String ex_id, String refer_program, String param_url,
                                          String param_title, String module_name, String play_tab,
                                          String series_id, String series_name, String video_id,
                                          String video_name, int rank, String pgc_id, String pgc_name,
                                          String ex_type_01, String album_id, String album_name, String ad_id, String ad_name, String request_id,int jump_type,String live_room_id,String live_room,String ex_name_01) {
        Map<String, Object> properties = new HashMap<>();
        String defaultValue = "0";
        properties.put("ex_id", TextUtils.isEmpty(ex_id) ? defaultValue : ex_id);
        properties.put("refer_program", TextUtils.isEmpty(refer_program) ? defaultValue : refer_program);
        properties.put("$url", TextUtils.isEmpty(param_url) ? defaultValue : param_url);
        properties.put("$title", TextUtils.isEmpty(param_title) ? defaultValue : param_title);
        properties.put("module_name", TextUtils.isEmpty(module_name) ? defaultValue : module_name);
        properties.put("play_tab", TextUtils.isEmpty(play_tab) ? defaultValue : play_tab);
        properties.put("series_id", TextUtils.isEmpty(series_id) ? defaultValue : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? defaultValue : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? defaultValue : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? defaultValue : video_name);
        properties.put("rank", rank);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("pgc_id", TextUtils.isEmpty(pgc_id) ? defaultValue : pgc_id);
        properties.put("pgc_name", TextUtils.isEmpty(pgc_name) ? defaultValue : pgc_name);
        properties.put("ex_type_01", TextUtils.isEmpty(ex_type_01) ? defaultValue : ex_type_01);
        properties.put("album_id", TextUtils.isEmpty(album_id) ? defaultValue : album_id);
        properties.put("album_name", TextUtils.isEmpty(album_name) ? defaultValue : album_name);
        properties.put("ad_id", TextUtils.isEmpty(ad_id) ? defaultValue : ad_id);
        properties.put("ad_name", TextUtils.isEmpty(ad_name) ? defaultValue : ad_name);
        properties.put("request_id", TextUtils.isEmpty(request_id) ? defaultValue : request_id);
        properties.put("jump_type",jump_type);
        properties.put("live_room_id",TextUtils.isEmpty(live_room_id)?defaultValue:live_room_id);
        properties.put("live_room",TextUtils.isEmpty(live_room)?defaultValue:live_room);
        properties.put("ex_name_01",TextUtils.isEmpty(ex_name_01)?defaultValue:ex_name_01);

        Log.e("exposure", "曝光点击" + GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "exposure_click", properties);
    }

    /**
     * Each list argument goes through GsonUtils.toJson before being stored, under the _01 keys; the
     * rank list becomes ex_rank_01. trackExposureWithRequestId adds only request_id_list, and both
     * send the same exposure event.
     */
    public static void trackExposure(Context context, String ex_id, String refer_program, String param_url,
                                     String param_title, List<String> ex_module_name, String play_tab,
                                     String refer_series_id, String refer_series_name, String refer_video_id,
                                     String refer_video_name, List<String> ex_type_01, List<String> ex_content_id_01,
                                     List<String> ex_name_01, List<String> rank, List<String> slide_direction_01,List<String> subscribe_status,List<String> jump_type_list) {
        Map<String, Object> properties = new HashMap<>();
        String defaultValue = "0";
        properties.put("ex_id", TextUtils.isEmpty(ex_id) ? defaultValue : ex_id);
        properties.put("refer_program", TextUtils.isEmpty(refer_program) ? defaultValue : refer_program);
        properties.put("$url", TextUtils.isEmpty(param_url) ? defaultValue : param_url);
        properties.put("$title", TextUtils.isEmpty(param_title) ? defaultValue : param_title);
        properties.put("play_tab", TextUtils.isEmpty(play_tab) ? defaultValue : play_tab);
        properties.put("refer_series_id", TextUtils.isEmpty(refer_series_id) ? defaultValue : refer_series_id);
        properties.put("refer_series_name", TextUtils.isEmpty(refer_series_name) ? defaultValue : refer_series_name);
        properties.put("refer_video_id", TextUtils.isEmpty(refer_video_id) ? defaultValue : refer_video_id);
        properties.put("refer_video_name", TextUtils.isEmpty(refer_video_name) ? defaultValue : refer_video_name);
        // Each list is stored as its JSON text rather than as a list object, so the SDK receives a
        // plain string per key.
        properties.put("ex_module_name_01", GsonUtils.toJson(ex_module_name));
        properties.put("ex_type_01", GsonUtils.toJson(ex_type_01));
        properties.put("ex_content_id_01", GsonUtils.toJson(ex_content_id_01));
        properties.put("ex_name_01", GsonUtils.toJson(ex_name_01));
        properties.put("ex_rank_01", GsonUtils.toJson(rank));
        properties.put("jump_type_list",GsonUtils.toJson(jump_type_list));
        // subscribe_status is sent only when ObjectUtils.isEmpty returns false for it; otherwise
        // the key is absent.
        if(!ObjectUtils.isEmpty(subscribe_status)){
            properties.put("subscribe_status", GsonUtils.toJson(subscribe_status));
        }
        properties.put("slide_direction_01", GsonUtils.toJson(slide_direction_01));
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("exposure", "曝光" + GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "exposure", properties);
    }


    public static void trackExposureWithRequestId(Context context, String ex_id, String refer_program, String param_url,
                                                  String param_title, List<String> ex_module_name, String play_tab,
                                                  String refer_series_id, String refer_series_name, String refer_video_id,
                                                  String refer_video_name, List<String> ex_type_01, List<String> ex_content_id_01,
                                                  List<String> ex_name_01, List<String> rank, List<String> slide_direction_01,List<String> subscribe_status,List<String> requestIdList,List<String> jump_type_list) {
        Map<String, Object> properties = new HashMap<>();
        String defaultValue = "0";
        properties.put("ex_id", TextUtils.isEmpty(ex_id) ? defaultValue : ex_id);
        properties.put("refer_program", TextUtils.isEmpty(refer_program) ? defaultValue : refer_program);
        properties.put("$url", TextUtils.isEmpty(param_url) ? defaultValue : param_url);
        properties.put("$title", TextUtils.isEmpty(param_title) ? defaultValue : param_title);
        properties.put("play_tab", TextUtils.isEmpty(play_tab) ? defaultValue : play_tab);
        properties.put("refer_series_id", TextUtils.isEmpty(refer_series_id) ? defaultValue : refer_series_id);
        properties.put("refer_series_name", TextUtils.isEmpty(refer_series_name) ? defaultValue : refer_series_name);
        properties.put("refer_video_id", TextUtils.isEmpty(refer_video_id) ? defaultValue : refer_video_id);
        properties.put("refer_video_name", TextUtils.isEmpty(refer_video_name) ? defaultValue : refer_video_name);
        properties.put("ex_module_name_01", GsonUtils.toJson(ex_module_name));
        properties.put("ex_type_01", GsonUtils.toJson(ex_type_01));
        properties.put("ex_content_id_01", GsonUtils.toJson(ex_content_id_01));
        properties.put("ex_name_01", GsonUtils.toJson(ex_name_01));
        properties.put("ex_rank_01", GsonUtils.toJson(rank));
        // request_id_list is the only key that differs from trackExposure; like the other lists,
        // it is stored as JSON text.
        properties.put("request_id_list", GsonUtils.toJson(requestIdList));
        properties.put("jump_type_list",GsonUtils.toJson(jump_type_list));
        if(!ObjectUtils.isEmpty(subscribe_status)){
            properties.put("subscribe_status", GsonUtils.toJson(subscribe_status));
        }
        properties.put("slide_direction_01", GsonUtils.toJson(slide_direction_01));
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("exposure", "曝光" + GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "exposure", properties);
    }



    // Reported by trackResourceClick and reset to "0" afterwards.
    public static String resourceCode = "0";
    /**
     * Reported by trackResourceClick as algo_id and reset to "0" right after, so a value must be
     * assigned again before each click that should carry it.
     */
    public static String algoId = "0";
    /**
     * Reported by trackResourceClick as request_id and reset to "0" with algoId. The exposure
     * methods send their own request ids and do not read this field.
     */
    public static String requestId = "0";

    /**
     * Reports resource_exposure for a home-page slot. The page title is the fixed home label. rank
     * is shifted from zero-based to one-based, so index 0 is sent as 1. algo_id and request_id are
     * always "0". Any exception, including a null bean, is caught and printed, and the event is
     * not sent.
     */
    public static void trackResourceExposure(Context context, String resource_type, String resource_module_name, AdultHomeBean adultHomeBean, int rank) {
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("$title", "首页");
            properties.put("resource_type", resource_type);
            properties.put("resource_module_name", resource_module_name);
            properties.put("resource_name", adultHomeBean.getTitle());
            properties.put("rank", (rank + 1));
            properties.put("jump_type", adultHomeBean.getJumpType());
            properties.put("jump_to_pagetype", AppUtils.getJumpTypeName(adultHomeBean.getJumpType()));
            properties.put("jump_to_url", "0");
            properties.put("resource_code", TextUtils.isEmpty(adultHomeBean.getId()) ? "0" : adultHomeBean.getId());
            properties.put("algo_id", "0");
            properties.put("request_id", "0");
            // Chooses link_value and link_style by jump type. 1 and 2 use the title id, 2 adds the
            // content id as style. 20 and 21 use the title id as style. 19, 25, 28, 46 and 53 use
            // the jump id. 9, 11 and 26 use the jump url for both jump_to_url and link_value. 27
            // uses the applet id and url. Anything else gets "0" for both.
            switch (adultHomeBean.getJumpType()) {
                case 1:
                    properties.put("link_value", TextUtils.isEmpty(adultHomeBean.getTitleId()) ? "0" : adultHomeBean.getTitleId());
                    properties.put("link_style", "0");
                    break;
                case 2:
                    properties.put("link_value", TextUtils.isEmpty(adultHomeBean.getTitleId()) ? "0" : adultHomeBean.getTitleId());
                    properties.put("link_style", TextUtils.isEmpty(adultHomeBean.getContentId()) ? "0" : adultHomeBean.getContentId());
                    break;
                case 20:
                case 21:
                    properties.put("link_value", "0");
                    properties.put("link_style", TextUtils.isEmpty(adultHomeBean.getTitleId()) ? "0" : adultHomeBean.getTitleId());
                    break;
                case 22:
                    properties.put("link_value", "0");
                    // Jump types 22 and 27 also add series_id "0", a key the other branches of
                    // this event leave out.
                    properties.put("series_id", "0");
                    properties.put("link_style", "0");

                    break;
                case 19:
                case 25:
                case 28:
                case 46:
                case 53:
                    properties.put("link_value", TextUtils.isEmpty(adultHomeBean.getJumpId()) ? "0" : adultHomeBean.getJumpId());
                    properties.put("link_style", "0");
                    break;
                case 9:
                case 11:
                case 26:
                    properties.put("jump_to_url", TextUtils.isEmpty(adultHomeBean.getJumpUrl()) ? "0" : adultHomeBean.getJumpUrl());
                    properties.put("link_value", TextUtils.isEmpty(adultHomeBean.getJumpUrl()) ? "0" : adultHomeBean.getJumpUrl());
                    properties.put("link_style", "0");
                    break;
                case 27:
                    properties.put("link_value", TextUtils.isEmpty(adultHomeBean.getAppletId()) ? "0" : adultHomeBean.getAppletId());
                    properties.put("series_id", "0");
                    properties.put("link_style", TextUtils.isEmpty(adultHomeBean.getJumpUrl()) ? "0" : adultHomeBean.getJumpUrl());
                    break;
                default:
                    properties.put("link_value", "0");
                    properties.put("link_style", "0");
                    break;
            }
            Log.e("resource_exposure", GsonUtils.toJson(properties));
            AnalysysAgent.track(context, "resource_exposure", properties);
            // resourceCode is reset even though this method does not read it, so a resource code
            // assigned before an exposure is cleared before the next resource click can report it.
            resourceCode = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports resource_exposure for an item inside a column, taking the module type and name from
     * the column and the item details from xingquBean. rank is made one-based. Exceptions, such as
     * an empty poi list or a non-numeric jump type, are caught and printed, and no event is sent.
     */
    public static void trackResourceExposureXingqu(Context context, AdultHomeBean adultHomeBean, XingquBean xingquBean, int rank) {
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("$title", "首页");
            properties.put("resource_type", adultHomeBean.getStyleString());
            properties.put("resource_module_name", adultHomeBean.getTitle());
            // resource_name priority: when getPoiVos is non-null, getPoiVo().getTitle() is used;
            // else a non-null product gives its goods name; else the bean's own title.
            if(xingquBean.getPoiVos()!=null){
                properties.put("resource_name", xingquBean.getPoiVo().getTitle());
            }else if(xingquBean.getProductVo()!=null){
                properties.put("resource_name", xingquBean.getProductVo().getGoodsName());
            }else {
                properties.put("resource_name", xingquBean.getTitle());
            }
            properties.put("rank", (rank + 1));
            int jumpType = xingquBean.getJumpType();
            // When a poi list exists, the jump type of its first element replaces the bean's,
            // parsed with Integer.valueOf. Example: a first poi jump type "20" makes jumpType 20
            // even if the bean says 30. An empty list throws here and is caught below.
            if(xingquBean.getPoiVos()!=null){
                jumpType = Integer.valueOf(((XingquPoivosBean) xingquBean.getPoiVos().get(0)).getJumpType());
            }
            properties.put("jump_to_pagetype", AppUtils.getJumpTypeName(jumpType));
            properties.put("jump_type", jumpType);
            properties.put("jump_to_url", "0");
            // resource_code is chosen from the bean's own jump type, not the overridden one. Type
            // 30 with a non-empty poi list uses the first poi id. Type 53 uses the jump id. Type
            // 26 with a product uses the product id. Anything else uses the title id. Each empty
            // value becomes "0".
            properties.put("resource_code",xingquBean.getJumpType()==30 && !ObjectUtils.isEmpty(xingquBean.getPoiVos()) ? (!TextUtils.isEmpty(((XingquPoivosBean) xingquBean.getPoiVos().get(0)).getId()) ? ((XingquPoivosBean) xingquBean.getPoiVos().get(0)).getId() : "0") : (xingquBean.getJumpType() == 53 ? (!TextUtils.isEmpty(xingquBean.getJumpId()) ? xingquBean.getJumpId() : "0") :xingquBean.getJumpType()==26&&xingquBean.getProductVo()!=null?!TextUtils.isEmpty(xingquBean.getProductVo().getId()) ? xingquBean.getProductVo().getId() : "0"  : (!TextUtils.isEmpty(xingquBean.getTitleId()) ? xingquBean.getTitleId() : "0")));
            // The switch uses the possibly overridden jumpType, so resource_code and link fields
            // can follow different jump types for one item.
            switch (jumpType) {
                case 1:
                    properties.put("link_value", !TextUtils.isEmpty(xingquBean.getTitleId()) ? xingquBean.getTitleId() : "0");
                    properties.put("link_style", "0");
                    break;
                case 2:
                    properties.put("link_value", !TextUtils.isEmpty(xingquBean.getTitleId()) ? xingquBean.getTitleId() : "0");
                    properties.put("link_style", !TextUtils.isEmpty(xingquBean.getContentId()) ? xingquBean.getContentId() : "0");
                    break;
                case 9:
                case 11:
                    properties.put("jump_to_url", !TextUtils.isEmpty(xingquBean.getJumpUrl()) ? xingquBean.getJumpUrl() : "0");
                    properties.put("link_value", !TextUtils.isEmpty(xingquBean.getJumpUrl()) ? xingquBean.getJumpUrl() : "0");
                    properties.put("link_style", "0");
                    break;
                case 53:
                    // Jump types 53, 20, 21 and 22 take link_value from the ip object's id when
                    // present and non-empty, else "0". Type 53 then takes link_style from the jump
                    // id, 20 and 21 from the title id, and 22 uses "0".
                    if(xingquBean.getIpVo()!=null && !TextUtils.isEmpty(xingquBean.getIpVo().getId())){
                        properties.put("link_value", xingquBean.getIpVo().getId());
                    }else {
                        properties.put("link_value", "0");
                    }
                    properties.put("link_style", !TextUtils.isEmpty(xingquBean.getJumpId()) ? xingquBean.getJumpId() : "0");
                    break;
                case 20:
                case 21:
                    if(xingquBean.getIpVo()!=null && !TextUtils.isEmpty(xingquBean.getIpVo().getId())){
                        properties.put("link_value", xingquBean.getIpVo().getId());
                    }else {
                        properties.put("link_value", "0");
                    }
                    properties.put("link_style", !TextUtils.isEmpty(xingquBean.getTitleId()) ? xingquBean.getTitleId() : "0");
                    break;
                case 22:
                    if(xingquBean.getIpVo()!=null &&!TextUtils.isEmpty(xingquBean.getIpVo().getId())){
                        properties.put("link_value", xingquBean.getIpVo().getId());
                    }else {
                        properties.put("link_value", "0");
                    }
                    properties.put("series_id", "0");
                    properties.put("link_style", "0");
                    break;
                case 19:
                case 25:
                case 28:
                case 46:
                    properties.put("link_value", !TextUtils.isEmpty(xingquBean.getJumpId()) ? xingquBean.getJumpId() : "0");
                    properties.put("link_style", "0");
                    break;
                case 26:
                    // Type 26 prefers the product's jump url for jump_to_url and link_value, and
                    // falls back to the bean's own jump url when there is no product.
                    if(xingquBean.getProductVo()!=null){
                        properties.put("jump_to_url", !TextUtils.isEmpty(xingquBean.getProductVo().getJumpUrl()) ? xingquBean.getProductVo().getJumpUrl() : "0");
                        properties.put("link_value", !TextUtils.isEmpty(xingquBean.getProductVo().getJumpUrl()) ? xingquBean.getProductVo().getJumpUrl() : "0");
                        properties.put("link_style", "0");
                    }else {
                        properties.put("jump_to_url", !TextUtils.isEmpty(xingquBean.getJumpUrl()) ? xingquBean.getJumpUrl() : "0");
                        properties.put("link_value", !TextUtils.isEmpty(xingquBean.getJumpUrl()) ? xingquBean.getJumpUrl() : "0");
                        properties.put("link_style", "0");
                    }
                    break;
                case 27:
                    properties.put("link_value", !TextUtils.isEmpty(xingquBean.getAppletId()) ? xingquBean.getAppletId() : "0");
                    properties.put("series_id", "0");
                    properties.put("link_style", !TextUtils.isEmpty(xingquBean.getJumpUrl()) ? xingquBean.getJumpUrl() : "0");
                    break;
                default:
                    properties.put("link_value", "0");
                    properties.put("link_style", "0");
                    break;
            }
            // Unlike the home-slot method, algo_id and request_id come from the item, each "0"
            // when empty, and resourceCode is not reset here.
            properties.put("algo_id", TextUtils.isEmpty(xingquBean.getAlgo()) ? "0" : xingquBean.getAlgo());
            properties.put("request_id", !TextUtils.isEmpty(xingquBean.getRequestId()) ? xingquBean.getRequestId() : "0");
            Log.e("resource_exposure", GsonUtils.toJson(properties));
            AnalysysAgent.track(context, "resource_exposure", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports resource_exposure for a spot item. The module string is used as the page title,
     * resource type and module name alike. rank is made one-based, and exceptions are caught and
     * printed.
     */
    public static void trackResourceExposureSpot(Context context, String moudle, SpotBean spotBean,int rank) {
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("$title", moudle);
            properties.put("resource_type", moudle);
            properties.put("resource_module_name", moudle);
            properties.put("resource_name", spotBean.getTitle());
            properties.put("rank", (rank + 1));
            // Content type 0 reports jump type 20, every other content type reports 53.
            int jump_type = 0;
            if(spotBean.getContentType() == 0 ){
                jump_type = 20;
                properties.put("jump_type", 20);
            }else {
                jump_type = 53;
                properties.put("jump_type", 53);
            }
            // resource_code uses the material id for content type 1 and the title id for every
            // other type. Example: content type 2 sends jump_type 53 but takes resource_code from
            // the title id.
            properties.put("resource_code",spotBean.getContentType()==1 ? (!TextUtils.isEmpty(spotBean.getMaterialId())?spotBean.getMaterialId():"0") :(!TextUtils.isEmpty(spotBean.getTitleId())?spotBean.getTitleId():"0"));
            properties.put("jump_to_pagetype", AppUtils.getJumpTypeName(jump_type));
            properties.put("jump_to_url", "0");
            switch (jump_type) {
                case 53:
                    // For jump type 53, link_value is the ip id ("0" if empty) and link_style the
                    // material id. For type 20, link_style is the title id instead.
                    if(!TextUtils.isEmpty(spotBean.getIpId())){
                        properties.put("link_value", spotBean.getIpId());
                    }else {
                        properties.put("link_value", "0");
                    }
                    properties.put("link_style", !TextUtils.isEmpty(spotBean.getMaterialId()) ? spotBean.getMaterialId() : "0");
                    break;
                case 20:
                    if(!TextUtils.isEmpty(spotBean.getIpId())){
                        properties.put("link_value", spotBean.getIpId());
                    }else {
                        properties.put("link_value", "0");
                    }
                    properties.put("link_style", !TextUtils.isEmpty(spotBean.getTitleId()) ? spotBean.getTitleId() : "0");
                    break;
                default:
                    properties.put("link_value", "0");
                    properties.put("link_style", "0");
                    break;
            }
            // algo_id and request_id come from the spot, each "0" when empty.
            properties.put("algo_id", TextUtils.isEmpty(spotBean.getAlgoId()) ? "0" : spotBean.getAlgoId());
            properties.put("request_id", !TextUtils.isEmpty(spotBean.getRequestId()) ? spotBean.getRequestId() : "0");
            Log.e("resource_exposure", GsonUtils.toJson(properties));
            AnalysysAgent.track(context, "resource_exposure", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports resource_exposure for one item of an adult-home column. The column supplies
     * resource_type and resource_module_name, and the item supplies the name, id and jump fields.
     * rank is made one-based, algo_id and request_id are fixed "0", and exceptions are caught and
     * printed.
     */
    public static void trackResourceExposureAdult(Context context, AdultHomeBean columnBean, AdultData adultData,int rank) {
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("$title", "首页");
            properties.put("resource_type", columnBean.getStyleString());
            properties.put("resource_module_name", columnBean.getTitle());
            properties.put("resource_name", adultData.getTitle());
            properties.put("rank", (rank + 1));
            properties.put("jump_type", adultData.getJumpType());
            properties.put("jump_to_pagetype", AppUtils.getJumpTypeName(adultData.getJumpType()));
            properties.put("jump_to_url", "0");
            properties.put("resource_code", TextUtils.isEmpty(adultData.getId()) ? "0" : adultData.getId());
            properties.put("algo_id", "0");
            properties.put("request_id", "0");
            switch (adultData.getJumpType()) {
                case 1:
                    properties.put("link_value", !TextUtils.isEmpty(adultData.getTitleId()) ? adultData.getTitleId() : "0");
                    properties.put("link_style", "0");
                    break;
                case 2:
                    properties.put("link_value", !TextUtils.isEmpty(adultData.getTitleId()) ? adultData.getTitleId() : "0");
                    properties.put("link_style", !TextUtils.isEmpty(adultData.getContentId()) ? adultData.getContentId() : "0");
                    break;
                case 9:
                case 11:
                case 26:
                    properties.put("jump_to_url", !TextUtils.isEmpty(adultData.getJumpUrl()) ? adultData.getJumpUrl() : "0");
                    properties.put("link_value", !TextUtils.isEmpty(adultData.getJumpUrl()) ? adultData.getJumpUrl() : "0");
                    properties.put("link_style", "0");
                    break;
                case 19:
                case 25:
                case 28:
                case 46:
                case 53:
                    properties.put("link_value", !TextUtils.isEmpty(adultData.getJumpId()) ? adultData.getJumpId() : "0");
                    properties.put("link_style", "0");
                    break;
                case 20:
                case 21:
                    // Jump types 20, 21 and 22 take link_value from the ip object's id when
                    // present and non-empty, else "0". Types 20 and 21 use the title id as
                    // link_style, while 22 uses "0" and adds series_id "0".
                    if (adultData.getIpVo() != null && !TextUtils.isEmpty(adultData.getIpVo().getId())) {
                        properties.put("link_value", adultData.getIpVo().getId());
                    } else {
                        properties.put("link_value", "0");
                    }
                    properties.put("link_style", !TextUtils.isEmpty(adultData.getTitleId()) ? adultData.getTitleId() : "0");
                    break;
                case 22:
                    if (adultData.getIpVo() != null && !TextUtils.isEmpty(adultData.getIpVo().getId())) {
                        properties.put("link_value", adultData.getIpVo().getId());
                    } else {
                        properties.put("link_value", "0");
                    }
                    properties.put("series_id", "0");
                    properties.put("link_style", "0");
                    break;
                case 27:
                    properties.put("link_value", !TextUtils.isEmpty(adultData.getAppletId()) ? adultData.getAppletId() : "0");
                    properties.put("series_id", "0");
                    properties.put("link_style", !TextUtils.isEmpty(adultData.getJumpUrl()) ? adultData.getJumpUrl() : "0");
                    break;
                default:
                    properties.put("link_value", "0");
                    properties.put("link_style", "0");
                    break;
            }
            Log.e("resource_exposure", GsonUtils.toJson(properties));
            AnalysysAgent.track(context, "resource_exposure", properties);
            // As in trackResourceExposure, resourceCode is cleared after sending even though it
            // was not read here.
            resourceCode = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports resource_click. rank is sent as given, with no +1 shift. The jump type picks the
     * link fields, and resource_code, algo_id and request_id come from the static fields, which
     * are reset after sending.
     */
    public static void trackResourceClick(Context context, String param_url, String param_title, String resource_type,
                                          String resource_module_name, String resource_name, int rank, String series_id,
                                          String series_name, String video_id, String video_name, String jump_to_pagetype,
                                          int content_module_type, int jump_type,
                                          String live_room_id, String live_room, String jump_to_url) {
        Map<String, Object> properties = new HashMap<>();

        properties.put("$url", TextUtils.isEmpty(param_url) ? "0" : param_url);
        properties.put("$title", TextUtils.isEmpty(param_title) ? "0" : param_title);
        properties.put("resource_type", TextUtils.isEmpty(resource_type) ? "0" : resource_type);
        properties.put("resource_module_name", TextUtils.isEmpty(resource_module_name) ? "0" : resource_module_name);
        properties.put("resource_name", TextUtils.isEmpty(resource_name) ? "0" : resource_name);
        properties.put("rank", rank);
        properties.put("series_id", TextUtils.isEmpty(series_id) ? "0" : series_id);
        properties.put("series_name", TextUtils.isEmpty(series_name) ? "0" : series_name);
        properties.put("video_id", TextUtils.isEmpty(video_id) ? "0" : video_id);
        properties.put("video_name", TextUtils.isEmpty(video_name) ? "0" : video_name);
        properties.put("jump_to_pagetype", TextUtils.isEmpty(jump_to_pagetype) ? "0" : jump_to_pagetype);
        // Maps content_module_type: 1 gives "1001", 3 gives "1002", 2 gives "1003", and any other
        // value, including 0, gives "1004". This is the same code table that trackSwitchModuleType
        // uses.
        String content_module_type_str = "1004";
        if (content_module_type == 1) {
            content_module_type_str = "1001";
        } else if (content_module_type == 3) {
            content_module_type_str = "1002";
        } else if (content_module_type == 2) {
            content_module_type_str = "1003";
        }
        properties.put("content_module_type", content_module_type_str);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("jump_type", jump_type);
        properties.put("live_room_id",TextUtils.isEmpty(live_room_id)?"0":live_room_id);
        properties.put("live_room",TextUtils.isEmpty(live_room)?"0":live_room);
        properties.put("jump_to_url",TextUtils.isEmpty(jump_to_url)?"0":jump_to_url);
        // Some branches overwrite series_id or video_id, already set above, with "0", because
        // HashMap.put replaces the value. Example: jump_type 53 with series "S1" and video "V9"
        // sends link_value "S1", link_style "V9", and both video_id and series_id as "0".
        switch (jump_type) {
            case 1:
            case 25:
                properties.put("link_value", !TextUtils.isEmpty(video_id) ? video_id : "0");
                properties.put("link_style", "0");
                break;
            case 2:
                properties.put("link_value", !TextUtils.isEmpty(video_id) ? video_id : "0");
                properties.put("link_style", !TextUtils.isEmpty(series_id) ? series_id : "0");
                break;
            case 9:
            case 11:
            case 26:
                properties.put("link_value", !TextUtils.isEmpty(jump_to_url) ? jump_to_url : "0");
                properties.put("link_style",  "0");
                break;
            case 22:
            case 46:
            case 54:
                properties.put("link_value", !TextUtils.isEmpty(series_id) ? series_id : "0");
                properties.put("series_id", "0");
                properties.put("link_style",   "0");
                break;
            case 53:
                properties.put("link_value", !TextUtils.isEmpty(series_id) ? series_id : "0");
                properties.put("link_style", !TextUtils.isEmpty(video_id) ? video_id : "0");
                properties.put("video_id", "0");
                properties.put("series_id", "0");
                break;
            case 20:
            case 21:
                properties.put("link_value", !TextUtils.isEmpty(series_id) ? series_id : "0");
                properties.put("series_id", "0");
                properties.put("link_style", !TextUtils.isEmpty(video_id) ? video_id : "0");
                break;
            case 27:
                properties.put("link_value", !TextUtils.isEmpty(series_id) ? series_id : "0");
                properties.put("series_id", "0");
                properties.put("link_style", !TextUtils.isEmpty(jump_to_url) ? jump_to_url : "0");
                break;
            case 19:
            case 28:
                // Jump types 19 and 28 use the live room id as link_value. The live_room_id key
                // set above keeps its value.
                properties.put("link_value", !TextUtils.isEmpty(live_room_id) ? live_room_id : "0");
                properties.put("link_style",   "0");
                break;
            default:
                properties.put("link_value", "0");
                properties.put("link_style",   "0");
                break;
        }

        // Each static field that is empty, including null, is reported as "0".
        properties.put("resource_code", TextUtils.isEmpty(resourceCode) ? "0" : resourceCode);
        properties.put("algo_id", TextUtils.isEmpty(algoId) ? "0" : algoId);
        properties.put("request_id", TextUtils.isEmpty(requestId) ? "0" : requestId);
        Log.e("resource_click", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "resource_click", properties);
        // All three fields reset after the track call, so each value applies to one click, and a
        // second click without new assignments reports "0".
        resourceCode = "0";
        algoId = "0";
        requestId = "0";

    }

    /**
     * Writes "0" as the grade super property instead of removing it. unregisterGradeProperty
     * removes the key instead.
     */
    public static void resetGradeProperty(Context context) {
        AnalysysAgent.registerSuperProperty(context, "grade", "0");
    }

    /**
     * Registers the grade name as the super property. The per-event grade key in the track methods
     * uses getGradeLevel instead, and each event sets its own grade key.
     */
    public static void registerGradeProperty(Context context) {
        Log.e("grade", BesApplication.getInstance().getGradeName() + "");
        AnalysysAgent.registerSuperProperty(context, "grade", BesApplication.getInstance().getGradeName());
    }

    /**
     * Removes the grade super property rather than setting a placeholder.
     */
    public static void unregisterGradeProperty(Context context) {
        AnalysysAgent.unRegisterSuperProperty(context, "grade");
    }

    /**
     * Registers the current channel code as the module_type super property. It is read once here,
     * so a later channel change needs another call.
     */
    public static void registerModuleTypeProperty(Context context) {
        AnalysysAgent.registerSuperProperty(context, "module_type", BesApplication.getInstance().getChannelCode());
    }

    /**
     * Resets the module_type super property to "0" rather than removing it.
     */
    public static void resetModuleTypeProperty(Context context) {
        AnalysysAgent.registerSuperProperty(context, "module_type", "0");
    }

    /**
     * Registers the fixed platform label "Android" under data_port.
     */
    public static void registerDataPortProperty(Context context) {
        AnalysysAgent.registerSuperProperty(context, "data_port", "Android");
    }

    /**
     * Registers the bucket code as the content_module super property, read at call time.
     */
    public static void registerContentModuleProperty(Context context) {
        AnalysysAgent.registerSuperProperty(context, "content_module", BesApplication.getInstance().getBucketCode());
    }

    /**
     * Registers sub_channel only when HumeSDK.getChannel returns a non-empty value; otherwise nothing is
     * registered or overwritten.
     */
    public static void registerSubChannelProperty(Context context) {
        String channel = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            AnalysysAgent.registerSuperProperty(context, "sub_channel", channel);
        }
    }

    /**
     * Registers h5_version as the fixed string "0".
     */
    public static void registerH5VersionProperty(Context context) {
        AnalysysAgent.registerSuperProperty(context, "h5_version", "0");
    }

    /**
     * Registers the value from DeviceInfoUtils.getAndroidId as $device_id. If that call throws,
     * androidId stays "", the SharedUtil write is skipped, and "" is still registered.
     */
    public static void registerDeviceIdProperty(Context context) {
        String androidId = "";
        try {
            androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            // Runs only after getAndroidId returns, and writes null under the key "adid" through
            // the SDK's SharedUtil.
            SharedUtil.setString(context, "adid", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalysysAgent.registerSuperProperty(context, "$device_id", androidId);
    }

    /**
     * Passes the alias to AnalysysAgent.alias unchanged; no empty check is made here.
     */
    public static void setAnalysysAlias(Context context, String alias) {
        AnalysysAgent.alias(context, alias);
    }

    /**
     * Reports subscribe with the pgc, action, page and refer video fields from the bean, plus the
     * CastManager refer titles. There is no null guard, and the context comes from CastManager.
     */
    public static void trackSubscribe(SubscribeBean subscribeBean) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("pgc_id",  subscribeBean.getPgc_id());
        properties.put("pgc_name", subscribeBean.getPgc_name());
        properties.put("$action",subscribeBean.getAction());
        properties.put("$title", subscribeBean.getTitle());
        properties.put("$url", subscribeBean.getUrl());
        properties.put("refer_video_id", subscribeBean.getRefer_video_id());
        properties.put("refer_video_name", subscribeBean.getRefer_video_name());
        properties.put("refer_module", TextUtils.isEmpty(CastManager.getInstance().getLastTitle()) ? "0" : CastManager.getInstance().getLastTitle());
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        properties.put("rank", subscribeBean.getRank());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("subScribe", GsonUtils.toJson(properties));
        AnalysysAgent.track(CastManager.getInstance().getContext(), "subscribe", properties);
    }

    /**
     * Reports take_mission with the arguments stored unchanged, with no "0" fallback. event_id and
     * event_name are fixed to "0". max_num and now_mission_num are ints.
     */
    public static void trackTakeMission(Context context, String param_url, String title, String btn_name, String mission, int max_num, int now_mission_num) {

        Map<String, Object> properties = new HashMap<>();
        properties.put("$url", param_url);
        properties.put("$title", title);
        properties.put("btn_name", btn_name);
        properties.put("mission", mission);
        properties.put("max_num", max_num);
        properties.put("event_id", "0");
        properties.put("event_name", "0");
        properties.put("now_mission_num", now_mission_num);
        Log.e("take_mission", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "take_mission", properties);

    }

    /**
     * Reports btn_click with title, button name and description, each "0" when empty. The type
     * argument is not added to the map.
     */
    public static void trackBtnClick(Context context, String title, String btn_name, String type, String desc) {

        Map<String, Object> properties = new HashMap<>();

        properties.put("$title", TextUtils.isEmpty(title) ? "0" : title);
        properties.put("btn_name", TextUtils.isEmpty(btn_name) ? "0" : btn_name);
        properties.put("desc", TextUtils.isEmpty(desc) ? "0" : desc);

        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("dddd", "btn_click-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "btn_click", properties);

    }

    /**
     * Reports background with the duration as a long under $duration; no app-wide keys are added.
     */
    public static void trackBackground(Context context, long duration) {

        Map<String, Object> properties = new HashMap<>();
        properties.put("$duration",  duration);
        Log.e("background", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "background", properties);

    }

    /**
     * Reports exposed_item_click for one product card, with prices and link url from the bean. A
     * null bean returns early.
     */
    public static void trackExposedItemClick(Context context, ItemexposureBean itemexposureBean) {

        if (itemexposureBean == null)
            return;
        Map properties = new HashMap<String, Object>();
        properties.put("ex_id", itemexposureBean.getEx_id());
        properties.put("live_room_id", itemexposureBean.getLive_room_id());
        properties.put("live_room", itemexposureBean.getLive_room());
        properties.put("pgc_id",  itemexposureBean.getPgc_id());
        properties.put("pgc_name", itemexposureBean.getPgc_name());
        properties.put("play_screen_type", itemexposureBean.getPlay_screen_type());
        properties.put("item_source", itemexposureBean.getItem_source());
        properties.put("recommend_type", itemexposureBean.getRecommend_type());
        properties.put("rank", itemexposureBean.getRank());
        properties.put("item_name", itemexposureBean.getItem_name());
        properties.put("list_price", itemexposureBean.getList_price());
        properties.put("price", itemexposureBean.getPrice());
        properties.put("link_page_url", itemexposureBean.getLink_page_url());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("exposure", "曝光点击："+GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "exposed_item_click", properties);
    }

    /**
     * Same properties as trackExposedItemClick sent as item_exposure; the two share no code, so
     * key changes must be made in both.
     */
    public static void trackItemExposure(Context context, ItemexposureBean itemexposureBean) {

        if (itemexposureBean == null)
            return;
        Map properties = new HashMap<String, Object>();
        properties.put("ex_id", itemexposureBean.getEx_id());
        properties.put("live_room_id", itemexposureBean.getLive_room_id());
        properties.put("live_room", itemexposureBean.getLive_room());
        properties.put("pgc_id",  itemexposureBean.getPgc_id());
        properties.put("pgc_name", itemexposureBean.getPgc_name());
        properties.put("play_screen_type", itemexposureBean.getPlay_screen_type());
        properties.put("item_source", itemexposureBean.getItem_source());
        properties.put("recommend_type", itemexposureBean.getRecommend_type());
        properties.put("rank", itemexposureBean.getRank());
        properties.put("item_name", itemexposureBean.getItem_name());
        properties.put("list_price", itemexposureBean.getList_price());
        properties.put("price", itemexposureBean.getPrice());
        properties.put("link_page_url", itemexposureBean.getLink_page_url());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        Log.e("exposure", "曝光："+GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "item_exposure", properties);
    }

    /**
     * Reports pop_click for a popup button press with its url, domain, type, name and link taken
     * from the bean. A null bean returns early.
     */
    public static void trackPopClick(Context context, PopwindowBean popwindowBean) {

        if (popwindowBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("$url", popwindowBean.getUrl());
        properties.put("$title", popwindowBean.getTitle());
        properties.put("$url_domain", popwindowBean.getUrl_domain());
        properties.put("pop_btn_name", popwindowBean.getPop_btn_name());
        properties.put("pop_type", popwindowBean.getPop_type());
        properties.put("link_page_url", popwindowBean.getLink_page_url());
        properties.put("pop_name", popwindowBean.getPop_name());
        properties.put("pop_btn_name", popwindowBean.getPop_btn_name());

        Log.e("pop", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "pop_click", properties);

    }

    /**
     * Reports pop_window when a popup shows, with pop_result instead of the button name.
     */
    public static void trackPopWindow(Context context, PopwindowBean popwindowBean) {

        if (popwindowBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();

        properties.put("$url", popwindowBean.getUrl());
        properties.put("$title", popwindowBean.getTitle());
        properties.put("$url_domain", popwindowBean.getUrl_domain());
        properties.put("pop_type", popwindowBean.getPop_type());
        properties.put("link_page_url", popwindowBean.getLink_page_url());
        properties.put("pop_name", popwindowBean.getPop_name());
        properties.put("pop_result", popwindowBean.getPop_result());

        Log.e("pop", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "pop_window", properties);

    }

    /**
     * Reports the live-room share under the event name "$share", the same name trackShare uses. It
     * adds second_method and live room fields, and no $title.
     */
    public static void trackLiveShare(Context context, YgshareBean ygshareBean) {

        if (ygshareBean == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", ygshareBean.getType());
        properties.put("source", ygshareBean.getSource());
        properties.put("video_id", ygshareBean.getVideo_id());
        properties.put("video_name", ygshareBean.getVideo_name());
        properties.put("series_id", ygshareBean.getSeries_id());
        properties.put("series_name", ygshareBean.getSeries_name());
        properties.put("event_id", ygshareBean.getEvent_id());
        properties.put("event_name", ygshareBean.getEvent_name());
        properties.put("method", ygshareBean.getMethod());
        properties.put("$url", ygshareBean.getUrl());
        properties.put("live_room_id", ygshareBean.getLive_room_id());
        properties.put("live_room", ygshareBean.getLive_room());
        properties.put("second_method", ygshareBean.getSecond_method());
        properties.put("pgc_id",  ygshareBean.getPgc_id());
        properties.put("pgc_name", ygshareBean.getPgc_name());

        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        Log.e("liveshare", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "$share", properties);
    }

    /**
     * Reports a content share under "$share". It adds the title, VIP flag and start position, and
     * sets refer_program from CastManager's current title.
     */
    public static void trackShare(Context context, YgshareBean ygshareBean) {

        if (ygshareBean == null)
            return;

        Map<String, Object> properties = new HashMap<>();
        properties.put("$title", ygshareBean.getTitle());
        properties.put("type", ygshareBean.getType());
        properties.put("source", ygshareBean.getSource());
        properties.put("video_id", ygshareBean.getVideo_id());
        properties.put("video_name", ygshareBean.getVideo_name());
        properties.put("series_id", ygshareBean.getSeries_id());
        properties.put("series_name", ygshareBean.getSeries_name());
        properties.put("event_id", ygshareBean.getEvent_id());
        properties.put("event_name", ygshareBean.getEvent_name());
        properties.put("method", ygshareBean.getMethod());
        properties.put("$url", ygshareBean.getUrl());
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("pgc_id",  ygshareBean.getPgc_id());
        properties.put("pgc_name", ygshareBean.getPgc_name());
        properties.put("is_vip_video", ygshareBean.isIs_vip_video());
        properties.put("refer_program", TextUtils.isEmpty(CastManager.getInstance().getCurrentTitle()) ? "0" : CastManager.getInstance().getCurrentTitle());
        properties.put("start_video_length",  ygshareBean.getStart_video_length());
        // Live room fields fall back to "" rather than "0" when empty.
        properties.put("live_room_id",  TextUtils.isEmpty(ygshareBean.getLive_room_id()) ? "" : ygshareBean.getLive_room_id());
        properties.put("live_room",  TextUtils.isEmpty(ygshareBean.getLive_room()) ? "" : ygshareBean.getLive_room());
        Log.e("share", GsonUtils.toJson(properties));
        AnalysysAgent.track(context, "$share", properties);

    }

    /**
     * Reports a children's-song search as search_btn_click, with the fixed song-search title and
     * search_id "0". The keyword and type fall back to "0".
     */
    public static void trackBabySongSearch(Context context, String key_word,String key_word_type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key_word", TextUtils.isEmpty(key_word) ? "0" : key_word);
        properties.put("$title", "儿歌搜索" );
        properties.put("key_word_type", TextUtils.isEmpty(key_word_type) ? "0" : key_word_type);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("search_id",  "0");
        Log.e("search", "search-----" + new Gson().toJson(properties));
        AnalysysAgent.track(context, "search_btn_click", properties);
    }

    /**
     * Reports a school-course search as search_btn_click, with its fixed title. The keyword and
     * type are passed unchanged, with no "0" fallback and no log line.
     */
    public static void trackSchoolSearch(Context context, String key_word,String key_word_type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key_word", key_word);
        properties.put("$title", "校师佳课搜索" );
        properties.put("key_word_type", key_word_type);
        properties.put("module_type", BesApplication.getInstance().getChannelCode());
        properties.put("grade", BesApplication.getInstance().getGradeLevel());
        properties.put("content_module", BesApplication.getInstance().getBucketCode());
        properties.put("search_id",  "0");
        AnalysysAgent.track(context, "search_btn_click", properties);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noOp() {
    }

    /** Id of the content item last opened from a feed, "0" when it had none. */
    public static String lastContentId = "0";
}
