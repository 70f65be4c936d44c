package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.app.bean.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * The episode grid of the legacy download choice: one cell per episode number, coloured by its
 * state (0 not downloaded, 1 downloaded, 2 downloading).
 */
public class DownloadSelectAdapter extends BaseAdapter {

    /** A tap on the episode at a position. */
    public interface EpisodeClickListener {
        void onEpisodeClick(int position);
    }

    private final Context context;
    private final List<Episode> episodes = new ArrayList<Episode>();
    private EpisodeClickListener listener;

    public DownloadSelectAdapter(Context context) {
        this.context = context;
    }

    public void setEpisodeClickListener(EpisodeClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Episode> data) {
        episodes.clear();
        if (data != null) {
            episodes.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Episode getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        Episode episode = episodes.get(position);
        String num = episode.getNum() == null ? String.valueOf(position + 1) : episode.getNum();
        switch (episode.getLoadedOrLoading()) {
            case 1:
                cell.setText(num + "\n已下载");
                cell.setTextColor(Color.GRAY);
                cell.setBackgroundColor(Color.rgb(0xE0, 0xF0, 0xE0));
                break;
            case 2:
                cell.setText(num + "\n下载中");
                cell.setTextColor(Color.rgb(0xCC, 0x66, 0x00));
                cell.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
                break;
            default:
                cell.setText(num);
                cell.setTextColor(Color.BLACK);
                cell.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
                break;
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEpisodeClick(position);
                }
            }
        });
        return cell;
    }
}
