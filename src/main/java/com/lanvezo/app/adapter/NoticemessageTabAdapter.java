/*
 * Renders TabBean tabs, coloring the selected one and showing its indicator image, and passes taps
 * with the tap-time position to an optional NoticeTabSelectListener. Selection lives in each
 * bean's isIsselect flag, so the caller must update the flags and rebind for the highlight to
 * move.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.TabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class NoticemessageTabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    public List<TabBean> items = new ArrayList<>();

    public NoticeTabSelectListener onSelectListener;


    public NoticemessageTabAdapter(List<TabBean> items) {
        super(R.layout.noticemessagetabitem, items);
        this.items = items;
    }

    @Override
    public void convert(final BaseViewHolder helper, final TabBean item) {
        TextView tab = helper.itemView.findViewById(R.id.tabname);
        ImageView image = helper.itemView.findViewById(R.id.image);
        ImageView iv_tip = helper.itemView.findViewById(R.id.iv_tip);
        tab.setText(item.getName());

        // Text colors for both states depend on BesApplication's isFeatureDisabled flag, giving
        // two palettes per state.
        if(item.isIsselect()){
            tab.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#FFFFFFFF":"#1D1D1D"));
            image.setVisibility(View.VISIBLE);
        }else{
            tab.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#FF8C8C8C":"#797979"));
            image.setVisibility(View.GONE);
        }
        // The tip icon shows only on the tab named exactly "互动" and only while AppConfig.isPlaying
        // is true at bind time; a later change of the flag appears only after that row is rebound.
        if(("互动".equals(item.getName()))){
            if(AppConfig.isPlaying){
                iv_tip.setVisibility(View.VISIBLE);
            }else{
                iv_tip.setVisibility(View.GONE);
            }
        }else{
            iv_tip.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelectListener!=null){
                    // The position is read at tap time, so it matches the tab's current place in
                    // the list.
                    onSelectListener.onTabSelected(item,helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Repoints the public items field and replaces the shown tabs through setList, which refreshes
     * the whole list.
     */
    public void updateData(List<TabBean> data) {
        items = data;
        setList(data);

    }
    public void setOnSelectListener(NoticeTabSelectListener listener){
        this.onSelectListener = listener;
    }
    public interface NoticeTabSelectListener{
        void onTabSelected(TabBean item,int position);
    }
}
