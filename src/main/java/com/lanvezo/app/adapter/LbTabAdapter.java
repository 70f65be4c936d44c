/*
 * Renders a tab strip from LbTabBean items and styles each tab by its isIsselect flag. Taps are
 * reported to an optional SelectListener with the position read at click time. The adapter never
 * changes the selection itself; the caller must flip the flags and rebind.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LbTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LbTabAdapter extends BaseQuickAdapter<LbTabBean,BaseViewHolder> {

    public List<LbTabBean> items=new ArrayList<>();
    public interface SelectListener {
        void onItemSelected(LbTabBean item, int position);
    }
    public SelectListener selectListener;
    public LbTabAdapter(List<LbTabBean> items) {
        super(R.layout.lbtabitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, LbTabBean item) {
        View v_line = (View) holder.itemView.findViewById(R.id.v_left);
        TextView tabname = (TextView) holder.itemView.findViewById(R.id.tabname);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.image);

        tabname.setText(item.getName());
        // The v_left divider is hidden before the first tab only, so dividers sit between tabs.
        if(holder.getAdapterPosition()==0){
            v_line.setVisibility(View.GONE);
        }else{
            v_line.setVisibility(View.VISIBLE);
        }
        // Selected tabs are bold at 20sp and show the image indicator. The others are plain at
        // 18sp with the indicator hidden. Colours switch to white variants when BesApplication
        // reports isFeatureDisabled; for example, a selected tab is FFFFFFFF in that case and
        // 1D1D1D otherwise.
        if (item.isIsselect()) {
            tabname.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFFFF" :"#1D1D1D"));
            tabname.setTypeface(Typeface.DEFAULT_BOLD);
            image.setVisibility(View.VISIBLE);
            tabname.setTextSize(20);
        } else {
            tabname.setTypeface(Typeface.DEFAULT);
            tabname.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#80FFFFFF" :"#606060"));
            image.setVisibility(View.GONE);
            tabname.setTextSize(18);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if(selectListener!=null){
                    selectListener.onItemSelected(item, holder.getAdapterPosition());
                }

            }
        });
    }
    /**
     * this.items is reassigned before setList receives the same list.
     */
    public void updateItems(List<LbTabBean> item){
        this.items=item;
        this.setList(item);
    }
    public void setOnSelectListener(SelectListener selectListener){
        this.selectListener=selectListener;
    }

}
