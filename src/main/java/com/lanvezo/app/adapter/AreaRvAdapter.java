/*
 * Lists SecenTypeBean options in scene_area_rv_item rows, where isSelect picks both the text
 * colour and the background drawable. A tap passes its bean to OnAreaSelectListener. The adapter
 * never flips isSelect itself, so the highlight moves only when the caller updates the beans and
 * refreshes.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SecenTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景 栏目类目展示选项adapter
 */
public class AreaRvAdapter extends BaseQuickAdapter<SecenTypeBean, BaseViewHolder> {
    /**
     * Replaced by the constructor and by setAreaList with the same list BaseQuickAdapter displays.
     */
    public List<SecenTypeBean> areaList=new ArrayList<>();
    public OnAreaSelectListener selectListener;

    public AreaRvAdapter(List<SecenTypeBean> data, AreaRvAdapter.OnAreaSelectListener listener) {
        super(R.layout.scene_area_rv_item, data);
        this.areaList = data;
        this.selectListener = listener;
    }
    @Override
    public void convert(BaseViewHolder helper, SecenTypeBean item) {
        TextView tv=(TextView)helper.itemView.findViewById(R.id.tv_title);
        tv.setText(item.getTypeName());
        // Each bind sets the colour and background for both states, so a reused row never keeps an
        // old highlight.
        tv.setTextColor(Color.parseColor(item.isSelect()?"#FF0C55":"#000000"));
        RelativeLayout rl=(RelativeLayout)helper.itemView.findViewById(R.id.rl_bg);
        rl.setBackground(ContextCompat.getDrawable(getContext(),item.isSelect()?R.drawable.scene_item_select_bg:R.drawable.scene_item_unselect_bg));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if(selectListener!=null){
                    selectListener.onAreaSelected(item);
                }
            }
        });
    }

    public void setAreaList(List<SecenTypeBean> areaList) {
        // The same list object is kept in areaList and handed to setList.
        this.areaList=areaList;
        setList(areaList);
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(SecenTypeBean s);
    }

}
