package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.RecommendBean;
import com.lanvezo.app.util.ImageLoaderUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the related programs (picture and title) of the film detail screen; a click hands the
 * program to the listener.
 */
public class RecommendAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(RecommendBean bean);
	}

	private final Context mContext;
	private List<RecommendBean> recommends = new ArrayList<RecommendBean>();
	private OnItemClickListener onItemClickListener;

	public RecommendAdapter(Context context) {
		mContext = context;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Shows these programs; the list is copied. */
	public void setData(List<RecommendBean> data) {
		recommends = data == null ? new ArrayList<RecommendBean>() : new ArrayList<RecommendBean>(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_xgtj, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.xgtj_image);
			holder.title = (TextView) convertView.findViewById(R.id.xgtj_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RecommendBean bean = recommends.get(position);
		holder.title.setText(bean.getTitle());
		if (!StringTool.isEmpty(bean.getImgUrl())) {
			ImageLoaderUtil.displayNetImage(bean.getImgUrl(), holder.image);
		} else {
			holder.image.setImageDrawable(null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(bean);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
	}
}
