/*
 * Shows the download tasks known to FileDownloader, except those in status 5 or 8, as a list with
 * pause-all and start-all buttons, an edit mode for multi-select deletion, and a bar showing used
 * phone storage. loadDownloadFiles rebuilds downloadingFiles from the library and hands it to the
 * adapter, while the status callbacks (registered in onStart, unregistered in onDestroy) patch
 * matching rows by URL between rebuilds. editMode, allSelected, selectedCount and deleting are
 * kept in step by toggleEditMode, setItemSelected, toggleSelectAll, resetEditMode and the delete
 * listener. The attached activity must implement DownloadCallback, which supplies dialogs, the
 * loading indicator and the title-bar button text.
 */
package com.lanvezo.app.fragments.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.Downloading2Adapter;
import com.lanvezo.app.bean.DownloadingFile;
import com.lanvezo.app.download.DownloadStorageUtil;
import com.lanvezo.app.util.NetworkUtil;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;

/**
 * 正在下载的任务列表界面
*/
public class Downloading2Fragment extends Fragment implements
		OnFileDownloadStatusListener {
	/** 父窗口 */
	DownloadCallback host = null;
	/** 第一次的visibleHint */
	private boolean initialVisibleHintPending = true;
	private ListView listView = null;
	/**
	 * Static, so one handler is shared by every instance of this fragment; here it only posts the
	 * delayed size-bar setup.
	 */
	private static android.os.Handler handler = new android.os.Handler();
	/** 列表 */
	List<DownloadingFile> downloadingFiles = null;
	/** adapter */
	Downloading2Adapter adapter = null;
	/** context */
	Context appContext;
	/** 全部暂停按钮 */
	private Button pauseAllButton = null;
	/** 全部开始按钮 */
	private Button startAllButton = null;
	/** 全部选择 */
	Button selectAllButton = null;
	/** 删除按钮 */
	Button deleteButton = null;

	/** 是否是编辑模式 */
	boolean editMode = false;
	/** 是不是全选 */
	boolean allSelected = false;
	/** 选着的个数 */
	int selectedCount = 0;
	/** 是否在删除 */
	boolean deleting = false;

	/**
	 * true 显示全部暂停/开始按钮，false 显示全选/删除按钮
	 */
	final void setEditBarVisible(boolean value) {
		// GONE rather than INVISIBLE, so the hidden pair takes no room and the visible pair fills
		// the bar.
		if (value) {
			pauseAllButton.setVisibility(View.VISIBLE);
			startAllButton.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		} else {
			pauseAllButton.setVisibility(View.GONE);
			startAllButton.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示下载文件
	 */
	final void loadDownloadFiles() {
		// The same list object is emptied and refilled so the adapter keeps one reference; each
		// row is a new DownloadingFile, so selection, speed and error text set on earlier rows are
		// not carried over.
		downloadingFiles.clear();
		List<DownloadFileInfo> files = FileDownloader.getDownloadFiles();
		for (int i = 0; i < files.size(); i++) {
			DownloadFileInfo downloadFileInfo = files.get(i);
			// 跳过状态为 5 和 8 的任务
			if (downloadFileInfo.getStatus() == 5
					|| downloadFileInfo.getStatus() == 8) {
				continue;
			}
			DownloadingFile downloadingFile = new DownloadingFile();
			downloadingFile.setDownloadFileInfo(downloadFileInfo);
			downloadingFiles.add(downloadingFile);
		}
		// Rows added later by onFileDownloadStatusWaiting go into this same list and appear after
		// notifyDataSetChanged.
		adapter.setMyDownloadFileInfos(downloadingFiles);
	}

	/**
	 * 全部开始
	 */
	final void resumeAll() {
		// Resuming is allowed only on Wi-Fi; otherwise a toast is shown and no task is continued.
		boolean suc = NetworkUtil.isWifi(appContext);
		if (!suc) {
			ToastUtil.show(appContext, "非WIFI情况下不能下载");
		} else {
			FileDownloader.continueAll(false);
		}
	}

	/**
	 * Container of the storage bar; its measured width is the full length of the bar.
	 */
	RelativeLayout mobileSizeRoot = null;
	/** 手机空间信息 */
	private TextView sizeInfoText = null;
	/** 已用空间 */
	private View sizeAvailableView = null;
	/** 宽度 */
	int barWidth = 0;
	/** 总大小 */
	private long totalSize = 0;

	/**
	 * 更新大小
	 */
	final void updateSizeInfo() {
		// The used share is (total - free) / total; e.g. total 1000, free 250 gives 0.75, and with
		// barWidth 400 the used bar is 300 px wide (the cast truncates fractions).
		long free = DownloadStorageUtil.getAvailableSize();
		double percent = (double) (totalSize - free) / totalSize;
		double width = barWidth * percent;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) width,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		sizeAvailableView.setLayoutParams(lp);
		String totalSizeText = DownloadStorageUtil.formatSize(totalSize);
		String freeSizeText = DownloadStorageUtil.formatSize(free);
		// R.string.mobile_size receives the free size first and the total second.
		String sizeInfo = getResources().getString(R.string.mobile_size,
				freeSizeText, totalSizeText);
		sizeInfoText.setText(sizeInfo);
	}

	
	/**
	 * 切换编辑模式
	 */
	public final void toggleEditMode() {
		// Leaving edit mode is always allowed, but entering it needs at least one row.
		if (editMode || (downloadingFiles != null && downloadingFiles.size() > 0)) {
			// The text given to the host names the next action: leaving edit mode shows the edit
			// label again, entering it shows the cancel label.
			String buttonText = "编辑";
			if (editMode) {
				setEditBarVisible(true);
				// Leaving edit mode resumes every task (Wi-Fi only) and clears all selection,
				// undoing the pauseAll done on entry.
				resumeAll();
				for (int i = 0; i < downloadingFiles.size(); i++) {
					downloadingFiles.get(i).setSelected(false);
				}
				allSelected = false;
				selectedCount = 0;
				selectAllButton.setText("全选");
				deleteButton.setText("删除(" + selectedCount + ")");
			} else {
				buttonText = "取消";
				setEditBarVisible(false);
				// Tasks are paused while the user selects rows for deletion.
				FileDownloader.pauseAll();
			}
			// Flipped only after both branches so they test the old value.
			editMode = !editMode;
			adapter.setIsEditable(editMode);
			if (host != null) {
				host.setRightButtonText(buttonText);
			}
		} else {
			ToastUtil.show(appContext, "没有可编辑的数据");
		}
	}

	/**
	 * 根据下载状态处理列表项的操作
	 */
	static void handleItemAction(Downloading2Fragment fragment, int position) {
		// Position is not range-checked here; DownloadingItemClickListener checks it before
		// calling.
		if (fragment.downloadingFiles != null && fragment.downloadingFiles.size() > 0) {
			DownloadFileInfo downloadFileInfo = fragment.downloadingFiles.get(position)
					.getDownloadFileInfo();
			// The task's status picks the action; on the no-Wi-Fi branches the break skips the
			// list reload, so rows stay as they were.
			switch (downloadFileInfo.getStatus()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 9:
				FileDownloader.pause(downloadFileInfo.getUrl());
				ToastUtil.show(fragment.appContext, "暂停下载");
				fragment.loadDownloadFiles();
				break;
			case 5:
				// This delete passes false, unlike the dialog paths, which pass true.
				FileDownloader.delete(downloadFileInfo.getUrl(), false, null);
				ToastUtil.show(fragment.appContext, "删除下载任务");
				fragment.loadDownloadFiles();
				break;
			case 6:
			case 7:
				if (!NetworkUtil.isWifi(fragment.appContext)) {
					ToastUtil.show(fragment.appContext, "非WIFI情况下不能下载");
					break;
				}
				ToastUtil.show(fragment.appContext, "开始下载");
				FileDownloader.start(downloadFileInfo.getUrl());
				fragment.loadDownloadFiles();
				break;
			case 8:
				if (!NetworkUtil.isWifi(fragment.appContext)) {
					ToastUtil.show(fragment.appContext, "非WIFI情况下不能下载");
					break;
				}
				// Status 8 does not act directly; RedownloadConfirmListener does the work if the
				// user confirms.
				if (fragment.host != null) {
					fragment.host.showDialog("文件不存在，是否重新下载",
							"确认", new RedownloadConfirmListener(fragment, downloadFileInfo),
							"取消", new RedownloadCancelListener(fragment), false);
				}
				break;
			default:
				// Any status not listed falls here and offers deletion through
				// DeleteInvalidConfirmListener.
				if (fragment.host != null) {
					fragment.host.showDialog("无法下载，请删除后重新下载!",
							"确认", new DeleteInvalidConfirmListener(fragment, downloadFileInfo),
							"取消", new DeleteInvalidCancelListener(fragment), false);
				}
				break;
			}
		}
	}

	/**
	 * 设置单项的选中状态
	 */
	static void setItemSelected(Downloading2Fragment fragment, int position, boolean selected) {
		// selectedCount is adjusted by one rather than recounted, so callers must pass the row's
		// new state; e.g. with 3 rows and 2 selected, selecting the third makes the count 3, which
		// equals the size, so allSelected turns true and the button reads as deselect-all.
		if (fragment.downloadingFiles != null && fragment.downloadingFiles.size() > 0) {
			fragment.downloadingFiles.get(position).setSelected(selected);
			if (selected) {
				fragment.selectedCount++;
				if (fragment.selectedCount == fragment.downloadingFiles.size()) {
					fragment.allSelected = true;
					fragment.selectAllButton.setText("全不选");
				}
			} else {
				// Any deselection means not all rows are selected, so the flag and label are reset
				// without a size check.
				fragment.selectedCount--;
				fragment.allSelected = false;
				fragment.selectAllButton.setText("全选");
			}
			fragment.deleteButton.setText("删除(" + fragment.selectedCount + ")");
			// The adapter shares the same DownloadingFile objects, so a redraw shows the new check
			// state.
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除选中的任务
	 */
	static void deleteSelectedFiles(Downloading2Fragment fragment, List<DownloadingFile> files) {
		// Only a non-empty list starts a delete; the deleting flag and loading indicator stay on
		// until DeleteFilesListener reports completion.
		if (files != null && files.size() > 0) {
			fragment.deleting = true;
			if (fragment.host != null) {
				fragment.host.setLoading(true);
			}
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < files.size(); i++) {
				DownloadingFile downloadingFile = files.get(i);
				// Rows that are unselected, have no info or have an empty URL are left out of the
				// batch.
				if (downloadingFile.isSelected() && downloadingFile.getDownloadFileInfo() != null
						&& !StringUtil.isEmpty(downloadingFile.getDownloadFileInfo().getUrl())) {
					urls.add(downloadingFile.getDownloadFileInfo().getUrl());
				}
			}
			// The delete runs through the listener, so this method returns before it finishes and
			// leaves the flag set.
			FileDownloader.delete(urls, true, new DeleteFilesListener(fragment));
			return;
		}
		// A null or empty list reaches here and clears the flag and loading indicator at once.
		fragment.deleting = false;
		if (fragment.host != null) {
			fragment.host.setLoading(false);
		}
	}

	/**
	 * 全部暂停
	 */
	static void pauseAllDownloads() {
		FileDownloader.pauseAll();
	}

	/**
	 * 全选/全不选
	 */
	static void toggleSelectAll(Downloading2Fragment fragment) {
		if (fragment.downloadingFiles != null && fragment.downloadingFiles.size() > 0) {
			// The branch tests the old allSelected, which is flipped only after the rows, count
			// and labels are updated.
			if (fragment.allSelected) {
				for (int i = 0; i < fragment.downloadingFiles.size(); i++) {
					fragment.downloadingFiles.get(i).setSelected(false);
				}
				fragment.selectedCount = 0;
				fragment.selectAllButton.setText("全选");
			} else {
				for (int i = 0; i < fragment.downloadingFiles.size(); i++) {
					fragment.downloadingFiles.get(i).setSelected(true);
				}
				// Selecting all sets the count to the row count; clearing sets it to 0, so the
				// delete button label stays consistent with the rows.
				fragment.selectedCount = fragment.downloadingFiles.size();
				fragment.selectAllButton.setText("全不选");
			}
			fragment.deleteButton.setText("删除(" + fragment.selectedCount + ")");
			fragment.allSelected = !fragment.allSelected;
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 确认删除选中的任务
	 */
	static void confirmDelete(Downloading2Fragment fragment) {
		// Blocks a second delete while a batch started by deleteSelectedFiles has not completed.
		if (fragment.deleting) {
			ToastUtil.show(fragment.appContext, "正在删除任务，请稍后");
		} else if (fragment.downloadingFiles != null && fragment.downloadingFiles.size() > 0) {
			// A non-empty list with nothing selected only shows a toast; the dialog needs a host.
			if (fragment.selectedCount <= 0) {
				ToastUtil.show(fragment.appContext, "您没有选择要删除的任务");
			} else if (fragment.host != null) {
				fragment.host.showDialog("您确定要删除正在下载的任务吗？",
						"确认", new DeleteConfirmListener(fragment),
						"取消", new DeleteCancelListener(fragment), true);
			}
		} else {
			ToastUtil.show(fragment.appContext, "没有任务可以删除");
		}
	}

	/**
	 * 清除选择并退出编辑模式
	 */
	static void resetEditMode(Downloading2Fragment fragment) {
		// Called after a batch delete; unlike leaving edit mode through toggleEditMode, it does
		// not resume downloads.
		for (int i = 0; i < fragment.downloadingFiles.size(); i++) {
			fragment.downloadingFiles.get(i).setSelected(false);
		}
		fragment.allSelected = false;
		fragment.selectedCount = 0;
		fragment.selectAllButton.setText("全选");
		fragment.deleteButton.setText("删除(" + fragment.selectedCount + ")");
		fragment.editMode = false;
		// true restores the pause-all/start-all buttons.
		fragment.setEditBarVisible(true);
		fragment.adapter.setIsEditable(fragment.editMode);
		if (fragment.host != null) {
			fragment.host.setRightButtonText("编辑");
		}
	}

	/**
	 * 删除结束
	 */
	static void finishDeleting(Downloading2Fragment fragment) {
		fragment.deleting = false;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the activity does not implement DownloadCallback.
		host = (DownloadCallback) activity;
		appContext = activity.getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_downloading,
				container, false);

		// The application context is read again here, so it is set even if onAttach(Activity) is
		// not the attach path used.
		appContext = getActivity().getApplicationContext();
		listView = (ListView) rootView.findViewById(R.id.downloading_listview);
		pauseAllButton = (Button) rootView.findViewById(R.id.pause_all_btn);
		startAllButton = (Button) rootView.findViewById(R.id.start_all_btn);
		selectAllButton = (Button) rootView.findViewById(R.id.select_all_btn);
		deleteButton = (Button) rootView.findViewById(R.id.delete_btn);

		mobileSizeRoot = (RelativeLayout) rootView
				.findViewById(R.id.mobile_size_root);
		sizeInfoText = (TextView) rootView.findViewById(R.id.size_info_txt);
		sizeAvailableView = (View) rootView.findViewById(R.id.size_available);

		// The fragment starts in normal mode with pause-all and start-all visible.
		setEditBarVisible(true);
		pauseAllButton.setOnClickListener(new PauseAllClickListener(this));
		startAllButton.setOnClickListener(new StartAllClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		// Total storage is read once per view creation; only the free size is re-read in
		// updateSizeInfo.
		totalSize = DownloadStorageUtil.getTotalSize();// 读取手机空间大小

		// This listener stays registered and runs on every layout pass, but it redraws only when
		// the width changes.
		mobileSizeRoot.getViewTreeObserver().addOnGlobalLayoutListener(
				new SizeLayoutListener(this));
		// A second attempt 100 ms later reads the container width and draws the bar if the
		// fragment is still added.
		if (handler != null && isAdded())
			handler.postDelayed(new DelayedInitRunnable(this), 100);

		// datas
		downloadingFiles = Collections
				.synchronizedList(new ArrayList<DownloadingFile>());
		adapter = new Downloading2Adapter(appContext);
		listView.setAdapter(adapter);
		// Needs both the list and the adapter, so it runs after both are created.
		loadDownloadFiles();

		adapter.setOnSelectedListener(new DownloadingAdapterListener(this));
		listView.setOnItemClickListener(new DownloadingItemClickListener(this));

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Removes the pending DelayedInitRunnable so it cannot run after destruction.
		handler.removeCallbacksAndMessages(null);
		FileDownloader.unregisterDownloadStatusListener(this);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// Paired with the unregister in onDestroy.
		FileDownloader.registerDownloadStatusListener(this);
		super.onStart();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Leaving the page while editing goes through toggleEditMode, which also resumes downloads
		// when on Wi-Fi.
		if (!isVisibleToUser) {
			// 不可见时退出编辑模式
			if (editMode) {
				toggleEditMode();
			}
		} else {
			// The first visible hint is skipped: onCreateView already loads the list, and the size
			// bar is drawn by the layout listener and delayed runnable.
			if (initialVisibleHintPending) {
				initialVisibleHintPending = false;
				return;
			}
			// 重新加载
			updateSizeInfo();
			loadDownloadFiles();
		}

	}

	@Override
	public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
		if (downloadFileInfo == null)
			return;
		// Off Wi-Fi the callback only redraws; no row is added.
		boolean suc = NetworkUtil.isWifi(appContext);
		if (!suc) {
			adapter.notifyDataSetChanged();
			return;
		}

		if (downloadFileInfo != null && downloadingFiles != null) {
			boolean contains = false;
			// Rows are matched by URL, so a task already listed is not added twice.
			for (int i = 0; i < downloadingFiles.size(); i++) {
				DownloadingFile downloadingFile = downloadingFiles.get(i);
				DownloadFileInfo dInfo = downloadingFile.getDownloadFileInfo();
				if (dInfo != null && dInfo.getUrl().equals(downloadFileInfo.getUrl())) {
					contains = true;
					break;
				}
			}

			// Rows added here do not pass through the status filter in loadDownloadFiles.
			if (!contains) {
				DownloadingFile downloadingFile = new DownloadingFile();
				downloadingFile.setDownloadFileInfo(downloadFileInfo);
				downloadingFiles.add(downloadingFile);

				adapter.notifyDataSetChanged();
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

	}

	@Override
	public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) { }

	@Override
	public void onFileDownloadStatusDownloading(
			DownloadFileInfo downloadFileInfo, float downloadSpeed,
			long remainingTime) {
		// Updates only the first row with the same URL; speed and remaining time live on the
		// DownloadingFile, not on the library's info.
		if (downloadFileInfo == null || downloadFileInfo == null)
			return;
		if (downloadingFiles == null)
			return;
		for (int i = 0; i < downloadingFiles.size(); i++) {
			DownloadingFile downloadingFile = downloadingFiles.get(i);
			DownloadFileInfo dInfo = downloadingFile.getDownloadFileInfo();
			if (dInfo != null && dInfo.getUrl().equals(downloadFileInfo.getUrl())) {
				downloadingFile.setRemainingTime(remainingTime);
				downloadingFile.setDownloadSpeed(downloadSpeed);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
		if (downloadFileInfo == null)
			return;
		// Only redraws; the list is not rebuilt.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFileDownloadStatusCompleted(
			DownloadFileInfo downloadFileInfo) {
		if (downloadFileInfo == null)
			return;
		// The finished task is removed from FileDownloader and the list is rebuilt, so completed
		// downloads drop out of this list.
		FileDownloader.delete(downloadFileInfo.getUrl(), false, null);
		loadDownloadFiles();
	}

	@Override
	public void onFileDownloadStatusFailed(String url,
			DownloadFileInfo downloadFileInfo,
			FileDownloadStatusFailReason failReason) {
		if (downloadFileInfo == null)
			return;
		// The base text gets one suffix for a known reason type; a null or unrecognised reason
		// leaves it bare. The text is stored on the row whose URL matches.
		String errorInfo = "下载出错";
		if (failReason != null) {
			if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED
					.equals(failReason.getType())) {
				errorInfo += "(请检查网络)";
			} else if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL
					.equals(failReason.getType())) {
				errorInfo += "(Url不合法)";
			} else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT
					.equals(failReason.getType())) {
				errorInfo += "(网络超时)";
			} else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL
					.equals(failReason.getType())) {
				errorInfo += "(存储空间已满)";
			} else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE
					.equals(failReason.getType())) {
				errorInfo += "(存储空间不可写)";
			} else if (FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT
					.equals(failReason.getType())) {
				errorInfo += "(文件没有被探测到)";
			} else if (FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE
					.equals(failReason.getType())) {
				errorInfo += "(Http 返回错误)";
			} else if (FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST
					.equals(failReason.getType())) {
				errorInfo += "(Http请求文件不存在)";
			} else if (FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST
					.equals(failReason.getType())) {
				errorInfo += "(保存文件不存在)";
			}
		}
		if (downloadFileInfo != null && downloadingFiles != null) {
			for (int i = 0; i < downloadingFiles.size(); i++) {
				DownloadingFile downloadingFile = downloadingFiles.get(i);
				DownloadFileInfo dInfo = downloadingFile.getDownloadFileInfo();
				if (dInfo != null && dInfo.getUrl().equals(downloadFileInfo.getUrl())) {
					downloadingFile.setErrorInfo(errorInfo);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Confirm action of the missing-file dialog: removes the old task and starts the same URL
	 * again.
	 */
	static final class RedownloadConfirmListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;
		private final DownloadFileInfo info;

		RedownloadConfirmListener(Downloading2Fragment fragment, DownloadFileInfo info) {
			this.fragment = fragment;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			if (fragment.host != null) {
				fragment.host.dismissDialog();
			}
			// The delete is issued before the start for the same URL, and the list is reloaded
			// afterwards.
			FileDownloader.delete(info.getUrl(), true, null);
			FileDownloader.start(info.getUrl());
			ToastUtil.show(fragment.appContext, "开始下载");
			fragment.loadDownloadFiles();
		}
	}

	/**
	 * Cancel buttons only close the host's dialog and change nothing else.
	 */
	static final class RedownloadCancelListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		RedownloadCancelListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.host != null) {
				fragment.host.dismissDialog();
			}
		}
	}

	/**
	 * Confirm action of the cannot-download dialog: deletes the task and reloads the list.
	 */
	static final class DeleteInvalidConfirmListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;
		private final DownloadFileInfo info;

		DeleteInvalidConfirmListener(Downloading2Fragment fragment, DownloadFileInfo info) {
			this.fragment = fragment;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			if (fragment.host != null) {
				fragment.host.dismissDialog();
			}
			FileDownloader.delete(info.getUrl(), true, null);
			ToastUtil.show(fragment.appContext, "删除下载任务");
			fragment.loadDownloadFiles();
		}
	}

	static final class DeleteInvalidCancelListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		DeleteInvalidCancelListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.host != null) {
				fragment.host.dismissDialog();
			}
		}
	}

	/**
	 * Passes the whole list; deleteSelectedFiles keeps only the selected rows.
	 */
	static final class DeleteConfirmListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		DeleteConfirmListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.host != null) {
				fragment.host.dismissDialog();
			}
			deleteSelectedFiles(fragment, fragment.downloadingFiles);
		}
	}

	static final class DeleteCancelListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		DeleteCancelListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.host != null) {
				fragment.host.dismissDialog();
			}
		}
	}

	static final class PauseAllClickListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		PauseAllClickListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The list is rebuilt so each row reflects the paused tasks.
			pauseAllDownloads();
			fragment.loadDownloadFiles();
		}
	}

	static final class StartAllClickListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		StartAllClickListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// resumeAll may do nothing off Wi-Fi, but the list is reloaded either way.
			fragment.resumeAll();
			fragment.loadDownloadFiles();
		}
	}

	static final class SelectAllClickListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		SelectAllClickListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			toggleSelectAll(fragment);
		}
	}

	static final class DeleteClickListener implements View.OnClickListener {
		private final Downloading2Fragment fragment;

		DeleteClickListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			confirmDelete(fragment);
		}
	}

	/** End of a multi-delete: the list and the edit bar are reset. */
	static final class DeleteFilesListener implements OnDeleteDownloadFilesListener {
		private final Downloading2Fragment fragment;

		DeleteFilesListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> downloadFilesNeedDelete) {
		}

		@Override
		public void onDeletingDownloadFiles(List<DownloadFileInfo> downloadFilesNeedDelete,
				List<DownloadFileInfo> downloadFilesDeleted, List<DownloadFileInfo> downloadFilesSkip,
				DownloadFileInfo downloadFileDeleting) {
		}

		@Override
		public void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> downloadFilesNeedDelete,
				List<DownloadFileInfo> downloadFilesDeleted) {
			// The flag and loading indicator are cleared before the isAdded check, so a detached
			// fragment is not left in the deleting state.
			finishDeleting(fragment);
			if (fragment.host != null) {
				fragment.host.setLoading(false);
			}
			if (!fragment.isAdded()) {
				return;
			}
			// A null result counts as 0 deleted tasks.
			int count = downloadFilesDeleted == null ? 0 : downloadFilesDeleted.size();
			ToastUtil.show(fragment.appContext, "已删除" + count + "个任务");
			// The list is rebuilt before resetEditMode clears selection on the new rows, and
			// storage is re-read since deletion frees space.
			fragment.loadDownloadFiles();
			resetEditMode(fragment);
			fragment.updateSizeInfo();
		}
	}

	/** Once the size bar has its width, the used-space bar is drawn. */
	static final class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final Downloading2Fragment fragment;

		SizeLayoutListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onGlobalLayout() {
			int width = fragment.mobileSizeRoot.getWidth();
			// Width 0 means the container is not measured yet; an unchanged width skips redundant
			// redraws.
			if (width > 0 && width != fragment.barWidth) {
				fragment.barWidth = width;
				fragment.updateSizeInfo();
			}
		}
	}

	static final class DelayedInitRunnable implements Runnable {
		private final Downloading2Fragment fragment;

		DelayedInitRunnable(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			if (fragment.isAdded()) {
				// The width may still be 0 here; the layout listener then redraws once a real
				// width arrives.
				fragment.barWidth = fragment.mobileSizeRoot.getWidth();
				fragment.updateSizeInfo();
			}
		}
	}

	/** The adapter's check boxes (edit mode). */
	static final class DownloadingAdapterListener implements Downloading2Adapter.onSelectedListener {
		private final Downloading2Fragment fragment;

		DownloadingAdapterListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSelected(int position, boolean isSelected) {
			// The adapter reports the row's new state, which setItemSelected needs for its count.
			setItemSelected(fragment, position, isSelected);
		}
	}

	/** Edit mode: a tap toggles the row; otherwise it pauses, resumes or repairs the task. */
	static final class DownloadingItemClickListener implements AdapterView.OnItemClickListener {
		private final Downloading2Fragment fragment;

		DownloadingItemClickListener(Downloading2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Out-of-range or stale positions are ignored, since handleItemAction and
			// setItemSelected do not check bounds.
			if (fragment.downloadingFiles == null || position < 0 || position >= fragment.downloadingFiles.size()) {
				return;
			}
			if (fragment.editMode) {
				// In edit mode a tap inverts the row's current selection.
				setItemSelected(fragment, position, !fragment.downloadingFiles.get(position).isSelected());
			} else {
				handleItemAction(fragment, position);
			}
		}
	}
}
