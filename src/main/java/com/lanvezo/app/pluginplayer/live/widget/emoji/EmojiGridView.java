/*
 * A five-column grid of emoji images built on the list given to the constructor. The adapter and
 * the click handler share that list, so a grid position refers to the same entry in both. A tap on
 * a real emoji is passed to the registered listener. A tap on the emoji_empty placeholder only
 * turns that cell white. Nothing is reported until setEmojiGridViewListener has been called.
 */
package com.lanvezo.app.pluginplayer.live.widget.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;

import java.util.List;

/**
 * emoji表情view
 */
public class EmojiGridView extends GridView {

    private List<Emojicon> mEmojicons;
    private EmojiAdapter mEmojiAdapter;
    private IEmojiGridViewListener listener;

    public EmojiGridView(Context context, List<Emojicon> emojicons) {
        super(context);
        this.mEmojicons = emojicons;
        initView();
    }

    private void initView() {
        mEmojiAdapter = new EmojiAdapter(getContext(), mEmojicons);
        setAdapter(mEmojiAdapter);
        setNumColumns(5);
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalSpacing(1);
        setVerticalSpacing(1);
        // Columns stretch to share the width equally. The transparent selector and cache hint keep
        // the grid's own background from showing on press or scroll.
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setCacheColorHint(0);
        setPadding(5, 0, 5, 0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until both the list and a listener are set.
                if (mEmojicons != null && listener != null) {
                    Emojicon emojicon = mEmojicons.get(position);
                    // The placeholder cell is never reported. Its background is set to white, and
                    // this stays on that cell view.
                    if(emojicon.getId()==R.drawable.emoji_empty){
                        view.setBackgroundResource(R.color.white);
                        return;
                    }
                    listener.onItemClick(emojicon);
                }

            }
        });
    }

    public void setEmojiGridViewListener(IEmojiGridViewListener listener) {
        this.listener = listener;
    }

    public interface IEmojiGridViewListener {
        void onItemClick(Emojicon emojicon);
    }

    class EmojiAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Emojicon> data;

        public EmojiAdapter(Context mContext, List<Emojicon> emojicons) {
            super();
            inflater = LayoutInflater.from(mContext);
            this.data = emojicons;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty grid instead of failing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Emojicon emojicon = data.get(position);
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_emoji, null);
                holder.emoji = (ImageView) convertView.findViewById(R.id.emoji);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.emoji.setTag(emojicon);
            holder.emoji.setImageResource(emojicon.getId());
            // Both branches set the flags, because a recycled row may still hold the state of the
            // emoji it showed before.
            if(emojicon.getId()==R.drawable.emoji_empty){
                holder.emoji.setFocusable(true);
                holder.emoji.setClickable(true);
            }else {
                holder.emoji.setFocusable(false);
                holder.emoji.setClickable(false);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView emoji;
        }
    }
}
