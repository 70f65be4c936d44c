package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.app.bean.VideoRate;

import java.util.ArrayList;
import java.util.List;

/** The bitrates of a video (name, "VIP" mark), as rows of the rate choice. */
public class RateAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoRate> rates = new ArrayList<VideoRate>();

    public RateAdapter(Context context) {
        this.context = context;
    }

    /** The rates of an episode node: its "rates" (or "video_rate") array of {name, bitrate, url, vip}. */
    public RateAdapter(JsonNode episode, Context context) {
        this.context = context;
        JsonNode list = episode == null ? null : episode.has("rates") ? episode.get("rates") : episode.get("video_rate");
        if (list != null && list.isArray()) {
            for (JsonNode n : list) {
                VideoRate rate = new VideoRate();
                rate.setName(n.path("name").asText(""));
                rate.setBitrate(n.path("bitrate").asInt(0));
                rate.setUrl(n.path("url").asText(""));
                rate.vip = n.path("vip").asBoolean(false);
                rates.add(rate);
            }
        }
    }

    public void setRates(List<VideoRate> data) {
        rates.clear();
        if (data != null) {
            rates.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rates.size();
    }

    @Override
    public VideoRate getItem(int position) {
        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.WHITE);
        VideoRate rate = rates.get(position);
        row.setText(rate.isVip() ? rate.getName() + "  VIP" : rate.getName());
        return row;
    }
}
