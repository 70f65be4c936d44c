/*
 * Shows the home tab as an expandable list whose headers are a rotating banner and a two-slot news
 * ticker, and whose groups are content blocks. loadData starts a LoadHomeTask, which fetches one
 * page in the background and passes the parsed data node to onHomeLoaded on the main thread.
 * onHomeLoaded swaps the headers and footer, feeds the adapter and expands every group. A
 * java.util.Timer ticks on its own thread and posts a message to NewsHandler, which advances
 * news1Index and news2Index and redraws each slot through showNews. onPause stops the banner and
 * the ticker and records whether they ran so onResume can restart them, and a pull-to-refresh
 * reloads the last requested page.
 */
package com.lanvezo.app.fragments.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.ad.AdMplus;
import com.lanvezo.app.ad.Mtr;
import com.lanvezo.app.bean.Home;
import com.lanvezo.app.bean.HomeBanner;
import com.lanvezo.app.bean.HomeBlock;
import com.lanvezo.app.bean.HomeNews;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.util.ScreenUtil;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.pluginhome.view.textview.AutoTextView;
import com.lanvezo.app.view.BannerHolderView;
import com.lanvezo.app.view.CustomExpandableListView;
import com.lanvezo.app.view.CustomListViewListener;
import com.lanvezo.player.WeakActivityHandler;
import com.bigkoo.convenientbanner.CBPageSelectedListener;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.Timer;

public class HomeFragment extends Fragment implements CustomListViewListener {

	/**
	 * Milliseconds between banner page turns, 5 * 1000 = 5000, used both after a load and on
	 * resume.
	 */
	private final long bannerInterval = 5 * 1000;
	/**
	 * Set in onPause from the banner's turning state, so onResume restarts turning only if it was
	 * running.
	 */
	private boolean bannerWasTurning = false;
	public int currentPage = 1;
	/**
	 * Last page number passed to loadData, which a pull-to-refresh reloads; it is 0 until loadData
	 * is first called.
	 */
	private int page;
	HomeAdapter adapter;
	private View rootView;
	CustomExpandableListView listView;
	public Home home;
	ConvenientBanner banner;
	
	private Timer newsTimer;
	private RelativeLayout news1Layout;
	private RelativeLayout news2Layout;
	private ImageView news1Image;
	private ImageView news2Image;
	private AutoTextView news1Text;
	private AutoTextView news2Text;
	private ImageView news1Tip;
	private ImageView news2Tip;
	/**
	 * Position of the item shown in each ticker slot; NewsHandler advances them and wraps them to
	 * 0, and onHomeLoaded does not reset them.
	 */
	private int news1Index = 0;
	private int news2Index = 0;
	/**
	 * Set in onPause only when a ticker timer exists, telling onResume to start it again.
	 */
	private boolean newsWasRunning = false;
	private View.OnClickListener newsClickListener = new NewsClickListener(this);
	
	View newsHeaderView;
	View footerView;
	View netErrorView;
	
	Activity activity;
	
	/**
	 * Message code that NewsRotateTask sends and NewsHandler checks; messages with any other code
	 * are ignored.
	 */
	static int newsRotateWhat = 1;
	// Advances both news tickers to their next item on each timer tick.
	private static final class NewsHandler extends WeakActivityHandler<HomeFragment> {
		public NewsHandler(HomeFragment owner) {
			super(owner);
		}
		
		@Override
		public final void handleMessage(Message what) {
			// A null owner drops the tick.
			HomeFragment home = this.getOwner();
			if (home == null) return;
			if (what.what == newsRotateWhat) {
				if (home.home != null) {
					Map<String,List<HomeNews>> newses = home.home.getNewsMap();
					if (newses != null && newses.size() > 0) {
						List<HomeNews> news1 = newses.get("news1");
						List<HomeNews> news2 = newses.get("news2");
						if (news1 != null && news1.size() > 0) {
							// Example: with 3 items in news1 and news1Index 2, the next index is
							// 3, which is >= 3, so it wraps to 0. The field is stored before
							// showNews because showNews reads the index from the field.
							int newNewsIndex = home.news1Index + 1;
							if (newNewsIndex >= news1.size()) {
								newNewsIndex = 0;
							}
							home.news1Index = newNewsIndex;
							home.showNews(news1,"news1");
						}
						// Each slot advances on its own, so a slot whose list is missing or empty
						// keeps its last text while the other rotates.
						if (news2 != null && news2.size() > 0) {
							int newNewsIndex = home.news2Index + 1;
							if (newNewsIndex >= news2.size()) {
								newNewsIndex = 0;
							}
							home.news2Index = newNewsIndex;
							home.showNews(news2,"news2");
						}
					}
				}
			}
		}
	};
	
