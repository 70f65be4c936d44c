/*
 * Adapts a schedule list held in a Jackson array node. Each entry has time, title and isNow, and
 * may hold a playurl somewhere inside it. getView colours each row by rules applied in order:
 * first the playing or current entry is highlighted, then later entries are greyed and disabled
 * when currIndex is 2, and last any entry without a play URL is greyed and disabled. Each row's
 * tag holds {position, currIndex}, which the shared click listener hands to
 * ZbListListener.cellClick. setPlayingPos stores the same kind of pair to mark the playing row.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.fasterxml.jackson.databind.JsonNode;

public class ZbListAdapter extends BaseAdapter {

	public interface ZbListListener {
		public void cellClick(int pos, int index);
	}

	ZbListListener _listener;
	
	Activity _activity;
	LinearLayout.LayoutParams lp;
	
	JsonNode listNode;
	/**
	 * The index passed in with the list by update. It is stored in each row's tag and compared
	 * with playingIndex, so a playing position only highlights in the list it was set for.
	 */
	int currIndex;
	View currTabView;
	
	public ZbListAdapter(Activity activity) {
		_activity = activity;
		mContext = _activity.getApplicationContext();
	}
	
	public void setListener(ZbListListener listener) {
		_listener = listener;
	}

	private int playingPos = -1; // 正在播放的节目在列表中的position
	private int playingIndex = -1;
	/**
	 * Only getView sets this, and update clears it. It holds the last bound row whose isNow is 1
	 * in the current list.
	 */
	private int isNowPos = -1;
	/**
	 * When both values are -1 nothing counts as playing, and getView highlights the isNow row
	 * instead.
	 */
	public void setPlayingPos(int _playingPos,int _playingIndex) {
		playingPos = _playingPos;
		playingIndex = _playingIndex;
		notifyDataSetChanged();
	}
	public int[][] getPlayingPos() {
		int[][] positions = { { playingPos, playingIndex } };
		return positions;
	}
	
	public int getIsNowPos() {
		return isNowPos;
	}
	
	public void update(JsonNode _node, int _currIndex, View _currTabView) {
		listNode = _node;
		currIndex = _currIndex;
		currTabView = _currTabView;
		isNowPos = -1;
		
		notifyDataSetChanged();
	}
	
	public JsonNode getCellNode(int pos) {
		// Gives null when no list is set. Jackson's get(int) also gives null for a position past
		// the end.
		return listNode == null ? null : listNode.get(pos);
	}
	
	public JsonNode getListNode() {
		return listNode == null ? null : listNode;
	}
	
	@Override
	public int getCount() {
		return listNode == null ? 0 : listNode.size();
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
		View cell = convertView;
		if (cell == null) {
			cell = _activity.getLayoutInflater().inflate(R.layout.cell_zblist, null);
		}
		// A recycled row may have been disabled for its previous entry. Every row therefore starts
		// enabled, and the checks below disable it again where needed.
		cell.setEnabled(true);
		
		TextView txtTime = (TextView) cell.findViewById(R.id.text_time);
		TextView txtTitle = (TextView) cell.findViewById(R.id.text_title);
		ImageView iv = (ImageView) cell.findViewById(R.id.islive);
		JsonNode node = listNode.get(pos);
		txtTime.setText(node.get("time").asText());
		txtTitle.setText(node.get("title").asText());
		boolean is_permit = true ;
		// findValue searches the entry and its nested objects for the first playurl field. A
		// missing or empty value greys and disables the row further down.
		String url = node.findValue("playurl") == null ? null : node.findValue("playurl").asText() ;
		if(StringTool.isEmpty(url)) {
			is_permit = false ;
		}
			//是否是当前时间
		int isNow = node.get("isNow").asInt();
		if (isNow == 1)
		{
			iv.setVisibility(View.VISIBLE) ;
			isNowPos = pos ;
		}
		else
		{
			iv.setVisibility(View.GONE);
		}
		txtTime.setTextColor(Color.parseColor("#222222"));
		txtTitle.setTextColor(Color.parseColor("#222222"));
		//是否是播放状态
		if (playingPos == -1) {
			if (isNow == 1) {
				txtTime.setTextColor(Color.parseColor("#be0000"));
				txtTitle.setTextColor(Color.parseColor("#be0000"));
			}
		} else {
			if (playingPos == pos && playingIndex == currIndex) {
				txtTime.setTextColor(Color.parseColor("#be0000"));
				txtTitle.setTextColor(Color.parseColor("#be0000"));
			}
		}
		
		// currIndex为2时，当前节目之后的节目置灰不可点
		if(isNowPos != -1) {
			// pos is compared with the isNow row recorded by earlier getView calls since update,
			// so this check only takes effect once that row has been bound. With isNow at row 5,
			// rows 6 and on are greyed after row 5 has been drawn.
			if(pos > isNowPos) {
				if (currIndex == 2)
				{
					txtTime.setTextColor(Color.parseColor("#FFacacac"));
					txtTitle.setTextColor(Color.parseColor("#FFacacac"));
					cell.setEnabled(false);
				} 
			}
		}
		
		// Runs after the highlight rules, so an entry without a play URL is greyed even if it is
		// the current or playing one.
		if (!is_permit) {
			txtTime.setTextColor(Color.parseColor("#FFacacac"));
			txtTitle.setTextColor(Color.parseColor("#FFacacac"));
			cell.setEnabled(false);
		}
		
		cell.setTag(new int[][] { { pos, currIndex } });
		cell.setOnClickListener(cellClickListener);
		return cell;
	}
	
	View.OnClickListener cellClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_listener != null) {
				int[][] posArr = (int[][]) v.getTag();
				_listener.cellClick(posArr[0][0], posArr[0][1]);
			}
		}
	};
	private Context mContext;
	
	
}
