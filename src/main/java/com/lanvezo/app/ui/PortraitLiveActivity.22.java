package com.lanvezo.app.ui;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftAdapter;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.dialogfragment.LiveGiftDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.LotteryBean;
import com.lanvezo.app.model.bean.SendGiftBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.GiftLayout;
import com.lanvezo.app.view.PortraitLiveNoticeView;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.ToastUtil;
import app.http.ApiCallback;
import app.http.ApiRequest;
import g.l.a.c.s_2;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live-room screen. It holds the player, the scrolling comment list, gift effects, the
 * interaction strip, the lottery entry and picture-in-picture entry, and it receives input-dialog
 * and calendar callbacks.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    @BindView(R.id.iv_tucao)
    public ImageView iv_tucao;
    @BindView(R.id.iv_raffle)
    public ImageView iv_raffle;
    @BindView(R.id.gift_layout)
    public GiftLayout gift_layout;
    @BindView(R.id.iv_portrait_hudong)
    public ImageView iv_portrait_hudong;
    @BindView(R.id.rl_hd)
    public RelativeLayout rl_hd;
    @BindView(R.id.tv_content_hd)
    public TextView tv_content_hd;
    @BindView(R.id.iv_imageone_hd)
    public ImageView iv_imageone_hd;
    @BindView(R.id.tv_contentone_hd)
    public TextView tv_contentone_hd;
    @BindView(R.id.iv_image_hd)
    public ImageView iv_image_hd;
    @BindView(R.id.rlone_hd)
    public RelativeLayout rlone_hd;
    @BindView(R.id.rl_raffle)
    public RelativeLayout rl_raffle;
    @BindView(R.id.tv_raffle)
    public TextView tv_raffle;
    public InputDialog chatPresenter;
    public LiveGiftDialogFragment giftDialog;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public BottomDialog bottomDialog;
    public boolean isLiked = false;
    public boolean isDialogShowing = false;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public String giftGroupId;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public float giftBalance;
    public LiveMenudapter liveMenuAdapter;
    public boolean isPaused = false;
    public boolean isInitialized = false;
    public boolean isRefreshing = false;
    // 1 means this live room supports picture-in-picture
    public int pipMode = 1;
    public Handler mainHandler = new Handler();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Playback resumes on regaining focus only if it was playing and none of the board,
            // VIP tip, error or login panels covers the player. Otherwise the stream would run
            // behind those panels.
            if(!isPaused && mv != null && mv.isPlaying && !isBoardShowing && rl_right_vip.getVisibility() == View.GONE && rl_live_error.getVisibility() == View.GONE && programLoginTipView.getVisibility() == View.GONE){
                mv.resumePlayback2();
            }
        }else{
            // Focus lost to the comment input dialog leaves the stream playing, so typing does not
            // pause the video.
            if(chatPresenter!=null && chatPresenter.isShowing()){
                return;
            }
            Boolean aBoolean = w0.i().e("background_play");
            // A focus loss pauses the stream unless a bottom dialog or the gift panel is open, the
            // activity is exiting, isLiked is set, or the "background_play" setting is on.
            if(mv != null && !isPaused && !bottomDialog.dialog.isShowing() && !exited && !isLiked && !isDialogShowing && !aBoolean) {
                mv.pausePlayback();
            }
        }
    }

    public void showTucaoDialogFragment(GiftAdapter.GiftTucaoCallback callback) {
        if(AppUtils.showBottomDialogIfEnabled(this)){
            return;
        }
        // The gift panel needs a known gift group; with a null or empty id this method does
        // nothing.
        if(!TextUtils.isEmpty(giftGroupId)){
            // When login is required, the login dialog takes over and the gift panel is not opened
            // by this call.
            if(showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if(rl_right_vip.getVisibility() == View.VISIBLE){
                        refreshAfterLogin(PortraitLiveActivity.this, true);
                    }
                }

                @Override
                public void onDisappear() {
                    // When the login dialog closes without the VIP tip showing, playback is
                    // restored. It reloads the quality list when needsReload says so and otherwise
                    // simply resumes.
                    setLoginShowing(PortraitLiveActivity.this, false);
                    if(rl_right_vip.getVisibility() == View.VISIBLE)
                        return;
                    if(!s_2.r(getQualityList(PortraitLiveActivity.this))){
                        if(mv != null){
                            rl_live_error.setVisibility(View.GONE);
                            if(needsReload(PortraitLiveActivity.this)){
                                prepareReload(PortraitLiveActivity.this);
                                mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this),true,false,false);
                            }else{
                                mv.resumePlayback();
                            }
                        }
                    }
                }
            })){
                return;
            }
            // giftBalance is a float passed by value, so later balance updates do not reach a
            // panel that is already open.
            giftDialog = new LiveGiftDialogFragment(giftGroupId,callback,giftBalance);
            giftDialog.show(getSupportFragmentManager(),"tucao");
            // This flag keeps onWindowFocusChanged from pausing the stream while the gift panel
            // covers the screen.
            isDialogShowing = true;
            if(iv_tucao != null){
                iv_tucao.setImageResource(R.mipmap.icon_tucao);
            }
        }
    }

    public void dismissTucaoDialog() {
        // The flag is cleared before dismissing, so the focus logic stops treating the panel as
        // open even if dismiss throws.
        isDialogShowing = false;
        try {
            if(giftDialog!=null && giftDialog.getDialog()!=null && giftDialog.getDialog().isShowing()){
                giftDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancelTucaoDialog() {
        // This refreshes the open panel rather than closing it.
        if(giftDialog!=null && giftDialog.getDialog()!=null && giftDialog.getDialog().isShowing()){
            giftDialog.refresh();
        }
    }

    @Override
    public void onCancelled() {
        handleInputCancel();
    }

    public boolean exited = false;


    public LiveMessageRecyclerHelper messageRecyclerHelper;
    public PortraitLiveCommentAdapter commentAdapter;
    public List<LiveactivityCommentVoList> commentList2 = new ArrayList<>();

    public void addLiveComment(LiveactivityCommentVoList bean) {
        try {
            if(!s_2.r(messageRecyclerHelper.getMessages())){
                String comments = bean.getComments();
                // This connection notice wipes the messages already shown, so the list restarts
                // from it.
                if(!TextUtils.isEmpty(comments) && "直播间已连接".equalsIgnoreCase(comments)){
                    messageRecyclerHelper.getMessages().clear();
                    commentAdapter.notifyDataSetChanged();
                }
            }
            // A message is added only while 5 or fewer are pending. During bursts, later messages
            // are dropped, not queued.
            if(messageRecyclerHelper.getPendingMessages().size() <= 5){
                messageRecyclerHelper.addMessage(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBoardShowing = false;

    public void showHudongMessage(List<LiveinteractionBean> liveinteractionVoList) {
        if(!s_2.r(liveinteractionVoList)){
            try {
                // Any pending 1003 message is removed before re-posting it below, so only one
                // timer runs and the index restarts at 0.
                uiHandler.removeMessages(1003);
                currentIndex = 0;
                iv_portrait_hudong.setVisibility(View.GONE);
                if(!isHdHidden){
                    rl_hd.setVisibility(View.VISIBLE);
                }
                String imgUrl = liveinteractionVoList.get(0).getAvatar();
                String name = liveinteractionVoList.get(0).getNickname().trim() + ": ";
                String content = liveinteractionVoList.get(0).getComments().trim();
                ImageLoader.loadWithMyPhoto(this,iv_image_hd,imgUrl);
                String s = name + content;
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                // The span covers the name plus ": ". For "Tom: hi" that is indices 0–4 in grey,
                // with "hi" left in the default colour.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content_hd.setText(style);
                // Only the first reply of the first interaction is shown.
                if(!s_2.r(liveinteractionVoList.get(0).getLiveCommentReplyVoList())){
                    rlone_hd.setVisibility(View.VISIBLE);
                    String imgUrlone = liveinteractionVoList.get(0).getLiveCommentReplyVoList().get(0).getReplyAvatar();
                    String nameone = liveinteractionVoList.get(0).getLiveCommentReplyVoList().get(0).getReplyNickname().trim() + ": ";
                    String contentone = liveinteractionVoList.get(0).getLiveCommentReplyVoList().get(0).getComments().trim();
                    ImageLoader.loadWithMyPhoto(this,iv_imageone_hd,imgUrlone);
                    String sone = nameone + contentone;
                    SpannableStringBuilder styleone = new SpannableStringBuilder(sone);
                    styleone.setSpan(new ForegroundColorSpan(Color.parseColor("#68D98E")), 0, nameone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_contentone_hd.setText(styleone);
                }else{
                    rlone_hd.setVisibility(View.GONE);
                }
                uiHandler.sendEmptyMessageDelayed(1003,1000);
            }catch (Exception e){
                e.printStackTrace();
                rl_hd.setVisibility(View.GONE);
            }
        }else {
            rl_hd.setVisibility(View.GONE);
            // With an empty list, the interaction icon is shown only while paused.
            if (isPaused) {
                iv_portrait_hudong.setVisibility(View.VISIBLE);
            }else{
                iv_portrait_hudong.setVisibility(View.GONE);
            }
        }
    }

    public void showGiftAnimation(LiveinteractionBean liveinteractionVo, boolean isShow) {
        try {
            SendGiftBean giftBean = new SendGiftBean(liveinteractionVo.getAvatar(), liveinteractionVo.getUserId(), liveinteractionVo.getGiftId(), liveinteractionVo.getNickname(), liveinteractionVo.getGiftName(), liveinteractionVo.getGiftUrl(), 3000);
            gift_layout.enqueue(giftBean, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int currentIndex = 0;
    public static final int MAX_COUNT = 4;
    public void addInteractionComments(List<LiveinteractionBean> commentsList) {
        for (LiveinteractionBean commentVo : commentsList) {
            if(TextUtils.isEmpty(commentVo.getComments()))
                continue;
            LiveactivityCommentVoList bean = new LiveactivityCommentVoList();
            bean.setId("comment");
            bean.setComments(TextUtils.isEmpty(commentVo.getComments()) ? "" : commentVo.getComments());
            bean.setNickname(!TextUtils.isEmpty(commentVo.getNickname()) ? commentVo.getNickname() : "");
            bean.setAvatar(!TextUtils.isEmpty(commentVo.getAvatar()) ? commentVo.getAvatar() : "");
            commentList2.add(bean);
            // The adapter is updated and the list scrolled once per added item, so it ends at the
            // last new comment.
            commentAdapter.setComments(commentList2);
            rv_comment.scrollToPosition(commentList2.size() - 1);
        }
    }
    public String liveId;
    public int cachedRaffleStatus;
    public int currentTryTime;
    public int pageIndex2;

    public void loadLotteryActivity(String streamId) {
        // On the first page the raffle entry is hidden before the request, so an old entry is not
        // shown while loading.
        if(pageIndex2 == 0){
            setRaffleVisible(false);
        }
        Map<String, Object> params = new HashMap<>();
        // studioId is sent only when known; streamId is always sent.
        if(!TextUtils.isEmpty(liveId)){
            params.put("studioId",liveId);
        }
        params.put("streamId",streamId);
        ApiRequest.request(false, "https://api.example/cms/lotteryActivity/getLotteryActivity", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    Entity<LotteryBean> entity = LotteryBean.parse(result);
                    if(entity!=null && entity.dt!=null){
                        setRaffleVisible(true);
                        setRaffleId(PortraitLiveActivity.this, entity.dt.getId());
                        setRaffleDescription(PortraitLiveActivity.this, entity.dt.getDescription());
                        setRafflePoint(PortraitLiveActivity.this, entity.dt.getPoint());
                        // The countdown uses the server's two timestamps, so the device clock does
                        // not affect it. For end 1,000,090,500 ms and current 1,000,000,000 ms it
                        // gives 90 s, because integer division truncates the 500 ms. It goes
                        // negative once the end has passed.
                        setRaffleCountdown(PortraitLiveActivity.this, (int) ((entity.dt.getEndTimestamp() - entity.dt.getCurrentTimestamp())/1000));
                    }else{
                        // With no active lottery, the countdown is zeroed, the entry hidden and
                        // any open raffle dialog closed.
                        setRaffleCountdown(PortraitLiveActivity.this, 0);
                        setRaffleVisible(false);
                        if(getRaffleDialog(PortraitLiveActivity.this)!=null && getRaffleDialog(PortraitLiveActivity.this).getDialog()!=null && getRaffleDialog(PortraitLiveActivity.this).getDialog().isShowing()){
                            getRaffleDialog(PortraitLiveActivity.this).getDialog().dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try{
                    // A failed request is handled the same as "no lottery".
                    setRaffleCountdown(PortraitLiveActivity.this, 0);
                    setRaffleVisible(false);
                    if(getRaffleDialog(PortraitLiveActivity.this)!=null && getRaffleDialog(PortraitLiveActivity.this).getDialog()!=null && getRaffleDialog(PortraitLiveActivity.this).getDialog().isShowing()){
                        getRaffleDialog(PortraitLiveActivity.this).getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRaffleVisible(boolean isVisible) {
        if(rl_raffle!=null){
            rl_raffle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // Hiding also hides the countdown text and restores the timer icon, so the next showing
        // starts from the default look.
        if(!isVisible){
            tv_raffle.setVisibility(View.GONE);
            iv_raffle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_choujiang_time));
        }
    }

    public boolean isHdHidden;
    public static final int ALT_VIEW_MODE = 3;

    public SportLiveDialogFragment sportLiveDialog;

    public void startPictureInPicture() {
        try{
            // Only pipMode 1 allows picture-in-picture; any other value shows a toast and stops.
            if(pipMode != 1){
                ToastUtil.showSmallToast("该直播间不支持画中画");
                return;
            }
            // Picture-in-picture is refused while the VIP tip or error panel covers the player, or
            // before the player is bound.
            if (rl_right_vip.getVisibility() == View.VISIBLE || rl_live_error.getVisibility() == View.VISIBLE || mv == null)
                return;
            if (mv != null && mv.isPipShowing())
                return;
            // Entering picture-in-picture switches the "background_play" setting off.
            if (w0.i().e("background_play")) {
                w0.i().F("background_play", false);
            }
            // Overlay permission is a runtime grant from API 23. Below that, the app goes straight
            // to the main page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            // The result comes back under request code 10000.
                            startActivityForResult(intent, 10000);
                        }

                        @Override
                        public void onCancel() { }
                    });
                } else {
                    exitToMainPage();
                }
            } else {
                exitToMainPage();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetViews() {
    }

    private void bindNoticeView(PortraitLiveNoticeView view, int position) {
    }
}
