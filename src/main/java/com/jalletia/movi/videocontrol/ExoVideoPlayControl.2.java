package com.jalletia.movi.videocontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.widget.CustomSeekBar;

import app.common.CollectionUtils;
import app.common.LogUtils;
import app.dlna.DlnaControlCenter;
import app.dlna.TimeFormatter;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.time.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:视频播放控制类
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener,
		VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public RecyclerView drawerRecycler;

    public TextView durationTextView;

    public ImageView playIcon;

    public RelativeLayout qualityLayout;

    public RelativeLayout coverLayout;

    public RelativeLayout audioBottomLayout;

    public ImageView currentTitleId;

    public RelativeLayout adLayout2;

    public TextView featureText;

    public TextView hintText;

    public LinearLayout audioBottomCenterLayout;

    public TextView liveTimeText;

    public LinearLayout bottomPanel;

    public LinearLayout bottomLayout4;

    public ImageView nextCoverImage;

    public ImageView backIcon3;

    public RelativeLayout topLayout;

    public TextView castTipText;

    public TextView epidodeTextView;

    public RelativeLayout controlBarLayout;

    public TextView episodeHintText;
    public LinearLayout tipLayout;
    public ImageView bottomPlayIcon2;
    public RelativeLayout overlayLayout;
    public LinearLayout bottomLayout;
    public ImageView audioPrevImage;
    public LinearLayout bottomBar2;
    public TextView positionText;
    public TextView audioProgressTimeText;
    public TextView bottomTimeText2;
    public CustomSeekBar seekBar3;
    public CustomSeekBar bottomSeekBar;
    public ImageView audioNextImage;
    public ImageView nextEpisodeIcon;
    public ImageView audioEpisodeImage;
    public CustomSeekBar progressSeekBar3;
    
	public int channelIndex;
	public CurrentMediasBean positiveMedia;
	public CurrentMediasBean nextMedia;
	public CurrentMediasBean prevMedia;
	
	public List<CurrentMediasBean> mediaList2=new ArrayList<>();

	public ImageView shareIcon;

	public ImageView castIcon3;
	public ImageView castButton;
	public CustomSeekBar progressSeekBar;
	public RelativeLayout bottomBar;
	public RelativeLayout centerRootLayout;
	public RelativeLayout backButton;
	public RelativeLayout closeLayout;
	public TextView currentTimeText;
	public RelativeLayout castBackLayout;
	public RecyclerView episodeRecycler;
	public ImageView fullScreenIcon;
	public ImageView lockIcon;
	public ImageView posterImage;
	public TextView titleText;
	public TextView episodeText2;
	public TextView qualityText;
	public ImageView backButton2;
	public TextView feedbackText;
	public TextView castTitleView;

	// Dispatches playback, casting and UI update messages.
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message is dropped once the hosting activity is gone, so no case touches views
			// of a finished screen. getAppContext() must be an Activity, or the cast fails.
			if (AppUtils.isActivityGone((Activity) getAppContext())) {
				return;
			}
			switch (msg.what) {
			case 11:
				setRankVisible(true);
				exoVideoView.resume();
				break;
			case 12:
				if (getPlayerSettings()!=null) {
					getPlayerSettings().onBack();
				}
				break;
			case 13:
				setCastDialogShown(false);
				enterFullScreenWithOrientation(0);
				// Once casting starts, all pending progress callbacks are dropped so local
				// progress updates stop.
				getProgressHandler().removeCallbacksAndMessages(null);
				reportVideoWith("投屏");
				hideSelections();
				break;
			case 14:
				if (getCastManager() != null) {
					getCastManager().update();
				}
				break;
			case 15:
				refreshOverlay();
				enterLandscapeFullScreen();
				break;
			case 17:
				getTipView().setVisibility(View.GONE);
				break;
			case 18:
				getCastTipView().setVisibility(View.GONE);
				setCastDialogShown(false);
				break;
			case 100:
				try {
					if (isSearching()) {
						exoVideoView.setDlanModel(true);
						getCastIconView().setImageResource(getSeekIcon());
					}
					notifyDevice(curTpDevice, isSearching());
					if (exoVideoView!=null) {
						exoVideoView.resume();
					}
					if (isCasting()) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// This reads the position when it runs, 500 ms later, not when it
								// is posted. Milliseconds become whole seconds for the device, so
								// 83500 ms sends 83.
								DlnaControlCenter.getInstance().delayedSeek(curTpDevice,(int)(exoVideoView.getCurrentPosition()/1000f));
							}
						},500L);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case 103:
				try {
					// A missing or non-Integer obj throws here and is caught below.
					int clickPosition = (Integer) msg.obj;
					if (exoVideoView!=null) {
						exoVideoView.getCurrentPosition();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case 101:
                dismissDlnaPanel();
				break;
			case 102:
				// The return exits handleMessage entirely, not only the switch. A message for a
				// different live room than the one being cast is ignored.
				if (!liveRoomId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
					return;
				}
				if (isSearching()) {
					resetDlnaMode();
				}
				break;
			case 104:
				refreshPlayerView();
				break;
			case 10:
				getTvProgramDrawerAdapter().setText((String)msg.obj);
				break;
			case 1:
				refreshPlayerState();
				setControlsVisible(false);
				lockIcon.setVisibility(View.INVISIBLE);
				backButton2.setVisibility(View.INVISIBLE);
				controlBarLayout.setVisibility(View.GONE);
				shareIcon.setVisibility(View.INVISIBLE);
				showBottomPanel();
				getPortraitBottomView().refresh();
				getPortraitTopView().reset();
				if(onShareListening!=null){
					onShareListening.onShare(false);
				}
				exitFullScreen();
				break;
			case 2:
				try {
					MoviVideoData bean = (MoviVideoData) msg.obj;
					if (!bean.isTitleVip()) {
						isVipVideo = false;
						getProgramRightTipView().setVisibility(View.GONE);
						getSpeedTitleLayout().setVisibility(View.GONE);
					} else {
						// Local playback is on unless isRelatedCard equals "0", ignoring case. A
						// null value also turns it on.
						setLocalPlayback(
								!"0".equalsIgnoreCase(bean.getIsRelatedCard()));
						
						getProgramRightTipView().setVisibility(View.GONE);
						getSpeedTitleLayout().setVisibility(View.GONE);

						if (getPortraitTopView() != null) {
							getPortraitTopView().setCanSee(isLocalPlayback());
						}
						if (getPortraitBottomView() != null) {
							getPortraitBottomView().setCanSee(isLocalPlayback(), false);
						}
						if (!isLocalPlayback()) {
							if (getFeedbackPresenter() != null) {
								getFeedbackPresenter().showCardInfo(
										bean.getCardIdList(),
										bean.getCardName(),
										bean.getPaymentPackageList(),
										bean.getExpireTime());
							}
							if (bean.getCardIdList() != null
									&& bean.getCardIdList().length > 0) {
								setSelectedSpeedIndex(bean.getTrySeeTime());
								// The trial label is built from the value stored by
								// setSelectedSpeedIndex, formatted as a duration and followed by a
								// comma.
								String ft = "试看" + DurationFormatter.format(Long.parseLong("" + getSelectedSpeedIndex())) + ",";
								getSpeedTitleText().setText(ft);
								getQualityTitleText().setText(ft);
								// The trial and quality panels are shown only when maxDisplayCount
								// is 11.
								if (maxDisplayCount == 11) {
									getSpeedTitleLayout().setVisibility(View.VISIBLE);
									getQualityLayout().setVisibility(View.VISIBLE);
									getRecommendLayout().setVisibility(View.GONE);
								}
								isVipVideo = true;
								if (!TextUtils.isEmpty(bean.getCardName())) {
									getEpisodeText().setText("本内容为" + bean.getCardName().trim() + "专享");
									getTimeLabel().setText("开通会员立即享受海量内容观看特权");
									getTotalTimeText().setText("开通" + bean.getCardName().trim());
									
									if (TextUtils.isEmpty(bean.getPlayerBubble())) {
										getDrawerLayout().setVisibility(View.GONE);
									} else {
										getDrawerLayout().setVisibility(View.VISIBLE);
										getSubtitleText().setText(bean.getPlayerBubble());
									}
								} else {
									getDrawerLayout().setVisibility(View.GONE);
								}
							}
						} else {
							getProgramRightTipView().setVisibility(View.GONE);
							getSpeedTitleLayout().setVisibility(View.GONE);
							isVipVideo = true;
						}
					}
					try {
						if (bean.getCurrentMedias().getStatus() == 0) {
							getPlayHandler().sendEmptyMessage(1);
							if(!TextUtils.isEmpty(bean.getCurrentMedias().getMediaCover())){
								setImage(bean.getCurrentMedias().getMediaCover());
							}else{
								posterImage.setBackgroundColor(ContextCompat.getColor(getAppContext(), com.jalletia.movi.R.color.black));
							}
							if (!TextUtils.isEmpty(bean.getCurrentMedias().getMediaName())) {
								setTitle(bean.getCurrentMedias().getMediaName());
							}
							if (getPlayerType() == 1001) {
								ToastUtil.showSmallToast("由于版权原因，该视频暂无法播放");
								if (getFeedbackPresenter() != null) {
									getFeedbackPresenter().setPlayable(false);
								}
							} else {
								if (getFeedbackPresenter() != null) {
									getFeedbackPresenter().setPlayable(false);
								}
								ToastUtil.showNoToast();
							}
							exitFullScreen();
							refreshPlayerState();
							if(onShareListening!=null){
								onShareListening.onShare(false);
							}
							return;
						}else{
							if (getFeedbackPresenter()!=null) {
								getFeedbackPresenter().setPlayable(true);
							}
						}
						if (bean.getMedias() != null) {
							setPlaylistPosition(bean.getMedias().getCount());
							setQualityIndex(bean.getMedias().getCurrentPage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					prepareForNewMedia();
					final CurrentMediasBean currentMedia = bean.getCurrentMedias();
					if(currentMedia!=null){
						if (!TextUtils.isEmpty(currentMedia.getTitleId())) {
							setSampleTitle(currentMedia.getTitleId());
						}
						if (!TextUtils.isEmpty(currentMedia.getMediaName())) {
							setSampleSeries(currentMedia.getMediaName());
						}
						// The media name is preferred, with the content title used when the name
						// is empty.
						videoName = TextUtils.isEmpty(currentMedia.getMediaName())?currentMedia.getContentTitle():currentMedia.getMediaName();
						totalDuration=currentMedia.getDuration();
					}

                    setPositiveMediaShown(false);

                    positiveMedia = bean.getPositiveMedias();
					nextMedia = bean.getNextMedias();
					prevMedia = bean.getPreMedias();
					if (isPlayerLocked()) {
						// While the player is locked, an existing current list is kept. It is
						// filled from the bean only when it is empty and the bean has data.
						if (getCurrentMediaList().size() == 0 && bean.getMedias() != null&&!CollectionUtils.isEmpty(bean.getMedias().getData())) {
							setCurrentMediaList(bean.getMedias().getData());
						}
						applyMediaList(getCurrentMediaList());
					}
					setMediaBeans(bean.getRecommendMedias());
					setSeeking(false);
					setFeedbackShown(false);
					// The feedback flag is set only when there is at least one recommended media.
					if (getMediaBeans() != null && getMediaBeans().size() > 0) {
						setFeedbackShown(true);
					}
					setPositiveMediaShown(false);
					if (positiveMedia != null
							&& !TextUtils.isEmpty(positiveMedia.getTitleId())) {
						setPositiveMediaShown(true);
						featureText.setText(positiveMedia.getMediaName());
						ImageLoader.loadTransversalNoAnimate(getAppContext(), backIcon3, positiveMedia.getMediaCover());
					}
					setNextMediaShown(false);
					if (nextMedia != null
							&& !TextUtils.isEmpty(nextMedia.getTitleId())) {
                        nextEpisodeIcon.setVisibility(View.VISIBLE);
                        audioNextImage.setVisibility(View.VISIBLE);
						getForwardIcon().setVisibility(View.VISIBLE);
						setNextMediaShown(true);
						try {
							ImageLoader.loadTransversalNoAnimate(getAppContext(),nextCoverImage,TextUtils.isEmpty(nextMedia.getMediaCover())?nextMedia.getContentCover():nextMedia.getMediaCover());
							hintText.setText(TextUtils.isEmpty(nextMedia.getMediaName())?nextMedia.getContentTitle():nextMedia.getMediaName());
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else {
						nextEpisodeIcon.setVisibility(View.GONE);
						audioNextImage.setVisibility(View.INVISIBLE);
						getForwardIcon().setVisibility(View.INVISIBLE);
					}
					if (prevMedia != null
							&& !TextUtils.isEmpty(prevMedia.getTitleId())) {
                        audioPrevImage.setVisibility(View.VISIBLE);
					} else {
						audioPrevImage.setVisibility(View.INVISIBLE);
					}
					if (currentMedia != null) {
						setJumpHeaderTime(currentMedia.getOpeningTimePoint());
						jumpHeadEndSeconds=currentMedia.getEndingTimePoint();
						// A positive opening point starts the gesture seek range there; otherwise
						// the range starts at 0.
						if (getJumpHeaderTime() > 0.0F) {
                           applyGestureSeek(getJumpHeaderTime(), currentMedia.getDuration());
						} else {
							applyGestureSeek(0.0F,currentMedia.getDuration());
						}
					}
					refreshSeekIcon();
					clearPlaybackState();
					try {
						if (isPlayerLocked()) {
							getMediaList().clear();
							getMediaList().addAll(getCurrentMediaList());
							// Only entries whose title id matches the current one, ignoring case,
							// are selected. All others are cleared, so at most the matching
							// entries stay selected.
							for (CurrentMediasBean cs : getMediaList()) {
								if (getCurrentTitleId().equalsIgnoreCase(
										cs.getTitleId())) {
									cs.setSelected(true);
								} else {
									cs.setSelected(false);
								}
							}
						} else {
							if (bean.getMedias() != null
									&& bean.getMedias().getData().size() > 0) {
								getMediaList().clear();
								getMediaList().addAll(bean.getMedias().getData());
								for (CurrentMediasBean cs : getMediaList()) {
									if (getCurrentTitleId().equalsIgnoreCase(
											cs.getTitleId())) {
										cs.setSelected(true);
									} else {
										cs.setSelected(false);
									}
								}
							} else {
								// No medias data clears the list, so an old episode list never
								// carries over to new media.
								getMediaList().clear();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The title shows when there is more than one media or a saved play position,
					// except for "VIDEO_CLIPS". Otherwise the episode widgets are hidden.
					if ((getMediaList() != null && getMediaList().size() > 1)
							|| getLastPlayPosition() != 0) {
						if ("VIDEO_CLIPS".equalsIgnoreCase(getCurrentTitle())) {
							titleText.setVisibility(View.GONE);
						} else {
							titleText.setVisibility(View.VISIBLE);
						}

					} else {
						titleText.setVisibility(View.GONE);
						episodeHintText.setVisibility(View.GONE);
						coverLayout.setVisibility(View.GONE);
                        audioEpisodeImage.setVisibility(View.INVISIBLE);
					}

					// Channel 3 always shows the title, overriding the choice above.
					if (channelIndex == 3) {
						titleText.setVisibility(View.VISIBLE);
					}
					if(currentMedia!=null){
						try {
							currentMedia.setIs_vip_video(isVipVideo);
							applyMediaBean(currentMedia);
						} catch (Exception e) {
							e.printStackTrace();
							refreshPlayerState();
						}
					}

				}catch (Throwable e){
					e.printStackTrace();
				}
				break;
			case 3:
				BestvDevicesInfo info = curTpDevice;
				break;
			case 4:
				isSearching();
				break;
			case 5:
				String state= (String) msg.obj;
				// These strings are UPnP AVTransport transport states reported by the cast
				// renderer. The local player is made to follow them. A resume is skipped when the
				// play state is already 3, and a pause is skipped when it is already 4.
				if(state.equalsIgnoreCase("PLAYING")){
					if(exoVideoView.getCurrentPlayState()!=3){
						setPausedByUser(true);
						exoVideoView.resume();
					}
				}else if(state.equalsIgnoreCase("PAUSED_PLAYBACK")){
					if(exoVideoView.getCurrentPlayState()!=4){
						exoVideoView.pause();
					}
				}else if(state.equalsIgnoreCase("STOPPED")){
					// STOPPED clears the paused-by-user flag and any pending message 4, but only
					// when that flag was set.
					if(isPausedByUser()){
						getPlayHandler().removeMessages(4);
						setPausedByUser(false);
					}
				}
				break;
			case 6:
				setSearching((Boolean) msg.obj);
				if(isSearching()){
                    exoVideoView.setDlanModel(true);
                    getCastIconView().setImageResource(getSeekIcon());
				}
				notifyDevice(curTpDevice,isSearching());
				break;
			case 7:
                // This one-second tick runs only while totalDuration is positive, and it keeps
                // going only by reposting itself at the end. A zero or negative duration ends the
                // loop. Position and totalDuration are both in seconds, so 45 s of 180 s gives
                // progress 25, with the fraction dropped.
                if (totalDuration>0) {
                    float  seconds = exoVideoView.getCurrentPosition()/1000f;
                    double position = seconds;
					int duration = (int) (position/totalDuration*100.0);
					LogUtils.debug("onPositionChanged=" + duration);
					if (progressSeekBar3!=null) {
						progressSeekBar3.setProgress(duration);
					}
					if (progressSeekBar!=null) {
						progressSeekBar.setProgress(duration);
					}
					if (bottomSeekBar!=null) {
						bottomSeekBar.setProgress(duration);
					}
					if (seekBar3!=null) {
						seekBar3.setProgress(duration);
					}
					if (getProgressSeekBar()!=null) {
						getProgressSeekBar().setProgress(duration);
					}
					if (getPlayerSettings()!=null) {
						getPlayerSettings().onProgress(duration,position);
					}
                    String stringForTime = TimeFormatter.formatDuration((int)seconds);
					if (durationTextView!=null) {
						durationTextView.setText(stringForTime);
					}
                    if (liveTimeText!=null) {
                        liveTimeText.setText(stringForTime);
                    }
					if(currentTimeText!=null)currentTimeText.setText(stringForTime);
					if(audioProgressTimeText!=null)audioProgressTimeText.setText(stringForTime);
					if(getProgressText()!=null)getProgressText().setText(stringForTime);

					// Jump over the first skip range containing the current position
					if (getSkipList()!=null&&getSkipList().size()>0) {
						for (CurrentMediasBean.SkipListBean skipListBean : getSkipList()) {
							// Both bounds are inclusive, and only the first matching range is
							// used. The seek target is in milliseconds, so an end of 90 s seeks to
							// 90000.
							if (skipListBean.getSkipTitleStartSeconds()<=seconds&&skipListBean.getSkipTitleEndSeconds()>=seconds) {
								exoVideoView.seekTo(skipListBean.getSkipTitleEndSeconds()*1000);
								break;
							}
						}
					}
					if (totalDuration != 0&&maxDisplayCount==11) {
						if (isCastMenuShown()) {
							setDrawerVisible(isCastMenuShown());
						} else if (isPlaybackBlocked()) {
							// In the last 10 seconds of local playback the side panel is shown.
							// For example, at 171 s of 180 s the remaining time is 9 and the panel
							// opens.
							if((totalDuration-position<=10.0&&isLocalPlayback())){
								setSidePanelVisible(true);
							}
						}
					}

					seekToPosition(position);
					scheduleHideControls();
                    // This repost is the only thing that keeps message 7 running. Any path that
                    // leaves this block early stops the progress loop.
                    getPlayHandler().sendEmptyMessageDelayed(7,1000L);
				}
                break;
			default:
				break;
			}
		}
	};
}
