/*
 * Shows the legacy home blocks in an expandable list: each HomeBlock is a group whose view is its
 * bold title, and each of the block's raw JSON items is a child whose view is a gray title.
 * Tapping a child calls openItem, which opens a film's detail screen when the item has a "vid" and
 * otherwise opens its "url" through openLink. Both open methods are static and package-private, so
 * other home classes can reuse them.
 */
package com.lanvezo.app.fragments.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvezo.app.bean.HomeBlock;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy home tab's blocks: a group per block (its heading), a child per item (its title); a
 * tapped item opens what it points to. (The current home's list adapter is com.lanvezo.app.adapter.HomeAdapter.)
 */
public class HomeAdapter extends BaseExpandableListAdapter {

	private final Activity activity;
	/**
	 * Never null, since setBlocks replaces null with an empty list; the caller's list is kept, not
	 * copied.
	 */
	private List<HomeBlock> blocks = new ArrayList<HomeBlock>();

	/** Opens a link of the home page (banner, news or block item) in the browser. */
	static void openLink(Activity activity, String url) {
		// A null activity or a null or empty url is ignored without any message.
		if (activity != null && url != null && url.length() > 0) {
			try {
				// startActivity throws when no app can handle the link, so the catch logs the url
				// instead of crashing.
				activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
			} catch (Exception e) {
				android.util.Log.e("HomeAdapter", "no app for " + url);
			}
		}
	}

	/** Opens what a block item points to, as the app's other lists do: a film (vid) its detail, anything else its link. */
	static void openItem(Activity activity, JsonNode item) {
		// path() with asText("") gives "" for a missing key; the title falls back from "title" to
		// "name", and the image from "image" to "pic".
		String vid = item.path("vid").asText("");
		if (vid.length() > 0) {
			com.lanvezo.app.activity.SearchResultActivity.openDetail(activity, vid,
					item.path("title").asText(item.path("name").asText("")), item.path("image").asText(item.path("pic").asText("")));
		} else {
			openLink(activity, item.path("url").asText(""));
		}
	}

	public HomeAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setBlocks(List<HomeBlock> blocks) {
		this.blocks = blocks == null ? new ArrayList<HomeBlock>() : blocks;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return blocks.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<JsonNode> items = blocks.get(groupPosition).items;
		// A block whose items are null counts as having no children, so getChild is never called
		// for it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return blocks.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return blocks.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private TextView row(View convertView, int padDp) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// Turns dp into whole pixels and makes the vertical padding half the horizontal, e.g. 16
		// dp at density 2 gives 32 px at the sides and 16 px above and below.
		int pad = (int) (padDp * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad / 2, pad, pad / 2);
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = row(convertView, 12);
		// Typeface and color are set on every bind, because a reused view keeps the look it had
		// last.
		view.setTypeface(Typeface.DEFAULT_BOLD);
		view.setTextColor(Color.BLACK);
		view.setText(blocks.get(groupPosition).title);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = row(convertView, 16);
		view.setTypeface(Typeface.DEFAULT);
		view.setTextColor(Color.DKGRAY);
		final JsonNode item = (JsonNode) getChild(groupPosition, childPosition);
		view.setText(item.path("title").asText(item.path("name").asText("")));
		// A new listener replaces the old one on each bind, so a reused view opens the item it
		// shows now.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openItem(activity, item);
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
