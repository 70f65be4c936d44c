/*
 * Shows a list of VideoInfo records as rows of the video_item layout and sets each row's action
 * button from a numeric flag. getView reuses a tagged ViewHolder and makes the whole row open
 * GameDetailActivity. It then calls setItemData, which fills the texts and images and calls
 * commonButtonState. That method reads two static collections on ManageService: installedMap
 * decides whether the package is installed, and manageAppList gives the flag of a package that is
 * not. setAppFlag maps the flag to a background, an enabled state and, for flags 0, 3, 4 and 8, a
 * click handler that downloads, installs, launches or updates; failures reset the flag to 0 and
 * redraw.
 */
package com.fenvelio.knowall.appstore.adapter;

import android.content.Intent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.bean.SimpleAppInfo;
import com.fenvelio.knowall.appstore.bean.VideoInfo;
import com.fenvelio.knowall.appstore.dao.DownloadTaskDAO;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.ui.activity.GameDetailActivity;
import com.fenvelio.knowall.appstore.util.BitmapHelp;
import com.fenvelio.knowall.appstore.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

public class VideoGameAdapter extends BaseAdapter {

	Context context;
	/**
	 * Public and shared with the caller's list: addList appends to this same list, and click
	 * handlers read it by position when they run.
	 */
	public List<VideoInfo> appList;
	
	public VideoGameAdapter(Context context, List<VideoInfo> appList) {
		this.context = context;
		this.appList = appList;
	}

