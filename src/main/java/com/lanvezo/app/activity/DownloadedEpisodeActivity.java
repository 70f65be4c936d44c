/*
 * Lists the downloaded episodes passed in the intent, sorted by episode number, and plays one on
 * tap. The edit button switches to edit mode, where taps and the adapter's checkboxes select rows,
 * a select-all button flips every row, and a delete button asks for confirmation before deleting.
 * Selection state lives on each DownloadedEpisode, and the counters selectedCount and allSelected
 * are kept in step by the static helpers that every listener calls. Deletion runs in
 * EpisodeDeleteTask on a copy of the list; when it finishes, the activity adopts the remaining
 * episodes, leaves edit mode, and closes if none are left.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.DownloadedEpisodeAdapter;
import com.lanvezo.app.bean.DownloadedEpisode;
import com.lanvezo.app.pluginhome.view.dialog.DialogUtil;
import com.lanvezo.app.pluginplayer.util.FileUtil;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import android.content.Intent;
import android.widget.AdapterView;
import com.lanvezo.player.CachePlayerActivity;

/**
 * 已缓存剧集
 * 
 */
public class DownloadedEpisodeActivity extends BaseActivity {
	private final String tag = "DownloadedEpisodeActivity";
	Context context;
	private String episodeTitle;
	/**
	 * Taken from the intent and sorted in onCreate; replaced by the task's remaining list after a
	 * delete.
	 */
	List<DownloadedEpisode> episodes;
	DownloadedEpisodeAdapter adapter;
	private ListView listView = null;
	LinearLayout controlLayout = null;
	Button deleteButton = null;
	Button selectAllButton = null;
	boolean editMode = false;
	/**
	 * Changed by step, not recounted, so it stays right only while every selection change goes
	 * through these helpers.
	 */
	int selectedCount = 0;
	boolean allSelected = false;

	/**
	 * 删除选中剧集所在的目录，返回删除成功的数量
	 */
	static int deleteSelectedEpisodes(List list) {
		int count;
		// A null or empty list returns 0 without touching the disk.
		if (list != null && list.size() > 0) {
			count = 0;
			for (int i = 0; i < list.size(); i++) {
				DownloadedEpisode episode = (DownloadedEpisode) list.get(i);
				// Deletes the directory that holds the episode's play file, not just the file; a
				// selected episode whose directory cannot be deleted stays in the list and is not
				// counted.
				if (episode.isSelected()
						&& FileUtil.deleteDir(new File(episode.getEpPlayUrl()).getParentFile())) {
					count++;
					list.remove(i);
					// Steps back after removal so the element shifted into slot i is checked too.
					// Example: with [A selected, B selected, C], A is removed, i becomes -1 then
					// 0, B is removed, and the result is 2 with [C] left.
					i--;
				}
			}
		} else {
			count = 0;
		}
		return count;
	}

	static void setEpisodeSelected(DownloadedEpisodeActivity activity, int position, boolean selected) {
		activity.episodes.get(position).setSelected(selected);
		if (selected) {
			activity.selectedCount++;
			// allSelected becomes true only when the count reaches the list size; any deselection
			// clears it.
			if (activity.selectedCount == activity.episodes.size()) {
				activity.allSelected = true;
				activity.selectAllButton.setText("全不选");
			}
		} else {
			activity.selectedCount--;
			activity.allSelected = false;
			activity.selectAllButton.setText("全选");
		}
		activity.deleteButton.setText("删除(" + activity.selectedCount + ")");
		activity.adapter.notifyDataSetChanged();
	}

	static void toggleSelectAll(DownloadedEpisodeActivity activity) {
		// Flips between selecting every row and none, based on the current allSelected flag, and
		// sets the count to match.
		if (activity.allSelected) {
			for (int i = 0; i < activity.episodes.size(); i++) {
				activity.episodes.get(i).setSelected(false);
			}
			activity.selectedCount = 0;
			activity.selectAllButton.setText("全选");
		} else {
			for (int i = 0; i < activity.episodes.size(); i++) {
				activity.episodes.get(i).setSelected(true);
			}
			activity.selectedCount = activity.episodes.size();
			activity.selectAllButton.setText("全不选");
		}
		activity.deleteButton.setText("删除(" + activity.selectedCount + ")");
		activity.allSelected = !activity.allSelected;
		activity.adapter.notifyDataSetChanged();
	}

