package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio channels of the legacy broadcast tab, one card each in a Gallery: a background picture
 * (the given bitmaps in turn) with the channel's name; the selected card is marked while it plays.
 */
public class GbGalleryAdapter extends BaseAdapter {

	private final Context context;
	private final List<JsonNode> items = new ArrayList<JsonNode>();
	private Bitmap[] bitmaps;
	private int selected = -1;
	private boolean showSelected = false;

	public GbGalleryAdapter(Context context) {
		this.context = context;
	}

	/** The channel list: an array node, or an object holding it under "list" or "data". */
	public void setData(JsonNode node) {
		items.clear();
		while (node != null && !node.isArray() && (node.has("list") || node.has("data"))) {
			node = node.has("list") ? node.get("list") : node.get("data");
		}
		if (node != null && node.isArray()) {
			for (JsonNode item : node) {
				items.add(item);
			}
		}
		notifyDataSetChanged();
	}

	public JsonNode getItemNode(int index) {
		return index < 0 || index >= items.size() ? null : items.get(index);
	}

	public void setSelected(int index, boolean show) {
		selected = index;
		showSelected = show;
		notifyDataSetChanged();
	}

	public void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemNode(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout card = (FrameLayout) convertView;
		if (card == null) {
			card = new FrameLayout(context);
			int size = (int) (160 * context.getResources().getDisplayMetrics().density);
			card.setLayoutParams(new Gallery.LayoutParams(size, size));
			ImageView bg = new ImageView(context);
			bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			card.addView(bg, new FrameLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setTextColor(Color.WHITE);
			name.setGravity(Gravity.CENTER);
			card.addView(name, new FrameLayout.LayoutParams(size, size));
		}
		ImageView bg = (ImageView) card.getChildAt(0);
		TextView name = (TextView) card.getChildAt(1);
		if (bitmaps != null && bitmaps.length > 0) {
			bg.setImageBitmap(bitmaps[position % bitmaps.length]);
		}
		JsonNode item = items.get(position);
		String title = item.has("name") ? item.get("name").asText() : item.path("title").asText("");
		name.setText(position == selected && showSelected ? "▶ " + title : title);
		return card;
	}
}
