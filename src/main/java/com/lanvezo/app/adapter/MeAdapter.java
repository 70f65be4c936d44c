/*
 * Shows a fixed menu where each row pairs an icon resource from rids with a string resource from
 * sids at the same index. Only rids sets the row count.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;

public class MeAdapter extends BaseAdapter {
	private Activity mActivity;
	private int[] rids;
	private int[] sids;
	
	public MeAdapter(Activity mActivity, int[] rids, int[] sids) {
		super();
		this.mActivity = mActivity;
		this.rids = rids;
		this.sids = sids;
	}

	@Override
	public int getCount() {
		return (rids == null) ? 0 : rids.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.cell_more, null);
		}
		
		TextView name = (TextView) convertView.findViewById(R.id.text);
		// sids must have at least as many entries as rids, since getCount counts rids only;
		// setText with an int reads it as a string resource id.
		name.setText(sids[pos]);

		ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
		iv.setImageResource(rids[pos]);
		
		return convertView;
	}
}