	/**
	 * Carries timer ticks from the Timer's thread to this handler's looper thread, where showNews
	 * changes views.
	 */
	final Handler handler = new NewsHandler(this);

	/**
	 * Given to both setPages and setPageIndicator, so page changes update the caption from home's
	 * banner list.
	 */
	private CBPageSelectedListener pageListener = new BannerPageSelectedListener(this);
	
	BannerHolderView.OnBannerClickListener bannerClickListener = new BannerClickListener(this);
	
	/**
	 * Builds banner pages that report clicks to bannerClickListener; reused for every setPages
	 * call, including the empty one.
	 */
	private CBViewHolderCreator<BannerHolderView> holderCreator = new BannerHolderCreator(bannerClickListener);

	/**
	 * TaskResult of the latest LoadHomeTask, assigned from that task's background thread when its
	 * request begins.
	 */
	TaskResult taskResult = null;
	
	// Rebuilds the banner, news header, footer and block groups from the loaded data.
	final void onHomeLoaded(JsonNode node) {
		// Refresh and loading indicators end whatever the result. The error view is shown here and
		// hidden only when news, blocks or banners arrive, so a null node or empty data leaves it
		// visible with the old content in place.
		listView.doneRefresh();
		LoadingDialogUtil.dismiss();
		netErrorView.setVisibility(View.VISIBLE);
		if (node != null) {
			List<HomeBlock> blocks = HomeParser.parseBlocks(node.get("block"));
			List<HomeBanner> banners = HomeParser.parseBanners(node.get("banner"));
			Map<String, List<HomeNews>> newsMap = HomeParser.parseNews(node.get("news"));
			// Empty lists become null so later null checks mean nothing to show; the news map is
			// kept as parsed, even when empty.
			if (blocks == null || blocks.size() <= 0) {
				blocks = null;
			}
			if (banners == null || banners.size() <= 0) {
				banners = null;
			}
			// A non-null but empty news map still passes this check, so old content is cleared and
			// the error view hidden even when nothing new is shown.
			if (newsMap != null || blocks != null || banners != null) {
				Home loaded = new Home();
				loaded.setBanners(banners);
				loaded.setBlocks(blocks);
				loaded.setNewsMap(newsMap);
				home = loaded;
				if (home != null) {
					// Headers and footer are removed before being added again so repeated loads do
					// not stack copies; showBanners(null) stops turning and empties the pages
					// before any new list is set.
					listView.removeHeaderView(banner);
					listView.removeHeaderView(newsHeaderView);
					listView.removeFooterView(footerView);
					netErrorView.setVisibility(View.GONE);
					showBanners(null);
					if (home.getBanners() != null) {
						listView.addHeaderView(banner);
						showBanners(home.getBanners());
					}
					// The ticker is stopped before deciding again, so it runs again only when
					// news1 or news2 holds at least one item.
					stopNewsTimer();
					Map<String, List<HomeNews>> newses = home.getNewsMap();
					if (newses != null) {
						List<HomeNews> news1 = newses.get("news1");
						List<HomeNews> news2 = newses.get("news2");
						if (news1 != null && news1.size() > 0 || news2 != null && news2.size() > 0) {
							listView.addHeaderView(newsHeaderView);
							startNewsTimer();
						}
					}
					if (home.getBlocks() != null) {
						listView.addFooterView(footerView);
						adapter.setBlocks(home.getBlocks());
						// Groups are expanded after setBlocks, so getGroupCount already counts the
						// new blocks and each shows its content without a tap.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							listView.expandGroup(i);
						}
					}
				}
			}
		}
	}
	
	private void showBanners(List<HomeBanner> data) {
		// Null or empty data takes the else branch, which stops turning, clears the caption and
		// sets a null page list.
		if (data != null && data.size() > 0) {
			banner.setPages(holderCreator, data, pageListener);
			// The caption starts as the first banner's title. For an ad banner with ad data it
			// becomes the first Mtr's text, or stays empty when there are no Mtrs or that text is
			// empty.
			banner.setBannerInfoText(data.get(0).getTitle());
			if (data.get(0).isAdBanner()) {
				if (data.get(0).getAdMplus() != null) {
					banner.setBannerInfoText("");
					AdMplus adMplus= data.get(0).getAdMplus();
					if (adMplus.getMtrs() != null && adMplus.getMtrs().size() > 0) {
						Mtr mtr = (Mtr) adMplus.getMtrs().get(0);
						if (!StringUtil.isEmpty(mtr.getText())) {
							banner.setBannerInfoText(mtr.getText());
						}
					}
				}
			}
			banner.startTurning(bannerInterval);
		} else {
			banner.stopTurning();
			banner.setBannerInfoText("");
			banner.setPages(holderCreator, null, pageListener);
		}
	}
	
	private void showNews(List<HomeNews> data, String type) {
		// The type picks which slot's views and index are used; any string other than "news1" or
		// "news2" returns with nothing changed.
		RelativeLayout newsLayout = null;
		int newsIndex = 0;
		AutoTextView newsText = null;
		ImageView newsTip = null;
		if (type.equals("news1")) {
			newsLayout = news1Layout;
			newsIndex = news1Index;
			newsText = news1Text;
			newsTip = news1Tip;
		} else if (type.equals("news2")) {
			newsLayout = news2Layout;
			newsIndex = news2Index;
			newsText = news2Text;
			newsTip = news2Tip;
		} else {
			return;
		}
		HomeNews newsItem = null;
		// An index past the end of the list is caught and printed, leaving newsItem null so the
		// slot keeps its current content.
		try {
			newsItem = data.get(newsIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (newsItem != null) {
			newsText.previous();
			newsText.setText(newsItem.getTitle() == null ? "" : newsItem.getTitle());
			// Attr values 5 through 9 get the arrow tip; any other value, such as 4 or 10, gets
			// the video tip icon.
			if (newsItem.getAttr() > 4 && newsItem.getAttr() < 10) {
				newsTip.setImageResource(R.drawable.arrow);
			} else {
				newsTip.setImageResource(R.drawable.vedio_tip);
			}
			// The item is stored as the layout's tag so NewsClickListener can open its url; one
			// listener serves both slots.
			newsLayout.setTag(newsItem);
			newsLayout.setOnClickListener(newsClickListener);
		}
	}

	final void startNewsTimer() {
		// Stopping first keeps at most one Timer; the first tick comes after 1000 ms and later
		// ticks every 3000 ms.
		stopNewsTimer();
		newsTimer = new Timer();
		newsTimer.schedule(new NewsRotateTask(this), 1000, 3 * 1000);
	}
	final void stopNewsTimer() {
		// Queued rotate messages are dropped as well, so a tick sent just before stopping does not
		// advance the ticker afterwards.
		handler.removeCallbacksAndMessages(null);
		if (newsTimer != null) {
			newsTimer.cancel();
			newsTimer = null;
		}
	}
	public final void loadData(int pageNumber) {
		page = pageNumber;
		// Each call starts a new task; tasks already running are not cancelled.
		LoadHomeTask task = new LoadHomeTask(this,pageNumber);
		task.execute();
	}

	@Override
	public boolean canLoadMore() {
		// Only pull-to-refresh is offered; onRefreshOrMore acts only on refresh calls.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		// rootView is kept across view recreation, so later calls return the same tree with its
		// loaded content.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.legacy_fragment_home, container, false);
			
			netErrorView = rootView.findViewById(R.id.common_net_cannot_use);
			// The error view starts hidden; onHomeLoaded shows it before looking at the data.
			netErrorView.setVisibility(View.GONE);
			
			listView = (CustomExpandableListView)rootView.findViewById(R.id.listview1);
			listView.setListener(this);
			adapter = new HomeAdapter(activity);
			listView.setAdapter(adapter);
			
			footerView = LayoutInflater.from(activity).inflate(R.layout.common_listview_footer,null);
			
			newsHeaderView = LayoutInflater.from(activity).inflate(R.layout.home_header_news2, null);
			
			int screenWidth = ScreenUtil.getScreenWidth(activity);
			// The banner is screen-wide and half as tall: at 1080 px wide it becomes 1080 x 540.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(screenWidth, screenWidth*1/2);
	
			banner = new ConvenientBanner<HomeBanner>(activity);
			banner.setBackgroundResource(R.drawable.banner_default);
			banner.setLayoutParams(param);
			banner.setPageIndicator(new int[] { R.drawable.banner_indicator_unfocused, R.drawable.banner_indicator_focused }, pageListener);
			banner.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer); // 设置翻页的效果
			// Gives the banner an empty page list and a blank caption before any data arrives.
			showBanners(null);
			
			news1Layout = (RelativeLayout)newsHeaderView.findViewById(R.id.news1);
			news2Layout = (RelativeLayout)newsHeaderView.findViewById(R.id.news2);
			news1Image = (ImageView)news1Layout.findViewById(R.id.image_news);
			news2Image = (ImageView)news2Layout.findViewById(R.id.image_news);
			news1Text = (AutoTextView)news1Layout.findViewById(R.id.autotextview_news);
			news2Text = (AutoTextView)news2Layout.findViewById(R.id.autotextview_news);
			news1Tip = (ImageView)news1Layout.findViewById(R.id.image_news_tip);
			news2Tip = (ImageView)news2Layout.findViewById(R.id.image_news_tip);
			news1Image.setImageResource(R.drawable.news1);
			news2Image.setImageResource(R.drawable.news2);
			news1Text.previous();
			news2Text.previous();
			// Both slots show the loading text with an arrow tip until showNews first fills them.
			news1Text.setText(getResources().getString(R.string.loading_news));
			news2Text.setText(getResources().getString(R.string.loading_news));
			news1Tip.setImageResource(R.drawable.arrow);
			news2Tip.setImageResource(R.drawable.arrow);
		}
		return rootView;
	}

	@Override
	public void onPause() {
		if (listView != null) {
			listView.doneRefresh();
		}
		if (banner != null) {
			// Whether the banner was turning is recorded before stopping it, so onResume can
			// restore it.
			bannerWasTurning = banner.isTurning();
			banner.stopTurning();
		}
		// newsTimer is non-null only between startNewsTimer and stopNewsTimer.
		if (newsTimer != null) {
			newsWasRunning = true;
			stopNewsTimer();
		}
		
		super.onPause();
	}

	@Override
	public boolean onRefreshOrMore(AbsListView view, boolean isOnRefresh) {
		if (isOnRefresh) {
			// A refresh reloads the last page number given to loadData.
			loadData(page);
		}
		return false;
	}

	@Override
	public void onResume() {
		// Restarts only what onPause stopped, with the banner at the same 5000 ms interval.
		if (bannerWasTurning && banner != null) {
			banner.startTurning(bannerInterval);
		}
		if (newsWasRunning) {
			startNewsTimer();
		}
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** A news slot opens the item stored as its tag. */
	static final class NewsClickListener implements View.OnClickListener {
		private final HomeFragment fragment;

		NewsClickListener(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Views without a HomeNews tag are ignored.
			if (v.getTag() instanceof HomeNews) {
				HomeAdapter.openLink(fragment.activity, ((HomeNews) v.getTag()).url);
			}
		}
	}

	/** The banner's caption follows the page shown. */
	static final class BannerPageSelectedListener implements CBPageSelectedListener {
		private final HomeFragment fragment;

		BannerPageSelectedListener(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPageSelected(int position) {
			// The position is checked against home's banner list, so an index outside it leaves
			// the caption unchanged.
			List<HomeBanner> banners = fragment.home == null ? null : fragment.home.getBanners();
			if (banners != null && position >= 0 && position < banners.size() && fragment.banner != null) {
				fragment.banner.setBannerInfoText(banners.get(position).getTitle());
			}
		}
	}

	static final class BannerClickListener implements BannerHolderView.OnBannerClickListener {
		private final HomeFragment fragment;

		BannerClickListener(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onBannerClick(HomeBanner banner, int position) {
			// Opens the clicked banner's url in the fragment's activity.
			HomeAdapter.openLink(fragment.activity, banner.url);
		}
	}

	/** Each tick asks the handler to move both tickers on. */
	static final class NewsRotateTask extends java.util.TimerTask {
		private final HomeFragment fragment;

		NewsRotateTask(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Runs on the Timer's thread and only sends a message, leaving view changes to the
			// handler.
			fragment.handler.sendEmptyMessage(newsRotateWhat);
		}
	}

	/** Loads a page of the home tab ("/video/home") and hands its data to onHomeLoaded. */
	static final class LoadHomeTask extends android.os.AsyncTask<Void, Object, String> {
		private final HomeFragment fragment;
		private final int pageNumber;
		/**
		 * Each task owns its TaskResult; doInBackground also publishes it on the fragment.
		 */
		private final TaskResult taskResult = new TaskResult();

		LoadHomeTask(HomeFragment fragment, int pageNumber) {
			this.fragment = fragment;
			this.pageNumber = pageNumber;
		}

		@Override
		protected String doInBackground(Void... params) {
			fragment.taskResult = taskResult;
			return com.lanvezo.app.loader.CategoryLoader.request(fragment.activity,
					new com.lanvezo.app.request.PathRequest(fragment.activity, "/video/home", false)
							.param("page", String.valueOf(pageNumber)), taskResult);
		}

		@Override
		protected void onPostExecute(String result) {
			// A fragment no longer added skips the update, since onHomeLoaded changes its views.
			if (!fragment.isAdded()) {
				return;
			}
			// Only a SUCCESS result uses the parsed root, passing its "data" child when present
			// and the root otherwise; any failure passes null, which leaves the error view
			// showing.
			JsonNode root = com.lanvezo.app.loader.CategoryLoader.SUCCESS.equals(result) ? taskResult.getRoot() : null;
			fragment.onHomeLoaded(root == null ? null : root.has("data") ? root.get("data") : root);
		}
	}
}
