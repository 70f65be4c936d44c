/*
 * Backs a picker list of VideoRate options, drawing each row's name and a VIP badge and
 * highlighting the row whose position equals selectedRate. setOptions only stores the list;
 * updateSelected moves the highlight and refreshes the list view.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.VideoRate;

import java.util.List;

public class DownloadBitrateAdapter extends BaseAdapter {

	private Context mContext;
	private List<VideoRate> downloadRates;
	/**
	 * A list position, not a rate value; starting at 0 means the first row is highlighted until
	 * updateSelected is called.
	 */
	private int selectedRate = 0;

	public DownloadBitrateAdapter(Context context) {
		this.mContext = context;

	}

	/**
	 * No refresh is triggered here, so callers must follow with updateSelected or
	 * notifyDataSetChanged for the new list to show.
	 */
	public void setOptions(List<VideoRate> downloadRates) {
		this.downloadRates = downloadRates;
	}

	public void updateSelected(int selected) {
		this.selectedRate = selected;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return downloadRates == null ? 0 : downloadRates.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	static class ViewHolder {
		TextView option_txt;
		ImageView option_vip;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_download_bitrate_option, null);

			viewHolder.option_vip = (ImageView) convertView.findViewById(R.id.option_vip);

			viewHolder.option_txt = (TextView) convertView.findViewById(R.id.option_txt);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		VideoRate videoRate = downloadRates.get(position);

		viewHolder.option_txt.setText(videoRate.getName());

		// Each branch sets visibility explicitly because recycled rows keep whatever state the
		// previous row left.
		if (videoRate.isVip())
			viewHolder.option_vip.setVisibility(View.VISIBLE);
		else
			viewHolder.option_vip.setVisibility(View.GONE);

		if (position == selectedRate) {
			// The selected row gets the sred background and the alternate badge drawable, while
			// other rows revert to white and the default badge.
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.sred));
			viewHolder.option_vip.setImageResource(R.drawable.download_bitrate_vip_tip2);
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.option_vip.setImageResource(R.drawable.download_bitrate_vip_tip);
		}

		return convertView;
	}

}
