/*
 * Shows in-progress downloads, each row with a progress bar, a status text and a percentage
 * derived from the task's state, current length and size. A start/pause checkbox and a close
 * button share one listener class that branches on view id. Start broadcasts a "start" request
 * under DownloadManagerActivity.BROAD_CAST_ACTION, while pause calls ManageService.downloadMgr
 * directly. Close opens a confirmation dialog and remembers whether the task was in state 4.
 * Cancel then resumes the task only in that case, and confirm broadcasts a "delete" request.
 */
package com.fenvelio.knowall.appstore.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.ui.activity.DownloadManagerActivity;
import com.fenvelio.knowall.appstore.util.CommonUtility;
import bestv.commonlibs.net.util.ImageUtils;
import com.fenvelio.knowall.appstore.util.MobileDeviceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<DownloadTask> downloadingTaskes;
	/**
	 * Only the most recently opened dialog is kept; cancel and confirm dismiss whatever this
	 * holds.
	 */
	private Dialog netSetting;
	private DecimalFormat df;
	/**
	 * Maps a package name to whether its task was in state 4 when close was tapped; the cancel
	 * branch reads it to decide on resuming.
	 */
	private HashMap<String, Boolean> isLastProcessMap = new HashMap<String, Boolean>();
	
	
	public DownloadingAdapter(Context context,ArrayList<DownloadTask> downloadingTaskes)
	{
		this.context = context;
		this.downloadingTaskes = downloadingTaskes;
	}
	
	
	
	/**
	 * 删除下载项时的对话框
	 * 
	 * @param task
	 */
	private void onDeleteDialog(final DownloadTask task,final ViewHolder holder) {
		// 获得布局对象
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		// 创建Dialog
		netSetting = new Dialog(context, R.style.commonDialog);
		netSetting.setContentView(view);
		// 设置dialog的宽度
		Window window = netSetting.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams paramsA = window.getAttributes();
		// The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px.
		paramsA.width = (int)(MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth() * 0.8);
		window.setAttributes(paramsA);

		netSetting.show();
		TextView dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title);
		dialog_title_tv.setText(context.getString(R.string.delete_task_title));
		TextView dialog_msg_tv = (TextView) view.findViewById(R.id.dialog_msg);
		// The name passed into the message is the file name cut at its first dot.
		dialog_msg_tv.setText(String.format(context.getString(R.string.delete_task_msg,task.getFileName().split("\\.")[0])));
		Button cancleBtn = (Button) view.findViewById(R.id.cancle_bt);
		Button sureBtn = (Button) view.findViewById(R.id.sure_bt);
		// Cancel and confirm use the same listener class as the row; onClick tells them apart by
		// view id.
		cancleBtn.setOnClickListener(new MyOnClickListener(task,holder));
		sureBtn.setOnClickListener(new MyOnClickListener(task,holder));
		// A task is paused while the dialog is open only if some bytes have already been fetched.
		if(task.getCurLength()>0){
			ManageService.downloadMgr.pauseResouseDownload(task);
		}
		
	}
		
	// 赋值
	private void setItemData(ViewHolder holder, DownloadTask task, int position,ViewGroup parent) {
		
		
		ImageUtils.with(context).loadListImage(task.getLogoUrl(), holder.appLogo, parent, R.drawable.default_icon_bg);
		if(!TextUtils.isEmpty(task.getFileName())){
			// Drops the last four characters, taken as the extension, e.g. "game.apk" becomes
			// "game". A null or empty name leaves the text unchanged.
			holder.nameTextView.setText(task.getFileName().substring(0, task.getFileName().length() - 4));
		}
		
		
		// These states show the checkbox unchecked; state 5 carries the pause text, 0 and 1 the
		// wait text, and -1, 7 and failed tasks the failure text.
		if ((task.getState() == 5)
				|| (task.getState() == 0)
				|| (task.getState() == 1)
				|| (task.getState() == -1)
				|| (task.getState() == 7) || task.isTaskFailed()){
			holder.task_control_start_bt.setChecked(false);
		} else {
			holder.task_control_start_bt.setChecked(true);
		}
		
		if (task.getSize() <= 0) {
			holder.res_progress.setProgress(0);
		} else {
			// Percent done, truncated: 30 of 120 bytes gives 25.
			int progress = (int) ((task.getCurLength() * 100) / task.getSize());
			holder.res_progress.setProgress(progress);
		}
		
		if (task.getState() == 5) {
			holder.load_size_tv.setText(context.getString(R.string.game_pause));
			int progress = task.getSize() <= 0 ? 0 : ((int) ((task.getCurLength() * 100) / task.getSize()));
			// Percentages under 3 are shown as "3%", so 1% done reads "3%".
			if (progress < 3)
				holder.load_speed_tv.setText("3%");
			else
				holder.load_speed_tv.setText(progress + "%");

		} else if ((task.getState() == 0)
				|| (task.getState() == 1)) {
			holder.load_size_tv.setText(context.getString(R.string.game_wait));
			// Waiting tasks show the real percentage without the 3% floor.
			holder.load_speed_tv
					.setText((task.getSize() <= 0 ? 0 : (int) ((task.getCurLength() * 100) / task.getSize())) + "%");
		} else if ((task.getState() == -1)
				|| (task.getState() == 7)
				|| task.isTaskFailed()) {
			holder.load_size_tv.setText(context.getString(R.string.down_fail));
			holder.load_speed_tv
					.setText((task.getSize() <= 0 ? 0 : (int) ((task.getCurLength() * 100) / task.getSize())) + "%");
			// A failed row drops the secondary progress that a downloading bind may have set on
			// this recycled view.
			holder.res_progress.setSecondaryProgress(0);

		} else {//正在下载时
			// For every other state, including 4, the task counts as downloading. An unknown size
			// resets the bar and shows zero text rather than dividing by zero.
			if(task.getSize() <= 0){
				holder.res_progress.setProgress(0);
				holder.load_size_tv.setText("0M/0M");
				holder.load_speed_tv.setText("0%");
			}else{
				//得到当前下载进度（百分比）
				holder.res_progress.setSecondaryProgress(10);
				int progress = (int) ((task.getCurLength() * 100) / task.getSize());
				holder.res_progress.setProgress(progress);
				// Shows the downloaded and total sizes, each formatted by
				// CommonUtility.formetFileSize.
				holder.load_size_tv.setText(CommonUtility.formetFileSize(task.getCurLength()) + "/" + CommonUtility.formetFileSize(task.getSize()));
				
				// Uses the same 3% floor as the pause branch.
				int progressCurrent = ((int) ((task.getCurLength() * 100) / task.getSize()));
				if (progressCurrent < 3)
					holder.load_speed_tv.setText("3%");
				else
					holder.load_speed_tv.setText(((int) ((task.getCurLength() * 100) / task.getSize())) + "%");
			}
		}
		
		// New listeners on every bind bind the buttons to the task now shown in this recycled row.
		holder.task_control_start_bt.setOnClickListener(new MyOnClickListener(task,holder));
		holder.close_bt.setOnClickListener(new MyOnClickListener(task,holder));
		
	}
		
	/**
	 * Carries the task and the row holder. The start branch needs the holder to read the checkbox,
	 * and the close branch forwards it to the dialog.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		DownloadTask task;
		private ViewHolder viewHolder;

		public MyOnClickListener(DownloadTask task,ViewHolder viewHolder) {
			this.task = task;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list,
					"com/fenvelio/knowall/appstore/adapter/DownloadingAdapter$MyOnClickListener", "onClick",
					"onClick(Landroid/view/View;)V");
			
			Intent intent = null;
			int id = v.getId();
			if (id == R.id.task_control_start_bt) {
				intent = new Intent();
				intent.putExtra("packageName", task.getPackageName());
				intent.putExtra("uuid", task.getUUId());
				// A CheckBox flips its checked state before onClick runs, so checked here means
				// the user just asked to start.
				if(viewHolder.task_control_start_bt.isChecked()){//开始下载
					intent.putExtra("flag", "start");
					intent.setAction(DownloadManagerActivity.BROAD_CAST_ACTION);
					context.sendBroadcast(intent);
				}else{//暂停下载
					// Pausing goes straight to the download manager, with no broadcast.
					ManageService.downloadMgr.pauseResouseDownload(task);
				}
			} else if (id == R.id.close_bt) {
				// State 4 is recorded as true and any other state as false, before the dialog
				// pauses the task.
				if(task.getState() == 4){
					isLastProcessMap.put(task.getPackageName(), true);
				}else{
					isLastProcessMap.put(task.getPackageName(), false);
				}
				onDeleteDialog(task,viewHolder);
			} else if (id == R.id.cancle_bt) {//取消时下载还原
				if (netSetting != null) {
					netSetting.dismiss();
				}
				// Resumes only a task that was in state 4 before the dialog paused it; other tasks
				// stay as they are.
				if(isLastProcessMap.get(task.getPackageName())){
					ManageService.downloadMgr.resumeResourceDownload(task);
				}
			} else if (id == R.id.sure_bt) {
				if (netSetting != null) {
					netSetting.dismiss();
				}
				// The delete request carries the same packageName and uuid extras as the start
				// request, with flag "delete".
				Intent intentdel = new Intent();
				intentdel.putExtra("packageName", task.getPackageName());
				intentdel.putExtra("uuid", task.getUUId());
				intentdel.putExtra("flag", "delete");
				intentdel.setAction(DownloadManagerActivity.BROAD_CAST_ACTION);
				context.sendBroadcast(intentdel);
			}

		}

	}
				
	@Override
	public int getCount() {
		// A null list counts as empty.
		return ((downloadingTaskes != null) && (downloadingTaskes.size() > 0)) ? downloadingTaskes.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return downloadingTaskes.get(position);
	}
				
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates and looks up its views; recycled rows take the holder from their
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.down_loading_item, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.app_name);
			holder.appLogo = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.task_control_start_bt = (CheckBox) convertView.findViewById(R.id.task_control_start_bt);
			holder.load_size_tv = (TextView) convertView.findViewById(R.id.load_size_tv);
			holder.load_speed_tv = (TextView) convertView.findViewById(R.id.load_speed_tv);
			holder.res_progress = (ProgressBar) convertView.findViewById(R.id.res_progress);
			holder.close_bt = (ImageView) convertView.findViewById(R.id.close_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置数据
		DownloadTask task = (DownloadTask) this.downloadingTaskes.get(position);
		setItemData(holder, task, position,parent);
		return convertView;
	}

	class ViewHolder {
		ImageView appLogo;
		TextView nameTextView;
		public TextView app_desc;
		ImageView arrowIm;
		Button openBtn;

		private CheckBox task_control_start_bt;
		private TextView load_size_tv;
		private TextView load_speed_tv;
		private ProgressBar res_progress;
		private ImageView close_bt;
	}
}
