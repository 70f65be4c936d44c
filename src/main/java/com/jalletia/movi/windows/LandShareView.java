/*
 * Shows a landscape share panel with two sets of share buttons and fills their data from media,
 * live, short-video or generic share beans. The setter methods fill shared fields: title,
 * description, link, covers and the live flag. setupShareInfo builds a poster from a ShareData: a
 * sized image with a blurred background, a title, an optional profile row and a QR code of the
 * share URL. It also wires the poster buttons, which render rl_left_post to a bitmap and hand it
 * to ShapeUtils with a channel number. The channel row goes through onClick, which passes the
 * ygShareBean and shareData last stored by setupShareInfo or setupYgShareBean. A ShareListener
 * hears most share taps.
 */
package com.jalletia.movi.windows;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.ShapeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.movi.model.CurrentMediasBean;

import app.dlna.BitmapBlur;
import app.util.AppUtils;
import com.lanvezo.app.download.TimeUtil;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.BitmapUtils2;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandShareView extends RelativeLayout implements View.OnClickListener {
    /**
     * Built in bindViews; every share action in this view goes through this instance.
     */
    public ShapeUtils shapeUtils;
    /**
     * The lin_* buttons (ll_save, ll_wx, ll_wx_space, ll_qq) belong to the poster inside ll_post
     * and are wired in setupShareInfo. ll_post is hidden by setupShareInfo and shown again only by
     * the save button when storage permissions are granted.
     */
    public LinearLayout ll_post, ll_full_share_ip, ll_full_share_live_status, ll_wx, ll_wx_space, ll_qq, ll_code, ll_save;
    /**
     * Channel-row buttons; bindViews sets this view as their click listener, and onClick
     * dispatches on their ids.
     */
    public LinearLayout ll_full_wx, ll_full_space, ll_full_save, ll_full_qq, ll_full_weibo, ll_full_copy, ll_full_qqzone;
    public RelativeLayout rl_left_post, rl_full_share_img, rl_bottom_bg, rl_share_extra;
    public TextView tv_full_share_title, tv_full_share_subtitle, tv_full_share_flow_title, tv_full_share_qv, tv_full_share_time, tv_share_extra;
    public TextView ip_full_share_title;
    public ImageView iv_code, iv_full_share_img, iv_full_share_play, iv_glass_bg, iv_full_share_ip_photo, iv_full_share_status, iv_share_extra;
    /**
     * Set only by setupShareInfo; onClick and the permission callback read it from here.
     */
    public ShareData shareData;
    /**
     * shareTitle, shareLink, shareDesc and shareCover are overwritten by whichever setter ran
     * last. Blank inputs become a single space " ", except in the three-argument setShareData and
     * setTiktokData, where covers become "".
     */
    public String shareTitle;
    public String shareLink;
    public String shareDesc;
    public String shareCover;
    public CurrentMediasBean mediaBean;
    /**
     * True after either setLiveShareData overload, false after either setShareData; setTiktokData
     * leaves it unchanged.
     */
    public boolean isLiveShare = false;
    /**
     * Set by setLiveShareData(LiveInfo), the three-argument setShareData and setTiktokData; the
     * string overload of setLiveShareData keeps the earlier value.
     */
    public String weiboCover;

    /**
     * Stored by setTiktokData before the link is built from its ids.
     */
    public SpotBean spotBean;

    /**
     * Holds a source type from the callers, except in setLiveShareData(LiveInfo), which stores the
     * share address itself.
     */
    public String shareSource;

    /**
     * Replaced by setupYgShareBean or setupShareInfo; onClick sends whatever is stored at tap
     * time.
     */
    public YgshareBean ygShareBean;

    public ShareListener listener;
    /**
     * Called from onClick only when storage permissions are missing and listener is also set.
     */
    public PermissionCallback permissionCallBack;

    /**
     * Every constructor ends in initView, so the views and click listeners are bound whether the
     * view is created in code or inflated from XML.
     */
    public LandShareView(Context context) {
        super(context);
        initView();
    }

    public LandShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LandShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LandShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater vi = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // bindViews can find them by id.
        View v = vi.inflate(R.layout.video_land_share_layout, this);
        bindViews(v);
    }

    private void bindViews(View view) {
        ll_full_wx = (LinearLayout) view.findViewById(R.id.ll_full_wx);
        ll_full_space = (LinearLayout) view.findViewById(R.id.ll_full_space);
        ll_full_save = (LinearLayout) view.findViewById(R.id.ll_full_save);
        ll_full_qq = (LinearLayout) view.findViewById(R.id.ll_full_qq);
        ll_full_weibo = (LinearLayout) view.findViewById(R.id.ll_full_weibo);
        ll_full_copy = (LinearLayout) view.findViewById(R.id.ll_full_copy);
        ll_full_qqzone = (LinearLayout) view.findViewById(R.id.ll_full_qqzone);
        // Hides both buttons when the package com.tencent.mm is absent. They still get listeners
        // below, but a GONE view takes no taps.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ll_full_wx.setVisibility(GONE);
            ll_full_space.setVisibility(GONE);
        }
        ll_full_qqzone.setOnClickListener(this);
        ll_full_wx.setOnClickListener(this);
        ll_full_space.setOnClickListener(this);
        ll_full_save.setOnClickListener(this);
        ll_full_qq.setOnClickListener(this);
        ll_full_weibo.setOnClickListener(this);
        ll_full_copy.setOnClickListener(this);
        shapeUtils = new ShapeUtils(getContext());
        ll_post = (LinearLayout) view.findViewById(R.id.ll_post);
        tv_full_share_time = (TextView) view.findViewById(R.id.tv_full_share_time);
        iv_full_share_status = (ImageView) view.findViewById(R.id.iv_full_share_status);
        tv_full_share_flow_title = (TextView) view.findViewById(R.id.tv_full_share_flow_title);
        ll_full_share_live_status = (LinearLayout) view.findViewById(R.id.ll_full_share_live_status);
        rl_left_post = (RelativeLayout) view.findViewById(R.id.rl_left_post);
        tv_full_share_title = (TextView) view.findViewById(R.id.tv_full_share_title);
        tv_full_share_subtitle = (TextView) view.findViewById(R.id.tv_full_share_subtitle);
        // The poster button ids use a lin_ prefix while the fields use ll_; keep the two apart
        // when editing the layout.
        ll_save = (LinearLayout) view.findViewById(R.id.lin_save);
        ll_wx = (LinearLayout) view.findViewById(R.id.lin_wx);
        ll_wx_space = (LinearLayout) view.findViewById(R.id.lin_wx_space);
        ll_qq = (LinearLayout) view.findViewById(R.id.lin_qq);
        iv_full_share_img = (ImageView) view.findViewById(R.id.iv_full_share_img);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        iv_glass_bg = (ImageView) view.findViewById(R.id.iv_glass_bg);
        rl_bottom_bg = (RelativeLayout) view.findViewById(R.id.rl_bottom_bg);
        rl_full_share_img = (RelativeLayout) view.findViewById(R.id.rl_full_share_img);
        iv_full_share_play = (ImageView) view.findViewById(R.id.iv_full_share_play);
        ll_full_share_ip = (LinearLayout) view.findViewById(R.id.ll_full_share_ip);
        iv_full_share_ip_photo = (ImageView) view.findViewById(R.id.iv_full_share_ip_photo);
        ip_full_share_title = (TextView) view.findViewById(R.id.ip_full_share_title);
        tv_full_share_qv = (TextView) view.findViewById(R.id.tv_full_share_qv);
    }

    /**
     * Builds the link from the media's share URL with titleId, contentId and currentEpisode query
     * parameters, and adds modelType only when it is non-empty. Example: URL U, titleId 5,
     * contentId 9, episode 2, no model type gives U?titleId=5&contentId=9&currentEpisode=2.
     */
    public void setShareData(CurrentMediasBean media, String shareSourceType) {
        isLiveShare = false;
        mediaBean = media;
        this.shareSource = shareSourceType;
        // An empty share name or description becomes " " rather than staying empty.
        if (TextUtils.isEmpty(media.getShareName())) {
            shareTitle = " ";
        } else {
            shareTitle = media.getShareName();
        }
        if (TextUtils.isEmpty(media.getShareDesc())) {
            shareDesc = " ";
        } else {
            shareDesc = media.getShareDesc();
        }
        // Without a model type, contentId is appended as returned, even when empty.
        if (TextUtils.isEmpty(media.getModelType())) {
            shareLink = media.getShareUrl() + "?titleId=" + media.getTitleId() + "&contentId=" + media.getContentId() +
                    "&currentEpisode=" + media.getEpisodeNumber();
        } else {
            // With a model type but no content id, contentId is sent as -1. An example result is
            // ...?titleId=T&contentId=-1&currentEpisode=3&modelType=M.
            if (TextUtils.isEmpty(media.getContentId())) {
                shareLink = media.getShareUrl() + "?titleId=" + media.getTitleId() + "&contentId="+ -1 +"&currentEpisode=" + media.getEpisodeNumber() + "&modelType=" + media.getModelType();
            }else {
                shareLink = media.getShareUrl() + "?titleId=" + media.getTitleId() + "&contentId=" + media.getContentId() +
                        "&currentEpisode=" + media.getEpisodeNumber() + "&modelType=" + media.getModelType();
            }
        }
        // The cover is copied without a blank check, so it may be null or empty here.
        shareCover = media.getMediaCover();

    }

    /**
     * Reads the live share fields straight from LiveInfo. mediaBean is not cleared, so
     * setCurrentTime still writes into the media set earlier.
     */
    public void setLiveShareData(LiveInfoBean.LiveInfo liveInfo) {
        isLiveShare = true;
        this.shareSource = liveInfo.shareAddress;
        if (TextUtils.isEmpty(liveInfo.shareName)) {
            shareTitle = " ";
        } else {
            shareTitle = liveInfo.shareName;
        }
        if (TextUtils.isEmpty(liveInfo.shareIntro)) {
            shareDesc = " ";
        } else {
            shareDesc = liveInfo.shareIntro;
        }
        // The share address is used unchanged as the link, with no query parameters added.
        if (TextUtils.isEmpty(liveInfo.shareAddress)) {
            shareLink = " ";
        } else {
            shareLink = liveInfo.shareAddress;
        }
        if (TextUtils.isEmpty(liveInfo.shareCover)) {
            shareCover = " ";
        } else {
            shareCover = liveInfo.shareCover;
        }
        if (TextUtils.isEmpty(liveInfo.shareCover)) {
            shareCover = " ";
        } else {
            shareCover = liveInfo.shareCover;
        }
        if (TextUtils.isEmpty(liveInfo.weiBoCover)) {
            weiboCover = " ";
        } else {
            weiboCover = liveInfo.weiBoCover;
        }

    }

    /**
     * Sets the same four fields as the LiveInfo overload from plain strings; weiboCover and
     * mediaBean keep their earlier values.
     */
    public void setLiveShareData(String title, String desc, String shareUrl, String imageUrl, String shareSourceType) {
        isLiveShare = true;
        this.shareSource = shareSourceType;
        if (TextUtils.isEmpty(title)) {
            shareTitle = " ";
        } else {
            shareTitle = title;
        }

        if (TextUtils.isEmpty(desc)) {
            shareDesc = " ";
        } else {
            shareDesc = desc;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            shareLink = " ";
        } else {
            shareLink = shareUrl;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            shareCover = " ";
        } else {
            shareCover = imageUrl;
        }

    }

    /**
     * Returns before any field changes when the ShareData has no share URL, so the view keeps the
     * previous share content.
     */
    public void setShareData(CurrentMediasBean mediasBean, ShareData data, String shareSourceType) {
        if (TextUtils.isEmpty(data.getShareUrl())) {
            return;
        }

        isLiveShare = false;
        mediaBean = mediasBean;
        this.shareSource = shareSourceType;
        if (TextUtils.isEmpty(data.getShareTitle())) {
            shareTitle = " ";
        } else {
            shareTitle = data.getShareTitle();
        }
        if (TextUtils.isEmpty(data.getShareDesc())) {
            shareDesc = " ";
        } else {
            shareDesc = data.getShareDesc();
        }
        // The link has the same layout as in the two-argument setShareData, with contentShareType
        // always appended last. Example:
        // D?titleId=5&contentId=9&currentEpisode=2&contentShareType=S.
        if (TextUtils.isEmpty(mediasBean.getModelType())) {
            shareLink = data.getShareUrl() + "?titleId=" + mediasBean.getTitleId() + "&contentId=" + mediasBean.getContentId() +
                    "&currentEpisode=" + mediasBean.getEpisodeNumber() +"&contentShareType=" + data.getContentShareType();
        } else {
            if (TextUtils.isEmpty(mediasBean.getContentId())) {
                shareLink = data.getShareUrl() + "?titleId=" + mediasBean.getTitleId() + "&contentId="+ -1 +"&currentEpisode=" + mediasBean.getEpisodeNumber() + "&modelType=" + mediasBean.getModelType() +"&contentShareType=" + data.getContentShareType();
            }else {
                shareLink = data.getShareUrl() + "?titleId=" + mediasBean.getTitleId() + "&contentId=" + mediasBean.getContentId() +
                        "&currentEpisode=" + mediasBean.getEpisodeNumber() + "&modelType=" + mediasBean.getModelType() + "&contentShareType=" + data.getContentShareType();
            }
        }
        // Missing covers become "" here, unlike the " " used by the live setters.
        shareCover = TextUtils.isEmpty(data.getShareCover()) ? "" : data.getShareCover();
        weiboCover = TextUtils.isEmpty(data.getWeiBoCover()) ? "" : data.getWeiBoCover();
    }

    /**
     * Returns early, with nothing stored, when the share URL is blank. Otherwise builds an album
     * or immersive link from the SpotBean ids; empty ids become empty parameter values.
     */
    public void setTiktokData(SpotBean spotBean, ShareData data, boolean isAlbum) {
        if (TextUtils.isEmpty(data.getShareUrl())) {
            return;
        }
        this.spotBean = spotBean;
        if (data != null) {
            if (TextUtils.isEmpty(data.getShareTitle())) {
                shareTitle = " ";
            } else {
                shareTitle = data.getShareTitle();
            }
            if (TextUtils.isEmpty(data.getShareDesc())) {
                shareDesc = " ";
            } else {
                shareDesc = data.getShareDesc();
            }
            if (isAlbum) {
                // In the album link, the contentId pair sits inside the ipId ternary, so it is
                // written only when ipId is non-empty. Example: ipId 7 and albumId A give
                // ...&type=album&ipId=7&contentId=A, while an empty ipId gives
                // ...&type=album&ipId= with no contentId.
                shareLink = data.getShareUrl() + "?titleId=" + (TextUtils.isEmpty(spotBean.getTitleId())?"":spotBean.getTitleId()) +
                        "&titleAppId=" + (TextUtils.isEmpty(spotBean.getTitleAppId())?"":spotBean.getTitleAppId()) +
                        "&type=album&ipId=" + (TextUtils.isEmpty(spotBean.getIpId())?"":(spotBean.getIpId() + "&contentId=" + (TextUtils.isEmpty(spotBean.getAlbumId())?"":spotBean.getAlbumId())));
            } else {
                // The non-album link uses type=immersivePage and never carries a contentId.
                shareLink = data.getShareUrl() + "?titleId=" + (TextUtils.isEmpty(spotBean.getTitleId())?"":spotBean.getTitleId()) +
                        "&titleAppId=" + (TextUtils.isEmpty(spotBean.getTitleAppId())?"":spotBean.getTitleAppId()) +
                        "&type=immersivePage&ipId=" + (TextUtils.isEmpty(spotBean.getIpId())?"":spotBean.getIpId());
            }

            shareCover = TextUtils.isEmpty(data.getShareCover()) ? "" : data.getShareCover();
            weiboCover = TextUtils.isEmpty(data.getWeiBoCover()) ? "" : data.getWeiBoCover();
        }

    }

    /**
     * Only stores the bean for onClick; the poster buttons keep the bean given to setupShareInfo.
     */
    public void setupYgShareBean(YgshareBean ygshareBean) {
        this.ygShareBean = ygshareBean;
    }

    /**
     * Call this before the channel buttons are used, since onClick sends the shareData stored
     * here. Each call replaces the four poster click listeners; they capture this call's
     * parameters, not the fields.
     */
    public void setupShareInfo(YgshareBean ygshareBean, ShareData shareData) {
        ll_post.setVisibility(GONE);
        this.ygShareBean = ygshareBean;
        this.shareData = shareData;
        //判断是否为直播状态
        if (shareData.isLiveRoom()) {
            ll_full_share_live_status.setVisibility(VISIBLE);
            // The status display text picks the time text and icon. "预约" shows the formatted start
            // time, "直播" shows "直播中", and any other value, including null, shows "回放".
            if ("预约".equalsIgnoreCase(shareData.getStudioStatusDisplay())) {
                // The start time must be a numeric epoch-millisecond string; it is formatted as
                // yyyy.MM.dd HH:mm followed by " 开播". Empty gives "".
                tv_full_share_time.setText(TextUtils.isEmpty(shareData.getStarttime()) ? "" : (TimeUtil.millisToString(Long.valueOf(shareData.getStarttime()), "yyyy.MM.dd HH:mm") + " 开播"));
                iv_full_share_status.setImageResource(R.mipmap.icon_share_yuyue_status);
            } else if ("直播".equalsIgnoreCase(shareData.getStudioStatusDisplay())) {
                tv_full_share_time.setText("直播中");
                iv_full_share_status.setImageResource(R.mipmap.icon_share_live_status);
            } else {
                tv_full_share_time.setText("回放");
                iv_full_share_status.setImageResource(R.mipmap.icon_share_huikan_status);
            }
            iv_full_share_play.setVisibility(VISIBLE);
            tv_full_share_flow_title.setVisibility(TextUtils.isEmpty(shareData.getStreamTitle()) ? GONE : VISIBLE);
            tv_full_share_flow_title.setText(shareData.getStreamTitle());
        } else {
            ll_full_share_live_status.setVisibility(GONE);
            // Outside a live room, the flow title line shows the right flag instead of a stream
            // title, and the status row and play icon are not touched.
            tv_full_share_flow_title.setVisibility(TextUtils.isEmpty(shareData.getRightFlag()) ? GONE : VISIBLE);
            tv_full_share_flow_title.setText(shareData.getRightFlag());
        }
        // The width is fixed at dp_98, and the height keeps the poster's aspect ratio high/width,
        // truncated to int. Example: if dp_98 resolves to 294 px, width 750 and high 1000 give
        // 294*1000/750 = 392 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_full_share_img.getLayoutParams();
        params.width = this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_98);
        // Only the width string is checked; when it is present, the height string must also parse
        // as an integer.
        if (!TextUtils.isEmpty(shareData.getSharePostWidth())) {
            params.height = (int) (this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_98) *
                    Integer.valueOf(shareData.getSharePostHigh()) * 1.0f / Integer.valueOf(shareData.getSharePostWidth()));
        } else {
            params.height = this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_98);
        }
        rl_full_share_img.setLayoutParams(params);

        // The bottom background is the image height plus dp_80 when there is neither a profile URL
        // nor a subtitle, otherwise plus dp_90. Without poster sizes, it falls back to dp_190 or
        // dp_200 for the same two cases.
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) rl_bottom_bg.getLayoutParams();
        if (!TextUtils.isEmpty(shareData.getSharePostWidth())) {
            bottomParams.height = (int) (this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_98) *
                    Integer.valueOf(shareData.getSharePostHigh()) * 1.0f / Integer.valueOf(shareData.getSharePostWidth()))
                    + this.getContext().getResources().getDimensionPixelOffset(TextUtils.isEmpty(shareData.getIpProfileUrl()) && !shareData.isShowSubtitle() ? com.jalletia.movi.R.dimen.dp_80 : com.jalletia.movi.R.dimen.dp_90);
        } else {
            bottomParams.height = this.getContext().getResources().getDimensionPixelOffset(TextUtils.isEmpty(shareData.getIpProfileUrl()) && !shareData.isShowSubtitle() ? R.dimen.dp_190 : com.jalletia.movi.R.dimen.dp_200);
        }
        rl_bottom_bg.setLayoutParams(bottomParams);
        // Skipped when the post URL is empty, so both images keep whatever they showed before.
        loadShareImage(getContext(), iv_glass_bg, iv_full_share_img, shareData.getSharePost());
        tv_full_share_title.setText(shareData.getShareTitle());
        tv_full_share_subtitle.setVisibility(shareData.isShowSubtitle() ? VISIBLE : GONE);
        tv_full_share_subtitle.setText(TextUtils.isEmpty(shareData.getShareDesc()) ? "" : shareData.getShareDesc());
        ll_full_share_ip.setVisibility(TextUtils.isEmpty(shareData.getIpProfileUrl()) ? GONE : VISIBLE);
        // The profile image, name and verify badge are set only when a profile URL exists;
        // otherwise the row is hidden and keeps its old contents.
        if (!TextUtils.isEmpty(shareData.getIpProfileUrl())) {
            ImageLoader.loadTransversalNoAnimate(getContext(), iv_full_share_ip_photo, shareData.getIpProfileUrl());
            ip_full_share_title.setText(shareData.getIpTitle());
            tv_full_share_qv.setVisibility(shareData.isQvVerify() ? VISIBLE : GONE);
        }
        // The QR code encodes shareData's share URL, not the shareLink built by the setters. When
        // creation returns null, iv_code keeps its previous image.
        Bitmap bmp = BitmapUtils2.createQrCode(shareData.getShareUrl());
        if (bmp != null) {
            iv_code.setImageBitmap(bmp);
        }

        // Saves the rendered poster to the album under the name "img". Only after a successful
        // save does it pass the bitmap to ShapeUtils with channel 6, toast and notify the
        // listener. A null render or failed save only shows "保存失败".
        ll_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bmp = BitmapUtils2.viewToBitmap(rl_left_post);
                if (bmp != null) {
                    boolean ret = BitmapUtils2.saveToAlbum(getContext(), bmp, "img");
                    if (ret) {
                        shapeUtils.shareBitmapToChannel(ygshareBean, 6, bmp);
                        ToastUtil.showSmallToast("保存成功");
                        if (listener != null) {
                            listener.onShare();
                        }
                    } else {
                        ToastUtil.showSmallToast("保存失败");
                    }
                } else {
                    ToastUtil.showSmallToast("保存失败");
                }

            }
        });
        // Renders the poster at tap time, so it reflects the current texts and images, then shares
        // it with channel 1, reports the count and notifies the listener.
        ll_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bmp = BitmapUtils2.viewToBitmap(rl_left_post);
                shapeUtils.shareBitmapToChannel(ygshareBean, 1, bmp);
                reportShareCount(shareData);
                if (listener != null) {
                    listener.onShare();
                }

            }
        });
        // Same steps as the button above, with channel 2.
        ll_wx_space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Bitmap bmp = BitmapUtils2.viewToBitmap(rl_left_post);
                shapeUtils.shareBitmapToChannel(ygshareBean, 2, bmp);
                reportShareCount(shareData);
                if (listener != null) {
                    listener.onShare();
                }

            }
        });

        // Reports the share count before sharing the rendered poster with channel 7, then notifies
        // the listener.
        ll_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bmp = BitmapUtils2.viewToBitmap(rl_left_post);

                reportShareCount(shareData);

                shapeUtils.shareBitmapToChannel(ygshareBean, 7, bmp);

                if (listener != null) {
                    listener.onShare();
                }

            }
        });


    }

    /**
     * Reports only for short-video, note or VOD shares; others send nothing. VOD is checked first,
     * then note, and short video gets the third endpoint.
     */
    private void reportShareCount(ShareData shareData) {
        if (shareData.isTiktok()||shareData.isNote()||shareData.isVod()) {
            Map<String, Object> maps = new HashMap<>();
            // contentId is left out of the request when the share id is blank.
            if (!TextUtils.isEmpty(shareData.getShareId())) {
                maps.put("contentId", shareData.getShareId());
            }

            // Both callbacks are empty, so success and failure of the count report are not handled
            // here.
            ApiRequest.request(false,shareData.isVod()?"https://share-api.example/cms/title/share/episode/addShareCount":shareData.isNote()?"https://share-api.example/cms/title/share/graphic/addShareCount":"https://share-api.example/cms/title/share/addShareCount", maps, new ApiCallback() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(String message) {

                }
            });
        }
    }

    /**
     * 加载分享图片
     *
     * @param context  context
     * @param bgImg    背景图
     * @param shareImg 主图
     * @param url      图片Url
     */
    private void loadShareImage(Context context, ImageView bgImg, ImageView shareImg, String url) {
        // An empty URL returns before the placeholders are set, so both views keep their current
        // images.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both views show the placeholder while Glide loads the bitmap.
        shareImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transversalb));
        bgImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transversalb));
        // The request is bound to bgImg through Glide.with, and DiskCacheStrategy.ALL keeps both
        // source and transformed data on disk.
        Glide.with(bgImg).asBitmap().load(url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transversalb)
                .error(R.drawable.transversalb))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // On a bitmap, the main view gets it as is and the background gets a
                        // blurred copy. If blurring throws, or the resource is null, ImageLoader
                        // reloads both views from the URL.
                        if (resource != null) {
                            try {
                                shareImg.setImageBitmap(resource);
                                bgImg.setImageBitmap(BitmapBlur.blurBitmap(context, resource));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                ImageLoader.loadBlurredImage(context, bgImg, url);
                                ImageLoader.loadTransversalPlaceholder(context, shareImg, url);
                            }
                        } else {
                            ImageLoader.loadBlurredImage(context, bgImg, url);
                            ImageLoader.loadTransversalPlaceholder(context, shareImg, url);
                        }
                    }
                });
    }

    /**
     * Scans every installed package for the exact id com.tencent.mm and returns false when the
     * list is null or has no match.
     */
    public boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    public ShareListener getListening() {
        return listener;
    }

    /**
     * The listener also gates the permission callback in onClick: with no listener set, a denied
     * save does nothing.
     */
    public void setListening(ShareListener listener) {
        this.listener = listener;
    }

    public PermissionCallback getPermissionCallBack() {
        return permissionCallBack;
    }

    public void setPermissionCallBack(PermissionCallback permissionCallBack) {
        this.permissionCallBack = permissionCallBack;
    }

    @Override
    public void onClick(View view) {
        // Channel cases notify the listener before sharing; the save case either reports missing
        // permissions or reveals the poster.
        int viewId = view.getId();
        // 最后一个参数为分享渠道类型
        switch (viewId) {
            case R.id.ll_full_save:
                // Both read and write external storage must be granted. If they are, ll_post is
                // shown and the save itself happens from the poster's own button.
                boolean result = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!result) {
                    if (listener != null) {
                        listener.onShare();
                        permissionCallBack.onPermissionDenied(shareData);
                    }
                } else {
                    if (ll_post.getVisibility() == GONE) {
                        ll_post.setVisibility(VISIBLE);
                    }
                }
                break;
            // Each channel case passes the stored ygShareBean and shareData with the channel
            // number written in it.
            case R.id.ll_full_wx: {
                if (listener != null) {
                    listener.onShare();
                }
                shapeUtils.shareDataByType(ygShareBean, shareData, 1);
            }
            break;
            case R.id.ll_full_space: {
                if (listener != null) {
                    listener.onShare();
                }
                shapeUtils.shareDataByType(ygShareBean, shareData, 2);
            }
            break;
            case R.id.ll_full_qqzone: {
                if (listener != null) {
                    listener.onShare();
                }
                shapeUtils.shareDataByType(ygShareBean, shareData, 8);
            }
            break;
            case R.id.ll_full_qq: {
                if (listener != null) {
                    listener.onShare();
                }
                shapeUtils.shareDataByType(ygShareBean, shareData, 7);
            }
            break;
            case R.id.ll_full_weibo:
                if (listener != null) {
                    listener.onShare();
                }
                shapeUtils.shareDataByType(ygShareBean, shareData, 3);
                break;
            case R.id.ll_full_copy: {
                if (listener != null) {
                    listener.onShare();
                }
                shapeUtils.shareDataByType(ygShareBean, shareData, 4);
            }
            break;
        }
    }

    /**
     * 分享操作触发时的回调
     */
    public interface ShareListener {
        /**
         * onClick calls this before sharing, while the poster buttons call it after sharing or
         * after a successful save.
         */
        void onShare();
    }

    public interface PermissionCallback {
        /**
         * Receives the shareData field stored by setupShareInfo at the time of the tap.
         */
        void onPermissionDenied(ShareData shareData);
    }

    /**
     * Converts milliseconds to whole seconds by float division and truncation. Example: 12345 ms
     * becomes 12.345f, stored as 12. Nothing happens until a setShareData overload has stored a
     * media bean.
     */
    public void setCurrentTime(int currentTime) {
        if (mediaBean != null) {
            mediaBean.setShare_video_length((long) ((currentTime) / 1000.f));
        }
    }
}
