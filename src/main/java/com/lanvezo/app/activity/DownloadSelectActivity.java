/*
 * Lists the episodes of the program held by MainApplication, with a bar for used storage space,
 * and lets the user start a download or play a finished one. onResume works out each episode's
 * download state from files on disk and downloader records and pushes the list to the grid
 * adapter. A click on an episode with state 0 starts GetAvaliableRateTask, which fetches the
 * download bitrates, picks one, starts FileDownloader into the directory onResume checks, and
 * marks the episode as downloading. The requesting flag, set and cleared by the task, blocks a
 * second request while one is running.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.DownloadSelectAdapter;
import com.lanvezo.app.adapter.RateAdapter;
import com.lanvezo.app.bean.Episode;
import com.lanvezo.app.bean.ProgramDetail;
import com.lanvezo.app.bean.VideoRate;
import com.lanvezo.app.download.DownloadTool;
import com.lanvezo.app.download.DownloadStorageUtil;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.NetworkUtil;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.MyGridView;
import com.lanvezo.player.CachePlayerActivity;

import java.io.File;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import android.os.AsyncTask;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import app.http.ApiRequest;
import com.lanvezo.app.bean.BestvHttpResponse;
import com.lanvezo.app.http.HttpUtils;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import java.util.ArrayList;

public class DownloadSelectActivity extends BaseActivity implements
		DownloadSelectAdapter.EpisodeClickListener {
	private final String tag = "DownloadSelectActivity";
	Context context;
	RelativeLayout rootLayout;
	private TextView sizeInfoText;
	private View availableView;

	private MyGridView gridView;
	private PopupWindow popupWindow = null;
	DownloadSelectAdapter adapter;
	/**
	 * Read once when the activity object is constructed; episode state is stored on its Episode
	 * objects and changed in place.
	 */
	final ProgramDetail program = MainApplication.getInstance().getProgramDetail();
	/**
	 * True from the task's onPreExecute until onPostExecute or onCancelled.
	 */
	boolean requesting = false;
	/**
	 * Copied onto each episode in onResume and clamped to the fetched list by the task.
	 */
	private int selectedRateIndex = 0;
	private VideoRate selectedRate = null;
	private List<VideoRate> rates = null;
	private RateAdapter rateAdapter = null;

	/**
	 * Static, so it is shared by all instances; onDestroy removes all its pending callbacks.
	 */
	private static Handler handler = new Handler();
	/**
	 * Stays 0 until the first layout pass reports the root layout's width.
	 */
	int maxWidth = 0;

	/**
	 * Total size is read once per activity object; the available size is reread on every
	 * updateSizeBar call.
	 */
	private long totalSize = DownloadStorageUtil.getTotalSize();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadselect);
		context = this;
		rootLayout = (RelativeLayout) findViewById(R.id.mobile_size_root);
		sizeInfoText = (TextView) findViewById(R.id.size_info_txt);
		availableView = findViewById(R.id.size_available);
		gridView = (MyGridView) findViewById(R.id.select_gridview);
		rateAdapter = new RateAdapter(context);
		adapter = new DownloadSelectAdapter(context);
		gridView.setAdapter(adapter);
		adapter.setEpisodeClickListener(this);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The listener removes itself, so the width is captured once, on the first
						// layout.
						rootLayout.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						maxWidth = rootLayout.getWidth();

					}
				});
		// Runs on the main thread after 100 ms; if maxWidth is still 0 then, the bar gets width 0
		// until a later update.
		handler.postDelayed(new Runnable() {
			public void run() {
				updateSizeBar();
			}
		}, 100);
		rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 更新系统空间,防止系统空间变化无法获得
				updateSizeBar();

			}
		});
		// A program with at least one episode returns here; a missing program or empty episode
		// list shows a toast and finishes.
		if (!(program == null || program.getEpisodes() == null || program.getEpisodes().size() <= 0)) {
			return;
		}
		ToastUtil.show(context, "下载链接为空");
		finish();
	}

	/**
	 * 更新剩余空间大小
	 */
	final void updateSizeBar() {
		long availableSize = DownloadStorageUtil.getAvailableSize();
		// Example: total 64 GB and 16 GB available give (64 - 16) / 64 = 0.75, and with maxWidth
		// 1080 the bar is 810 pixels wide, so its width shows the used share.
		double occPercentage = (totalSize - availableSize) / (double) totalSize;
		int occWidth = (int) (occPercentage * maxWidth);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				occWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		availableView.setLayoutParams(layoutParams);
		String fs = DownloadStorageUtil.formatSize(availableSize);
		String ms = getResources().getString(R.string.mobile_size2, fs);
		sizeInfoText.setText(ms);
	}

	@Override
	public final void onEpisodeClick(final int i) {
		Logger.d("DownloadSelectActivity", "position:" + i);
		// Checks run in order: Wi-Fi, then an in-flight request, then the episode's state.
		if (!NetworkUtil.isWifiConnected(context)) {
			ToastUtil.show(context, "非WIFI条件下，不能下载");
			return;
		}
		if (requesting) {
			ToastUtil.show(context, "你点太快了~");
			return;
		}
		Episode currentEpisode = program.getEpisodes().get(i);
		if (currentEpisode != null) {
			// State 0 means nothing found, 1 a finished file with a local path, and 2 a download
			// in progress, as set by onResume and the task.
			switch (currentEpisode.getLoadedOrLoading()) {
			case 0:
				if (requesting) {
					ToastUtil.show(context, "正在请求数据");
					return;
				}

				List<Episode> episodes = program.getEpisodes();
				Episode episode = episodes.get(i);
				String fdnCode = episode.getFdnCode();
				String videoId = program.getVid();
				String token = UserSession.getToken();
				String rateUrlWithoutToken = "https://api.example/video/video_rate?fdn_code="
						+ fdnCode
						+ "&vid="
						+ videoId;
				String getRateUrl = rateUrlWithoutToken + "&token=" + token;
				// 日志中不输出token
				Logger.d(tag, rateUrlWithoutToken);
				// The task is given the whole episode list so it can refresh the adapter once the
				// download starts.
				new GetAvaliableRateTask(this, episode, episodes).execute(getRateUrl);
				return;
			case 1:
				// Plays the local file only when a local path was recorded; otherwise the click
				// does nothing.
				if (!(currentEpisode == null || StringUtil
						.isEmpty(currentEpisode.getLocalPath()))) {
					Intent intceptIntent = new Intent(this,
							CachePlayerActivity.class);
					intceptIntent.putExtra("VIDEO_NAME",
							program.getTitle() + " 第"
									+ currentEpisode.getNum() + "集");
					intceptIntent.putExtra("VIDEO_PATH",
							currentEpisode.getLocalPath());
					startActivity(intceptIntent);
				}

				return;
			case 2:
				ToastUtil.show(context, "该视频正在下载");
				return;
			default:
				return;
			}

		}
	}

	@Override
	public void onDestroy() {
		// Clears the delayed size update so it does not run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		// Recomputed on every resume, so states reflect downloads that finished or were deleted
		// while the user was away.
		updateSizeBar();
		final List<Episode> episodes = program.getEpisodes();
		for (int i = 0; i < episodes.size(); i++) {
			Episode episode = episodes.get(i);
			// Episodes without an fdn code get rate index -1 and keep whatever state they already
			// had.
			if (StringUtil.isEmpty(episode.getFdnCode())) {
				episode.setDownloadRateSelectedIndex(-1);
			} else {
				episode.setDownloadRateSelectedIndex(selectedRateIndex);
				String etu1 = program.getVid();
				 String etu2 = program.getTitle();
				int type = program.getAttr();
				// Attribute 1 is handled as a film and 2 as a series episode; any other value gets
				// index -1 and state 0.
				if (type == 1 || type == 2) {
					String localSavedPath = DownloadTool.isExistVidDir(etu1);
					// No directory for this vid means nothing has been downloaded, so the state is
					// 0.
					if (localSavedPath != null) {
						switch (type) {
						case 1:
							String vfp1 = DownloadTool.isExistFilmFile(localSavedPath,
									etu2);
							if (vfp1 != null) {
								episode.setLoadedOrLoading(1);
								episode.setLocalPath(vfp1);
								break;
							}
							// No finished file: a temp file found by DownloadTool means state 2.
							vfp1 = DownloadTool.isExistFilmTmpFile(localSavedPath,
									etu2);
							if (vfp1 == null) {
								// When DownloadTool finds no temp file, the expected temp path,
								// for example <dir>/<title>.mp4.temp, is looked up in the
								// downloader's records; with no record the state is 0, with one it
								// falls through to state 2.
								vfp1 = localSavedPath + File.separator + etu2
										+ ".mp4.temp";
								DownloadFileInfo d = FileDownloader
										.getDownloadFileByTempPath(vfp1);
								if (d == null) {
									episode.setLoadedOrLoading(0);
									break;
								}
							}
							episode.setLoadedOrLoading(2);
							break;
						case 2:
							String vfp2 = DownloadTool.isExistEpisodeFile(localSavedPath,
									episode.getNum(), etu2);
							if (vfp2 != null) {
								episode.setLoadedOrLoading(1);
								episode.setLocalPath(vfp2);
								break;
							}
							vfp2 = DownloadTool.isExistEpisodeTmpFile(localSavedPath,
									episode.getNum(), etu2);
							if (vfp2 == null) {
								// Same checks as the film case, but under the episode number's
								// subdirectory.
								vfp2 = localSavedPath + File.separator
										+ episode.getNum() + File.separator
										+ etu2 + ".mp4.temp";
								DownloadFileInfo d = FileDownloader
										.getDownloadFileByTempPath(vfp2);
								if (d == null) {
									episode.setLoadedOrLoading(0);
									break;
								}
							}
							episode.setLoadedOrLoading(2);
							break;
						default:
							episode.setLoadedOrLoading(0);
							break;
						}
					} else {
						episode.setLoadedOrLoading(0);
					}

				} else {
					episode.setDownloadRateSelectedIndex(-1);
					episode.setLoadedOrLoading(0);
				}
			}

		}
		// Pushed after every episode's state is set, so the grid is redrawn once per resume.
		adapter.setData(episodes);
		super.onResume();
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLeftbtn(getResources().getDrawable(R.drawable.topbar_back),
				"选择要缓存的剧集", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

	}


	/**
	 * Asks for an episode's download bitrates, takes the chosen one (the last one when the
	 * choice is beyond the list) and starts its download.
	 */
	static final class GetAvaliableRateTask extends AsyncTask<String, Void, List<VideoRate>> {
		/**
		 * Holds the activity directly; onPostExecute checks isFinishing before touching the
		 * screen.
		 */
		private final DownloadSelectActivity activity;
		private final Episode episode;
		private final List<Episode> episodes;
		/**
		 * Set on the background thread and read in onPostExecute to pick the toast text.
		 */
		private String error;

		GetAvaliableRateTask(DownloadSelectActivity activity, Episode episode, List<Episode> episodes) {
			this.activity = activity;
			this.episode = episode;
			this.episodes = episodes;
		}

		@Override
		protected void onPreExecute() {
			// Set on the main thread before the request starts, so the click checks see it at
			// once.
			activity.requesting = true;
			LoadingDialogUtil.show(activity, false);
		}

		@Override
		protected List<VideoRate> doInBackground(String... urls) {
			List<VideoRate> rates = new ArrayList<VideoRate>();
			BestvHttpResponse response = HttpUtils.sendHttpRequestByGet(activity, urls[0]);
			// A null response, a nonzero httpCode or an empty body gives an empty list, with the
			// server's error text when there is one.
			if (response == null || response.httpCode != 0 || response.httpResponseResult == null) {
				error = response == null || response.httpError == null ? "获取码率失败" : response.httpError;
				return rates;
			}
			try {
				JsonNode root = new ObjectMapper().readTree(response.httpResponseResult);
				// The reply's data holds the play rates (livestream) and the download rates (download).
				JsonNode data = root.path("data").path("download");
				if (data.isArray()) {
					for (JsonNode n : data) {
						VideoRate rate = new VideoRate();
						// Missing fields fall back to "", 0 and false, so a rate can arrive with
						// an empty URL.
						rate.setName(n.path("name").asText(""));
						rate.setBitrate(n.path("bitrate").asInt(0));
						rate.setUrl(n.path("url").asText(""));
						rate.vip = n.path("is_vip").asBoolean(false);
						rates.add(rate);
					}
				} else if (root.path("code").asInt(0) != 0) {
					error = root.path("error").asText("获取码率失败");
				}
			} catch (Exception e) {
				// Rates parsed before the failure stay in the list and are still returned.
				error = "码率数据错误";
			}
			return rates;
		}

		@Override
		protected void onPostExecute(List<VideoRate> rates) {
			activity.requesting = false;
			LoadingDialogUtil.dismiss();
			// The flag and dialog are reset first, so a finishing activity does not leave them
			// set.
			if (activity.isFinishing()) {
				return;
			}
			if (rates.isEmpty()) {
				ToastUtil.show(activity, error == null ? "没有可下载的码率" : error);
				return;
			}
			episode.setDownloadRates(rates);
			// Example: with a stored index of 3 and two rates, min(max(3, 0), 1) gives 1, the last
			// rate; a negative index gives 0.
			int index = Math.min(Math.max(activity.selectedRateIndex, 0), rates.size() - 1);
			episode.setDownloadRateSelectedIndex(index);
			VideoRate rate = rates.get(index);
			if (StringUtil.isEmpty(rate.getUrl())) {
				// The message depends on whether the chosen rate is marked VIP.
				ToastUtil.show(activity, rate.isVip() ? "该码率仅限会员下载" : "下载地址为空");
				return;
			}
			// Saved where onResume and the downloads screen look for it: <root>/<vid>/<title>.mp4 for a
			// film, <root>/<vid>/<num>/<title>.mp4 for an episode of a series.
			String dir = DownloadTool.DOWNLOAD_ROOT_DIR + File.separator + activity.program.getVid();
			if (activity.program.getAttr() == 2) {
				dir = dir + File.separator + episode.getNum();
			}
			// The rate URL is passed through ApiRequest.resolveUrl; the file name is the program
			// title plus DownloadTool.VIDEO_SUFF.
			FileDownloader.createAndStart(ApiRequest.resolveUrl(rate.getUrl()), dir,
					activity.program.getTitle() + DownloadTool.VIDEO_SUFF);
			// Marked as downloading at once, so a repeat click shows the downloading toast instead
			// of sending another request.
			episode.setLoadedOrLoading(2);
			activity.adapter.setData(episodes);
			ToastUtil.show(activity, "开始下载");
		}

		@Override
		protected void onCancelled() {
			// A cancelled task also clears the flag and dialog, so later clicks are not blocked.
			activity.requesting = false;
			LoadingDialogUtil.dismiss();
		}
	}
}