	static void confirmDelete(DownloadedEpisodeActivity activity) {
		// While a delete is running, further delete requests only show a toast.
		if (activity.deleting) {
			ToastUtil.show(activity.context, "正在删除视频，请稍后");
		} else if (activity.episodes != null && activity.episodes.size() > 0) {
			if (activity.selectedCount <= 0) {
				ToastUtil.show(activity.context, "您没有选择要删除的视频");
			} else {
				activity.showAlertDlg(
						"您确定要删除已下载好的视频吗？",
						null, R.string.ok, new EpisodeDeleteConfirmListener(activity), R.string.cancel,
						new EpisodeDeleteCancelListener(activity), true);
			}
		} else {
			ToastUtil.show(activity.context, "没有视频可以删除");
		}
	}

	static void startDeleteTask(DownloadedEpisodeActivity activity) {
		activity.deleteTask = new EpisodeDeleteTask(activity);
		// The task receives a copy of the activity's list; the activity takes it back on completion.
		activity.deleteTask.execute(new List[]{new ArrayList<DownloadedEpisode>(activity.episodes)});
	}

	static void exitEditMode(DownloadedEpisodeActivity activity) {
		// Clears every selection and counter and hides the controls, unlike toggleEditMode, which
		// leaves selections in place.
		for (int i = 0; i < activity.episodes.size(); i++) {
			activity.episodes.get(i).setSelected(false);
		}
		activity.allSelected = false;
		activity.selectedCount = 0;
		activity.selectAllButton.setText("全选");
		activity.deleteButton.setText("删除(" + activity.selectedCount + ")");
		activity.editMode = false;
		activity.btn_right.setText("编辑");
		activity.controlLayout.setVisibility(View.GONE);
		activity.adapter.setIsEditable(activity.editMode);
	}

	static void toggleEditMode(DownloadedEpisodeActivity activity) {
		if (activity.editMode) {
			activity.btn_right.setText("编辑");
			activity.controlLayout.setVisibility(View.GONE);
		} else {
			activity.btn_right.setText("取消");
			activity.controlLayout.setVisibility(View.VISIBLE);
		}
		activity.editMode = !activity.editMode;
		activity.adapter.setIsEditable(activity.editMode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaded_episode);
		context = this;
		listView = (ListView) findViewById(R.id.downloaded_episode_listview);
		controlLayout = (LinearLayout) findViewById(R.id.ctrl_layout);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		selectAllButton = (Button) findViewById(R.id.select_all_btn);
		controlLayout.setVisibility(View.GONE);
		adapter = new DownloadedEpisodeAdapter(context);
		listView.setAdapter(adapter);
		deleteButton.setText("删除(" + selectedCount + ")");
		listView.setOnItemClickListener(new EpisodeItemClickListener(this));
		adapter.setOnSelectedListener(new EpisodeSelectListener(this));
		selectAllButton.setOnClickListener(new EpisodeSelectAllListener(this));
		deleteButton.setOnClickListener(new EpisodeDeleteListener(this));

		try {
			episodeTitle = getIntent().getStringExtra("EPNAME");
			episodes = (List<DownloadedEpisode>) getIntent().getSerializableExtra(
					"EPISODES");
			if (!StringUtil.isEmpty(episodeTitle)) {
				setTopbarTitle(episodeTitle);
			}
			// The comparator parses episode numbers; a null list or a non-numeric number throws
			// here and is caught below, leaving the list empty with a toast.
			Collections.sort(episodes, new EpisodeComparator());
			adapter.setEpisodes(episodes);
		} catch (Exception e) {
			Logger.d(tag, "获取电视剧信息，捕获异常:" + e.getMessage());
			ToastUtil.show(context, "获取电视剧信息失败");
		}

	}

