package com.lanvezo.app.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.util.BottomDialog;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import com.common.base.utils.CollectionUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import com.live.app.util.ImageLoader;
import app.util.InputDialog;
import app.util.TimeUtils;
import app.util.time.DurationFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback
{
	public String liveId;
	public int pageIndex;
	public SportLiveDialogFragment sportLiveDialog;
	public LiveBean liveBean;
	public String currentStreamId;
	public LiveMenudapter liveMenuAdapter;
	public int currentPosition;
	public PortraitHdDialogFragment hdDialog;
	public int pageIndex2;
	public BottomDialog bottomDialog;

	public boolean isFirstLoad = true;
	public List<LiveMenuBean> menuList = new ArrayList<>();
	public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
	public LiveShareBean shareBean = new LiveShareBean();
	public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
	public boolean isPaused = false;
	public String announcementText = "";
	public Handler uiHandler = new Handler();
	public int countdownSeconds2 = 0; // 倒计时秒数
	public long remainingSeconds = 0L; // 剩余秒数
	public long lastTimestamp = 0L;
	public boolean isAutoReconnect;

	@BindView(R.id.iv_no_blur_live_bg)
	public ImageView iv_no_blur_live_bg;

	@BindView(R.id.tv_no)
	public TextView tv_no;
	@BindView(R.id.iv_no)
	public ImageView iv_no;
	@BindView(R.id.ll_no)
	public LinearLayout ll_no;
	@BindView(R.id.iv_back_no)
	public ImageView iv_back_no;

	@BindView(R.id.iv_live_bg)
	public ImageView iv_live_bg;
	@BindView(R.id.live_margin)
	public View live_margin;
	@BindView(R.id.tv_toppeople)
	public TextView tv_toppeople;
	@BindView(R.id.rl_live_error)
	public RelativeLayout rl_live_error;

	@BindView(R.id.rl_live_error_content)
	public RelativeLayout rl_live_error_content;
	@BindView(R.id.lin_shareline)
	public View lin_shareline;
	@BindView(R.id.lin_share)
	public LinearLayout lin_share;

	@BindView(R.id.tv_toptitle)
	public TextView tv_toptitle;
	@BindView(R.id.tv_toppgctitle)
	public TextView tv_toppgctitle;

	@BindView(R.id.rl_right_vip)
	public ProgramRightTipView rl_right_vip;

	@BindView(R.id.mv)
	public ExoVideoPlayControl mv;
	@BindView(R.id.lin_portrait_pip)
	public LinearLayout lin_portrait_pip;

	@BindView(R.id.tv_login_tip)
	public TextView tv_login_tip;
	@BindView(R.id.tv_time_book)
	public TextView tv_time;

	/**
	 * Resets paging, stops playback and empties streamList before the request, so a failed or slow
	 * reload never shows the previous stream. The room id is sent only when liveId is non-empty.
	 */
	private void loadLiveInfo2() {
		pageIndex2 = 0;
		stopVideo();
		streamList.clear();

		Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)){
            params.put("id", liveId);
        }

		ApiRequest.postJsonFiltered(true, 
				"https://api.live-portal.example/cms/api/live/studio/id/v8", params, new ApiCallback()
				{
					@Override
					public void onFail(String err)
					{
						// iv_back_no is shown even when ll_no is null; any exception here is
						// caught and logged so the failure callback never throws.
						try{
							if (ll_no != null)
							{
								EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
								ll_no.setVisibility(View.VISIBLE);
							}
							iv_back_no.setVisibility(View.VISIBLE);
						}catch (Exception e){
							e.printStackTrace();
						}


					}

					@Override
					public void onSuccess(String json)
					{
						liveBean = LiveBean.parse(json);
						if (liveBean != null && liveBean.dt != null  ){
							setNeedVip(PortraitLiveActivity.this, liveBean.dt.isNeedVip());

							setUnreadCount(PortraitLiveActivity.this, liveBean.dt.getTrySeeTime());
							//    试看倒计时
							tv_login_tip.setText("登录后可试看"+ DurationFormatter.formatDuration( Long.parseLong(""+getUnreadCount(PortraitLiveActivity.this))));
							setPlayMode(PortraitLiveActivity.this, liveBean.dt.getEnableRecord());
							// Any play mode other than 1 sets FLAG_SECURE, which blocks
							// screenshots and screen recording. The flag kept through
							// setIpInfoLoaded records that it was set, so mode 1 clears it only
							// when this page set it.
							if (getPlayMode(PortraitLiveActivity.this) != 1){
								setIpInfoLoaded(PortraitLiveActivity.this, true);
								getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
										WindowManager.LayoutParams.FLAG_SECURE);

							}else {
								lin_portrait_pip.setVisibility(View.VISIBLE);

								if (isIpInfoLoaded(PortraitLiveActivity.this)){
									setIpInfoLoaded(PortraitLiveActivity.this, false);

									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
								}
							}
							mv.setEnableRecord(getPlayMode(PortraitLiveActivity.this));
							setHotSwitch(PortraitLiveActivity.this, liveBean.dt.getHotSwitch());

							setGiftGroupId(PortraitLiveActivity.this, liveBean.dt.getGiftGroupId());

							setPayCommentGroupId(PortraitLiveActivity.this, liveBean.dt.getPayCommentGroupId());

							setSendGiftTimeLimit(PortraitLiveActivity.this, liveBean.dt.getSendGiftTimeLimit());
							if (liveBean.dt.getType() == 0){
								setSelectPos(PortraitLiveActivity.this, 19);
							}else {
								setSelectPos(PortraitLiveActivity.this, 25);
							}

							// The penalty list is replaced only when the response carries entries;
							// an empty or missing list keeps the old ones.
							if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
								getPenaltyList(PortraitLiveActivity.this).clear();
								getPenaltyList(PortraitLiveActivity.this).addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
							}

							liveId = liveBean.dt.getId();
							pageIndex = liveBean.dt.getDefaultDisplayTab();


							if (mv != null) {
								String isShare = !TextUtils.isEmpty(liveBean.dt.getShare()) ? liveBean.dt.getShare() : "";
								String isShowCastScreen = !TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? liveBean.dt.getCastScreen() : "";
								setCastScreenEnable(PortraitLiveActivity.this, isShowCastScreen.equalsIgnoreCase("1"));
								mv.setupLiveSmallPlayMode(isShare.equalsIgnoreCase("1"), isShowCastScreen.equalsIgnoreCase("1"));//控制大小屏显示
							}
							if (ll_no != null){
								ll_no.setVisibility(View.GONE);
								iv_back_no.setVisibility(View.GONE);
							}
							//     延迟时间

							setDelayTime(PortraitLiveActivity.this, liveBean.dt.getDelayTime());

							// 		是否开放评论
							setCommentEnable(PortraitLiveActivity.this, liveBean.dt.getEnableComment());

							tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
							tv_toppgctitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");

							if ("1".equals(liveBean.dt.getShare())){
								lin_share.setVisibility(View.VISIBLE);
								lin_shareline.setVisibility(View.VISIBLE);
							}else {
								lin_share.setVisibility(View.GONE);
								lin_shareline.setVisibility(View.GONE);
							}

							// Long.parseLong throws on a null or non-numeric timestamp, so both
							// timestamps must be numeric strings.
							setStreamStartTime(PortraitLiveActivity.this, Long.parseLong(liveBean.dt.getStartTimestamp()));
							setStreamEndTime(PortraitLiveActivity.this, Long.parseLong(liveBean.dt.getEndTimestamp()));

							// The shared stream list is written back into liveBean.dt. The first
							// stream alone supplies the payment packages and cards. The VIP tip is
							// only ever made visible here, never hidden.
							if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())){
								getStreamList(PortraitLiveActivity.this).addAll(liveBean.dt.getLiveStudioStreamRelVoList());
								liveBean.dt.setLiveStudioStreamRelVoList(getStreamList(PortraitLiveActivity.this));
								setPackageList(PortraitLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());

								List<LiveInfoBean.CardInfo> cardVoList = liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList();
								if (!CollectionUtils.isEmpty(cardVoList)){
									setInputText(PortraitLiveActivity.this, cardVoList.get(0).title);
								}
								rl_right_vip.setUpLivePaymentPackage(cardVoList, getPackageList(PortraitLiveActivity.this));
								if (!CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getCardVoList()) || !CollectionUtils.isEmpty(getPackageList(PortraitLiveActivity.this))){
									rl_right_vip.setVisibility(View.VISIBLE);
								}

							}

							// A positive value sends the page into the pre-start countdown branch;
							// zero or below treats the broadcast as started.
							long time3 = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(),liveBean.dt.getCurrentTimestamp() );

							// Cancels any pending delayed runnable so the later posts in the
							// started branches do not schedule it twice.
							getPlayHandler(PortraitLiveActivity.this).removeCallbacks(getDelayedRunnable(PortraitLiveActivity.this)); // 重置定时器

							if (time3 > 0){
								PlayerManager.getInstance().setCountdown(time3);
								setStreamingPayment(PortraitLiveActivity.this, false);
								setPlaying(PortraitLiveActivity.this, true);
								reloadLiveData(PortraitLiveActivity.this);

								String dateTime = TimeUtils.formatDateTime( Long.parseLong(liveBean.dt.getStartTimestamp()) );
								tv_time.setText(!TextUtils.isEmpty(dateTime) ? dateTime : "");

								countdownSeconds2 = (int)time3;
								getUiHandler2(PortraitLiveActivity.this).post(getRefreshRunnable(PortraitLiveActivity.this));

								getRefreshHandler(PortraitLiveActivity.this).post(getBanRunnable(PortraitLiveActivity.this));
								// Returns early, but the ban runnable was already posted just
								// above, so it is still posted once on this path.
								return;

							}else {

								if(!CollectionUtils.isEmpty(getStreamList(PortraitLiveActivity.this))){

									if ("1".equals(getStreamList(PortraitLiveActivity.this).get(0).getType())){
										setForeground(PortraitLiveActivity.this, true);
										setStreamingPayment(PortraitLiveActivity.this, true);
										getUiHandler2(PortraitLiveActivity.this).removeCallbacks(getRefreshRunnable(PortraitLiveActivity.this));

										setPlaying(PortraitLiveActivity.this, false);
										reloadLiveData(PortraitLiveActivity.this);
										// Seconds between the end timestamp and the current
										// timestamp; this drives both the player countdown and
										// whether the room is closed.
										remainingSeconds = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(),liveBean.dt.getCurrentTimestamp());

										PlayerManager.getInstance().setCountdown(remainingSeconds);

										if (isVisible(PortraitLiveActivity.this)) {

											if (remainingSeconds >0){
												getDelayHandler(PortraitLiveActivity.this).post(getHideRunnable(PortraitLiveActivity.this));
											}else {
												// The plain Handler's pending close cannot be
												// cancelled through the activity's own handlers.
												// When the page is not visible and no time is left,
												// nothing is scheduled.
												Handler handler = new Handler();
												// 延迟1秒后执行
												handler.postDelayed(new Runnable() {
													@Override
													public void run() {
														finishLive(PortraitLiveActivity.this, false);
													}
												}, 1000);
											}
										}else{

											if (remainingSeconds >0){
												getDelayHandler(PortraitLiveActivity.this).post(getHideRunnable(PortraitLiveActivity.this));
											}
										}

										getPlayHandler(PortraitLiveActivity.this).post(getDelayedRunnable(PortraitLiveActivity.this)); // 重置定时器

									}else {

										getUiHandler2(PortraitLiveActivity.this).removeCallbacks(getRefreshRunnable(PortraitLiveActivity.this));
										setStreamingPayment(PortraitLiveActivity.this, true);
										setForeground(PortraitLiveActivity.this, false);
										setCanBack(PortraitLiveActivity.this, false);
										setPlaying(PortraitLiveActivity.this, false);

										reloadLiveData(PortraitLiveActivity.this);
										getPlayHandler(PortraitLiveActivity.this).post(getDelayedRunnable(PortraitLiveActivity.this)); // 重置定时器

									}

								}else {
									// With no streams the socket still starts, using liveId as the
									// stream id, and the cover image is shown in place of the
									// player.
									reloadLiveData(PortraitLiveActivity.this);
									currentStreamId = liveId;
									startWebSocket(PortraitLiveActivity.this);

									// Returning here also skips posting the ban runnable below.
									if (rl_live_error ==null)
										return;

									rl_live_error.setVisibility(View.VISIBLE);
									rl_live_error_content.setVisibility(View.GONE);


									if(!TextUtils.isEmpty(liveBean.dt.getSourceCover())){
										ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this,iv_live_bg,liveBean.dt.getSourceCover());

									}
									live_margin.setVisibility(View.GONE);
									if(!TextUtils.isEmpty(liveBean.dt.getSourceCover())){
										ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this,iv_no_blur_live_bg,liveBean.dt.getSourceCover());
									}
									iv_no_blur_live_bg.setVisibility(View.VISIBLE);
									iv_live_bg.setVisibility(View.GONE);

									tv_toppeople.setVisibility(View.GONE);

								}
							}


							getRefreshHandler(PortraitLiveActivity.this).post(getBanRunnable(PortraitLiveActivity.this));

						}else {
							if (ll_no != null){
								EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
								ll_no.setVisibility(View.VISIBLE);
							}
							iv_back_no.setVisibility(View.VISIBLE);

						}
					}
				});
	}

	/**
	 * 合并已存在的消息列表和新收到的消息列表，返回合并后的去重消息列表
	 *
	 * @param dt 已存在的消息列表
	 * @param messages 新收到的消息列表
	 * @return 合并后的消息列表，如果无新消息则返回null
	 */
	private List<LiveactivityCommentVoList> mergeCommentLists(List<LiveactivityCommentVoList> dt, List<LiveactivityCommentVoList> messages) {
		// Returns a new list, but both arguments are changed: duplicates are removed from messages
		// and the rest are appended to dt.
		List<LiveactivityCommentVoList> faList = new ArrayList<>();

		// 已有消息和新消息都不为空：去重后合并
		if (dt.size() > 0 && messages.size() > 0) {

			// Remove duplicate comments
			Iterator<LiveactivityCommentVoList> iterator = messages.iterator();
			while (iterator.hasNext()) {
				LiveactivityCommentVoList msg = iterator.next();
				boolean isDuplicate = false;
				for(int i = 0;i < dt.size();i++){
					String id = msg.getId();
					// Ids are compared ignoring case. Only new messages that already exist in dt
					// are dropped; repeats within messages stay.
					if (id.equalsIgnoreCase(dt.get(i).getId())){
						isDuplicate = true;
						break;
					}
				}

				if (isDuplicate) {
					iterator.remove(); // Remove the duplicate message
				}
			}

			// Only the deduplicated new messages are passed on for display.
			showLatestComment(messages);

			dt.addAll(messages);

			faList.addAll(dt);
			return faList;
		}


		// 无已有消息，有新消息：直接返回新消息
		if (dt.size() == 0 && messages.size() > 0) {
			showLatestComment(messages);
			faList.addAll(messages);
			return faList;
		}

		// 有已有消息，无新消息
		if (dt.size() > 0 && messages.size() == 0) {
			return null;
		}

		return null;
	}

	/**
	 * Each call replaces bottomDialog with a new instance. Confirming opens the points centre and
	 * then runs afterOpenPointsCentre.
	 */
	private void showBottomDialog(String title, String message) {
		bottomDialog = new BottomDialog(this);
		bottomDialog.showDialog(this, title, message, new BottomDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				PointsCentreActivity.start(PortraitLiveActivity.this);
				afterOpenPointsCentre(PortraitLiveActivity.this);
			}
		});
	}

	public static String getAnnouncementText(PortraitLiveActivity activity) {
		return activity.announcementText;
	}

	public static void accessApplyPlayerState(PortraitLiveActivity activity, boolean state) {
		activity.applyPlayerState(state);
	}

	public static void accessUpdateLiveViews(PortraitLiveActivity activity) {
		activity.updateLiveViews();
	}

	/**
	 * Returns the value that was stored so the call can be used inside an expression.
	 */
	public static int setCountdownSeconds2(PortraitLiveActivity activity, int seconds) {
		activity.countdownSeconds2 = seconds;
		return seconds;
	}

	// 数量格式化：大于一万时以"w"（万）为单位显示
	private String formatCount(String count, String suffix) {
		// An empty or null count shows as "0" plus the suffix; a non-numeric count makes
		// Float.valueOf throw NumberFormatException.
		if (TextUtils.isEmpty(count)) {
			return "0" + suffix;
		}
		float floatValue = Float.valueOf(count);
		// Rounds to one decimal place in units of ten thousand, e.g. "12345" → 12345/10000*10 =
		// 12.345, rounded to 12, /10 = 1.2, giving "1.2w". Exactly 10000 is not above the bound
		// and falls through unchanged.
		if (floatValue > 10000.0F && floatValue < 1E06F) {
			return Math.round(floatValue / 10000.0F * 10.0F) / 10.0F + "w" + suffix;
		}
		// Takes the first three characters of the string, e.g. "1500000" → "150w".
		if (floatValue >= 1E06F) {
			return count.substring(0, 3) + "w" + suffix;
		}
		return count + suffix;
	}
}
