/*
 * Shows a full-width popup of share icons at the bottom of the host window and forwards the tapped
 * choice to ShapeUtils. A caller first fills the title, description, URL and cover through
 * setTextShare or setMediaShare, may attach a YgshareBean with setYgShare, then calls show. Those
 * fields must be set before any icon is tapped. Each tap first notifies the ShareListener, then
 * calls shareWebWithBean or shareMediaByType depending on textMode and ygShare, passing a fixed
 * integer tied to the tapped icon's view id.
 */
package app.player.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.ShapeUtils;
import com.jalletia.movi.model.CurrentMediasBean;

import app.dlna.AndroidUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class SharePopup extends PopupWindow implements View.OnClickListener {

    /**
     * Must be an Activity by the time show runs, since show casts it to reach the window's decor
     * view.
     */
    public Context context;
    public LayoutInflater inflater;
    public ShareListener listener;
    public LinearLayout wxLayout;
    public LinearLayout wxSpaceLayout;
    public ImageView wxIcon;
    public ImageView wxSpaceIcon;
    public ImageView weiboIcon;
    public ImageView linkIcon;


    public LinearLayout qqLayout;
    public LinearLayout qqSpaceLayout;
    public ImageView qqIcon;
    public ImageView qqSpaceIcon;

    public ShapeUtils shapeUtils;

    /**
     * After either setter, shareTitle, shareDesc and shareUrl are non-null; shareCover may still
     * hold whatever getMediaCover returned.
     */
    public String shareTitle;
    public String shareDesc;
    public String shareUrl;
    public String shareCover;

    public CurrentMediasBean media;
    public String pageSource;
    /**
     * Chooses the branch in onClick: when true and ygShare is set, the stored text goes to
     * shareWebWithBean; otherwise shareMediaByType receives it together with media.
     */
    public boolean textMode = false;
    /**
     * Read only when textMode is true; neither setter resets it.
     */
    public YgshareBean ygShare;

    /**
     * Inflates the share layout without a parent, so its root layout params are ignored; the
     * popup's size is set later in show.
     */
    public SharePopup(Context context, ShareListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_bottom_share, null);
        initViews(view);
        setContentView(view);
    }

    /**
     * Binds the row layouts and icons by id and registers this popup as the click handler of the
     * six icons that onClick dispatches on. The qq rows stay visible with no installed-app check.
     */
    private void initViews(View contentView) {
        wxLayout = (LinearLayout) contentView.findViewById(R.id.ll_wx);
        wxSpaceLayout = (LinearLayout) contentView.findViewById(R.id.ll_wx_space);
        wxIcon = (ImageView) contentView.findViewById(R.id.iv_wx);
        wxSpaceIcon = (ImageView) contentView.findViewById(R.id.iv_wx_space);
        weiboIcon = (ImageView) contentView.findViewById(R.id.iv_weibo);
        linkIcon = (ImageView) contentView.findViewById(R.id.iv_link);
        // Both wx rows are hidden when AppUtils.isAppInstalled returns false for this package name.
        // Their icons still get listeners but cannot be tapped while GONE.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            wxLayout.setVisibility(View.GONE);
            wxSpaceLayout.setVisibility(View.GONE);
        }
        wxIcon.setOnClickListener(this);
        wxSpaceIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        linkIcon.setOnClickListener(this);


        qqLayout = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        qqSpaceLayout = (LinearLayout) contentView.findViewById(R.id.ll_qq_space);
        qqIcon = (ImageView) contentView.findViewById(R.id.iv_qq);
        qqSpaceIcon = (ImageView) contentView.findViewById(R.id.iv_qq_space);


        qqIcon.setOnClickListener(this);
        qqSpaceIcon.setOnClickListener(this);
        // onClick calls this for every handled icon without a null check, so it must exist before
        // any tap.
        shapeUtils = new ShapeUtils(context);
    }

    /**
     * Walks every package returned by getInstalledPackages and returns true on the first exact
     * packageName match; a null list or no match yields false.
     */
    public boolean isWeixinInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Switches to text mode and stores the values, replacing each null or empty argument with a
     * single space. Example: title null, url "" and desc "abc" leave shareTitle and shareUrl as "
     * " and shareDesc as "abc". The media field keeps its earlier value, which onClick still uses
     * when it falls back to shareMediaByType.
     */
    public void setTextShare(String title, String desc, String url, String cover, String pageSource) {
        textMode = true;
        this.pageSource = pageSource;
        if (TextUtils.isEmpty(title)) {
            this.shareTitle = " ";
        } else {
            this.shareTitle = title;
        }
        if (TextUtils.isEmpty(desc)) {
            this.shareDesc = " ";
        } else {
            this.shareDesc = desc;
        }
        if (TextUtils.isEmpty(url)) {
            this.shareUrl = " ";
        } else {
            this.shareUrl = url;
        }
        if (TextUtils.isEmpty(cover)) {
            this.shareCover = " ";
        } else {
            this.shareCover = cover;
        }
    }

    /**
     * Switches to media mode; media must be non-null because its getters are called
     * unconditionally. Title and description get the same blank-to-space fallback as setTextShare,
     * while the URL is built by appending query parameters to getShareUrl.
     */
    public void setMediaShare(CurrentMediasBean media, String pageSource) {
        textMode = false;
        this.media = media;
        this.pageSource = pageSource;
        if (TextUtils.isEmpty(media.getShareName())) {
            this.shareTitle = " ";
        } else {
            this.shareTitle = media.getShareName();
        }
        if (TextUtils.isEmpty(media.getShareDesc())) {
            this.shareDesc = " ";
        } else {
            this.shareDesc = media.getShareDesc();
        }
        // Example: titleId 12, contentId 34, episode 2 and no modelType give
        // "?titleId=12&contentId=34&currentEpisode=2". With modelType "v" and an empty contentId
        // the result is "?titleId=12&contentId=-1&currentEpisode=2&modelType=v".
        if (TextUtils.isEmpty(media.getModelType())) {
            this.shareUrl = media.getShareUrl() + "?titleId=" + media.getTitleId() + "&contentId=" + media.getContentId() + "&currentEpisode=" + media.getEpisodeNumber();
        } else {
            // Reached only when modelType is present; an empty contentId is then sent as -1
            // instead of being appended as is.
            if (TextUtils.isEmpty(media.getContentId())) {
                this.shareUrl = media.getShareUrl() + "?titleId=" + media.getTitleId() + "&contentId=-1&currentEpisode=" + media.getEpisodeNumber() + "&modelType=" + media.getModelType();
            } else {
                this.shareUrl = media.getShareUrl() + "?titleId=" + media.getTitleId() + "&contentId=" + media.getContentId() + "&currentEpisode=" + media.getEpisodeNumber() + "&modelType=" + media.getModelType();
            }
        }
        // Copied without the blank fallback used for the other three fields.
        this.shareCover = media.getMediaCover();
    }

    public void setYgShare(YgshareBean ygShare) {
        this.ygShare = ygShare;
    }

    /**
     * Sizes the popup to the full screen width and a fixed height, gives it a transparent
     * background and shows it at the bottom of the host window.
     */
    public void show(int orientation, int screenType) {

        int width;
        int height;

        // Width comes from ScreenUtils.getScreenWidth(). Height is always 150 dp, whatever orientation and screenType
        // are passed.
        width = ScreenUtils.getScreenWidth();
        height = AndroidUtils.dpToPx(context, 150.0F);
        this.setWidth(width);
        this.setHeight(height);
        // Disabling clipping lets the window be placed without being constrained to the screen
        // bounds.
        this.setClippingEnabled(false);
        // 设置背景，透明
        setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        // Throws ClassCastException if the context given to the constructor is not an Activity.
        showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onClick(View v) {
        // The listener is told before the share call, whichever icon was tapped.
        if (listener != null) {
            listener.onShare();
        }
        switch (v.getId()) {
            // Each case passes a distinct fixed integer (1, 2, 7, 8, 3 or 4) with the stored
            // fields; with textMode false or no ygShare, the media branch runs even after
            // setTextShare.
            case R.id.iv_wx:
                if (textMode && ygShare != null) {
                    shapeUtils.shareWebWithBean(shareTitle, shareUrl, shareDesc, shareCover, 1, ygShare, true);
                } else {

                    shapeUtils.shareMediaByType(shareTitle, shareUrl, shareDesc, shareCover,
                            1, media, pageSource, "播放器内");
                }
                break;
            case R.id.iv_wx_space:
                if (textMode && ygShare != null) {
                    shapeUtils.shareWebWithBean(shareTitle, shareUrl, shareDesc, shareCover, 2, ygShare, true);
                } else {

                    shapeUtils.shareMediaByType(shareTitle, shareUrl, shareDesc, shareCover,
                            2, media, pageSource, "播放器内");
                }
                break;
            case R.id.iv_qq:
                if (textMode && ygShare != null) {
                    shapeUtils.shareWebWithBean(shareTitle, shareUrl, shareDesc, shareCover, 7, ygShare, true);
                } else {

                    shapeUtils.shareMediaByType(shareTitle, shareUrl, shareDesc, shareCover,
                            7, media, pageSource, "播放器内");
                }
                break;
            case R.id.iv_qq_space:
                if (textMode && ygShare != null) {
                    shapeUtils.shareWebWithBean(shareTitle, shareUrl, shareDesc, shareCover, 8, ygShare, true);
                } else {

                    shapeUtils.shareMediaByType(shareTitle, shareUrl, shareDesc, shareCover,
                            8, media, pageSource, "播放器内");
                }
                break;
            case R.id.iv_weibo:
                if (textMode && ygShare != null) {
                    shapeUtils.shareWebWithBean(shareTitle, shareUrl, shareDesc, shareCover, 3, ygShare, true);
                } else {

                    shapeUtils.shareMediaByType(shareTitle, shareUrl, shareDesc, shareCover,
                            3, media, pageSource, "播放器内");
                }
                break;
            // The link icon always takes the media path, ignoring textMode and ygShare, so media
            // may be null here if only setTextShare was called.
            case R.id.iv_link:
                shapeUtils.shareMediaByType(shareTitle, shareUrl, shareDesc, shareCover,
                        4, media, pageSource, "播放器内");
                break;
        }
    }

    /**
     * Implemented by the caller to learn that an icon was tapped; it is not told which one.
     */
    public interface ShareListener {
        public void onShare();
    }


}
