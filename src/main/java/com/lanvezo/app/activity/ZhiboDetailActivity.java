/*
 * Shows one live TV channel. It reads a channel id from the launching intent, fetches the channel
 * detail in the background, plays its live stream and lists a three-day schedule on a three-page
 * ViewPager whose tab buttons follow the page. Background work goes through the TaskListener pair:
 * taskWorking builds a request for a key string and stores a fresh TaskResult, and taskComplete
 * matches the same key and hands the reply to a small callback class. The nested listeners and
 * callbacks hold the activity and call its package-private methods, which share the tab, schedule,
 * first-load, refresh and autoplay state. Tapping a schedule row either reloads the live detail or
 * replays that program's own address.
 */
package com.lanvezo.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ProgramListAdapter;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.FeedbackOptionsTask;
import com.lanvezo.app.request.FeedbackTask;
import com.lanvezo.app.request.PlayUrlRequest;
import com.lanvezo.app.util.Analytics;
import com.lanvezo.app.ui.ActivityHelper;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.util.TaskListener;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.CustomListView;
import com.lanvezo.app.view.CustomListViewListener;
import com.lanvezo.player.BasePlayerActivity;
import com.lanvezo.player.PlayerStreamMode;
import com.fasterxml.jackson.databind.JsonNode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the program-cell, task and list callbacks itself, so the schedule adapter, the
 * background loader and the pull-to-refresh list all call back into this activity.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ZhiboDetailActivity extends BasePlayerActivity implements ProgramListAdapter.ProgramCellListener,
		TaskListener, CustomListViewListener {

	/**
	 * Serves as the log tag, the analytics event label and the page name reported on resume and
	 * pause.
	 */
	private final String logTag = "ZhiboDetailActivity";
	private View rootView;
	private View contentView3;
	View tabView;
	ViewPager viewPager;
	Button tabButton1;
	Button tabButton2;
	Button tabButton3;
	ProgramListAdapter listAdapter;
	private CustomListView listView;
	/**
	 * Set by loadDetail and read by taskWorking on the background call, so it must be set before
	 * getContent runs.
	 */
	private int tvId;
	/**
	 * Created and registered in loadDetail; onDestroy unregisters it only when non-null, because
	 * onCreate can return before loadDetail runs.
	 */
	private FinishReceiver receiver;
	/**
	 * Index of the shown schedule page, 0 to 2; scheduleNode, pageViews and the tab buttons are
	 * all indexed by it, and onCreate starts it at 2.
	 */
	int currentTab = 0;
	String programName;
	/**
	 * The three inflated pages each hold their own listview, and the single listAdapter is moved
	 * onto whichever page is current.
	 */
	List<View> pageViews;
	/**
	 * The tvs array of the last detail reply; pages are filled from it only when it has at least
	 * three entries.
	 */
	JsonNode scheduleNode;
	/**
	 * Set by the retry button and cleared when a detail reply arrives; while it is set, retryPlay
	 * refetches the detail instead of replaying.
	 */
	boolean refreshPending = false;
	/**
	 * Stays true until a reply with an address starts the player, and decides between StartPlay
	 * and next in handleDetailResult.
	 */
	boolean firstLoad = true;

	/**
	 * onActivityResult refetches the detail on RESULT_OK for either of these two codes.
	 */
	private final int requestCodeFirst = 1;
	private final int requestCodeSecond = 2;

	/**
	 * Replaced with a new instance on each taskWorking call and passed by taskComplete to
	 * handleResult for the matching reply.
	 */
	private TaskResult taskResult = null;

	/**
	 * Starts a detail fetch for a channel: it records the id, marks the next reply as a first load
	 * so it calls StartPlay, wires the VIP button, shows the loading dialog, requests the detail
	 * and registers the finish receiver. It is called from onCreate directly, or through
	 * requestDetail after a push launch is ready.
	 */
	private void loadDetail(int id) {
		tvId = id;
		
		firstLoad = true;

		// Registers this activity as the TaskListener, so the work that getContent starts reaches
		// taskWorking and taskComplete below.
		setAsyncListener(this);

		// 统计
		Analytics.onEvent(context, "直播", "channel", logTag, String.valueOf(tvId));

		vipButton.setOnClickListener(new ZhiboDetailVipListener(this));

		LoadingDialogUtil.show(context, false);

		// The key string is both the task argument and the value that taskWorking and taskComplete
		// compare, so it must match their branches exactly.
		getContent("https://api.example/video/tv_detail?app=android");
		super.setNotPermitVisible(false);
		
		receiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("PushZhiboDetailBroadcastAction");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhibo_detail);

		context = this;
		int id = 0;
		boolean fromJpush = false;
		// A missing or non-numeric tid makes parseInt throw, which leaves id 0 and fromJpush
		// false; the id check below then shows the error and returns before any view is bound.
		try {
			id = Integer.parseInt(this.getIntent().getStringExtra("tid"));
			fromJpush = this.getIntent().getBooleanExtra("jpush", false);
		} catch (Exception e) {
			id = 0;
		}

		if (id == 0) {
			this.showEmptyIdError();
			return;
		}

		rootView = this.findViewById(R.id.zhibo_detail_root_layout);

		contentView3 = rootView.findViewById(R.id.content_v);

		tabView = contentView3.findViewById(R.id.tabview);
		viewPager = (ViewPager) contentView3.findViewById(R.id.viewPager);
		tabButton1 = (Button) tabView.findViewById(R.id.tabbtn1);
		tabButton2 = (Button) tabView.findViewById(R.id.tabbtn2);
		tabButton3 = (Button) tabView.findViewById(R.id.tabbtn3);
		tabView.setVisibility(View.GONE);

		tabButton1.setOnClickListener(new ZhiboDetailTabOneListener(this));

		tabButton2.setOnClickListener(new ZhiboDetailTabTwoListener(this));

		tabButton3.setOnClickListener(new ZhiboDetailTabThreeListener(this));

		this.bindViews(rootView);

		// The content is swapped to the inner view only after bindViews has taken its views from
		// the full root layout.
		this.setContentView(contentView3);

		Button chongxinjiazai = (Button) this.findViewById(
				R.id.btn_error);
		chongxinjiazai.setOnClickListener(new ZhiboDetailRetryListener(this));

		
		this.initControls();
		
		videoView.setPlayerEventListner(new ZhiboDetailPlayerListener(this));
		
		playPauseButton.setOnClickListener(new ZhiboDetailPlayPauseListener(this));
		
		nextButton.setOnClickListener(new ZhiboDetailNextListener(this));
		
		bigPlayView.setOnClickListener(new ZhiboDetailBigPlayListener(this));

		
		//初始化ViewPage用到的view
		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = getLayoutInflater();
        // Three identical pages, one per schedule day; the pager adapter always hands out these
        // same instances.
        pageViews.add(layoutInflater.inflate(R.layout.zb_detail_page, null));
        pageViews.add(layoutInflater.inflate(R.layout.zb_detail_page, null));
        pageViews.add(layoutInflater.inflate(R.layout.zb_detail_page, null));
        // 绑定Adapter
        viewPager.setAdapter(new MyPagerAdapter(pageViews));
        // 设置监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// The code treats page 2 as today: scrollToCurrent scans isNow only there, and a tap on
		// its now row reloads the live stream.
		currentTab = 2;
		viewPager.setCurrentItem(currentTab);
		
		// The starting page's list gets the shared adapter; onPageSelected moves the adapter to
		// other pages later.
		listView = (CustomListView) pageViews.get(currentTab).findViewById(R.id.listview);

		listAdapter = new ProgramListAdapter(this);
		listAdapter.setCellListener(this);
		listView.setAdapter(listAdapter);
		
		selectTab(currentTab);

		setStreamMode(PlayerStreamMode.LIVE);
		uiHandler.sendEmptyMessage(102);

		// Push launches wait for the ready callback before fetching; other launches fetch right
		// away.
		if (fromJpush)
			ActivityHelper.prepare(this, new ZhiboDetailPushCallback(this, id));
		else {
			loadDetail(id);
		}
	}

	/**
	 * Clears all three buttons and then selects the one for the index, so an index outside 0 to 2
	 * leaves none selected.
	 */
	private void selectTab(int index) {
		tabButton1.setSelected(false);
		tabButton2.setSelected(false);
		tabButton3.setSelected(false);

		switch (index) {
		case 0:
			tabButton1.setSelected(true);
			break;

		case 1:
			tabButton2.setSelected(true);
			break;

		case 2:
			tabButton3.setSelected(true);
			break;

		default:
			break;
		}
	}

	// 节目单滚到当前高亮或正在直播的节目
	private void scrollToCurrent() {
		// Row 0 of the highlight holds the picked program's list row and its page. When both are
		// non-negative, the list scrolls only if that page is shown. For example, {{5, 2}} with
		// currentTab 2 scrolls to row 5, and with currentTab 1 nothing moves.
		int[][] highlight = listAdapter.getHighlightIndex();
		if (highlight[0][0] >= 0 && highlight[0][1] >= 0) {
			if (highlight[0][1] == currentTab) {
				listView.setSelection(highlight[0][0]);
			}
		} else {
			// With no highlight, only page 2 is scanned, and the first row whose isNow is 1 is
			// selected.
			JsonNode list = listAdapter.getListNode();
			if (currentTab == 2 && list != null) {
				for (int ii = 0; ii < list.size(); ii++) {
					if (list.get(ii).get("isNow").asInt() == 1) {
						listView.setSelection(ii);
						return;
					}
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {

		super.onResume();

		// The start and end calls in onResume and onPause pair up, so the page time covers only
		// the span while the screen is visible.
		MobclickAgent.onPageStart(logTag); // 统计页面
		MobclickAgent.onResume(context); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onDestroy() {
		// receiver stays null when onCreate returned early on a bad id.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void taskComplete(String result, String[] args) {

		// args[0] picks the branch by the same key taskWorking used. Each branch dismisses the
		// loading dialog and lets handleResult call its callback, and an unknown key does nothing.
		if (args[0].equals("https://api.example/video/tv_detail?app=android")) {
			LoadingDialogUtil.dismiss();
			// The refresh flag and the pull-to-refresh state are cleared for success and failure
			// alike.
			refreshPending = false;
			listView.doneRefresh();

			CategoryLoader.handleResult(context, result, this.taskResult,
					new ZhiboDetailResultCallback(this));
		} else if (args[0]
				.equals("https://api.example/feedback/options")) {
			LoadingDialogUtil.dismiss();

			CategoryLoader.handleResult(context, result,
					this.taskResult, new ZhiboDetailFeedbackOptionsCallback(this));
		} else if (args[0].equals("https://api.example/feedback")) {
			LoadingDialogUtil.dismiss();

			CategoryLoader.handleResult(context, result,
					this.taskResult, new ZhiboDetailFeedbackCallback(this));
		}

	}

	@Override
	public String taskWorking(String[] args) {
		// Runs the network call for the key in args[0] and returns the raw reply, or null for an
		// unknown key. Each branch builds its request, installs the fresh TaskResult that
		// taskComplete later reads, and goes through CategoryLoader.request.
		String result = null;

		if (args[0].equals("https://api.example/video/tv_detail?app=android")) {
			PlayUrlRequest request = new PlayUrlRequest(context);
			request.setVid(String.valueOf(tvId));
			this.taskResult = new TaskResult();

			result = CategoryLoader.request(
							context, request, this.taskResult);
		} else if (args[0]
				.equals("https://api.example/feedback/options")) {
			FeedbackOptionsTask request = new FeedbackOptionsTask(
					context);
			this.taskResult = new TaskResult();

			result = CategoryLoader.request(context,
					request, this.taskResult);
		} else if (args[0].equals("https://api.example/feedback")) {
			FeedbackTask request = new FeedbackTask(context);
			// args[1] carries the feedback text; only this branch reads a second array slot.
			request.setFeedback(null, args[1]);
			// Reports the channel id, the live category label and the address that was playing
			// when the feedback was sent.
			request.setProgramInfo(String.valueOf(tvId), "直播", currentUrl);
			this.taskResult = new TaskResult();

			result = CategoryLoader.request(context,
					request, this.taskResult);
		}

		return result;
	}

	// 解析直播详情接口返回的数据并开始播放
	void handleDetailResult(JsonNode node) {
		// code starts at -1, so a missing code field, where findValue returns null and asInt
		// throws, still lands in the error branch of finally.
		int code = -1;
		JsonNode data = null;
		String message = null;
		try {
			data = node.findValue("data");
			code = node.findValue("code").asInt();
			message = node.findValue("error").asText("接口错误");
		} catch (Exception e) {
			message = "接口错误,解析异常";
		} finally {
			// This branch returns from finally, which ends the method: the tabs read N/A, the list
			// empties and the error layout shows. For example, a reply with code 0 but no data
			// field still fails, reporting code 0.
			if (code != 0 || data == null) {
				tabButton1.setText("N/A");
				tabButton2.setText("N/A");
				tabButton3.setText("N/A");
				listAdapter.setData(null, 0, null);
				showVipLayout(true, code, message);
				Analytics.onEvent(context, "直播", "error_code", logTag, String.valueOf(code));
				return;
			}
			super.showVipLayout(false, code);
		}

		try {
			// A missing playurl leaves currentUrl null, so the finally block below shows the
			// not-permitted view instead of playing.
			currentUrl = data.findValue("playurl") == null ? null : data.findValue("playurl").asText();
			programName = data.findValue("name") == null ? "" : data.findValue("name").asText();
			programNameText.setText(programName);
		} catch (Exception e) {
			e.printStackTrace();
			currentUrl = null;
		} finally {
			if (!StringUtil.isEmpty(currentUrl)) {
				super.setNotPermitVisible(false);
				setStreamMode(PlayerStreamMode.LIVE);
				errorCount = 0;
				autoPlay = false;
				// The first reply starts the player; later replies, such as a pull-to-refresh or a
				// tap on the live row, switch the stream with next.
				if (firstLoad) {
					videoView.StartPlay(currentUrl, null, true, false);
					firstLoad = false;
				} else {
					videoView.next(currentUrl, null, null, null, null, true);
				}
				bigPlayView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
			} else {
				super.setNotPermitVisible(true);
			}
		}

		try {
			// With fewer than three days, the tabs and the list keep whatever they already showed.
			scheduleNode = data.findValue("tvs");
			if (scheduleNode != null && scheduleNode.isArray() && scheduleNode.size() >= 3) {
				tabButton1.setText(scheduleNode.get(0).get("day").asText());
				tabButton2.setText(scheduleNode.get(1).get("day").asText());
				tabButton3.setText(scheduleNode.get(2).get("day").asText());
				tabView.setVisibility(View.VISIBLE);
				// Only the current page is filled; the other pages get their day when
				// onPageSelected switches to them.
				JsonNode day = scheduleNode.get(currentTab);
				listAdapter.setData(day.findValue("list"), currentTab, pageViews.get(currentTab));
				scrollToCurrent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onRefreshOrMore(AbsListView view, boolean isRefresh) {
		// Only a refresh refetches the detail; load-more never applies, because canLoadMore
		// returns false.
		if (isRefresh) {
			LoadingDialogUtil.show(context, false);
			getContent("https://api.example/video/tv_detail?app=android");
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public boolean canLoadMore() {
		return false;
	}
	
	@Override
	public final void setContentViewSize(int groupPosition, int childPosition) {
		// The adapter calls this when a schedule row is tapped, passing the row as groupPosition
		// and the page as childPosition, the same pair the highlight stores in that order.
		if(videoView != null)
		{
			Logger.debug(logTag, "cellClick cellpos:" + groupPosition + " indexPos:" + childPosition);
			
			int ordVideoIndex = groupPosition;
			int ordGroupIndex = childPosition;
			int[][] orda = listAdapter.getHighlightIndex();
			
			// Tapping the row that is already highlighted only shows a toast.
			if(orda[0][0] == ordVideoIndex && orda[0][1] == ordGroupIndex){
				ToastUtil.show(context, "正在播放当前节目");
			} else {
				
				// The row at the adapter's now index on page 2 is the live program. It is
				// highlighted and the detail is refetched, and setting firstLoad to false makes
				// handleDetailResult switch the stream with next.
				if((childPosition == 2 && groupPosition == listAdapter.getNowIndex())){
					// 点击正在直播的节目时重新加载详情
					firstLoad = false;
					listAdapter.setHighlightIndex(groupPosition, childPosition);
					getContent("https://api.example/video/tv_detail?app=android");
				}else{
					// Any other row is a replay of that program's own playurl, started from
					// scratch after the current stream stops; without a playurl the not-permitted
					// view shows and the highlight stays where it was.
					setStreamMode(PlayerStreamMode.REPLAY);
					
					JsonNode d = listAdapter.getProgram(ordVideoIndex);
					
					String p1 = null;
					if (d.findValue("playurl") == null){
						p1 = null;
					}else{
						p1 = d.findValue("playurl").asText();
					}
					
					if (!StringUtil.isEmpty(p1)) {
						super.setNotPermitVisible(false);
						currentUrl = p1;
						progressView.setVisibility(View.VISIBLE);
						
						listAdapter.setHighlightIndex(ordVideoIndex, ordGroupIndex);
						
						videoView.stop();
						
						errorCount = 0;
						autoPlay = false;
						videoView.StartPlay(currentUrl, null, true, false);
						
					} else {
						super.setNotPermitVisible(true);
					}
				}
			}
			
			
		}
	}

	// 刷新中时重新加载详情，播放出错时重新播放当前地址
	void retryPlay() {
		// refreshPending wins over autoPlay, and nothing happens when neither is set, so each
		// caller sets one of them first.
		if (refreshPending) {
			bigPlayView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			getContent("https://api.example/video/tv_detail?app=android");
		} else if (autoPlay) {
			if (!StringUtil.isEmpty(currentUrl)) {
				bigPlayView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
				errorCount = 0;
				// Clearing autoPlay means the next retry needs a caller to set it again.
				autoPlay = false;
				videoView.next(currentUrl, null, null, null, null, true);
			} else {
				ToastUtil.show(context, "视频播放地址为空");
			}
		}
	}

	// 以下方法供本页面的监听器和回调调用
	void requestDetail(int id) {
		loadDetail(id);
	}

	void setRefreshPending() {
		refreshPending = true;
	}

	void resetPlayerFlag() {
		autoPlay = false;
	}

	void enablePlayerState() {
		updatePlayPauseIcon();
	}

	void enableAutoPlay() {
		autoPlay = true;
	}
	
	/**
	 * Closes the screen on any broadcast it receives; loadDetail registers it for a single action.
	 */
	final class FinishReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			finish();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes refetch the detail with the loading dialog on RESULT_OK; cancelled returns
		// and unknown codes change nothing.
		switch (requestCode) {
		case (requestCodeFirst): {
			if (resultCode == Activity.RESULT_OK) {
				LoadingDialogUtil.show(context, false);
				getContent("https://api.example/video/tv_detail?app=android");
			}
			break;
		}
		case (requestCodeSecond): {
			if (resultCode == Activity.RESULT_OK) {
				LoadingDialogUtil.show(context, false);
				getContent("https://api.example/video/tv_detail?app=android");
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Keeps the shared adapter on the shown page. On a change, it moves the adapter to the new
	 * page's list, refills it with that day, scrolls and marks the tab. Before a reply with three
	 * days arrives, only currentTab and listView change, and the tab buttons are left as they
	 * were.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {  

        @Override  
        public void onPageSelected(int position) {  
            
        	Logger.debug("MyOnPageChangeListener", String.valueOf(position));
        	
        	// Reselecting the page already shown is ignored.
        	if(currentTab != position){
	        	currentTab = position;
	        	
	        	//更新数据显示
	        	listView = (CustomListView) pageViews.get(currentTab).findViewById(R.id.listview);

				listView.setAdapter(listAdapter);
				
				if (scheduleNode != null && scheduleNode.size() >= 3) {
					
					JsonNode list = scheduleNode.get(currentTab);
					
					listAdapter.setData(list.findValue("list"), currentTab, pageViews.get(currentTab));
					
					scrollToCurrent();
					
					selectTab(currentTab);

				}
			}
        }  
      
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
      
        }  
      
        @Override  
        public void onPageScrollStateChanged(int arg0) {  
      
        }  
    } 
	
	/** 
     * 实现ViewPager标签页的Adapter
     */
    public class MyPagerAdapter extends PagerAdapter {  

        /**
         * The fixed list of pages; instantiateItem adds the same view back each time, and
         * isViewFromObject relies on that view being the key object.
         */
        public List<View> pages;  
      
        public MyPagerAdapter(List<View> pages) {  
            super();  
            this.pages = pages;  
        }  
      
        @Override  
        public void destroyItem(View container, int position, Object object) {  
            ( (ViewPager) container).removeView(pages.get(position));  
        }  
      
        @Override  
        public void finishUpdate(View container) {  
        }  
      
        @Override  
        public int getCount() {  
            return pages.size();  
        }  
      
        @Override  
        public Object instantiateItem(View container, int position) {  
            ( (ViewPager) container).addView(pages.get(position), 0);  
            return pages.get(position);  
        }  
      
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            return view == object;  
        }  
      
        @Override  
        public void restoreState(Parcelable state, ClassLoader loader) {  
        }  
      
        @Override  
        public Parcelable saveState() {  
            // With no saved state, the pager keeps no adapter state when it is recreated.
            return null;  
        }  
      
        @Override  
        public void startUpdate(View container) {  
        }  
      
    }

    public class TabViewChangeListener implements OnPageChangeListener{
		
		ZhiboDetailActivity activity = null;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			Logger.debug("TabViewChangeListener", String.valueOf(arg0));
			// Moves the pager of the activity held in the field, with smooth scrolling, to the
			// selected index.
			activity.viewPager.setCurrentItem(arg0, true);
			
		}
	}

	/** Not logged in: the login screen; logged in without the right: the VIP screen. Both reload. */
	static final class ZhiboDetailVipListener implements View.OnClickListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailVipListener(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (!com.lanvezo.app.user.UserSession.isLogin()) {
				// The request codes route the return to onActivityResult, which refetches the
				// detail.
				activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.requestCodeFirst);
			} else {
				activity.startActivityForResult(new Intent(activity, VipActivity.class), activity.requestCodeSecond);
			}
		}
	}

	/** A day tab shows its page of the schedule. */
	static class ZhiboDetailTabOneListener implements View.OnClickListener {
		final ZhiboDetailActivity activity;
		/**
		 * The pager index this button opens: 0 from the plain constructor, and 1 and 2 from the
		 * two subclasses.
		 */
		private final int page;

		ZhiboDetailTabOneListener(ZhiboDetailActivity activity) {
			this(activity, 0);
		}

		ZhiboDetailTabOneListener(ZhiboDetailActivity activity, int page) {
			this.activity = activity;
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Only the pager moves here; onPageSelected then swaps the list and marks the tab.
			activity.viewPager.setCurrentItem(page, true);
		}
	}

	static final class ZhiboDetailTabTwoListener extends ZhiboDetailTabOneListener {
		ZhiboDetailTabTwoListener(ZhiboDetailActivity activity) {
			super(activity, 1);
		}
	}

	static final class ZhiboDetailTabThreeListener extends ZhiboDetailTabOneListener {
		ZhiboDetailTabThreeListener(ZhiboDetailActivity activity) {
			super(activity, 2);
		}
	}

	/** The error view's reload button fetches the detail again. */
	static final class ZhiboDetailRetryListener implements View.OnClickListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailRetryListener(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			LoadingDialogUtil.show(activity, false);
			// Setting the flag first makes retryPlay take its refetch branch.
			activity.setRefreshPending();
			activity.retryPlay();
		}
	}

	/** Play/pause toggles the stream; when it has stopped, the current address is played again. */
	static final class ZhiboDetailPlayPauseListener implements View.OnClickListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailPlayPauseListener(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.videoView.IsPlaying()) {
				activity.videoView.pause();
			} else if (activity.videoView.IsPaused()) {
				activity.videoView.play();
			} else {
				// A player that is neither playing nor paused counts as stopped, so autoPlay is
				// set and retryPlay replays currentUrl, unless a refresh is pending.
				activity.enableAutoPlay();
				activity.retryPlay();
			}
			activity.enablePlayerState();
		}
	}

	/** A live channel has no next episode: the "no next" hint shows for two seconds. */
	static final class ZhiboDetailNextListener implements View.OnClickListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailNextListener(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.noNextView.setVisibility(View.VISIBLE);
			activity.uiHandler.sendEmptyMessageDelayed(107, 2000);
		}
	}

	/** The big play button plays the current address again. */
	static final class ZhiboDetailBigPlayListener implements View.OnClickListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailBigPlayListener(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.enableAutoPlay();
			activity.retryPlay();
		}
	}

	/** From a push: the detail loads once the app is ready. */
	static final class ZhiboDetailPushCallback implements ActivityHelper.ReadyListener {
		private final ZhiboDetailActivity activity;
		private final int id;

		ZhiboDetailPushCallback(ZhiboDetailActivity activity, int id) {
			this.activity = activity;
			this.id = id;
		}

		@Override
		public void onReady() {
			activity.requestDetail(id);
		}
	}

	/** The channel detail: parsed and played, or the error shown. */
	static final class ZhiboDetailResultCallback implements CategoryLoader.ResultListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailResultCallback(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonNode root) {
			activity.handleDetailResult(root);
		}

		@Override
		public void onFailure(int errorCode, String message) {
			// A request failure shows the same layout that handleDetailResult shows for a bad
			// code.
			activity.showVipLayout(true, errorCode, message);
		}
	}

	/** The feedback options: only a failure has something to tell. */
	static final class ZhiboDetailFeedbackOptionsCallback implements CategoryLoader.ResultListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailFeedbackOptionsCallback(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonNode root) {
			// path returns a missing node rather than null when data is absent, so the log call
			// cannot throw.
			Logger.debug("ZhiboDetailActivity", "feedback options " + root.path("data"));
		}

		@Override
		public void onFailure(int errorCode, String message) {
			ToastUtil.show(activity, message);
		}
	}

	/** The sent feedback: thanks, or the error. */
	static final class ZhiboDetailFeedbackCallback implements CategoryLoader.ResultListener {
		private final ZhiboDetailActivity activity;

		ZhiboDetailFeedbackCallback(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonNode root) {
			ToastUtil.show(activity, "反馈成功，感谢您的意见");
		}

		@Override
		public void onFailure(int errorCode, String message) {
			ToastUtil.show(activity, message);
		}
	}

	/** The player's events: buffering shows the progress view; an error or the end plays again. */
	static final class ZhiboDetailPlayerListener implements com.lanvezo.app.view.VideoViewListener {
		private final ZhiboDetailActivity activity;
		/** Errors since the last start; counted here, as retryPlay clears the screen's errorCount. */
		private int errors;

		ZhiboDetailPlayerListener(ZhiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPrepared(long duration, int width, int height) {
			activity.progressView.setVisibility(View.GONE);
			activity.bigPlayView.setVisibility(View.GONE);
			activity.errorCount = 0;
			// Both counters reset once a stream is ready, so three more retries are allowed after
			// every successful start.
			errors = 0;
			activity.resetPlayerFlag();
			activity.enablePlayerState();
		}

		@Override
		public void onBufferStart() {
			activity.progressView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBufferingUpdate(int percent) {
		}

		@Override
		public void onBufferEnd() {
			activity.progressView.setVisibility(View.GONE);
		}

		@Override
		public void onCompletion() {
			// A live stream that ends is played again from currentUrl.
			activity.enableAutoPlay();
			activity.retryPlay();
		}

		@Override
		public boolean onError(int what, int extra) {
			activity.progressView.setVisibility(View.GONE);
			// The first three errors since the last prepare each replay the stream. For example,
			// errors 1, 2 and 3 retry, and error 4 shows the big play button and a toast.
			if (++errors <= 3) {
				activity.enableAutoPlay();
				activity.retryPlay();
			} else {
				activity.bigPlayView.setVisibility(View.VISIBLE);
				ToastUtil.show(activity, "直播加载失败，请稍后重试");
			}
			return true;
		}

		@Override
		public boolean onNetStreamingReport(int what) {
			return false;
		}

		@Override
		public void onSeekComplete() {
		}

		@Override
		public void onPlayerClick() {
		}

		@Override
		public int onVideorateToStart(List<com.lanvezo.app.view.VideorateInfo> videoratelist) {
			return 0;
		}

		@Override
		public void onAdBegin() {
		}

		@Override
		public void onAdCountDown(int second) {
		}

		@Override
		public void onAdEnd() {
		}

		@Override
		public void onPausingAdShow(boolean isShow) {
		}

		@Override
		public void onPausingAdCloseButtonClick() {
		}

		@Override
		public void onAdCancel() {
		}

		@Override
		public void onPaused() {
			activity.enablePlayerState();
		}

		@Override
		public void onPreAdClick(String adLink) {
		}

		@Override
		public void onPauseAdClick(String adLink) {
		}
	}
}
