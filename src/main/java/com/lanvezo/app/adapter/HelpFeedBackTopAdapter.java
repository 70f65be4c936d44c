/*
 * Renders FAQ categories as a row of chip-like labels. Each chip's text, border and fill colors
 * depend on the category's isSelect flag and on whether the application reports isFeatureDisabled,
 * which picks the dark palette. updateCategories swaps the list in through setList, convert paints
 * each chip, and a tap passes the category and its position to the listener. convert only reads
 * isSelect, so changing which chip looks selected needs the flags updated and the rows rebound.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CategoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HelpFeedBackTopAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    public List<CategoryBean> categoryList = new ArrayList<>();
    public TopItemSelectListener selectListener;

    public interface TopItemSelectListener{
        void onItemSelected(CategoryBean categoryBean, int position);
    }

    public void updateCategories(List<CategoryBean> categoryList){
        this.categoryList = categoryList;
        setList(categoryList);
    }

    public HelpFeedBackTopAdapter(List<CategoryBean> data) {
        super(R.layout.helpfeedbacktopitem, data);
        this.categoryList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryBean item) {
        View v_left = helper.itemView.findViewById(R.id.v_left);
        MyTextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        // Only the first chip shows the leading view v_left. Other positions hide it because they
        // may reuse a view that showed it.
        if (helper.getAdapterPosition()==0){
            v_left.setVisibility(View.VISIBLE);
        }else {
            v_left.setVisibility(View.GONE);
        }
        tv_name.setText(item.getCategoryName());
        // In every case the border matches the fill, except the selected dark case, where a red
        // border outlines the dark fill.
        if (item.isSelect()){
            if (BesApplication.getInstance().isFeatureDisabled()){
                //黑底红字
                tv_name.setTextColor(Color.parseColor("#ED0022"));
                tv_name.getViewHelper().setBorderColor(Color.parseColor("#ED0022")).complete();
                tv_name.getViewHelper().setSolidColor(Color.parseColor("#202020")).complete();
            }else {
                //红底白字
                tv_name.setTextColor(Color.parseColor("#FFFFFF"));
                tv_name.getViewHelper().setBorderColor(Color.parseColor("#ED0022")).complete();
                tv_name.getViewHelper().setSolidColor(Color.parseColor("#ED0022")).complete();
            }
        }else {
            if (BesApplication.getInstance().isFeatureDisabled()){
                //黑底白字
                tv_name.setTextColor(Color.parseColor("#FFFFFF"));
                tv_name.getViewHelper().setBorderColor(Color.parseColor("#202020")).complete();
                tv_name.getViewHelper().setSolidColor(Color.parseColor("#202020")).complete();
            }else {
                //白底黑字
                tv_name.setTextColor(Color.parseColor("#1D1D1D"));
                tv_name.getViewHelper().setBorderColor(Color.parseColor("#EFEFEF")).complete();
                tv_name.getViewHelper().setSolidColor(Color.parseColor("#EFEFEF")).complete();
            }
        }
        // 监听器
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than at bind time, so it is the
                // row's current adapter position even after items above it have moved.
                selectListener.onItemSelected(item, helper.getAdapterPosition());
            }
        });
    }

    public void setOnSelectListener(TopItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
