/*
 * Renders tab headers from VideoTabBean entries. The bean flagged by isIsselect() gets a
 * mode-specific text colour, a mipmap icon in ivBottom and the semibold typeface. Any other bean
 * gets a different colour, a plain colour resource in ivBottom and the bold typeface. Every tap,
 * selected tab or not, goes to TabSelectListener with the position read at tap time. The adapter
 * never changes the flag, so switching tabs takes updated beans followed by replaceItems or a
 * notify call.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class NewVideoTabAdapter extends BaseQuickAdapter<VideoTabBean, BaseViewHolder> {

    /**
     * Set through setOnSelectListener; called on every tab tap.
     */
    public TabSelectListener selectListener;
    /**
     * The constructor replaces this empty list with data.
     */
    public List<VideoTabBean> items = new ArrayList<>();

    public NewVideoTabAdapter(List<VideoTabBean> data) {
        super(R.layout.newvideotabitem, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, VideoTabBean item) {
        TextView tvTabname = holder.itemView.findViewById(R.id.tabname);
        ImageView ivBottom = holder.itemView.findViewById(R.id.image);
        Log.e("dddd",holder.getAdapterPosition()+"---");
        tvTabname.setText(item.getName());
        // Both branches set the colour, the image and the typeface, so a recycled tab always
        // matches its own bean's flag.
        if (item.isIsselect()) {
            if (AppConfig.isModeOne()) {
                tvTabname.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                ivBottom.setImageResource(R.mipmap.tabbottom_icon);
            } else {
                tvTabname.setTextColor(Color.parseColor("#FF333333"));
                ivBottom.setImageResource(R.mipmap.childtabbottom_icon);
            }
            tvTabname.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } else {
            if (AppConfig.isModeOne()) {
                tvTabname.setTextColor(ContextCompat.getColor(getContext(), R.color.c8c8c8c));
                // Passing a colour resource as the image fills ivBottom with that colour in place
                // of the icon.
                ivBottom.setImageResource(R.color.black18);
            } else {
                tvTabname.setTextColor(Color.parseColor("#FF666666"));
                ivBottom.setImageResource(R.color.child_split);
            }
            tvTabname.setTypeface(BesApplication.getInstance().getTypefaceBold());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection check is made here, so the listener also receives taps on the tab
                // that is already selected.
                selectListener.onTabSelect(item, holder.getAdapterPosition());
            }
        });
    }

    public void replaceItems(List<VideoTabBean> items) {
        // setList replaces the data and refreshes the tabs, which is how a new selection becomes
        // visible.
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(NewVideoTabAdapter.TabSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface TabSelectListener {
        void onTabSelect(VideoTabBean item, int position);
    }

}
