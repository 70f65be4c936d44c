/*
 * Sends app content to social channels through the Umeng ShareAction API and records each share
 * for analytics. Each public method builds a UMWeb link card from a URL or a UMImage from a
 * bitmap, then switches on an integer share type to choose the channel. Most cases record an
 * analytics bean naming the channel before the share call, while shareDataByType and
 * shareBitmapToChannel set the method inside the switch and record once after it. The copy-link
 * and save-image types only copy to the clipboard or record the event, and Weibo receives text
 * plus an image rather than a link card. All share calls use the static context set by the most
 * recent constructor call, and all of them report back to the one listener field.
 */
package com.lanvezo.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.jalletia.movi.model.CurrentMediasBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.dlna.ClipboardHelper;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.TaskManager;
import app.util.ToastUtil;

import java.util.HashMap;

public class ShapeUtils {
    /**
     * Shared by every instance: the listener, the helpers and all the public methods read it, so
     * creating a new ShapeUtils replaces the context that older instances use as well.
     */
    public static Context context;

    /**
     *     分享到微信好友
     */
    public final int wechatFriendType = 1;
    /**
     *    分享到 微信朋友圈
     */
    public final int wechatCircleType = 2;
    /**
     *    分享到 新浪微博
     */
    public final int sinaWeiboType = 3;
    /**
     *    复制链接
     */
    public final int copyLinkType = 4;

    /**
     * No switch in this class has a case for this code, so a share type of 5 falls to each
     * method's default branch and starts no share.
     */
    public final int unusedFiveType = 5;
    /**
     *    保存图片
     */
    public final int saveImageType = 6;
    /**
     *    分享到  qq
     */
    public final int qqType = 7;
    /**
     *    分享到   QQ空间
     */
    public final int qzoneType = 8;

    /**
     * Writes the static context rather than an instance field. Every share path casts it to
     * Activity, so a non-Activity context here leads to a ClassCastException at the first share,
     * not at construction.
     */
    public ShapeUtils(Context context) {
        ShapeUtils.context = context;
    }

    /**
     * The single callback attached to every ShareAction built here. Each of its toasts is shown
     * through the static context, so the result messages appear against whichever context was
     * stored last.
     */
    public UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Runs when the share starts, not when it succeeds, so the daily share task is
            // completed even if the user then cancels or the share fails.
            TaskManager.completeTask("DAILY_SHARE");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Success, error and cancel each show one short toast and do nothing else, so no retry
            // or follow-up happens here.
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, " 分享失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a fresh ShareAction for each share and hands it the link card, with the outcome
     * routed to listener.
     */
    private void shareWeb(UMWeb umWeb, SHARE_MEDIA share_media) {
        new ShareAction((Activity) context)
                .setPlatform(share_media)
                .withMedia(umWeb)
                .setCallback(listener)
                .share();
    }

