/*
 * Renders each speed option as a text label. It marks the selected one by showing a bordered
 * background view behind it; unselected rows hide that view with GONE, so it takes no space.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.lanvezo.app.view.RoundRainbowTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.FunctionSpeedModel;

import java.util.List;

public class EduSpeedAdapter extends BaseQuickAdapter<FunctionSpeedModel, BaseViewHolder> {
    public Context context;
    public List<FunctionSpeedModel> list;
    public int mode=0;

    public EduSpeedAdapter(Context context, @Nullable List<FunctionSpeedModel> list,int mode) {
        super(R.layout.edu_movi_item_speed,list);
        this.list=list;
        this.context=context;
        this.mode=mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, FunctionSpeedModel model) {
        vh.setText(R.id.tv_content,model.getName());
        // The view is fetched from itemView and cast, so tv_bg in the layout must be a
        // RoundRainbowTextView. The border width, radius and two-color array are reapplied on
        // every bind, so a recycled row never keeps a stale style; only visibility depends on
        // selection.
        RoundRainbowTextView tv_bg= (RoundRainbowTextView) vh.itemView.findViewById(R.id.tv_bg);
        tv_bg.setBorder(2.0F,5.0F,new int[]{0xFF5ED2FF,0xFF1E69F2});
        tv_bg.setVisibility(model.isSelect()?View.VISIBLE:View.GONE);
    }
}
