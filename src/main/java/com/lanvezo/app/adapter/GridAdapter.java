/*
 * Shows one button per episode of a ProgramDetail and tracks which episode is playing. update
 * swaps in the episode list without refreshing, so the caller must call notifyDataSetChanged.
 * updateBtnState moves the playing mark from lastPlay to the given position and refreshes. Clicks
 * reach OnBtnClickListener only while isShowAd is false, and an episode with an empty fdn code is
 * greyed and disabled.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.Episode;
import com.lanvezo.app.bean.ProgramDetail;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

public class GridAdapter extends BaseAdapter{

	private java.util.List<Episode> episodes;
	private ProgramDetail programDetail;
	private Activity activity;
	/**
	 * Index of the episode last marked as playing; updateBtnState clears this one, so it must be a
	 * valid index in the current list.
	 */
	private int lastPlay = 0;

	/**
	 * While true, clicks on episode buttons are ignored.
	 */
	private boolean isShowAd = true;

	private Context mContext;

	public GridAdapter(Activity _activity){
		activity = _activity;
		mContext = activity.getApplicationContext();
	}
	
	private OnBtnClickListener onBtnClickListener;
	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}
	
	public void update(ProgramDetail _programDetail){
		programDetail = _programDetail;
		if(programDetail != null){
			episodes = _programDetail.getEpisodes();
		}
		else{
			episodes = null;
		}
	}
	
	public List<Episode> getBtnList(){
		return episodes;
	}
	
	public void setIsShowAd(boolean _isShowAd){
		isShowAd = _isShowAd;
	}

	@Override
	public int getCount() {
		return (episodes ==null) ? 0 : episodes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.film_detail_item, null);
			viewHolder.btn = (Button) convertView.findViewById(R.id.film_detail_button);
			// Keeps the button's inflated text colours so that a recycled button greyed out for an
			// earlier episode can be restored.
			viewHolder.normalTextColors = viewHolder.btn.getTextColors();
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once ads are off, a listener must already be set when a click arrives.
                if(!isShowAd){
					onBtnClickListener.onEpisodeBtnClick(position);
				}
            }
        });
        // Enabled state and colour are reset first because this view may have been disabled for a
        // previous episode.
        viewHolder.btn.setEnabled(true);
        viewHolder.btn.setTextColor(viewHolder.normalTextColors);
		Episode episode = episodes.get(position);
		// The playing episode shows the pressed background with no label.
		if(episode.isPlaying()){
			viewHolder.btn.setBackgroundResource(R.drawable.film_detail_btn_pressed);
			viewHolder.btn.setText("");
		}else {
			viewHolder.btn.setBackgroundResource(R.drawable.film_detail_btn_normal);
			viewHolder.btn.setText(episode.getNum());
		}
		// This runs after the playing check, so an episode with no fdn code ends up normal, grey
		// and disabled even if it is marked as playing.
		if(StringTool.isEmpty(episodes.get(position).getFdnCode())){
			viewHolder.btn.setBackgroundResource(R.drawable.film_detail_btn_normal);
			viewHolder.btn.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			viewHolder.btn.setEnabled(false);
		}
		return convertView;
	}

	public void setLastPlay(int _lastPlay){
		lastPlay = _lastPlay;
	}
	
	/**
	 * For example, with lastPlay 2 and position 5, episode 2 is unmarked, episode 5 is marked and
	 * lastPlay becomes 5.
	 */
	public void updateBtnState(int position){
		episodes.get(lastPlay).setPlaying(false);
		episodes.get(position).setPlaying(true);
		lastPlay = position;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		Button btn;
		ColorStateList normalTextColors;
	}

	public interface OnBtnClickListener{
		public void onEpisodeBtnClick(int episodePostion);
	}
	
}
