/*
 * Shows finished downloads as list rows with a logo, the file name up to its first dot, and an
 * open button that calls CommonUtility.installApp with the task's file name. In edit mode, read
 * from the static DownloadManagerActivity.isEdit, each row shows a checkbox instead of the button.
 * The checkbox mirrors the static map DownloadManagerActivity.selectPkg, keyed by package name.
 * Each toggle updates that map, rewrites the external delete label with the selection count, and
 * reports the item count back to the activity. The context must be a DownloadManagerActivity,
 * because changeDeleteState casts it.
 */
package com.fenvelio.knowall.appstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.ui.activity.DownloadManagerActivity;
import com.fenvelio.knowall.appstore.util.CommonUtility;
import bestv.commonlibs.net.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadCompletedAdapter extends BaseAdapter {
	Context context;
	/**
	 * External label outside the list; only changeDeleteState writes to it.
	 */
	private TextView delete_game_bt;
	private ArrayList<DownloadTask> downloadCompletedTaskes;

	public DownloadCompletedAdapter(Context context,
			ArrayList<DownloadTask> downloadCompletedTaskes, TextView delete_game_bt) {
		this.context = context;
		this.downloadCompletedTaskes = downloadCompletedTaskes;
		this.delete_game_bt = delete_game_bt;
	}

	private void setItemData(ViewHolder holder,final DownloadTask task, int position, ViewGroup parent) {
		ImageUtils.with(context).loadListImage(task.getLogoUrl(), holder.appLogo, parent, R.drawable.default_icon_bg,5.0F);
		// Keeps the text before the first dot, so "game.v2.apk" shows as "game".
		holder.nameTextView.setText(task.getFileName().split("\\.")[0]);
		holder.openBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/DownloadCompletedAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					CommonUtility.installApp(context, task.getFileName());
			}
		});
		// Rows are rebound when the list redraws, so the shared edit flag is read again on every
		// bind.
		if (DownloadManagerActivity.isEdit) {
			holder.select_cb.setVisibility(View.VISIBLE);
			holder.openBtn.setVisibility(View.INVISIBLE);
			// Detaches the recycled row's old listener first, so setChecked below cannot add or
			// remove another task's package in selectPkg.
			holder.select_cb.setOnCheckedChangeListener(null);
			// Only the presence of the key counts; the stored Boolean is never read.
			if (DownloadManagerActivity.selectPkg.containsKey(task.getPackageName())) {
				holder.select_cb.setChecked(true);
			} else {
				holder.select_cb.setChecked(false);
			}
		} else {
			holder.select_cb.setVisibility(View.GONE);
			holder.openBtn.setVisibility(View.VISIBLE);
		}
		// A fresh listener on every bind captures this row's task, so toggling a recycled view
		// affects the package now shown in it.
		holder.select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				List<Object> list = new ArrayList<>();
				list.add(buttonView);
				list.add(Boolean.valueOf(isChecked));
				MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/DownloadCompletedAdapter$2",
						"onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
				if (isChecked) {
					DownloadManagerActivity.selectPkg.put(task.getPackageName(), true);
				} else {
					DownloadManagerActivity.selectPkg.remove(task.getPackageName());
				}
				changeDeleteState();
			}
		});
	}

	/**
	 * Builds the label from R.string.delete plus the count, e.g. three selected packages give
	 * "<delete> (3)". A null or empty map gives "(0)".
	 */
	public void changeDeleteState() {
		if ((DownloadManagerActivity.selectPkg != null)
				&& (DownloadManagerActivity.selectPkg.size() > 0)) {
			delete_game_bt.setText(context.getString(R.string.delete) + " ("
					+ DownloadManagerActivity.selectPkg.size() + ")");
		} else {
			delete_game_bt.setText(context.getString(R.string.delete) + " (0)");
		}
		((DownloadManagerActivity) context).changeDeleteState(getCount());
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return ((downloadCompletedTaskes != null) && (downloadCompletedTaskes
				.size() > 0)) ? downloadCompletedTaskes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return downloadCompletedTaskes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches the row's views only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.download_completed_item, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.app_name);
			holder.appLogo = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.openBtn = (Button) convertView.findViewById(R.id.open_btn);
			holder.select_cb = (CheckBox) convertView.findViewById(R.id.select_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DownloadTask task = (DownloadTask) this.downloadCompletedTaskes.get(position);
		setItemData(holder, task, position,parent);
		return convertView;
	}

	class ViewHolder {
		ImageView appLogo;
		public TextView app_desc;
		TextView nameTextView;
		Button openBtn;
		public CheckBox select_cb;
	}

}
