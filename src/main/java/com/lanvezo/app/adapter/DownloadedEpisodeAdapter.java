/*
 * Lists the downloaded episodes of one title, showing a name built from episode name and number, a
 * cover and a formatted size, with a divider between rows. In edit mode a selection icon replaces
 * the arrow, and taps on it report the position and requested state to onSelectedListener. The
 * listener is expected to change the episode's flag in the shared list, after which updateSelected
 * redraws the icons.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.DownloadedEpisode;
import com.lanvezo.app.download.FileSizeUtil;
import com.lanvezo.app.util.ImageLoaderUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

public class DownloadedEpisodeAdapter extends BaseAdapter {

	private Context mContext;
	private List<DownloadedEpisode> episodes;
	private boolean isEditable = false;
	private onSelectedListener mOnSelectedListener;

	public static interface onSelectedListener {
		void onSelected(int postion, boolean select);
	}

	public DownloadedEpisodeAdapter(Context context) {
		this.mContext = context;
	}

	public void setEpisodes(List<DownloadedEpisode> episodes) {
		this.episodes = episodes;
		this.notifyDataSetChanged();
	}

	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
		this.notifyDataSetChanged();
	}

	/**
	 * Only refreshes the rows; the selection flags themselves must already have been changed on
	 * the episodes in the list.
	 */
	public void updateSelected() {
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
		ImageView selected_image;
		RelativeLayout front_layout;
		ImageView episode_image;
		TextView episode_name_txt;
		TextView episode_size_txt;

		View slash_view;
		ImageView arrow;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_downloaded_episode, null);

			viewHolder.selected_image = (ImageView) convertView.findViewById(R.id.selected_image);
			viewHolder.front_layout = (RelativeLayout) convertView.findViewById(R.id.front_layout);
			viewHolder.episode_image = (ImageView) convertView.findViewById(R.id.episode_image);
			viewHolder.episode_name_txt = (TextView) convertView.findViewById(R.id.episode_name_txt);
			viewHolder.episode_size_txt = (TextView) convertView.findViewById(R.id.episode_size_txt);
			viewHolder.slash_view = (View) convertView.findViewById(R.id.slash_view);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final DownloadedEpisode episode = episodes.get(position);

		// Visibility is set in both branches because recycled rows keep whatever the previous
		// episode left.
		if (isEditable) {
			viewHolder.selected_image.setVisibility(View.VISIBLE);
			viewHolder.arrow.setVisibility(View.GONE);
		} else {
			viewHolder.selected_image.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.VISIBLE);
		}

		if (episode.isSelected()) {
			viewHolder.selected_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_icon_f));
		} else {
			viewHolder.selected_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_icon));
		}

		viewHolder.selected_image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mOnSelectedListener != null) {
					// The adapter sends the inverse of the current flag without storing it, so
					// nothing changes on screen until the model is updated and the list refreshed.
					mOnSelectedListener.onSelected(position, !episode.isSelected());
				}

			}
		});

		// The last row hides its divider, e.g. with 5 episodes only position 4 hides it.
		if (position + 1 == episodes.size()) {
			viewHolder.slash_view.setVisibility(View.GONE);
		} else {
			viewHolder.slash_view.setVisibility(View.VISIBLE);
		}

		// The label joins name and number around the episode markers, e.g. name "A" and number 3
		// give "A 第3集".
		viewHolder.episode_name_txt.setText(episode.getEpName() + " 第" + episode.getEpNum() + "集");

		// The image is loaded only when the episode has a non-empty image URL, else cleared.
		if (!StringTool.isEmpty(episode.getEpImageUrl())) {
			ImageLoaderUtil.displayDiskImage(episode.getEpImageUrl(), viewHolder.episode_image);
		} else {
			viewHolder.episode_image.setImageDrawable(null);
		}

		// The size is re-set on every bind, so recycled rows never show the previous episode's
		// size.
		viewHolder.episode_size_txt.setText(FileSizeUtil.formatFileSize(episode.getEpSize(), false));

		return convertView;
	}

	public void setOnSelectedListener(onSelectedListener listener) {
		mOnSelectedListener = listener;
	}
}