	@Override
	public void onDestroy() {
		// Cancelling interrupts the delete; onCancelled then clears the deleting flag instead of
		// onPostExecute running.
		if (deleteTask != null && !deleteTask.isCancelled()) {
			deleteTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLeftbtn(R.drawable.topbar_back, R.string.download,
				new EpisodeBackListener(this));

		setTopbarRightbtn(null, "编辑", new EpisodeEditListener(this));
	}

	AsyncTask<List<DownloadedEpisode>, Void, Integer> deleteTask = null;
	boolean deleting = false;

	final class EpisodeComparator implements Comparator {

		@Override
		public final int compare(Object o1, Object o2) {
			DownloadedEpisode episode1 = (DownloadedEpisode) o1;
			DownloadedEpisode episode2 = (DownloadedEpisode) o2;
			// Numeric order: "2" against "10" gives 2 - 10 = -8, so episode 2 comes first, unlike
			// string order.
			return Integer.parseInt(episode1.getEpNum())
					- Integer.parseInt(episode2.getEpNum());
		}

	}

	static final class EpisodeDeleteConfirmListener implements View.OnClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeDeleteConfirmListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			startDeleteTask(activity);
		}
	}

	static final class EpisodeDeleteCancelListener implements View.OnClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeDeleteCancelListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.removeAlertDlg();
		}
	}

	/** Deletes the selected episodes' files off the main thread, then refreshes the list. */
	static final class EpisodeDeleteTask extends AsyncTask<List<DownloadedEpisode>, Void, Integer> {
		private final DownloadedEpisodeActivity activity;
		/**
		 * Starts as the copied list; after doInBackground it holds only the episodes that were not
		 * deleted.
		 */
		private List<DownloadedEpisode> remaining;

		EpisodeDeleteTask(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.deleting = true;
		}

		@Override
		protected Integer doInBackground(List<DownloadedEpisode>... lists) {
			remaining = lists.length > 0 ? lists[0] : null;
			return deleteSelectedEpisodes(remaining);
		}

		@Override
		protected void onPostExecute(Integer deleted) {
			activity.deleting = false;
			// The flag is cleared before this check, so a finishing activity does not stay marked
			// as deleting.
			if (activity.isFinishing()) {
				return;
			}
			ToastUtil.show(activity.context, "已删除" + deleted + "个视频");
			// The activity takes the copy back as its list, so removed rows vanish from the
			// adapter's data.
			activity.episodes = remaining;
			exitEditMode(activity);
			activity.adapter.setEpisodes(activity.episodes);
			// With nothing left to show, the activity closes itself.
			if (activity.episodes == null || activity.episodes.isEmpty()) {
				activity.finish();
			}
		}

		@Override
		protected void onCancelled() {
			activity.deleting = false;
		}
	}

	/** Edit mode: a tap toggles the row's selection; otherwise it plays the downloaded file. */
	static final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeItemClickListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions outside the list are ignored.
			if (position < 0 || position >= activity.episodes.size()) {
				return;
			}
			DownloadedEpisode episode = activity.episodes.get(position);
			if (activity.editMode) {
				// In edit mode a tap flips the row's selection through the same helper as the
				// checkbox, keeping the counters in step.
				setEpisodeSelected(activity, position, !episode.isSelected());
				return;
			}
			Intent intent = new Intent(activity, CachePlayerActivity.class);
			intent.putExtra("VIDEO_NAME", episode.getEpName());
			intent.putExtra("VIDEO_PATH", episode.getEpPlayUrl());
			activity.startActivity(intent);
		}
	}

	static final class EpisodeSelectListener implements DownloadedEpisodeAdapter.onSelectedListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeSelectListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSelected(int position, boolean select) {
			setEpisodeSelected(activity, position, select);
		}
	}

	static final class EpisodeSelectAllListener implements View.OnClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeSelectAllListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			toggleSelectAll(activity);
		}
	}

	static final class EpisodeDeleteListener implements View.OnClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeDeleteListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			confirmDelete(activity);
		}
	}

	static final class EpisodeBackListener implements View.OnClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeBackListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// In edit mode, back leaves edit mode and clears selections instead of closing the
			// activity.
			if (activity.editMode) {
				exitEditMode(activity);
			} else {
				activity.finish();
			}
		}
	}

	static final class EpisodeEditListener implements View.OnClickListener {
		private final DownloadedEpisodeActivity activity;

		EpisodeEditListener(DownloadedEpisodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			toggleEditMode(activity);
		}
	}
}