    /**
     * Same flow as shareWeb, but the media is an image built from a bitmap, used by the bitmap
     * share methods.
     */
    private void shareImage(UMImage image, SHARE_MEDIA share_media) {
        new ShareAction((Activity) context)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /**
     * 新浪微博
     */
    private void shareSinaText(SHARE_MEDIA share_media, String title, String url, String imageUrl) {
        new ShareAction((Activity) context)
                .setPlatform(share_media)
                .withText(title + " " + url)
                .withMedia(new UMImage(context, imageUrl))
                .setCallback(listener)
                .share();
    }

    /**
     * 双排自由 分享
     */
    private void reportDoubleRowFree(Context context, String method) {
        // Builds a new bean each time; type, source and url are fixed, so only the channel label
        // in method differs between events.
        YgshareBean YgshareBean = new YgshareBean();
        YgshareBean.setType("双排自由");
        YgshareBean.setSource("双排自由");
        YgshareBean.setUrl("com.lanvezo.app.ui.DoubleRowFreeActivity");
        YgshareBean.setMethod(method);
        EventTracker.trackShare(context, YgshareBean);
    }

    /**
     * 活动分享
     */
    private void reportActivity(Context context, String eventId, String eventName, String method) {
        // Builds a new bean per call with fixed type, source and page url, adding the event id and
        // name given by the caller.
        YgshareBean YgshareBean = new YgshareBean();
        YgshareBean.setType("活动");
        YgshareBean.setSource("活动页面");
        YgshareBean.setEvent_id(eventId);
        YgshareBean.setEvent_name(eventName);
        YgshareBean.setUrl("com.lanvezo.app.ui.eduactivity.WebWActivity");
        YgshareBean.setMethod(method);
        EventTracker.trackShare(context, YgshareBean);
    }

    /**
     * Writes method into the caller's bean, so the bean keeps the last channel label after the
     * call. A null bean skips the record. This path reports through trackLiveShare, not
     * trackShare.
     */
    private void reportBeanMethod(Context context, YgshareBean YgshareBean, String method) {
        if (YgshareBean == null) {
            return;
        }
        YgshareBean.setMethod(method);
        EventTracker.trackLiveShare(context, YgshareBean);
    }

    /**
     * Changes the caller's bean, then reports it through trackLiveShare. A null bean skips the
     * record without affecting the share itself.
     */
    private void reportBeanWithFlag(Context context, YgshareBean YgshareBean, String method, boolean isFirst) {
        if (YgshareBean == null) {
            return;
        }

        // When isFirst is false, method takes the fixed poster label and the channel moves to
        // second_method. For example, isFirst false with "QQ" gives method "生成海报" and
        // second_method "QQ".
        if (isFirst) {
            YgshareBean.setMethod(method);
        } else {

            YgshareBean.setMethod("生成海报");
            YgshareBean.setSecond_method(method);
        }

        EventTracker.trackLiveShare(context, YgshareBean);
    }

    /**
     * 页面分享
     */
    private void reportPage(Context context, String method, String source, String url, String pgcId, String pgcName, String title) {
        // Fills a new bean from the arguments in their declared order: source, pgcId, pgcName,
        // title, url and the channel label in method.
        YgshareBean YgshareBean = new YgshareBean();
        YgshareBean.setType("页面");
        YgshareBean.setSource(source);
        YgshareBean.setPgc_id(pgcId);
        YgshareBean.setPgc_name(pgcName);
        YgshareBean.setTitle(title);
        YgshareBean.setUrl(url);
        YgshareBean.setMethod(method);
        EventTracker.trackShare(context, YgshareBean);
    }

    /**
     * data is read without a null check, so a null SpotBean throws before anything is recorded.
     */
    private void reportSpot(Context context, SpotBean data, String method
            , String source, String url) {

        YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setType("单片视频");
        ygshareBean.setSource(source);
        ygshareBean.setUrl(url);
        ygshareBean.setMethod(method);
        ygshareBean.setPgc_id(data.getIpId());
        ygshareBean.setAlbumId(data.getAlbumId());
        ygshareBean.setAlbumName(data.getAlbumName());
        String ipTitle = data.getIpTitle();
        // Drops the first character when the title starts with "@", e.g. "@Name"
        // becomes "Name".
        if(!TextUtils.isEmpty(ipTitle) && ipTitle.startsWith("@")) {
            ipTitle = ipTitle.substring(1,ipTitle.length());
        }
        ygshareBean.setPgc_name(ipTitle);
        ygshareBean.setVideo_id(data.getTitleId());
        ygshareBean.setVideo_name(data.getTitle());

        EventTracker.trackShare(context, ygshareBean);
    }


    /**
     * Same branching as reportBeanWithFlag: the channel goes to method when isMain is true and to
     * second_method, under the poster label, when it is false. This one reports through trackShare
     * instead of trackLiveShare.
     */
    private void reportBeanFlagForward(Context context, YgshareBean YgshareBean, String method, boolean isMain) {
        if (YgshareBean == null) {
            return;
        }
        if (isMain) {
            YgshareBean.setMethod(method);
        } else {

            YgshareBean.setMethod("生成海报");
            YgshareBean.setSecond_method(method);
        }
        EventTracker.trackShare(context, YgshareBean);
    }

    /**
     * Picks the event type from the media bean. A null bean records a live event with no video
     * fields and no VIP flag.
     */
    private void reportMedia(Context context,CurrentMediasBean currentMediasBean,String method,String source,String url) {
        YgshareBean ygshareBean = new YgshareBean();
        if(currentMediasBean != null) {

            // An empty content id or the value "-1" means a single video, so only the video fields
            // are set. Any other content id records a series event with both the series and the
            // video fields.
            if(TextUtils.isEmpty(currentMediasBean.getContentId()) || "-1".equals(currentMediasBean.getContentId())) {
                ygshareBean.setType("单片视频");
                ygshareBean.setVideo_id(currentMediasBean.getTitleId());
                ygshareBean.setVideo_name(currentMediasBean.getMediaName());
            } else {
                ygshareBean.setType("剧集");
                ygshareBean.setSeries_id(currentMediasBean.getContentId());
                ygshareBean.setSeries_name(currentMediasBean.getContentName());
                ygshareBean.setVideo_id(currentMediasBean.getTitleId());
                ygshareBean.setVideo_name(currentMediasBean.getMediaName());
            }
            // Set for both the single-video and series branches, copying the bean's share video
            // length as the start length.
            ygshareBean.setStart_video_length(currentMediasBean.getShare_video_length());


        } else {// 没有数据
            ygshareBean.setType("直播");
        }
        // Repeats the null check so the VIP flag is set only when a media bean exists; source, url
        // and method below are set in every case.
        if (currentMediasBean != null) {
            ygshareBean.setIs_vip_video(currentMediasBean.isIs_vip_video());
        }
        ygshareBean.setSource(source);
        ygshareBean.setUrl(url);
        ygshareBean.setMethod(method);

        EventTracker.trackShare(context, ygshareBean);
    }


    /**
     * Records a page event, then shares. Each reportPage call passes this method's method argument
     * into reportPage's url position and task into its title position.
     */
    public void shareWebByType(String title, String url, String desc, String imgUrl, String pgcId, String pgcName, String task, int shareType, String method, String source) {
        UMImage image = new UMImage(context, imgUrl);
        // Only the link card uses the URL with common parameters appended; the Weibo text and the
        // copied link use the url argument unchanged.
        String appendCommonParams = AppUtils.appendCommonParams(url);
        UMWeb umWeb = new UMWeb(appendCommonParams);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportPage(context, "微信好友", source, method, pgcId, pgcName, task);
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportPage(context, "朋友圈", source, method, pgcId, pgcName, task);
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportPage(context, "新浪微博", source, method, pgcId, pgcName, task);
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                // An empty url skips both the record and the copy, so the copy-link choice then
                // leaves no event.
                if (!TextUtils.isEmpty(url)) {
                    reportPage(context, "复制链接", source, method, pgcId, pgcName, task);
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            case qqType://QQ好友
                reportPage(context, "QQ", source, method, pgcId, pgcName, task);
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportPage(context, "QQ空间", source, method, pgcId, pgcName, task);
                // The QQ Zone case has no break and falls into default, which only breaks, so
                // nothing more runs.
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * shareData is read at once, so it must not be null. The bean gets the channel label inside
     * the switch and is recorded once after it, whatever the share type.
     */
    public void shareDataByType(YgshareBean ygshareBean, ShareData shareData, int shareType) {
        UMImage image = new UMImage(context, shareData.getShareCover());
        UMWeb umWeb = new UMWeb(AppUtils.appendCommonParams(shareData.getShareUrl()));
        umWeb.setTitle(shareData.getShareTitle());
        umWeb.setThumb(image);
        // An empty description is replaced by a single space before it is set on the link card.
        umWeb.setDescription(TextUtils.isEmpty(shareData.getShareDesc()) ? " " : shareData.getShareDesc());
        switch (shareType) {
            case wechatFriendType://微信好友
                ygshareBean.setMethod("微信好友");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                ygshareBean.setMethod("朋友圈");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                ygshareBean.setMethod("新浪微博");
                // Weibo uses the separate Weibo cover image and the raw share URL rather than the
                // link card's cover and the URL with parameters appended.
                shareSinaText(SHARE_MEDIA.SINA, shareData.getShareDesc(), shareData.getShareUrl(), shareData.getWeiBoCover());
                break;
            case copyLinkType://复制链接
                // With an empty share URL nothing is copied and method is left unset, yet the bean
                // is still recorded after the switch with whatever method it already held.
                if (!TextUtils.isEmpty(shareData.getShareUrl())) {
                    ygshareBean.setMethod("复制链接");
                    ClipboardHelper.getInstance(context).copyWithToast(shareData.getShareUrl());
                }
                break;

            case qqType://QQ好友
                ygshareBean.setMethod("QQ");
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                ygshareBean.setMethod("QQ空间");
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }

        EventTracker.trackShare(context, ygshareBean);

    }

    /**
     * Same channel switch as shareWebByType, but each event is built by reportMedia from the media
     * bean. This method's method argument is passed in reportMedia's url position.
     */
    public void shareMediaByType(String title, String url, String desc, String imgUrl, int shareType, CurrentMediasBean currentMediasBean,String method,String source) {
        UMImage image = new UMImage(context, imgUrl);
        String appendCommonParams = AppUtils.appendCommonParams(url);
        UMWeb umWeb = new UMWeb(appendCommonParams);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportMedia(context,currentMediasBean,"微信好友",source,method);
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportMedia(context,currentMediasBean,"朋友圈",source,method);
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportMedia(context,currentMediasBean,"新浪微博",source,method);
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                // The copy-link event is recorded only when there is a URL to copy.
                if (!TextUtils.isEmpty(url)) {
                    reportMedia(context,currentMediasBean,"复制链接",source,method);
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            case qqType://QQ好友
                reportMedia(context,currentMediasBean,"QQ",source,method);
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportMedia(context,currentMediasBean,"QQ空间",source,method);
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * A null bitmap shows an error toast and returns before the bean is changed or recorded.
     * Otherwise the bean gets the channel label and is recorded once after the switch.
     */
    public void shareBitmapToChannel(YgshareBean ygshareBean, int shareType, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showSmallToast("初始化失败");
            return;
        }
        UMImage image = new UMImage(context, bitmap);
        // The thumbnail is a second UMImage built from the same bitmap, so the preview and the
        // shared image match.
        image.setThumb(new UMImage(context, bitmap));
        switch (shareType) {
            case wechatFriendType://微信好友
                ygshareBean.setMethod("微信好友");
                shareImage(image, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                ygshareBean.setMethod("朋友圈");
                shareImage(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                ygshareBean.setMethod("新浪微博");
                shareImage(image, SHARE_MEDIA.SINA);
                break;
            // This case only sets the label; no image is written to storage in this method, and
            // the event is still recorded below.
            case saveImageType://保存图片
                ygshareBean.setMethod("保存图片");
                break;
            case qqType://QQ好友
                ygshareBean.setMethod("QQ");
                shareImage(image, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                ygshareBean.setMethod("QQ空间");
                shareImage(image, SHARE_MEDIA.QZONE);
            default:
                break;
        }
        EventTracker.trackShare(context, ygshareBean);
    }


    /**
     * 活动分享 图片
     */
    public void shareBitmapWithReport(String url, String title, String desc, int shareType, String eventId, String eventName, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showSmallToast("初始化失败");
            return;
        }
        UMImage image = new UMImage(context, bitmap);
        image.setThumb(new UMImage(context, bitmap));
        switch (shareType) {
            case wechatFriendType:
                reportActivity(context, eventId, eventName, "微信好友");
                shareImage(image, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType:
                reportActivity(context, eventId, eventName, "朋友圈");
                shareImage(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType:
                reportActivity(context, eventId, eventName, "新浪微博");
                shareImage(image, SHARE_MEDIA.SINA);
                break;
            case copyLinkType:
                if (!TextUtils.isEmpty(url)) {
                    reportActivity(context, eventId, eventName, "复制链接");
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            // Records the save-image event only; no share is started and nothing is saved here.
            case saveImageType:
                reportActivity(context, eventId, eventName, "保存图片");
                break;
            case qqType:
                reportActivity(context, eventId, eventName, "QQ");
                shareImage(image, SHARE_MEDIA.QQ);
                break;
            case qzoneType:
                reportActivity(context, eventId, eventName, "QQ空间");
                shareImage(image, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * The URL is used as given, with no common parameters appended. A null bean only skips the
     * record, and the share still runs.
     */
    public void shareWebWithBean(String title, String url, String desc, String imgUrl, int shareType, YgshareBean YgshareBean, boolean isFirst) {
        UMImage image = new UMImage(context, imgUrl);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportBeanWithFlag(context, YgshareBean, "微信好友", isFirst);
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportBeanWithFlag(context, YgshareBean, "朋友圈", isFirst);
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportBeanWithFlag(context, YgshareBean, "新浪微博", isFirst);
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                if (!TextUtils.isEmpty(url)) {
                    reportBeanWithFlag(context, YgshareBean, "复制链接", isFirst);
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;
            // Records the save-image event under the isFirst rule and starts no share.
            case saveImageType:
                reportBeanWithFlag(context, YgshareBean, "保存图片", isFirst);
                break;
            case qqType://QQ好友
                reportBeanWithFlag(context, YgshareBean, "QQ", isFirst);
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportBeanWithFlag(context, YgshareBean, "QQ空间", isFirst);
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * Bitmap version of shareWebWithBean: a null bitmap shows a toast and returns before any
     * record, and each channel shares the image. Copy link still copies the url string.
     */
    public void shareBitmapWithBean(String title, String url, String desc, String imgUrl, int shareType, YgshareBean YgshareBean, boolean isFirst, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showSmallToast("初始化失败");
            return;
        }
        UMImage image = new UMImage(context, bitmap);
        image.setThumb(new UMImage(context, bitmap));
        switch (shareType) {
            case wechatFriendType://微信好友
                reportBeanWithFlag(context, YgshareBean, "微信好友", isFirst);
                shareImage(image, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportBeanWithFlag(context, YgshareBean, "朋友圈", isFirst);
                shareImage(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportBeanWithFlag(context, YgshareBean, "新浪微博", isFirst);
                shareImage(image, SHARE_MEDIA.SINA);
                break;
            case copyLinkType://复制链接
                if (!TextUtils.isEmpty(url)) {
                    reportBeanWithFlag(context, YgshareBean, "复制链接", isFirst);
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;
            case saveImageType:
                reportBeanWithFlag(context, YgshareBean, "保存图片", isFirst);
                break;
            case qqType://QQ好友
                reportBeanWithFlag(context, YgshareBean, "QQ", isFirst);
                shareImage(image, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportBeanWithFlag(context, YgshareBean, "QQ空间", isFirst);
                shareImage(image, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }


    /**
     * Same switch as shareBitmapWithBean, but each event goes through reportBeanFlagForward, so it
     * is reported through trackShare rather than trackLiveShare.
     */
    public void shareBitmapWithBeanFlag(String url, String title, String desc, int shareType, YgshareBean YgshareBean, boolean isFirst, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showSmallToast("初始化失败");
            return;
        }
        UMImage image = new UMImage(context, bitmap);
        image.setThumb(new UMImage(context, bitmap));
        switch (shareType) {
            case wechatFriendType://微信好友
                reportBeanFlagForward(context, YgshareBean, "微信好友", isFirst);
                shareImage(image, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportBeanFlagForward(context, YgshareBean, "朋友圈", isFirst);
                shareImage(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportBeanFlagForward(context, YgshareBean, "新浪微博", isFirst);
                shareImage(image, SHARE_MEDIA.SINA);
                break;
            case copyLinkType://复制链接
                if (!TextUtils.isEmpty(url)) {
                    reportBeanFlagForward(context, YgshareBean, "复制链接", isFirst);
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;
            case saveImageType:
                reportBeanFlagForward(context, YgshareBean, "保存图片", isFirst);
                break;
            case qqType://QQ好友
                reportBeanFlagForward(context, YgshareBean, "QQ", isFirst);
                shareImage(image, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportBeanFlagForward(context, YgshareBean, "QQ空间", isFirst);
                shareImage(image, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }


    /**
     * Link sharing for one fixed screen: each event comes from reportDoubleRowFree, so only the
     * channel label is taken from the call.
     */
    public void shareWebWithDoubleRow(String title, String url, String desc, String imgUrl, int shareType) {
        UMImage image = new UMImage(context, imgUrl);
        String appendCommonParams = AppUtils.appendCommonParams(url);
        UMWeb umWeb = new UMWeb(appendCommonParams);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportDoubleRowFree(context, "微信好友");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportDoubleRowFree(context, "朋友圈");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportDoubleRowFree(context, "新浪微博");
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                // An empty url skips both the record and the copy.
                if (!TextUtils.isEmpty(url)) {
                    reportDoubleRowFree(context, "复制链接");
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            case qqType://QQ好友
                reportDoubleRowFree(context, "QQ");
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportDoubleRowFree(context, "QQ空间");
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * 活动分享 链接
     */
    public void shareWebWithActivity(String title, String url, String desc, String imgUrl, int shareType, String eventId, String eventName) {
        // Link version of shareBitmapWithReport: the card URL gets common parameters appended,
        // while the Weibo text and the copied link use the raw url.
        UMImage image = new UMImage(context, imgUrl);
        String appendCommonParams = AppUtils.appendCommonParams(url);
        UMWeb umWeb = new UMWeb(appendCommonParams);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportActivity(context, eventId, eventName, "微信好友");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportActivity(context, eventId, eventName, "朋友圈");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportActivity(context, eventId, eventName, "新浪微博");
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                if (!TextUtils.isEmpty(url)) {
                    reportActivity(context, eventId, eventName, "复制链接");
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            case qqType://QQ好友
                reportActivity(context, eventId, eventName, "QQ");
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportActivity(context, eventId, eventName, "QQ空间");
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * Records only through the passed bean, using reportBeanMethod, and shares a card built from
     * the raw url. A null bean leaves the share unrecorded.
     */
    public void shareWebWithShareData(String title, String url, String desc, String imgUrl, int shareType, ShareData shareData, String task, String source, YgshareBean bean) {

        UMImage image = new UMImage(context, imgUrl);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportBeanMethod(context, bean, "微信好友");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportBeanMethod(context, bean, "朋友圈");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportBeanMethod(context, bean, "新浪微博");
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                if (!TextUtils.isEmpty(url)) {
                    reportBeanMethod(context, bean, "复制链接");
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            case qqType://QQ好友
                reportBeanMethod(context, bean, "QQ");
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportBeanMethod(context, bean, "QQ空间");
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }

    /**
     * IP and 单片 转发上报
     */

    public void forwardIpTitle(SpotBean spotBean,String platform) {

        // spotBean must not be null. An empty or null ip id is sent as an empty string, while the
        // title id is sent as returned.
        HashMap<String,Object> params = new HashMap<>();
        params.put("ipId",TextUtils.isEmpty(spotBean.getIpId())?"":spotBean.getIpId());
        params.put("titleId",spotBean.getTitleId());
        params.put("type",platform);
        // Both callbacks are empty, so the result of this post has no effect on the share and a
        // failure is not reported anywhere.
        ApiRequest.postJsonFiltered(false, "https://share-api.example/cms/api/opg/upload/forwardIPTitle", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });

    }

    /**
     * For each social channel this records the event, posts the forward report with a channel key
     * such as "weixin" or "weibo", and then shares. The link card uses the url as given, with no
     * common parameters appended.
     */
    public void shareSpotWeb(String title, String url, String desc, String imgUrl, int shareType, SpotBean spotBean, String method, String source) {
        UMImage image = new UMImage(context, imgUrl);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(desc);
        switch (shareType) {
            case wechatFriendType://微信好友
                reportSpot(context,spotBean,"微信好友",source,method);
                forwardIpTitle(spotBean,"weixin");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN);
                break;
            case wechatCircleType://朋友圈
                reportSpot(context,spotBean,"朋友圈",source,method);
                forwardIpTitle(spotBean,"pengyouquan");
                shareWeb(umWeb, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case sinaWeiboType://微博
                reportSpot(context,spotBean,"新浪微博",source,method);
                forwardIpTitle(spotBean,"weibo");
                shareSinaText(SHARE_MEDIA.SINA, desc, url, imgUrl);
                break;
            case copyLinkType://复制链接
                // Copy link records before checking the URL, so an empty url still produces an
                // event, and no forward report is posted for this case.
                reportSpot(context,spotBean,"复制链接",source,method);
                if (!TextUtils.isEmpty(url)) {
                    ClipboardHelper.getInstance(context).copyWithToast(url);
                }
                break;

            case qqType://QQ好友
                reportSpot(context,spotBean,"QQ",source,method);
                forwardIpTitle(spotBean,"QQ");
                shareWeb(umWeb, SHARE_MEDIA.QQ);
                break;
            case qzoneType://QQ空间
                reportSpot(context,spotBean,"QQ空间",source,method);
                // The QQ Zone forward report uses the same channel label as the analytics event,
                // unlike the other channels' keys.
                forwardIpTitle(spotBean,"QQ空间");
                shareWeb(umWeb, SHARE_MEDIA.QZONE);
            default:
                break;
        }
    }


}
