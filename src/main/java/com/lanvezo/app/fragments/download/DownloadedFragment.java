/*
 * Lists the videos already downloaded under the download root folder and lets the user delete them
 * in an edit mode. ScanFilmsTask walks the folder tree off the main thread through
 * scanDownloadFiles, scanFilm and scanEpisode, then filterFilms decides whether each folder is a
 * single film or a series. The result becomes the shared films list that the adapter shows.
 * Selection state lives in the films entries plus selectedCount and allSelected, which
 * setItemSelected, toggleSelectAll and exitEditMode keep in step with the button labels. Deleting
 * goes through confirmDelete, an optional dialog from the host activity, and DeleteFilmsTask,
 * which removes folders and prunes films in place before the list and storage bar are refreshed.
 */
package com.lanvezo.app.fragments.download;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.DownloadedAdapter;
import com.lanvezo.app.bean.DownloadedEpisode;
import com.lanvezo.app.bean.DownloadedFilm;
import com.lanvezo.app.download.DownloadTool;
import com.lanvezo.app.download.DownloadStorageUtil;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import java.io.Serializable;

public class DownloadedFragment extends Fragment {

	/**
	 * Application context rather than the activity, used for toasts and for building the adapter.
	 */
	Context appContext;
	DownloadCallback callback;
	private ListView listView;
	/**
	 * The first visible hint only clears this flag; later hints refresh the bar and rescan, while
	 * onStart runs its own scan.
	 */
	private boolean firstVisibleHint = true;

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement DownloadCallback, otherwise this cast throws
		// ClassCastException on attach.
		callback = (DownloadCallback) activity;
		appContext = getActivity().getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate (R.layout.fragment_downloaded, container, false);
		listView = (ListView) v.findViewById(R.id.downloaded_listview);
		ctrlLayout = (LinearLayout) v.findViewById(R.id.ctrl_layout);
		deleteBtn = (Button) v.findViewById(R.id.delete_btn);
		selectAllBtn = (Button) v.findViewById(R.id.select_all_btn);
		mobileSizeRoot = (RelativeLayout) v.findViewById(R.id.mobile_size_root);
		sizeInfoTxt = (TextView) v.findViewById(R.id.size_info_txt);
		sizeAvailable = v.findViewById(R.id.size_available);
		return v;
	}

	@Override
	public void onDestroy() {
		// Cancelling means each task's onCancelled runs instead of onPostExecute, so the scanning
		// and deleting flags are cleared without touching the destroyed views.
		if (this.scanTask != null && !this.scanTask.isCancelled()) {
			this.scanTask.cancel(true);
		}
		if (this.deleteTask != null && !this.deleteTask.isCancelled()) {
			this.deleteTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// Every start leaves edit mode; the host's right button is reset to the edit label only if
		// edit mode was on.
		if (editing && callback != null) {
			callback.setRightButtonText("编辑");
		}
		editing = false;
		ctrlLayout.setVisibility(View.GONE);
		deleteBtn.setText("删除(" + selectedCount + ")");
		// A fresh adapter is made on each start, so the list stays empty until the scan below
		// finishes and calls setDownloadFilms.
		adapter = new DownloadedAdapter(appContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		adapter.setOnSelectedListener(new SelectionListener(this));
		selectAllBtn.setOnClickListener(new SelectAllClickListener2(this));
		deleteBtn.setOnClickListener(new DeleteClickListener(this));
		// Read once per start; updateSizeBar divides by this value.
		this.totalStorage = DownloadStorageUtil.getTotalSize();
		// Draws the bar once the container's width is known or changes; the delayed runnable below
		// also draws it 100 ms later with whatever width the container has then.
		mobileSizeRoot.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		if (handler != null && isAdded()) {
			handler.postDelayed(new DelayedStartRunnable(this), 100);
		}
		startScan();
		super.onStart();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			// Hiding the page turns edit mode off through toggleEditMode, which hides the control
			// bar but leaves the selected flags and selectedCount as they were.
			if (editing) {
				toggleEditMode();
			}
		} else if (firstVisibleHint) {
			firstVisibleHint = false;
		} else {
			// Later showings refresh the storage bar and rescan, and the rescan resets the
			// selection.
			updateSizeBar();
			startScan();
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, and every
	 * instance shares it.
	 */
	private static Handler handler = new Handler();
	private AsyncTask<Void, Void, List<DownloadedFilm>> scanTask = null;
	/**
	 * True while ScanFilmsTask runs; confirmDelete refuses to delete meanwhile.
	 */
	boolean scanning = false;
	/**
	 * 扫描三级目录下视频文件
	 * @param dir3
	 */
	private static void scanEpisode(String dir3, DownloadedEpisode episode) {
		//剧集目录
		File file = new File(dir3);
		if(file.exists() && file.isDirectory()){
			File[] files = file.listFiles();
			if(files != null && files.length > 0){
				for(int i=0;i<files.length;i++){
					File videoFile = files[i];
					//视频播放地址
					if(!videoFile.isDirectory() && videoFile.isFile()){
						// If a folder holds several .mp4 files the last one listed wins, and
						// listFiles gives no fixed order; a folder with no .mp4 leaves epName
						// empty, which firstEpisodeName treats as unplayable.
						if(videoFile.getName().endsWith(".mp4")){
							episode.setEpName(videoFile.getName());
							episode.setEpPlayUrl(videoFile.getAbsolutePath());
							episode.setEpSize(videoFile.length());
						}
						//剧集图片地址
						else if(DownloadTool.isImageFile(videoFile.getAbsolutePath())) {
							episode.setEpImageUrl(videoFile.getAbsolutePath());
						}
					}
				}
			}else{
				Logger.log("DownloadedFragment", "三级目录为空");
			}
		}else{
			Logger.log("DownloadedFragment", "三级目录不存在");
		}
	}

	/**
	 * 扫描二级目录
	 * @param dir2
	 * @param film
	 */
	private static void scanFilm(String dir2, DownloadedFilm film){
		//电影/剧集目录
		File file = new File(dir2);
		if(file.exists() && file.isDirectory()){
			File[] files = file.listFiles();
			if(files != null && files.length > 0){
				// The list is attached before the loop, so a folder with only files gets an empty
				// episode list, while an empty folder leaves episodes null.
				List<DownloadedEpisode> episodes = new ArrayList<DownloadedEpisode>();
				film.setEpisodes(episodes);
				for(int i=0;i<files.length;i++){
					File episodeFile = files[i];
					//剧集一级目录
					if (episodeFile.isDirectory()){
						//一级目录下继续遍历文件
						DownloadedEpisode episode = new DownloadedEpisode();
						//剧集序号
						episode.setEpNum(episodeFile.getName());
						// A subfolder is an episode named by its folder; a loose .mp4 instead
						// makes the whole folder a film.
						scanEpisode(episodeFile.getAbsolutePath(), episode);//children
						episodes.add(episode);
					}else if(episodeFile.isFile()){
						if (episodeFile.getName().endsWith(".mp4")){
							//电影播放地址
							film.setFilmPlayUrl(episodeFile.getAbsolutePath());
							film.setFilmName(episodeFile.getName());
							film.setFilmSize(episodeFile.length());
						}else if(DownloadTool.isImageFile(episodeFile.getAbsolutePath())) {
							//电影图片地址
							film.setFilmImageUrl(episodeFile.getAbsolutePath());
						}
					}
				}
			}else{
				Logger.log("DownloadedFragment", "二级目录为空");
			}
		}else{
			Logger.log("DownloadedFragment", "二级目录不存在");
		}
	}

	/**
	 * 扫描己下载的文件到定义好的目录
	 */
	static List<DownloadedFilm> scanDownloadFiles(){
		// Stays null when the root is missing or empty; ScanFilmsTask turns null into an empty
		// list.
		List films = null;
		try {
			File file = new File(DownloadTool.DOWNLOAD_ROOT_DIR);
			if(file.exists() && file.isDirectory()){
				//一级目录
				File[] files1 = file.listFiles();
				//创建文件集合
				if(files1 != null && files1.length > 0){
					films = new ArrayList();
					for(int i=0;i<files1.length;i++){
						//剧集目录
						File  file1 = files1[i];
						// Plain files in the root are skipped; each subfolder becomes one entry
						// named by its folder even if it holds nothing playable, and filterFilms
						// drops those.
						if (file1.isDirectory()){
							DownloadedFilm film = new DownloadedFilm();
							//电影编号
							String filmVid = file1.getName();
							film.setFilmVid(filmVid);
							scanFilm(file1.getAbsolutePath(), film);//2级目录
							films.add(film);
						}
					}
				}else{
					Logger.log("DownloadedFragment", "下载目录为空");
				}

			}else{
				Logger.log("DownloadedFragment", "下载目录不存在");
			}
		} catch (Exception e) {
			Logger.log("DownloadedFragment", "scanDownloadFiles catch exception:" + e.getMessage());
			// Any exception discards partial results.
			return null;
		}
		return films;
	}

	/**
	 * 整理扫描结果：有视频文件的按电影处理，否则按剧集处理并取第一集名称
	 */
	static List<DownloadedFilm> filterFilms(List<DownloadedFilm> list) {
		// Example: a folder with movie.mp4 becomes a film; a folder with subfolders 01 (no video)
		// and 02 (b.mp4) becomes a series named b.mp4 with only 02 left; a folder with neither is
		// dropped. Null or empty input returns null.
		if (list != null && list.size() > 0) {
			List<DownloadedFilm> result = new ArrayList<DownloadedFilm>();
			for (int i=0;i<list.size();i++) {
				DownloadedFilm film = list.get(i);
				if (StringUtil.isEmpty(film.getFilmName())) {
					// This call also prunes episodes without a video from the film's own list, so
					// the series view only receives playable episodes.
					String epName = firstEpisodeName(film.getEpisodes());
					if (!StringUtil.isEmpty(epName)) {
						film.setFilm(false);
						film.setFilmName(epName);
						result.add(film);
					}
				} else {
					film.setFilm(true);
					result.add(film);
				}
			}
			return result;
		}
		return null;
	}

	static void setItemSelected(DownloadedFragment fragment, int position, boolean selected) {
		if (fragment.films != null) {
			fragment.films.get(position).setSelected(selected);
			if (selected) {
				fragment.selectedCount++;
				// Example: with 3 films and 2 selected, selecting the third makes selectedCount 3,
				// equal to the size, so allSelected turns true and the button offers select-none;
				// deselecting any row clears allSelected.
				if (fragment.selectedCount == fragment.films.size()) {
					fragment.allSelected = true;
					fragment.selectAllBtn.setText("全不选");
				}
			} else {
				fragment.selectedCount--;
				fragment.allSelected = false;
				fragment.selectAllBtn.setText("全选");
			}
			fragment.deleteBtn.setText("删除(" + fragment.selectedCount + ")");
			fragment.adapter.notifyDataSetChanged();
		}
	}

	final void startDelete() {
		deleteTask = new DeleteFilmsTask(this);
		// Passes the live films list; the task removes deleted entries from it in place, and the
		// adapter gets that pruned list afterwards.
		deleteTask.execute(new List[] { films });
	}

	/**
	 * 移除没有视频文件的剧集，返回第一个有效剧集的名称
	 */
	static String firstEpisodeName(List<DownloadedEpisode> episodes) {
		String playUrl = null;
		if (episodes != null && episodes.size() > 0) {
			for (int i=0;i<episodes.size();i++) {
				DownloadedEpisode episode = episodes.get(i);
				if (StringUtil.isEmpty(episode.getEpName())) {
					// Stepping i back keeps the index on the element shifted into this slot.
					// Example: [A without video, B, C] removes A, i goes to -1 then 0 and lands on
					// B, so B's name is returned.
					episodes.remove(i--);
					continue;
				}
				if (playUrl == null) {
					playUrl = episode.getEpName();
				}
			}
		}
		return playUrl;
	}

	/**
	 * Runs on the background thread, mutates the given list and returns how many selected films
	 * had every folder removed.
	 */
	static int deleteSelectedFiles(List<DownloadedFilm> list) {
		int deleted = 0;
		if (list != null && list.size() > 0) {
			for (int i=0;i<list.size();i++) {
				DownloadedFilm film = list.get(i);
				if (film.isSelected()) {
					try {
						boolean ok = true;
						if (film.isFilm()) {
							File file = new File(film.getFilmPlayUrl());
							// filterFilms only marks an entry as a film when its name, and so its
							// play path, was set; the folder holding that .mp4 is removed.
							ok = AppNavigator.deleteDir(file.getParentFile());
						} else {
							List<DownloadedEpisode> episodes = film.getEpisodes();
							if (episodes != null && episodes.size() > 0) {
								for (int k=0;k<episodes.size();k++) {
									DownloadedEpisode episode = episodes.get(k);
									// Every episode remaining after filterFilms has a play path;
									// one failed folder keeps the whole series listed, though
									// folders already removed stay gone.
									if (!AppNavigator.deleteDir(new File(episode.getEpPlayUrl()).getParentFile())) {
										ok = false;
									}
								}
							}
						}
						if (ok) {
							++deleted;
							// Example: [A selected, B, C selected] removes A, i returns to 0 for
							// B, which is skipped, then C at index 1 is removed; the result is 2
							// and the list is [B].
							list.remove(i);
							--i;
						}
					} catch (Exception e) {
						// An exception on one film is logged, the film stays listed and the loop
						// goes on.
						Logger.log("DownloadedFragment", "删除文件" + film.getFilmName() + "捕获异常:" + e.getMessage());
					}
				}
			}
		}
		return deleted;
	}

	private void startScan() {
		// Each call makes a new task; scanTask keeps only the latest so onDestroy can cancel it.
		scanTask = new ScanFilmsTask(this);
		scanTask.execute(new Void[0]);
	}

	static void toggleSelectAll(DownloadedFragment fragment) {
		if (fragment.films != null) {
			// allSelected picks the direction, and is flipped after the labels are set.
			if (fragment.allSelected) {
				for (int i=0;i<fragment.films.size();i++) {
					fragment.films.get(i).setSelected(false);
				}
				fragment.selectedCount = 0;
				fragment.selectAllBtn.setText("全选");
			} else {
				for (int i=0;i<fragment.films.size();i++) {
					fragment.films.get(i).setSelected(true);
				}
				fragment.selectedCount = fragment.films.size();
				fragment.selectAllBtn.setText("全不选");
			}
			fragment.deleteBtn.setText("删除(" + fragment.selectedCount + ")");
			fragment.allSelected = !fragment.allSelected;
			fragment.adapter.notifyDataSetChanged();
		}
	}

	static void confirmDelete(DownloadedFragment fragment) {
		// A running scan or delete blocks first, because a scan replaces films and a delete prunes
		// it; then an empty list, then no selection.
		if (fragment.scanning) {
			ToastUtil.show(fragment.appContext, "正在扫描已下载的视频，请稍后");
		} else if (fragment.deleting) {
			ToastUtil.show(fragment.appContext, "正在删除视频，请稍后");
		} else if (fragment.films != null && fragment.films.size() > 0) {
			if (fragment.selectedCount <= 0) {
				ToastUtil.show(fragment.appContext, "您没有选择要删除的视频");
			} else if (fragment.callback != null) {
				fragment.callback.showDialog("您确定要删除已下载好的视频吗？",
						"确认", new ConfirmDeleteListener(fragment), "取消", new CancelDeleteListener(fragment), true);
			} else {
				// Without a host callback there is no dialog, so deletion starts at once.
				fragment.startDelete();
			}
		} else {
			ToastUtil.show(fragment.appContext, "没有视频可以删除");
		}
	}

	static void exitEditMode(DownloadedFragment fragment) {
		// Assumes films is non-null; this is only called after a delete, which confirmDelete
		// starts only when films is non-null.
		for (int i=0;i<fragment.films.size();i++) {
			fragment.films.get(i).setSelected(false);
		}
		fragment.allSelected = false;
		fragment.selectedCount = 0;
		fragment.selectAllBtn.setText("全选");
		fragment.deleteBtn.setText("删除(" + fragment.selectedCount + ")");
		fragment.editing = false;
		fragment.ctrlLayout.setVisibility(View.GONE);
		fragment.adapter.setIsEditable(fragment.editing);
		if (fragment.callback != null) {
			fragment.callback.setRightButtonText("编辑");
		}
	}

	DownloadedAdapter adapter;
	LinearLayout ctrlLayout = null;
	Button deleteBtn = null;
	Button selectAllBtn = null;
	boolean editing = false;
	boolean allSelected = false;
	List<DownloadedFilm> films = null;
	int selectedCount = 0;
	private AsyncTask<List<DownloadedFilm>, Void, Integer> deleteTask = null;
	boolean deleting = false;

	public final void toggleEditMode() {
		// Edit mode opens only with at least one film; the host's right button shows the cancel
		// label while editing and the edit label otherwise.
		if (films != null && films.size() > 0) {
			String titleText = "编辑";
			if (editing) {
				ctrlLayout.setVisibility(View.GONE);
			} else {
				titleText = "取消";
				ctrlLayout.setVisibility(View.VISIBLE);
			}
			editing = !editing;
			adapter.setIsEditable(editing);
			if (callback != null) {
				callback.setRightButtonText(titleText);
			}
		} else {
			ToastUtil.show(appContext, "没有可编辑的数据");
		}
	}

	RelativeLayout mobileSizeRoot = null;
	private TextView sizeInfoTxt = null;
	private View sizeAvailable = null;
	int barMaxWidth = 0;
	private long totalStorage = 0;

	final void updateSizeBar() {
		long now = DownloadStorageUtil.getAvailableSize();
		// The bar shows used space. Example: total 64 GB and 16 GB available give 0.75; with
		// barMaxWidth 400 the bar is 300 px wide. Height -1 is MATCH_PARENT.
		double percent = (double) (totalStorage - now) / totalStorage;
		double width = percent * barMaxWidth;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)width, -1);
		sizeAvailable.setLayoutParams(params);

		String totalText = DownloadStorageUtil.formatSize(totalStorage);
		String availableText = DownloadStorageUtil.formatSize(now);
		// The mobile_size string is formatted with the available size first, then the total.
		String sizeText = getResources().getString(R.string.mobile_size, availableText, totalText);
		sizeInfoTxt.setText(sizeText);
	}


	/** Edit mode: a tap toggles the row; otherwise a film plays, a series opens its episodes. */
	static final class ItemClickListener implements AdapterView.OnItemClickListener {
		private final DownloadedFragment fragment;

		ItemClickListener(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clicks outside the current films list are ignored.
			if (fragment.films == null || position < 0 || position >= fragment.films.size()) {
				return;
			}
			DownloadedFilm film = fragment.films.get(position);
			if (fragment.editing) {
				setItemSelected(fragment, position, !film.isSelected());
				return;
			}
			if (fragment.callback == null) {
				return;
			}
			Intent intent = new Intent();
			if (film.isFilm()) {
				intent.putExtra("VIDEO_NAME", film.getFilmName());
				intent.putExtra("VIDEO_PATH", film.getFilmPlayUrl());
				fragment.callback.startActivityForClass(intent, com.lanvezo.player.CachePlayerActivity.class);
			} else {
				intent.putExtra("EPNAME", film.getFilmName());
				// The episodes are copied into an ArrayList because putExtra needs a Serializable
				// and getEpisodes is declared as a List.
				intent.putExtra("EPISODES", (Serializable) new ArrayList<DownloadedEpisode>(film.getEpisodes()));
				fragment.callback.startActivityForClass(intent,
						com.lanvezo.app.activity.DownloadedEpisodeActivity.class);
			}
		}
	}

	static final class SelectionListener implements DownloadedAdapter.onSelectedListener {
		private final DownloadedFragment fragment;

		SelectionListener(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSelected(int position, boolean select) {
			setItemSelected(fragment, position, select);
		}
	}

	static final class SelectAllClickListener2 implements View.OnClickListener {
		private final DownloadedFragment fragment;

		SelectAllClickListener2(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			toggleSelectAll(fragment);
		}
	}

	static final class DeleteClickListener implements View.OnClickListener {
		private final DownloadedFragment fragment;

		DeleteClickListener(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			confirmDelete(fragment);
		}
	}

	/** Once the size bar has its width, the used-space bar is drawn. */
	static final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final DownloadedFragment fragment;

		LayoutReadyListener(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onGlobalLayout() {
			int width = fragment.mobileSizeRoot.getWidth();
			// updateSizeBar sets new layout params, which triggers another layout pass; redrawing
			// only when the width changes keeps that from repeating.
			if (width > 0 && width != fragment.barMaxWidth) {
				fragment.barMaxWidth = width;
				fragment.updateSizeBar();
			}
		}
	}

	/** Draws the size bar shortly after start, when the layout has settled. */
	static final class DelayedStartRunnable implements Runnable {
		private final DownloadedFragment fragment;

		DelayedStartRunnable(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			if (fragment.isAdded()) {
				// The width is taken as it is, even 0, in which case the bar stays empty until the
				// layout listener sees a real width.
				fragment.barMaxWidth = fragment.mobileSizeRoot.getWidth();
				fragment.updateSizeBar();
			}
		}
	}

	/** Deletes the selected downloads off the main thread. */
	static final class DeleteFilmsTask extends AsyncTask<List<DownloadedFilm>, Void, Integer> {
		private final DownloadedFragment fragment;

		DeleteFilmsTask(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background work, so confirmDelete sees the flag
			// at once.
			fragment.deleting = true;
			if (fragment.callback != null) {
				fragment.callback.setLoading(true);
			}
		}

		@Override
		protected Integer doInBackground(List<DownloadedFilm>... lists) {
			// The single argument is the fragment's films list from startDelete.
			return deleteSelectedFiles(lists.length > 0 ? lists[0] : null);
		}

		@Override
		protected void onPostExecute(Integer deleted) {
			// The flag and loading state are cleared before the isAdded check so they never stay
			// set.
			fragment.deleting = false;
			if (fragment.callback != null) {
				fragment.callback.setLoading(false);
			}
			if (!fragment.isAdded()) {
				return;
			}
			ToastUtil.show(fragment.appContext, "已删除" + deleted + "个视频");
			// Clears selections and labels first, then the adapter receives the list the task
			// pruned.
			exitEditMode(fragment);
			fragment.adapter.setDownloadFilms(fragment.films);
			fragment.updateSizeBar();
		}

		@Override
		protected void onCancelled() {
			fragment.deleting = false;
		}
	}

	/** Scans the download folder off the main thread and shows what it found. */
	static final class ScanFilmsTask extends AsyncTask<Void, Void, List<DownloadedFilm>> {
		private final DownloadedFragment fragment;

		ScanFilmsTask(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected void onPreExecute() {
			fragment.scanning = true;
		}

		@Override
		protected List<DownloadedFilm> doInBackground(Void... voids) {
			// Both the folder walk and the filtering run on the background thread.
			return filterFilms(scanDownloadFiles());
		}

		@Override
		protected void onPostExecute(List<DownloadedFilm> result) {
			fragment.scanning = false;
			if (!fragment.isAdded()) {
				return;
			}
			// A scan replaces films wholesale and resets the selection count and labels; edit mode
			// itself is left as it is.
			fragment.films = result == null ? new ArrayList<DownloadedFilm>() : result;
			fragment.selectedCount = 0;
			fragment.allSelected = false;
			fragment.selectAllBtn.setText("全选");
			fragment.deleteBtn.setText("删除(" + fragment.selectedCount + ")");
			fragment.adapter.setDownloadFilms(fragment.films);
		}

		@Override
		protected void onCancelled() {
			fragment.scanning = false;
		}
	}

	static final class ConfirmDeleteListener implements View.OnClickListener {
		private final DownloadedFragment fragment;

		ConfirmDeleteListener(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.callback != null) {
				// The dialog is dismissed before deletion starts.
				fragment.callback.dismissDialog();
			}
			fragment.startDelete();
		}
	}

	static final class CancelDeleteListener implements View.OnClickListener {
		private final DownloadedFragment fragment;

		CancelDeleteListener(DownloadedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.callback != null) {
				fragment.callback.dismissDialog();
			}
		}
	}
}
