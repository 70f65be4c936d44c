/*
 * Shows episodes as grid cells with their number, an enabled or greyed state and a download-state
 * background, and forwards cell clicks by position to an optional listener. update replaces the
 * whole list and refreshes.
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
import com.lanvezo.app.bean.Episode;

import java.util.List;

public class DownloadSelectGridAdapter extends BaseAdapter {

	public interface OnGridClickListener {
		void onGridClick(int postion);
	}

	/**
	 * When no listener is set, cell clicks are ignored.
	 */
	private OnGridClickListener onGridClickListener;

	public void setOnBtnClickListener(OnGridClickListener onBtnClickListener) {
		this.onGridClickListener = onBtnClickListener;
	}

	private Context mContext;
	private List<Episode> episodes;

	public DownloadSelectGridAdapter(Context context) {
		this.mContext = context;

	}

	public void update(List<Episode> episodes) {
		this.episodes = episodes;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return episodes == null ? 0 : episodes.size();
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
		ImageView episode_state_image;
		TextView episode_num_txt;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_downloadselect, null);

			viewHolder.episode_state_image = (ImageView) convertView.findViewById(R.id.episode_state_image);

			viewHolder.episode_num_txt = (TextView) convertView.findViewById(R.id.episode_num_txt);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		// Rows are read straight from the list, so getCount and this lookup both depend on the
		// list passed to update.
		Episode episode = episodes.get(position);

		String episodeNum = episode.getNum();

		// A number of "0" is displayed as "1"; all other numbers appear unchanged.
		if (episodeNum.equals("0"))
			episodeNum = "1";

		viewHolder.episode_num_txt.setText(episodeNum);

		// A selected download rate index of -1 disables the cell and greys its text; Android does
		// not deliver clicks to a disabled view, so such cells never reach the listener.
		if (episode.getDownloadRateSelectedIndex() == -1) {
			convertView.setEnabled(false);
			viewHolder.episode_num_txt.setTextColor(mContext.getResources().getColor(R.color.gray));
		} else {
			convertView.setEnabled(true);
			viewHolder.episode_num_txt.setTextColor(mContext.getResources().getColor(R.color.black));
		}

		int stateFlag = episode.getLoadedOrLoading();
		// Flag 1 picks the loaded background, 2 the loading one, and any other value the normal
		// one.
		switch (stateFlag) {
		case 1:
			viewHolder.episode_state_image.setBackgroundResource(R.drawable.download_select_loaded_bg);
			break;
		case 2:
			viewHolder.episode_state_image.setBackgroundResource(R.drawable.download_select_loading_bg);
			break;
		default:

			viewHolder.episode_state_image.setBackgroundResource(R.drawable.download_select_normal_bg);

			break;
		}

		// The listener is re-created on every bind so a recycled cell reports its current position
		// rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onGridClickListener != null)
					onGridClickListener.onGridClick(position);
			}
		});

		return convertView;
	}

}
