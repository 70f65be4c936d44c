package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoDetailshxAdapter;
import com.lanvezo.app.adapter.VideoHAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.adapter.VideoqtAdapter;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.ui.fragment.VodCommentFragment;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;
import player.callback.n2;
import g.l.a.c.s_2;
import g.z.a.k_2;
import g.z.a.o0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Video detail screen. It keeps one selected title across the teleplay, drama, clip and hx lists,
 * drives the player, and reports ad and subscription events.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener, VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, n2, AdvertiseNavigator.OnSelectListener {
	public SmoothScrollLayoutManager clipsLayoutManager;
	public VideoHAdapter clipsAdapter;
	public boolean statusFlag;
	public int remainingCount;
	public VideoDetailshxAdapter hxAdapter;
	public int extraIndex;
	public VideoMoreTwoAdapter moreTwoAdapter;
	public AdvertiseNavigator adAdapter;
	public int secondaryCount;
	public String[] permissions;
	public int selectedIndex;
	public boolean adEnabled;
	public String contentId2;
	public String titleId;
	public String titleName;
	@BindView(R.id.iv_sub)
	public ImageView iv_sub;
	public String ipId;
	public int pageIndex;
	@BindView(R.id.lin_hx)
	public LinearLayout lin_hx;
	@BindView(R.id.lin_ip)
	public LinearLayout lin_ip;
	@BindView(R.id.lin_mk)
	public LinearLayout lin_mk;
	@BindView(R.id.lin_sub)
	public LinearLayout lin_sub;
	@BindView(R.id.lin_tj)
	public LinearLayout lin_tj;
	@BindView(R.id.lin_xj)
	public LinearLayout lin_xj;
	@BindView(R.id.mv)
	public IjkVideoPlayControl mv;
	public int currentTabIndex;
	public BottomDialog bottomDialog;
	public VideoDetailsBean videoDetails;
	public String sourceName;
	public int sourceType;
	public VodDetailFragment detailFragment;
	@BindView(R.id.rv_dsj)
	public RecyclerView rv_dsj;
	@BindView(R.id.rv_h)
	public RecyclerView rv_h;
	@BindView(R.id.rv_qt)
	public RecyclerView rv_qt;
	@BindView(R.id.rv_xj)
	public RecyclerView rv_xj;
	public VodCommentFragment commentFragment;
	public SmoothScrollLayoutManager layoutManager;
	@BindView(R.id.tv_sub)
	public TextView tv_sub;
	public VideoDetailsdsjAdapter dsjAdapter;
	public boolean isFirstLoad;
	public SmoothScrollLayoutManager qtLayoutManager;
	public VideoqtAdapter qtAdapter;
	public int videoType = 1;
	public List<VidedetailsData> videoList = new ArrayList<>();
	public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<>();
	public List<VideoDramaVO> dramaList = new ArrayList<>();
	public List<VideoCullingVO> cullingList = new ArrayList<>();
	public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
	public List<VideoCullingVO> hxList = new ArrayList<>();
	public List<VideoRecommandVOTWO> recommendList = new ArrayList<>();
	/**
	 * Also the page size behind the index / 25 page calculation in selectAndPlay; the two must
	 * stay in step.
	 */
	public int pageSize2 = 25;
	public List<String> selectedTitles = new ArrayList<>();
	public int playerState = 0;
	public String seriesId = "";
	/**
	 * Items per hx group; showHxGroup still fills groups up to a literal 4.
	 */
	public int groupSize = 4;
	public int currentIndex = 0;
	public int hxTotalCount = 0;
	public boolean showEnabled = true;
	public Handler handler;
	public List<VideoSelectionsVO> selectionsList;

	// Shows the given group; a group with fewer than 4 items is filled up from the next group (or the first one).
	private void showHxGroup(int groupIndex) {
		// Example: hxTotalCount 10 and groupSize 4 give 3 groups (0 to 2). Group 2 holds 2 items,
		// so nextIndex 3 wraps to 0 and the first 2 items of group 0 are appended. With a single
		// group the fill comes from that same group, so its items can appear twice.
		int nextIndex = groupIndex + 1;
		List list = new ArrayList<>();
		list.addAll(selectionsList.get(groupIndex).getVideoCullingVOList());
		if (list.size() != 4) {
			int fillIndex = nextIndex >= (int) Math.ceil((double) hxTotalCount / groupSize) ? 0 : nextIndex;
			List fillList = new ArrayList<>();
			fillList.addAll(selectionsList.get(fillIndex).getVideoCullingVOList());
			for (int i = 0; i < fillList.size(); i++) {
				list.add(fillList.get(i));
				if (list.size() == 4) {
					break;
				}
			}
			hxList.clear();
			hxList.addAll(list);
		} else {
			hxList.clear();
			hxList.addAll(list);
		}
		// Only the item whose mediaId matches titleId ends up selected; titleId must be non-null
		// here or equals throws.
		for (int i = 0; i < hxList.size(); i++) {
			if (titleId.equals(hxList.get(i).mediaId)) {
				hxList.get(i).isselect = true;
			} else {
				hxList.get(i).isselect = false;
			}
		}
		hxAdapter.updateList(hxList);
	}

	public static int getPageSize(RevisionVideoDetailsActivity activity) {
		return activity.pageSize2;
	}

	public static void doApplyShare(RevisionVideoDetailsActivity activity, ShareData data) {
		activity.applyShare(data);
	}

	private void reportAds(boolean isClick) {
		try {
			if (adAdapter.items.size() > 0) {
				for (int i = 0; i < adAdapter.items.size(); i++) {
					// Items of type "0" are tracked as a button click rather than as ad click or
					// exposure events.
					if (!adAdapter.items.get(i).type.equals("0")) {
						String posid = adAdapter.items.get(i).id;
						String seriesid;
						String videoname;
						String seriesname;
						// Without loaded details, the series and video fields are sent as empty
						// strings.
						if (videoDetails != null && videoDetails.dt != null) {
							seriesname = ((VideoDetailsBean) videoDetails.dt).contentTitle;
							seriesid = ((VideoDetailsBean) videoDetails.dt).contentId;
							videoname = ((VideoDetailsBean) videoDetails.dt).contentTitle;
						} else {
							seriesname = "";
							seriesid = "";
							videoname = "";
						}
						String modelname = adAdapter.items.get(i).getTypeDesc() + "-" + adAdapter.items.get(i).getSceneDesc();
						String mediaId = titleId;
						String mediaName = titleName;
						String urlWeb;
						if (!TextUtils.isEmpty(adAdapter.items.get(i).H5Url)) {
							urlWeb = adAdapter.items.get(i).H5Url;
						} else {
							urlWeb = "";
						}
						String posAlias;
						// videoType maps to position alias 1 to "1001", 2 to "1003", 3 to "1002",
						// and anything else to "1004"; 2 and 3 are not in numeric order.
						switch (videoType) {
							case 1:
								posAlias = "1001";
								break;
							case 2:
								posAlias = "1003";
								break;
							case 3:
								posAlias = "1002";
								break;
							default:
								posAlias = "1004";
								break;
						}
						if (isClick) {
							EventTracker.trackAdClick(this, "0", "0", posid, "小屏广告", seriesname,
									"剧集详情页广告", modelname, seriesid, videoname, mediaId, mediaName,
									"H5", posAlias, "com.lanvezo.app.ui.NewVideoDetailsActivity", urlWeb, mv.isVipVideo);
						} else {
							EventTracker.trackAdExposure(this, "0", "0", posid, "小屏广告", seriesname,
									"剧集详情页广告", modelname, seriesid, videoname, mediaId, mediaName,
									"H5", posAlias, "com.lanvezo.app.ui.NewVideoDetailsActivity", urlWeb, mv.isVipVideo);
						}
					} else {
						EventTracker.trackBtnClick(this, "剧集详情页", "马上出发",
								"com.lanvezo.app.ui.NewVideoDetailsActivity", "地图导航按钮");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void launch(Context context, String id) {
		// Repeated taps inside the click interval are ignored, so no duplicate activity is
		// started.
		if (!AppUtils.passesClickInterval())
			return;
		Intent intent = new Intent(context, RevisionVideoDetailsActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
	}

	private void selectAndPlay() {
		try {
			// With titles the list depends on the open tab and playerState: tab 1 uses hxList,
			// playerState 1 the teleplay list, anything else dramaList. With no titles cullingList
			// is used.
			if (((VideoDetailsBean) videoDetails.dt).titleNumber > 0) {
				if (currentTabIndex == 1) {
					if (!s_2.r(hxList)) {
						for (VideoCullingVO videoRecommandVO : hxList) {
							videoRecommandVO.isselect = false;
						}
						int index = 0;
						for (int i = 0; i < hxList.size(); i++) {
							if (titleId.equals(hxList.get(i).mediaId)) {
								hxList.get(i).isselect = true;
								index = i;
								titleId = hxList.get(i).mediaId;
								titleName = hxList.get(i).mediaName;
								break;
							} else if (i == hxList.size() - 1) {
								index = 0;
								hxList.get(0).isselect = true;
								titleId = hxList.get(0).mediaId;
								titleName = hxList.get(0).mediaName;
								break;
							}
						}
						hxAdapter.updateList(hxList);
						// On the first load only the list selection is updated; playback is not
						// started from here.
						if (mv != null && !isFirstLoad) {
							hideTryCardAndPause();
							mv.setProgramPageAndPos(currentIndex, index);
							mv.playEpisode(titleId, contentId2, "VIDEO_CLIPS", "", 3);
							// Portrait mode is chosen only when the height is strictly greater
							// than the width, so square videos stay landscape.
							setPortraitMode(hxList.get(index).resolutionHeight <= hxList.get(index).resolutionWidth ? false : true);
						}
					}
				} else if (playerState == 1) {
					if (!s_2.r(teleplayTitles)) {
						for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
							teleplayTitle.setIs_select(false);
						}
						int index = 0;
						for (int i = 0; i < teleplayTitles.size(); i++) {
							if (titleId.equals(teleplayTitles.get(i).getTitleId())) {
								teleplayTitles.get(i).setIs_select(true);
								index = i;
								titleId = teleplayTitles.get(i).getTitleId();
								titleName = teleplayTitles.get(i).getMediaName();
								selectedIndex = index;
								break;
							} else if (i == teleplayTitles.size() - 1 && seriesId.equals(((VideoDetailsBean) videoDetails.dt).seriesId)) {
								index = 0;
								teleplayTitles.get(0).setIs_select(true);
								titleId = teleplayTitles.get(0).getTitleId();
								titleName = teleplayTitles.get(0).getMediaName();
								selectedIndex = index;
								break;
							}
						}
						dsjAdapter.updateList(teleplayTitles);
						// Playback and the introduction update are tied to the same series check
						// as the fallback above. Scrolling and the orientation still use index,
						// which is 0 when nothing matched.
						if (seriesId.equals(((VideoDetailsBean) videoDetails.dt).seriesId)) {
							if (!isFirstLoad) {
								hideTryCardAndPause();
								// 25 matches pageSize2, so the page is index / 25. Example: index
								// 53 is on page 2.
								mv.setProgramPageAndPos(index / 25, index);
								mv.playEpisode(titleId, contentId2, "CONTENT", "", 1);
							}
							setIntroduction(teleplayTitles.get(index).getIntro());
						}
						setPortraitMode(teleplayTitles.get(index).getResolutionHeight() <= teleplayTitles.get(index).getResolutionWidth() ? false : true);
						scrollToTitlePosition(rv_dsj, layoutManager, index);
					}
				} else {
					if (!s_2.r(dramaList)) {
						for (VideoDramaVO videoDramaVO : dramaList) {
							videoDramaVO.isselect = false;
						}
						int index = 0;
						for (int i = 0; i < dramaList.size(); i++) {
							if (titleId.equals(dramaList.get(i).titleId)) {
								dramaList.get(i).isselect = true;
								index = i;
								titleId = dramaList.get(i).titleId;
								titleName = dramaList.get(i).mediaName;
								selectedIndex = index;
								break;
							} else if (i == dramaList.size() - 1 && seriesId.equals(((VideoDetailsBean) videoDetails.dt).seriesId)) {
								index = 0;
								dramaList.get(0).isselect = true;
								titleId = dramaList.get(0).titleId;
								titleName = dramaList.get(0).mediaName;
								selectedIndex = index;
								break;
							}
						}
						qtAdapter.updateList(dramaList);
						if (seriesId.equals(((VideoDetailsBean) videoDetails.dt).seriesId) && mv != null) {
							if (!isFirstLoad) {
								hideTryCardAndPause();
								mv.setProgramPageAndPos(pageIndex, index);
								mv.playEpisode(titleId, contentId2, "CONTENT", "", 2);
							}
							setIntroduction(dramaList.get(index).intro);
						}
						setPortraitMode(dramaList.get(index).resolutionHeight <= dramaList.get(index).resolutionWidth ? false : true);
						scrollToTitlePosition(rv_qt, qtLayoutManager, index);
					}
				}
			} else {
				if (!s_2.r(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					int index = 0;
					for (int i = 0; i < cullingList.size(); i++) {
						if (titleId.equals(cullingList.get(i).mediaId)) {
							cullingList.get(i).isselect = true;
							index = i;
							titleId = cullingList.get(i).mediaId;
							titleName = cullingList.get(i).mediaName;
							selectedIndex = index;
							break;
						} else if (i == cullingList.size() - 1) {
							index = 0;
							cullingList.get(0).isselect = true;
							titleId = cullingList.get(0).mediaId;
							titleName = cullingList.get(0).mediaName;
							selectedIndex = 0;
							break;
						}
					}
					clipsAdapter.updateList(cullingList);
					if (!isFirstLoad) {
						if (mv != null) {
							hideTryCardAndPause();
							mv.setProgramPageAndPos(currentIndex, index);
							mv.playEpisode(titleId, contentId2, "VIDEO_CLIPS", "", 3);
						}
						setPortraitMode(cullingList.get(index).resolutionHeight <= cullingList.get(index).resolutionWidth ? false : true);
					}
					scrollToTitlePosition(rv_h, clipsLayoutManager, index);
					setIntroduction(((VideoDetailsBean) videoDetails.dt).contentDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getRemainingCount(RevisionVideoDetailsActivity activity) {
		return activity.remainingCount;
	}

	/**
	 * Returns the value assigned, so the call can also be used as an expression.
	 */
	public static int setHxTotalCount(RevisionVideoDetailsActivity activity, int count) {
		activity.hxTotalCount = count;
		return count;
	}

	private void subscribeIp() {
		Map<String, Object> map = new HashMap<>();
		map.put("ipId", ipId);
		ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", map, new ApiCallback() {
			@Override
			public void onSuccess(String str) {
				if (RevisionVideoDetailsActivity.isVideoReady(RevisionVideoDetailsActivity.this)
						&& RevisionVideoDetailsActivity.getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
					RevisionVideoDetailsActivity.getDetailFragment(RevisionVideoDetailsActivity.this).refreshSubscription();
				}
				// Background and text colour both depend on isFeatureDisabled, so the two must
				// change together.
				RevisionVideoDetailsActivity.this.lin_sub.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()
						? R.drawable.shape_ipunsubscribebg : R.drawable.shape_unsubscribebg);
				RevisionVideoDetailsActivity.this.iv_sub.setVisibility(8);
				RevisionVideoDetailsActivity.this.tv_sub.setText("已订阅");
				RevisionVideoDetailsActivity.this.tv_sub.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()
						? "#FF8C8C8C" : "#FFFFFFFF"));
				RevisionVideoDetailsActivity.setSubscribed(RevisionVideoDetailsActivity.this, true);
				ToastUtil.showToast("订阅成功");
				RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
				RevisionVideoDetailsActivity.updateSubscribeState(activity, RevisionVideoDetailsActivity.isAdEnabled(activity));
			}

			// A failed subscription leaves the button and subscription state unchanged.
			@Override
			public void onFail(String localizedMessage) {
			}
		});
	}

	public static int setRemainingCount(RevisionVideoDetailsActivity activity, int count) {
		activity.remainingCount = count;
		return count;
	}

	public static VideoDetailshxAdapter getHxAdapter(RevisionVideoDetailsActivity activity) {
		return activity.hxAdapter;
	}

	private void requestCameraPermission(String[]... requested) {
		// The dialog always names the camera permission, while the actual request asks for the
		// permissions passed in.
		bottomDialog.showPermissionDialog(this, new String[]{"android.permission.CAMERA"}, new BottomDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				o0.b0(RevisionVideoDetailsActivity.this).s(requested).t(new k_2() {
					@Override
					public void a(@NonNull List<String> list, boolean never) {
						// never is true when the user has permanently denied the request, so only
						// the system settings can grant it.
						if (never) {
							ToastUtil.showToast("请手动去打开相册权限");
						}
					}

					@Override
					public void b(@NonNull List<String> list, boolean all) {
						// The scan screen opens only when every requested permission was granted;
						// request code 188 identifies its result.
						if (!all) {
							return;
						}
						RevisionVideoDetailsActivity.this.startActivityForResult(new Intent(RevisionVideoDetailsActivity.this,
								ScanLoginActivity.class), 188);
					}
				});
			}
		});
	}

	public static int decrementRemainingCount(RevisionVideoDetailsActivity activity) {
		// Post-decrement: returns the count before it is reduced by one.
		return activity.remainingCount--;
	}

	public static int setSecondaryCount(RevisionVideoDetailsActivity activity, int count) {
		activity.secondaryCount = count;
		return count;
	}

	// Clears the selection of every list except the one of the given type.
	private void clearSelections(int keepType) {
		// keepType 1 keeps the teleplay list, 2 dramaList, 3 cullingList and 4 hxList; any other
		// value clears nothing.
		switch (keepType) {
			case 1:
				if (!s_2.r(dramaList)) {
					for (VideoDramaVO videoDramaVO : dramaList) {
						videoDramaVO.isselect = false;
					}
					qtAdapter.updateList(dramaList);
				}
				if (!s_2.r(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					clipsAdapter.updateList(cullingList);
				}
				if (!s_2.r(hxList)) {
					for (VideoCullingVO videoCullingVO : hxList) {
						videoCullingVO.isselect = false;
					}
					hxAdapter.updateList(hxList);
				}
				break;
			case 2:
				if (!s_2.r(teleplayTitles)) {
					for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
						teleplayTitle.setIs_select(false);
					}
					dsjAdapter.updateList(teleplayTitles);
				}
				if (!s_2.r(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					clipsAdapter.updateList(cullingList);
				}
				if (!s_2.r(hxList)) {
					for (VideoCullingVO videoCullingVO : hxList) {
						videoCullingVO.isselect = false;
					}
					hxAdapter.updateList(hxList);
				}
				break;
			case 3:
				if (!s_2.r(teleplayTitles)) {
					for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
						teleplayTitle.setIs_select(false);
					}
					dsjAdapter.updateList(teleplayTitles);
				}
				if (!s_2.r(dramaList)) {
					for (VideoDramaVO videoDramaVO : dramaList) {
						videoDramaVO.isselect = false;
					}
					qtAdapter.updateList(dramaList);
				}
				if (!s_2.r(hxList)) {
					for (VideoCullingVO videoCullingVO : hxList) {
						videoCullingVO.isselect = false;
					}
					hxAdapter.updateList(hxList);
				}
				break;
			case 4:
				if (!s_2.r(teleplayTitles)) {
					for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
						teleplayTitle.setIs_select(false);
					}
					dsjAdapter.updateList(teleplayTitles);
				}
				if (!s_2.r(dramaList)) {
					for (VideoDramaVO videoDramaVO : dramaList) {
						videoDramaVO.isselect = false;
					}
					qtAdapter.updateList(dramaList);
				}
				if (!s_2.r(cullingList)) {
					for (VideoCullingVO videoCullingVO : cullingList) {
						videoCullingVO.isselect = false;
					}
					clipsAdapter.updateList(cullingList);
				}
				break;
		}
	}

	private void syncSelection() {
		if (playerState == 1) {
			if (!s_2.r(teleplayTitles)) {
				for (TeleplayTitleListBean teleplayTitle : teleplayTitles) {
					teleplayTitle.setIs_select(false);
				}
				for (int i = 0; i < teleplayTitles.size(); i++) {
					if (titleId.equals(teleplayTitles.get(i).getTitleId())) {
						teleplayTitles.get(i).setIs_select(true);
						titleId = teleplayTitles.get(i).getTitleId();
						titleName = teleplayTitles.get(i).getMediaName();
						dsjAdapter.updateList(teleplayTitles);
						// The other lists are cleared only when a match is found; with no match
						// every list keeps its previous state.
						clearSelections(1);
						scrollToTitlePosition(rv_dsj, layoutManager, i);
						break;
					}
					// No item matches titleId: nothing is selected and the list scrolls back to
					// the first position.
					if (i == teleplayTitles.size() - 1) {
						dsjAdapter.updateList(teleplayTitles);
						scrollToTitlePosition(rv_dsj, layoutManager, 0);
						break;
					}
				}
			}
		} else {
			if (!s_2.r(dramaList)) {
				for (VideoDramaVO videoDramaVO : dramaList) {
					videoDramaVO.isselect = false;
				}
				for (int i = 0; i < dramaList.size(); i++) {
					if (titleId.equals(dramaList.get(i).titleId)) {
						dramaList.get(i).isselect = true;
						titleId = dramaList.get(i).titleId;
						titleName = dramaList.get(i).mediaName;
						qtAdapter.updateList(dramaList);
						clearSelections(2);
						scrollToTitlePosition(rv_qt, qtLayoutManager, i);
						break;
					}
					if (i == dramaList.size() - 1) {
						qtAdapter.updateList(dramaList);
						scrollToTitlePosition(rv_qt, qtLayoutManager, 0);
						break;
					}
				}
			}
		}
	}

	public static void loadTitleListOf(RevisionVideoDetailsActivity activity, boolean clear) {
		activity.loadTitleList(clear);
	}

	public static VideoHAdapter getClipsAdapter(RevisionVideoDetailsActivity activity) {
		return activity.clipsAdapter;
	}

	private void resetSections() {
		// All section data is cleared before the views are hidden (8 is View.GONE). The adapters
		// are not notified here, so they still hold the old items until their next updateList.
		videoList.clear();
		teleplayTitles.clear();
		dramaList.clear();
		cullingList.clear();
		seasonList.clear();
		hxList.clear();
		recommendList.clear();
		lin_xj.setVisibility(8);
		lin_hx.setVisibility(8);
		lin_mk.setVisibility(8);
		lin_ip.setVisibility(8);
		lin_tj.setVisibility(8);
		rv_xj.setVisibility(8);
		rv_dsj.setVisibility(8);
		rv_qt.setVisibility(8);
		rv_h.setVisibility(8);
	}
}
