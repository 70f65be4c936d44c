package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One day of a live channel's schedule: a row per program ("time" and "name"), the live one
 * ("isNow" 1) and the one playing marked. A tap hands the row and the day's tab to the screen.
 */
public class ProgramListAdapter extends BaseAdapter {

	/** The screen, told which row of which day was tapped. */
	public interface ProgramCellListener {
		void setContentViewSize(int row, int tab);
	}

	private final Context context;
	private ProgramCellListener cellListener;
	private JsonNode list;
	private int tab;
	private int highlightRow = -1;
	private int highlightTab = -1;

	public ProgramListAdapter(Context context) {
		this.context = context;
	}

	public void setCellListener(ProgramCellListener listener) {
		this.cellListener = listener;
	}

	/** The programs of the day shown on tab {@code tab} (page is that tab's page view). */
	public void setData(JsonNode list, int tab, View page) {
		this.list = list != null && list.isArray() ? list : null;
		this.tab = tab;
		notifyDataSetChanged();
	}

	public JsonNode getListNode() {
		return list;
	}

	/** {{row, tab}} of the program playing; -1 when none is chosen. */
	public int[][] getHighlightIndex() {
		return new int[][] { { highlightRow, highlightTab } };
	}

	public void setHighlightIndex(int row, int tab) {
		highlightRow = row;
		highlightTab = tab;
		notifyDataSetChanged();
	}

	/** Row of the live program in the day shown, -1 if it has none. */
	public int getNowIndex() {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).path("isNow").asInt() == 1) {
				return i;
			}
		}
		return -1;
	}

	public JsonNode getProgram(int row) {
		return list == null || row < 0 || row >= list.size() ? null : list.get(row);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return getProgram(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
		}
		JsonNode program = list.get(position);
		boolean live = program.path("isNow").asInt() == 1;
		boolean playing = position == highlightRow && tab == highlightTab;
		row.setText(program.path("time").asText("") + "  " + program.path("name").asText("")
				+ (live ? "  直播中" : ""));
		row.setTextColor(playing ? Color.rgb(0xE0, 0x40, 0x30) : live ? Color.rgb(0x20, 0x80, 0xE0) : Color.DKGRAY);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cellListener != null) {
					cellListener.setContentViewSize(position, tab);
				}
			}
		});
		return row;
	}
}
