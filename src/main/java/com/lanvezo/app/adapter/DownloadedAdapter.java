/*
 * Lists downloaded titles with name, cover, video count, total size and a play icon for single
 * films, plus a divider between rows. Edit mode swaps the arrow for a selection icon whose clicks
 * go to onSelectedListener with the requested new state. The adapter never changes a film's
 * selection flag itself; the listener must update the model and refresh, for example through
 * setDownloadFilms, for the icon to change.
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
import com.lanvezo.app.bean.DownloadedFilm;
import com.lanvezo.app.download.FileSizeUtil;
import com.lanvezo.app.util.ImageLoaderUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

public class DownloadedAdapter extends BaseAdapter {
	private Context mContext;
	private List<DownloadedFilm> downloadedFilms;
	private onSelectedListener mOnSelectedListener;
	/**
	 * Toggled by setIsEditable, which refreshes every row so the selection icon and arrow swap
	 * together.
	 */
	private boolean isEditable = false;
	
	public static interface onSelectedListener {
		void onSelected(int postion, boolean select);
	}

	public DownloadedAdapter(Context context) {
		this.mContext = context;
	}
	
	public void setIsEditable(boolean isEditable){
		this.isEditable=isEditable;
		this.notifyDataSetChanged();
	}
	
	public void setDownloadFilms(List<DownloadedFilm> downloadedFilms) {
		this.downloadedFilms = downloadedFilms;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return downloadedFilms == null ? 0 : downloadedFilms.size();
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
		ImageView film_image;
		TextView film_info_txt;
		TextView film_name_txt;
		View slash_view;
		ImageView arrow;
		ImageView play_icon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_downloaded, null);
			viewHolder.selected_image = (ImageView) convertView.findViewById(R.id.selected_image);
			viewHolder.film_image = (ImageView) convertView.findViewById(R.id.film_image);
			viewHolder.film_info_txt = (TextView) convertView.findViewById(R.id.film_info_txt);
			viewHolder.film_name_txt = (TextView) convertView.findViewById(R.id.film_name_txt);
			viewHolder.slash_view = (View) convertView.findViewById(R.id.slash_view);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			viewHolder.play_icon = (ImageView)convertView.findViewById(R.id.play_icon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DownloadedFilm film = downloadedFilms.get(position);
		// Empty names and image URLs clear the view explicitly, since a recycled row would
		// otherwise show the previous title's text or cover.
		if(!StringTool.isEmpty(film.getFilmName())){
			viewHolder.film_name_txt.setText(film.getFilmName());
		}else{
			viewHolder.film_name_txt.setText("");
		}
		if(!StringTool.isEmpty(film.getFilmImageUrl())){
			ImageLoaderUtil.displayDiskImage(film.getFilmImageUrl(),viewHolder.film_image);
		}else{
			viewHolder.film_image.setImageDrawable(null);
		}
		
		// The first slot is the video count and the second the formatted size: a film always shows
		// 1 and its film size, while a series with 12 episodes shows 12 and its summed episode
		// size.
		String film_info = String.format("共%s个视频  %s", film.isFilm()?"1":film.getEpisodesCount(),film.isFilm()?FileSizeUtil.formatFileSize(film.getFilmSize(),false):FileSizeUtil.formatFileSize(film.getEpisodesSize(),false));
		viewHolder.film_info_txt.setText(film_info);
		if(isEditable){
			viewHolder.selected_image.setVisibility(View.VISIBLE);
			viewHolder.arrow.setVisibility(View.GONE);
		}else{
			viewHolder.selected_image.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.VISIBLE);
		}
		if(film.isSelected()){
			// Selection state is drawn even when not editable, so the icon is correct the moment
			// edit mode turns on.
			viewHolder.selected_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_icon_f));
		}else{
			viewHolder.selected_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set_icon));
		}
		viewHolder.selected_image.setOnClickListener(new View.OnClickListener() {
			  
		      public void onClick(View v) {
		    	  if (mOnSelectedListener != null) {
		    		  // The requested state is the inverse of the current flag, e.g. tapping an
		    		  // unselected row sends true for that position.
		    		  mOnSelectedListener.onSelected(position, !film.isSelected());
		    	  }
		    	    
		      }
		});
		
		// The play icon is hidden first and then shown only for films, so a recycled row never
		// keeps a stale icon.
		viewHolder.play_icon.setVisibility(View.GONE);
		if(film.isFilm()){
			viewHolder.play_icon.setVisibility(View.VISIBLE);
		}

		// Only the last row hides its divider, e.g. with 3 items position 2 hides it and positions
		// 0 and 1 show it.
		if (position+1 == downloadedFilms.size()) {
			viewHolder.slash_view.setVisibility(View.GONE);
		} else {
			viewHolder.slash_view.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
    public void setOnSelectedListener(onSelectedListener listener) {
    	mOnSelectedListener = listener;
    }

}
