/*
 * Binds search results to list rows. update swaps in a new list and asks the list to redraw.
 * getView then fills either a recycled row or a newly inflated one from the entry at its position.
 * Each row keeps its child views in a ViewHolder stored as the row's tag, so findViewById runs
 * only when a row is first inflated.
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
import com.lanvezo.app.bean.SearchProgram;
import com.lanvezo.app.util.ImageLoaderUtil;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Held by reference, not copied. It is null until update is first called, and while it is null
	 * getCount reports 0 and the list shows no rows.
	 */
	private ArrayList<SearchProgram> results;

	public SearchResultAdapter(Context context)
	{
		this.context = context;
	}

	public void update(ArrayList<SearchProgram> _results)
	{
		this.results = _results;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position)
	{
		// No item is returned and every id is 0, so entry data can't be fetched through the
		// adapter and callers go by position instead.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag. Every view below is rewritten,
		// the empty cases included, so nothing from the entry the row showed before stays on
		// screen.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_list_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.search_result_list_item_img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.search_result_list_item_title);
			viewHolder.actors = (TextView) convertView.findViewById(R.id.search_result_list_item_actors);
			viewHolder.tags = (TextView) convertView.findViewById(R.id.search_result_list_item_tags);
			viewHolder.length = (TextView) convertView.findViewById(R.id.search_result_list_item_duration);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Attr "1" shows a running time and any other value shows an episode count. The length is
		// in seconds and uses integer division, so "5430" shows 90 minutes. Integer.valueOf throws
		// NumberFormatException on text that is not a whole number.
		if (results.get(position).getAttr().equals("1"))
		{
			String length = results.get(position).getLength();
			if (length != null && !length.equalsIgnoreCase("null"))
				viewHolder.length.setText("时长 " + Integer.valueOf(length) / 60 + "分钟");
			else
				viewHolder.length.setText("");
		}
		else
		{
			String length = results.get(position).getEpTotal();
			if (length != null && !length.equalsIgnoreCase("null"))
				viewHolder.length.setText("集数 " + Integer.valueOf(length));
			else
				viewHolder.length.setText("");
		}
		String title = results.get(position).getTitle();
		String actors = results.get(position).getActors();
		String tags = results.get(position).getTags();
		String small_image1 = results.get(position).getSmall_image1();
		// A value that is null or the literal text "null" counts as absent, and its view is
		// cleared.
		if (title != null && !title.equalsIgnoreCase("null"))
			viewHolder.title.setText(title);
		else
			viewHolder.title.setText("");
		if (actors != null && !actors.equalsIgnoreCase("null"))
			viewHolder.actors.setText("主演  " + actors);
		else
			viewHolder.actors.setText("");
		if (tags != null && !tags.equalsIgnoreCase("null"))
			viewHolder.tags.setText("栏目  " + tags);
		else
			viewHolder.tags.setText("");
		// Clearing the drawable keeps a recycled row from showing the previous entry's picture.
		if (small_image1 != null && !small_image1.equalsIgnoreCase("null"))
			ImageLoaderUtil.displayNetImage(small_image1, viewHolder.img);
		else
			viewHolder.img.setImageDrawable(null);
		return convertView;
	}

	static class ViewHolder
	{
		ImageView img;
		TextView title;
		TextView actors;
		TextView tags;
		TextView length;
	}
}
