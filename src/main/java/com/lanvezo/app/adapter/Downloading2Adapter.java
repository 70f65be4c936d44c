/*
 * Feeds download entries into a list view, sorted oldest first by creation time. Each row shows a
 * name, a cover image, a progress bar, sizes, a percentage, and a state icon and caption picked by
 * the download status code. Data arrives through setMyDownloadFileInfos, which sorts the caller's
 * list in place and refreshes. setIsEditable shows or hides the selection icon on every row and
 * also refreshes. Taps on that icon are not applied here; they go to onSelectedListener with the
 * row position and the inverted flag, so the listener must update the item and refresh the
 * adapter.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.DownloadingFile;
import com.lanvezo.app.download.DownloadTool;
import com.lanvezo.app.util.ImageLoaderUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

public class Downloading2Adapter extends BaseAdapter{
	private Context mContext;
	private List<DownloadingFile> mDownloadFileInfos;
	/**
	 * When true, every row shows its selection icon; it changes only through setIsEditable, which
	 * redraws the rows.
	 */
	private boolean isEditable=false;
	
	
	public Downloading2Adapter(Context context) {
		super();
		this.mContext = context;
	}
	
	public void setMyDownloadFileInfos(List<DownloadingFile> downloadFileInfos) {
		this.mDownloadFileInfos = downloadFileInfos;
		
		// Sorts the passed list itself, not a copy, so the caller's list order changes too; the
		// list must not be null here.
		Collections.sort(mDownloadFileInfos, new SortByCreateTime());		
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A list that was never set counts as empty.
		return mDownloadFileInfos == null ? 0 : mDownloadFileInfos.size();
	}
	
	@Override
	public DownloadingFile getItem(int position) {
		return mDownloadFileInfos == null ? null : mDownloadFileInfos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position and not the item after
		// a re-sort.
		return position;
	}
	
	/**
	 * Orders ascending by the creation date-time string, parsed with StringTool.convert2long and
	 * TIME_FORMAT, so the oldest downloads come first.
	 */
	class SortByCreateTime implements Comparator<DownloadingFile>{

		@Override
		public int compare(DownloadingFile obj1, DownloadingFile obj2) {
			long ct1 = StringTool.convert2long(
					obj1.getDownloadFileInfo().getCreateDatetime(), StringTool.TIME_FORMAT);
			long ct2 = StringTool.convert2long(
					obj2.getDownloadFileInfo().getCreateDatetime(), StringTool.TIME_FORMAT);
			return Long.compare(ct1, ct2);
		}
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_downloading, null);
			mHolder.selected_image=(ImageView) convertView.findViewById(R.id.selected_image);
			mHolder.lnlyDownloadItem = (LinearLayout) convertView.findViewById(R.id.lnlyDownloadItem);
			mHolder.ivIcon = (ImageView) convertView.findViewById(R.id.tvIcon);
			mHolder.tvStateImage = (ImageView) convertView.findViewById(R.id.tvStateImage);
			mHolder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);
			mHolder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pbProgress);
			mHolder.tvDownloadSize = (TextView) convertView.findViewById(R.id.tvDownloadSize);
			mHolder.tvTotalSize = (TextView) convertView.findViewById(R.id.tvTotalSize);
			mHolder.tvPercent = (TextView) convertView.findViewById(R.id.tvPercent);
			mHolder.tvText = (TextView) convertView.findViewById(R.id.tvText);
			mHolder.speedText = (TextView) convertView.findViewById(R.id.speedText);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final DownloadingFile downloadFile = getItem(position);
		if(downloadFile == null) {
			return null;
		}
		
		final DownloadFileInfo downloadFileInfo = downloadFile.getDownloadFileInfo();
		if(downloadFileInfo == null) {
			return null;
		}
		
		if(isEditable){
			mHolder.selected_image.setVisibility(View.VISIBLE);
		}else{
			mHolder.selected_image.setVisibility(View.GONE);
		}
		// The icon image follows the selection state even while it is hidden, so it is already
		// correct when edit mode shows it.
		if(downloadFile.isSelected()){
			mHolder.selected_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_icon_f));
		}else{
			mHolder.selected_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_icon));
		}
		
		// A new listener is made on each bind so that it captures this row's position and item;
		// the flag it passes is the state the user asked for, not the current one.
		mHolder.selected_image.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mOnSelectedListener!=null){
					mOnSelectedListener.onSelected(position, !downloadFile.isSelected());
				}
			}
		});
		
		String fileName = StringTool.trimSuff(downloadFileInfo.getFileName());
		
		mHolder.tvFileName.setText(fileName);
		
		String filePath = downloadFileInfo.getTempFilePath();
		// getNumByFilePath yields a number from the temp path; -1 and 0 both leave the plain name,
		// and any other value is added to the name.
		int num = DownloadTool.getNumByFilePath(filePath);
		if(num != -1 && num != 0) {
			mHolder.tvFileName.setText(fileName + " " + "第" + String.valueOf(num) + "集");
		}
		
		// The cover is looked for as name.png. When num is 0 it is beside the file, and for any
		// other value except -1 it is two folders up. For example, /a/b/c/f.tmp gives
		// /a/b/c/name.png with num 0 and /a/b/name.png with num 3. With -1 no path is built and
		// the icon is cleared.
		String imgPath = null;
		File file = new File(filePath);
		if(num != -1 && num == 0) {
			String parentDir = String.valueOf(file.getParent());
			imgPath = parentDir + File.separator + fileName + ".png";
		}else if(num != -1 && num != 0) {
			String parentDir = String.valueOf(file.getParentFile().getParent());
			imgPath = parentDir + File.separator + fileName + ".png";
		}else {
			imgPath = null;
		}
		
		if(DownloadTool.isImageFile(imgPath) == true) {
			ImageLoaderUtil.displayDiskImage(imgPath, mHolder.ivIcon);
		}else {
			mHolder.ivIcon.setImageDrawable(null);
		}
		
		// ProgressBar takes int values, so both sizes are cast. When the total exceeds
		// Integer.MAX_VALUE, both are divided by the ratio so that the maximum is MAX_VALUE and
		// the proportion holds. For example, a file of 4,294,967,294 bytes gives a scale of 2, so
		// 1,000,000,000 downloaded bytes show as 500,000,000 of 2,147,483,647.
		int maxProgress = (int) downloadFileInfo.getFileSizeLong();
		int downloadSize = (int) downloadFileInfo.getDownloadedSizeLong();
		double sacle = (double) downloadFileInfo.getFileSizeLong() / (double) Integer.MAX_VALUE;
		if(sacle > 1) {
			maxProgress = Integer.MAX_VALUE;
			downloadSize = (int) (downloadFileInfo.getDownloadedSizeLong() / sacle);
		}
		
		mHolder.pbProgress.setMax(maxProgress);
		mHolder.pbProgress.setProgress(downloadSize);
		
		// Sizes are shown in units of 1024×1024 bytes, rounded to two decimals. For example,
		// 1,572,864 bytes becomes 1.5 and shows as "1.5M"; with a 6M total the percentage is
		// 25.0%.
		double downloadSize_f = (downloadFileInfo.getDownloadedSizeLong() / 1024.0f / 1024.0f);
		double fileSize_f = (downloadFileInfo.getFileSizeLong() / 1024.0f / 1024.0f);
		mHolder.tvDownloadSize.setText(String.valueOf(Math.round(downloadSize_f * 100) / 100f) + "M" + "/");
		mHolder.tvTotalSize.setText(String.valueOf(Math.round(fileSize_f*100)/100f) + "M");
		
		double percent_f = downloadSize_f / fileSize_f * 100;
		mHolder.tvPercent.setText(String.valueOf(Math.round(percent_f * 100) / 100f) + "%");
		
		// The caption is hidden by default and shown only for error states; otherwise a recycled
		// row would keep the previous row's caption.
		mHolder.tvText.setVisibility(View.GONE);
		// Codes 2, 3 and 9 show the downloading icon with a zero speed, and only 4 shows the
		// item's live speed. 5 clears both the icon and the speed, and 6 shows the paused icon. 0,
		// 7 and 8 show the error icon with a caption, and 7 uses the item's own error text. Any
		// other code leaves the icon and speed text from the row this view last showed.
		switch (downloadFileInfo.getStatus()) {
		case 0:
			mHolder.tvText.setText("无法下载，请删除后重新下载");
			mHolder.tvText.setVisibility(View.VISIBLE);
			mHolder.tvStateImage.setImageResource(R.drawable.state_error);
			mHolder.speedText.setText("下载出错");
			break;
		case 1:
			mHolder.tvStateImage.setImageResource(R.drawable.state_waiting);
			mHolder.speedText.setText("等待下载");
			break;
		case 2:
		case 3:
		case 9:
			mHolder.tvStateImage.setImageResource(R.drawable.state_downloading);
			mHolder.speedText.setText("0.0KB/s");
			break;
		case 4:
			mHolder.speedText.setText(downloadFile.getDownloadSpeed());
			mHolder.tvStateImage.setImageResource(R.drawable.state_downloading);
			break;
		case 5:
			mHolder.tvStateImage.setImageDrawable(null);
			mHolder.speedText.setText("");
			break;
		case 6:
			mHolder.tvStateImage.setImageResource(R.drawable.state_paused);
			mHolder.speedText.setText("暂停");
			break;
		case 7:
			mHolder.tvText.setText(downloadFile.getErrorInfo());
			mHolder.tvText.setVisibility(View.VISIBLE);
			mHolder.tvStateImage.setImageResource(R.drawable.state_error);
			mHolder.speedText.setText("下载出错");
			break;
		case 8:
			mHolder.tvDownloadSize.setText("");
			mHolder.speedText.setText("下载出错");
			mHolder.tvText.setText("缓存的文件不存在");
			mHolder.tvText.setVisibility(View.VISIBLE);
			mHolder.tvStateImage.setImageResource(R.drawable.state_error);
			break;
		default:
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Receives the row position and the selection state the user asked for.
	 */
	public interface onSelectedListener{
		public void onSelected(int position,boolean isSelected);
	}
	private onSelectedListener mOnSelectedListener;
	
	public void setOnSelectedListener(onSelectedListener listener){
		this.mOnSelectedListener = listener;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		//下载item（ 下载、删除、选中状态）
		LinearLayout lnlyDownloadItem;
		ImageView ivIcon;
		TextView tvFileName;
		ImageView tvStateImage;
		ProgressBar pbProgress;
		TextView tvDownloadSize;
		TextView tvTotalSize;
		TextView tvPercent;
		TextView tvText;
		ImageView selected_image;
		TextView speedText;
	}
	
	/**
	 * @param isMode 是否为编辑状态
	 */
	public void setIsEditable(boolean isMode){
		isEditable = isMode;
		notifyDataSetChanged();
	}
	
}