	/**
	 * Appends every entry and then refreshes the view once; a null list does nothing and triggers
	 * no refresh.
	 */
	public void addList(List<VideoInfo> list) {
		if(list != null) {
			for(VideoInfo info : list) {
				appList.add(info);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * A null or empty appList both give 0, so the list view asks for no rows.
	 */
	@Override
	public int getCount() {
		if (appList != null && appList.size() > 0) {
			return appList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return appList.get(arg0);
	}

	/**
	 * The position itself serves as the id, so ids are not stable across inserts.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once; recycled rows reuse the holder
		// stored in the tag, so every field set below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.video_item, null);

			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.app_size = (TextView) convertView
					.findViewById(R.id.app_size);
			holder.appLogo = (ImageView) convertView
					.findViewById(R.id.app_logo_im);
			holder.open_btn = (TextView) convertView
					.findViewById(R.id.open_btn);
			holder.app_desc = (TextView) convertView
					.findViewById(R.id.app_desc);
			
			holder.game_item_rl = (RelativeLayout) convertView.findViewById(R.id.game_item_rl);
			holder.video_rl = (RelativeLayout) convertView.findViewById(R.id.video_rl);
			holder.video_iv = (ImageView) convertView
					.findViewById(R.id.video_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.game_item_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/VideoGameAdapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
			}
		});
		
		// Each click records the clicked view and this handler's descriptor with MobileDispatcher,
		// then opens the detail screen with gid, pkg and appName taken from the row at index. A
		// failure to start the activity is only printed.
		holder.game_item_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/VideoGameAdapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				try {
					Intent intent = new Intent();
					intent.setClass(context, GameDetailActivity.class);
					intent.putExtra("gid", appList.get(index).getId());
					intent.putExtra("pkg", appList.get(index).getApk());
					intent.putExtra("appName", appList.get(index).getName());
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Binding runs after the listeners so each row shows the data of its current position even
		// when the view was recycled.
		setItemData(holder, appList.get(index), index, arg2);
		return convertView;
	}

	private void setItemData(final ViewHolder holder, VideoInfo info,
			int index, ViewGroup arg2) {
		// The downloads label joins the count, the down_num string and the size. For example, 120
		// with size "15M" gives "120", the string, then "15M". An empty or null size adds nothing.
		holder.app_size.setText(String.valueOf(info.getDownnum())
				+ context.getString(R.string.down_num)
				+ (TextUtils.isEmpty(info.getSize()) ? "" : info.getSize()));
		holder.nameTextView.setText(info.getName());
		// The icon and the cover load through separate BitmapHelp instances, each with its own
		// placeholder drawable.
		BitmapHelp.getBitmapUtils(context, R.drawable.default_icon_bg)
				.display(holder.appLogo, info.getSlogourl());
	
		BitmapHelp.getBitmapUtils(context, R.drawable.big_long_pic_default)
				.display(holder.video_iv, info.getCoverimg());
		holder.app_desc.setText(info.getIntroduction());
		commonButtonState(holder, info, index);
	}

	/**
	 * Writes the computed flag back into info before drawing, so the shared record carries the
	 * state until the next bind.
	 */
	private void commonButtonState(final ViewHolder holder,
			final SimpleAppInfo info, int index) {
		if (TextUtils.isEmpty(getLocalPkg(info))) {
			// Not installed: take the state from the download manager's list
			for (int i = 0; i < ManageService.manageAppList.size(); i++) {
				// The first manageAppList entry whose package name matches the apk wins. If none
				// matches, info keeps its earlier flag.
				if (info != null && info.getApk() != null
						&& info.getApk().equals(
								ManageService.manageAppList.get(i)
										.getPackageName())) {
					info.setFlag(ManageService.manageAppList.get(i).getFlag());
					break;
				}
			}

			setAppFlag(info, holder);

		} else {
			// Installed: offer an update when the local version is older, otherwise open
			if (ManageService.installedMap.get(info.getApk()) < info
					.getVersioncode()) {
				// For example, an installed version code of 3 against a versioncode of 5 gives 3 <
				// 5, so flag 8 shows the update button. An equal or newer local version gives flag
				// 4, the open button.
				info.setFlag(8);
			} else {
				info.setFlag(4);
			}
			setAppFlag(info, holder);
		}
	}

	/**
	 * Returns the package name only when it appears in installedMap. Otherwise it returns an empty
	 * string, which callers treat as not installed.
	 */
	public String getLocalPkg(SimpleAppInfo info) {
		if (info != null && info.getApk() != null
				&& ManageService.installedMap.containsKey(info.getApk())) {
			return info.getApk();
		} else {
			return "";
		}
	}

	/**
	 * Flags 1, 2, 5, 6 and 7 only disable the button and set a drawable; they attach no new
	 * listener.
	 */
	final void setAppFlag(final SimpleAppInfo info, final ViewHolder holder) {
		switch (info.getFlag()) {
		// The download handler queues a task through CommonUtility.addTask with the row's URL,
		// name, icon and package. An empty package name shows down_pkg_null instead.
		case 0:
			holder.open_btn.setEnabled(true);
			holder.open_btn
					.setBackgroundResource(R.drawable.down_game_down_selector);
			holder.open_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					List<Object> list = new ArrayList<Object>();
					list.add(arg0);
					MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/VideoGameAdapter$3",
							"onClick", "onClick(Landroid/view/View;)V");
					if (!TextUtils.isEmpty(info.getApk())) {
						CommonUtility.addTask(info.getDownurl(),
								info.getName(), context, info.getSlogourl(),
								0, info.getApk(),
								ManageService.downloadMgr);
					} else {
						CommonUtility
								.showToast(
										context,
										context.getString(R.string.down_pkg_null));
					}
				}
			});
			break;
		case 1:
			holder.open_btn.setEnabled(false);
			holder.open_btn.setBackgroundResource(R.drawable.down_game_wait);
			break;
		case 2:
			holder.open_btn.setEnabled(false);

			holder.open_btn
					.setBackgroundResource(R.drawable.down_game_downing_selector);
			break;
		case 3:
			holder.open_btn.setEnabled(true);
			holder.open_btn
					.setBackgroundResource(R.drawable.down_game_install_selector);
			holder.open_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					List<Object> list = new ArrayList<Object>();
					list.add(arg0);
					MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/VideoGameAdapter$4",
							"onClick", "onClick(Landroid/view/View;)V");

					// Installs the file named after the app name plus ".apk". Only a false result
					// runs the recovery below.
					if (!CommonUtility.installApp(context, info.getName()
							+ ".apk")) {
						// Every manageAppList entry with this package goes back to flag 0, so
						// later binds of this row show the download button again.
						for (int i = 0; i < ManageService.manageAppList.size(); i++) {
							if (ManageService.manageAppList.get(i)
									.getPackageName().equals(info.getApk())) {
								ManageService.manageAppList.get(i).setFlag(0);
							}
						}
						// Redraws at once, so this same button becomes the download button without
						// waiting for a list refresh.
						info.setFlag(0);
						setAppFlag(info, holder);
						CommonUtility.showToast(context,
								context.getString(R.string.game_install_fail));
						// Drop the stored download task of the package that failed to install
						if (ManageService.downloadMgr != null) {
							// Removes through DownloadTaskDAO each stored task whose package
							// matches, and skips the step when downloadMgr is null.
							ArrayList<DownloadTask> downloadList = ManageService.downloadMgr
									.getResourceList();
							int length = downloadList.size();
							for (int i = 0; i < length; i++) {
								DownloadTask task = downloadList.get(i);
								if (info.getApk() != null && info.getApk().equals(
										task.getPackageName())) {
									DownloadTaskDAO.getInstance()
											.deleteDownloadTask(task);
								}
							}
						}
					}

				}
			});

			break;
		case 4:
			holder.open_btn.setEnabled(true);
			holder.open_btn
					.setBackgroundResource(R.drawable.down_game_open_selector);
			holder.open_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					List<Object> list = new ArrayList<Object>();
					list.add(arg0);
					MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/VideoGameAdapter$5",
							"onClick", "onClick(Landroid/view/View;)V");
					// If the launch intent cannot be started, any exception turns the button back
					// into a download button and shows game_apen_fail.
					try {
						Intent intent = context.getPackageManager()
								.getLaunchIntentForPackage(getLocalPkg(info));
						context.startActivity(intent);
					} catch (Exception e) {
						info.setFlag(0);
						setAppFlag(info, holder);
						CommonUtility.showToast(context,
								context.getString(R.string.game_apen_fail));
					}
				}
			});
			break;
		case 5:
			holder.open_btn.setEnabled(false);

			holder.open_btn.setBackgroundResource(R.drawable.down_game_downing_selector);
			break;
		case 6:
			holder.open_btn.setEnabled(false);

			holder.open_btn.setBackgroundResource(R.drawable.down_game_downing_selector);
			break;
		case 7:
			holder.open_btn.setEnabled(false);

			holder.open_btn.setBackgroundResource(R.drawable.down_game_downing_selector);
			break;
		// The update handler queues a download the same way as flag 0, with only the background
		// differing.
		case 8:
			holder.open_btn.setEnabled(true);
			holder.open_btn
					.setBackgroundResource(R.drawable.down_game_update_selector);

			holder.open_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					List<Object> list = new ArrayList<Object>();
					list.add(arg0);
					MobileDispatcher.monitorListener(list, "com/fenvelio/knowall/appstore/adapter/VideoGameAdapter$6",
							"onClick", "onClick(Landroid/view/View;)V");
					if (!TextUtils.isEmpty(info.getApk())) {
						CommonUtility.addTask(info.getDownurl(),
								info.getName(), context, info.getSlogourl(),
								0, info.getApk(),
								ManageService.downloadMgr);
					} else {
						CommonUtility
								.showToast(
										context,
										context.getString(R.string.down_pkg_null));
					}
				}
			});

			break;
		}
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public TextView nameTextView;
		public ImageView appLogo;
		public TextView open_btn;
		public TextView app_size;
		public TextView app_desc;
		public RelativeLayout game_item_rl;
		public RelativeLayout video_rl;
		public ImageView video_iv;

	}
}
