package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvezo.app.bean.Category;

import java.util.ArrayList;
import java.util.List;

/** The category list of the legacy navigation tab; a tap on a row is passed to the listener. */
public class NaviAdapter extends BaseAdapter {

    /** A tap on the category at a position. */
    public interface NaviAdapterListener {
        void cellClick(int position);
    }

    private final Context context;
    private final List<Category> categories = new ArrayList<Category>();
    private NaviAdapterListener listener;

    public NaviAdapter(Context context) {
        this.context = context;
    }

    public void setListener(NaviAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<Category> data) {
        categories.clear();
        if (data != null) {
            categories.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The category at a position, null outside the list. */
    public Category getCategory(int position) {
        return position >= 0 && position < categories.size() ? categories.get(position) : null;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        row.setText(categories.get(position).getName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cellClick(position);
                }
            }
        });
        return row;
    }
}
