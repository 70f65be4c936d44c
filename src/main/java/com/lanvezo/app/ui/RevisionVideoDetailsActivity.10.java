package com.lanvezo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoqtAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.TeleplayBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

import app.download.DownloadManager;
import player.callback.PlayerUiCallback;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.AppUtils;
import app.util.AdvertiseNavigator;
import app.util.MainThreadHelper;
import app.util.AkFileDownloader;
import g.l.a.c.o0;
import g.l.a.c.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    public boolean isDialogShowing = false;

    public String titleId;
    public String titleName;
    public String contentId2;
    public String seriesId = "";

    public boolean isCollected2 = false;
    public int pageIndex2 = 0;
    public int pageSize2 = 25;


    public String ipId;
    public IpTopBean ipTopBean;
    public String[] titleArray;
    @BindView(R.id.img_photo)
    public ImageView img_photo;
    @BindView(R.id.tv_ipname)
    public TextView tv_ipname;
    @BindView(R.id.tv_iptitle)
    public TextView tv_iptitle;
    @BindView(R.id.tv_works)
    public TextView tv_works;
    @BindView(R.id.tv_zan)
    public TextView tv_zan;
    @BindView(R.id.tv_fans)
    public TextView tv_fans;
    @BindView(R.id.tv_sub)
    public TextView tv_sub;
    @BindView(R.id.iv_sub)
    public ImageView iv_sub;
    @BindView(R.id.lin_sub)
    public LinearLayout lin_sub;
    public Handler uiHandler;

    public boolean isCollected3 = false;
    @BindView(R.id.newiv_video_share)
    public ImageView newiv_video_share;
    @BindView(R.id.iv_like)
    public ImageView iv_like;
    @BindView(R.id.iv_video_collect)
    public ImageView iv_video_collect;
    @BindView(R.id.portrait_iv_like)
    public ImageView portrait_iv_like;
    @BindView(R.id.portrait_try_card_view)
    public CardView portrait_try_card_view;
    @BindView(R.id.portrait_tv_like)
    public TextView portrait_tv_like;
    @BindView(R.id.tv_like)
    public TextView tv_like;


    public String currentTitleName;

    public Live_typeBean liveTypeBean;
    public int playerMode;
    public int scrollPosition;
    public int screenWidth;
    public int screenHeight;
    public int appBarOffset;
    public int currentPage;
    public boolean isLocalVideo;
    public boolean isLoginFlow = false;
    public boolean isFirstResume = true;
    public int lastPosition = 0;
    public int playPosition = 0;
    public SmoothScrollLayoutManager layoutManager;
    public VideoqtAdapter otherVideoAdapter;
    public VideoDetailsdsjAdapter teleplayAdapter;

    /**
     * isCollected2 is reused as the share-enabled flag and is kept in step with the share icon.
     */
    private void setShareEnabled(boolean enabled) {
        isCollected2 = enabled;    //判断是否能点分享
        if (enabled) {
            newiv_video_share.setImageResource(R.mipmap.icon_vod_share_unselect);
        } else {
            newiv_video_share.setImageResource(R.mipmap.icon_vod_share_unable);
        }
    }


    public List<String> selectedTitles = new ArrayList<>();
    public VideoDetailsTransverseAdapter transverseAdapter;

    private void loadTitleList() {
        Map<String,Object> mapparam2 = new HashMap<>();
        mapparam2.put("contentId",contentId2);
        mapparam2.put("seriesId",seriesId);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/teleplay/titleList" , mapparam2, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity<TeleplayBean> teleplayBeanEntity = TeleplayBean.parse(json);
                // The stored titles are replaced and selectTeleplay runs only when the response
                // parses with a dt and the s_2.r check on its title list is false. Otherwise, and
                // on failure, the previous list and selection stay as they were.
                if (teleplayBeanEntity != null && teleplayBeanEntity.dt != null && !s_2.r(teleplayBeanEntity.dt.getTitleList())) {
                    // Clears and refills the same list in place rather than swapping it, so
                    // anything already holding that list sees the new titles.
                    getTeleplayTitles(RevisionVideoDetailsActivity.this).clear();
                    getTeleplayTitles(RevisionVideoDetailsActivity.this).addAll(teleplayBeanEntity.dt.getTitleList());
                    selectTeleplay();
                }
            }


            @Override
            public void onFail(String error) {
            }
        });
    }

    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;


    public VideoDetailsBean videoDetails;


    @BindView(R.id.lin_ip)
    public LinearLayout lin_ip;

    public BottomDialog bottomDialog;

    /**
     * Starts NewVideoDetailsActivity, not this class, with isLocal set to true.
     * FLAG_ACTIVITY_NEW_TASK is needed for the context to be a non-activity one, such as the
     * application.
     */
    public static void startLocalVideo(Context context, String path,String fileName) {
        Intent it = new Intent(context, NewVideoDetailsActivity.class);
        it.putExtra("tid", path);
        it.putExtra("title", fileName);
        it.putExtra("isLocal", true);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }



    private void loadIpInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/pgc/ipHomePage", param, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // 如果 fragment 还在，更新 UI
                if (isVideoReady(RevisionVideoDetailsActivity.this)
                        && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                    getDetailFragment(RevisionVideoDetailsActivity.this).updateIpHome(json);
                }
                setIpTop(RevisionVideoDetailsActivity.this, IpTopBean.parse(json));
                // A response that fails to parse or has no dt hides the whole IP header and skips
                // every field below.
                if(getIpTop(RevisionVideoDetailsActivity.this)==null||getIpTop(RevisionVideoDetailsActivity.this).dt==null) {
                    lin_ip.setVisibility(View.GONE);
                    return;
                }
                lin_ip.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getName())){
                    tv_ipname.setText(getIpTop(RevisionVideoDetailsActivity.this).dt.getName());
                    tv_ipname.setVisibility(View.VISIBLE);
                }else{
                    tv_ipname.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIntro())){
                    tv_iptitle.setText(getIpTop(RevisionVideoDetailsActivity.this).dt.getIntro());
                    tv_iptitle.setVisibility(View.VISIBLE);
                }else{
                    tv_iptitle.setVisibility(View.GONE);
                }
                // An empty avatar leaves the image view unchanged, so it can still show a previous
                // avatar.
                if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getAvatar())){
                    ImageLoader.loadTransversalNoAnimate(RevisionVideoDetailsActivity.this, img_photo, getIpTop(RevisionVideoDetailsActivity.this).dt.getAvatar());
                }

                // Without ipInfo the stats, follow flag and subscribe button keep whatever state
                // they had before.
                if(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo()!=null){
                    if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getWorksCount())){
                        tv_works.setText("作品 "+ AppUtils.formatCountW(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getWorksCount()));
                        tv_works.setVisibility(View.VISIBLE);
                    }else{
                        tv_works.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getPraiseCount())){
                        tv_zan.setText("获赞 "+ AppUtils.formatCountW(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getPraiseCount()));
                        tv_zan.setVisibility(View.VISIBLE);
                    }else{
                        tv_zan.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getFansCount())){
                        tv_fans.setText("粉丝 "+AppUtils.formatCountW(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().getFansCount()));
                        tv_fans.setVisibility(View.VISIBLE);
                    }else{
                        tv_fans.setVisibility(View.GONE);
                    }
                    // The follow flag is stored before the button is restyled. The followed style
                    // also depends on isFeatureDisabled, while the unfollowed style is the same in
                    // both cases.
                    setFollowed(RevisionVideoDetailsActivity.this,getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().isFollow());
                    if(getIpTop(RevisionVideoDetailsActivity.this).dt.getIpInfo().isFollow()){
                        lin_sub.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()?R.drawable.shape_ipunsubscribebg:R.drawable.shape_unsubscribebg);
                        iv_sub.setVisibility(View.GONE);
                        tv_sub.setText("已订阅");
                        tv_sub.setTextColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FF8C8C8C"):Color.parseColor("#FFFFFFFF"));
                    }else{
                        lin_sub.setBackgroundResource(R.drawable.shape_ipsubscribebg);
                        iv_sub.setVisibility(View.VISIBLE);
                        tv_sub.setText("订阅");
                        tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
                    }
                }
            }



            @Override
            public void onFail(String error) {
                // Hiding the header on failure is wrapped so that an exception here is printed
                // instead of escaping the callback.
                try {
                    lin_ip.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Returns true when the user is not logged in. The caller should then stop, because the login
     * prompt has been shown and playback paused. isLoginFlow marks that a login was started from
     * here.
     */
    private boolean checkLoginOrShow(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            isLoginFlow = true;
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), listener);
            if (mv != null) mv.pausePlayback();
            return true;
        }
        return false;
    }
    public DownloadVideoBottomDialogFragment downloadDialog;
    private void showDownloadDialog() {
        if(videoDetails==null||videoDetails.dt==null){
            return;
        }
        if (mv != null) mv.reportVideoWith("下载");
        String s= o0.m();
        // When o0.m() returns an empty string, downloads fall back to the app's own files
        // directory under the same subpath.
        String path = TextUtils.isEmpty(s)?getFilesDir().getPath()+"/videoapp/m3u8Downloader":s+"/videoapp/m3u8Downloader";
        // The download path is set before the dialog exists, so every download started from the
        // dialog uses it.
        DownloadManager.getInstance(CastManager.getInstance().getContext()).setDownloadPath(path);
        downloadDialog = new DownloadVideoBottomDialogFragment();
        downloadDialog.setOnSelectListener(new DownloadVideoBottomDialogFragment.CloseListener() {
            @Override
            public void onClose() {
                // Closing the download dialog clears the pending cast flag.
                setCastPending(RevisionVideoDetailsActivity.this, false);
            }
        });
        CurrentMediasBean currentMediasBean=null;
        if(mv!=null){
            currentMediasBean=mv.currentMediasBean;
        }
        // The VIP flag from the media the player currently holds overrides the one in
        // videoDetails, so the dialog sees the player's value.
        if(currentMediasBean!=null){
            videoDetails.is_vip_video=currentMediasBean.isIs_vip_video();
        }
        downloadDialog.setVideoDetailsWithSource(videoDetails,NewVideoDetailsActivity.class.getName());
        downloadDialog.show(getSupportFragmentManager(), "downloadvideo");

        // The flag is set after show() is called, and nothing in this method clears it.
        isDialogShowing = true;
    }

    /**
     * The try card counts as shown only when it is VISIBLE, so INVISIBLE and GONE both return
     * false.
     */
    private boolean isTryCardVisible() {
        return portrait_try_card_view.getVisibility() == View.VISIBLE;
    }

    /**
     * Updates the local fans count first, then posts a follow or unfollow event carrying ipId,
     * then reports the subscribe action. The count is only touched when ipInfo is present, but the
     * event and report are always sent.
     */
    private void updateFollowState(boolean isFollow) {
        if(ipTopBean.dt.getIpInfo() != null){
            if(isFollow){
                // Integer.parseInt throws NumberFormatException unless the stored fans count is a
                // plain decimal string. The count is adjusted locally by one with no refetch, so
                // following at "99" stores "100" and unfollowing then stores "99" again.
                ipTopBean.dt.getIpInfo().setFansCount(String.valueOf(Integer.parseInt(ipTopBean.dt.getIpInfo().getFansCount()) + 1));
            }else{
                ipTopBean.dt.getIpInfo().setFansCount(String.valueOf(Integer.parseInt(ipTopBean.dt.getIpInfo().getFansCount()) - 1));
            }
            tv_fans.setText("粉丝 "+ AppUtils.formatCountW(ipTopBean.dt.getIpInfo().getFansCount()));
        }
        if (isFollow) {
            //关注成功
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("addfollowsuccess");
            webdialogBean.setIpId(ipId);
            MainThreadHelper.getInstance().post(webdialogBean);
        } else {
            //取消关注成功
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("delfollowsuccess");
            webdialogBean.setIpId(ipId);
            MainThreadHelper.getInstance().post(webdialogBean);
        }
        reportSubscribe(isFollow);
    }
    private void jumpToRechargeAd(Context context, SceneBean item) {
        try {
            // Returns early without jumping when showBottomDialogIfEnabled reports that it handled
            // the tap.
            if (AppUtils.showBottomDialogIfEnabled(this)) return;

            CommonuniversalJump commonuniversalJump = new CommonuniversalJump();

            commonuniversalJump.setTitleId(item.getTitleId()); //标题ID
            commonuniversalJump.setContentId(item.getContentId()); //内容ID
            commonuniversalJump.setJumpUrl(item.getJumpUrl()); //跳转的链接
            commonuniversalJump.setJumpId(item.getJumpId()); //跳转的Id
            commonuniversalJump.setJumpType(item.getJumpType()); //跳转的类型
            commonuniversalJump.setIpId(item.getIpId()); //ipId
            commonuniversalJump.setContentTopicId(item.getContentTopicId());
            commonuniversalJump.setAppletId(item.getAppletId());
            commonuniversalJump.setAppletPath(item.getAppletPath());

            commonuniversalJump.setForceLogin(item.getForceLogin());
            // The integer adolescent limit becomes a boolean where only 1 counts as true.
            commonuniversalJump.setAdolescentLimit(item.getAdolescentLimit() == 1);
            commonuniversalJump.setIpVo(item.getIpVo()); //ipVo

            commonuniversalJump.setContentMode(item.getContentMode());
            commonuniversalJump.setStyleString(item.getStyleString());
            commonuniversalJump.setTitle(item.getTitle());
            commonuniversalJump.setResource_type("充值广告");

            commonuniversalJump.setUploadads(true);
            commonuniversalJump.setId(item.getId());
            commonuniversalJump.setAd_module_name("充值广告");
            commonuniversalJump.setAd_type("充值广告");
            commonuniversalJump.setUrl(WebWActivity.class.getName());

            commonuniversalJump.setPagetitle("充值中心");
            commonuniversalJump.setJumpIdString(item.getJumpIdString());
            commonuniversalJump.Jump(context, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is told the collect state first, then the portrait and landscape views are
     * restyled. Each of the two modes uses its own colors and icons.
     */
    private void updateCollectView() {
        if(mv!=null){
            mv.setJoinCollect(isCollected3);
        }
        tv_like.setText(isCollected3 ? "已收藏" : "收藏");
        portrait_tv_like.setText(isCollected3 ? "已加入收藏" : "加入收藏");

        if (isCollected3) {
            if (AppConfig.isModeOne()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(this, R.color.red));
                portrait_iv_like.setImageResource(R.mipmap.icon_full_bottom_collect_select);
                iv_like.setImageResource(R.mipmap.icon_vod_collect_select);
                iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect_select);
            } else {
                portrait_tv_like.setTextColor(ContextCompat.getColor(this,R.color.mode_children));
                portrait_iv_like.setImageResource(R.drawable.childcollectiongive_show);
                tv_like.setTextColor(ContextCompat.getColor(this, R.color.mode_children));
                iv_like.setImageResource(R.drawable.childcollectiongive_show);
            }
        } else {
            if (AppConfig.isModeOne()) {
                portrait_tv_like.setTextColor(ContextCompat.getColor(this, R.color.white));
                portrait_iv_like.setImageResource(R.mipmap.icon_full_bottom_collect);
                tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5));
                iv_like.setImageResource(R.mipmap.icon_vod_collect_unselect);
                iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect);
            } else {
                portrait_tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                portrait_iv_like.setImageResource(R.mipmap.childcollection);
                tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                iv_like.setImageResource(R.mipmap.childcollection);
            }
        }
    }

    /**
     * These static helpers let code outside the class read and set fields and run private steps of
     * a given activity instance. They do no checks of their own.
     */
    public static VideoDetailsBean getVideoDetails(RevisionVideoDetailsActivity activity) {
        return activity.videoDetails;
    }

    public static void applyIntroduction(RevisionVideoDetailsActivity activity, String text) {
        activity.setIntroduction(text);
    }

    public static int getScrollPosition(RevisionVideoDetailsActivity activity) {
        return activity.scrollPosition;
    }

    /**
     * Returns the bean it was given, so a caller can assign and use it in one expression.
     */
    public static VideoDetailsBean setVideoDetails(RevisionVideoDetailsActivity activity, VideoDetailsBean bean) {
        activity.videoDetails = bean;
        return bean;
    }

    public static void runSyncSelection(RevisionVideoDetailsActivity activity) {
        activity.syncSelection();
    }

    public static VideoDetailsdsjAdapter getTeleplayAdapter(RevisionVideoDetailsActivity activity) {
        return activity.teleplayAdapter;
    }

    public static DownloadVideoBottomDialogFragment getDownloadDialog(RevisionVideoDetailsActivity activity) {
        return activity.downloadDialog;
    }

    public static void runSelectAndPlay(RevisionVideoDetailsActivity activity) {
        activity.selectAndPlay();
    }

    public static void runHideTryCardAndPause(RevisionVideoDetailsActivity activity) {
        activity.hideTryCardAndPause();
    }

    public static int getCurrentPage(RevisionVideoDetailsActivity activity) {
        return activity.currentPage;
    }

    public static VideoqtAdapter getOtherVideoAdapter(RevisionVideoDetailsActivity activity) {
        return activity.otherVideoAdapter;
    }

    public static void runLoadFirstTitle(RevisionVideoDetailsActivity activity) {
        activity.loadFirstTitle();
    }

    /**
     * Returns the page that was set, which lets a caller assign and use it in one expression.
     */
    public static int setCurrentPage(RevisionVideoDetailsActivity activity, int page) {
        activity.currentPage = page;
        return page;
    }

    public static SmoothScrollLayoutManager getLayoutManager(RevisionVideoDetailsActivity activity) {
        return activity.layoutManager;
    }

    public static void runDismissBottomDialog(RevisionVideoDetailsActivity activity) {
        activity.dismissBottomDialog();
    }

    // Returns the page before it is incremented
    public static int incrementCurrentPage(RevisionVideoDetailsActivity activity) {
        // Post-increment, so a currentPage of 2 returns 2 and leaves the field at 3.
        return activity.currentPage++;
    }

    public static void runScrollToTitlePosition(RevisionVideoDetailsActivity activity, RecyclerView view, LinearLayoutManager manager, int position) {
        activity.scrollToTitlePosition(view, manager, position);
    }

    public static void runInitPlaybackListener(RevisionVideoDetailsActivity activity) {
        activity.initPlaybackListener();
    }

}
