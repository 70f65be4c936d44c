/*
 * Lists the quality entries of a CurrentMediasBean by name. It highlights the selected entry with
 * the same bordered background view EduSpeedAdapter uses, and hides it for the rest.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.lanvezo.app.view.RoundRainbowTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;

import java.util.List;

public class EduTextAdapter extends BaseQuickAdapter<CurrentMediasBean.QualitysBean, BaseViewHolder> {
    public Context context;
    public List<CurrentMediasBean.QualitysBean> list;

    public EduTextAdapter(Context context, @Nullable List<CurrentMediasBean.QualitysBean> list) {
        super(R.layout.movi_edu_item_text,list);
        this.context=context;
        this.list=list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, CurrentMediasBean.QualitysBean model) {
        vh.setText(R.id.tv_content,model.getQualityName());
        // tv_bg must be a RoundRainbowTextView for this cast to hold. The border is set on every
        // bind so recycled rows look the same, and GONE removes the view from layout when the
        // entry is not selected.
        RoundRainbowTextView tv_bg= (RoundRainbowTextView) vh.itemView.findViewById(R.id.tv_bg);
        tv_bg.setBorder(2.0F,5.0F,new int[]{0xFF5ED2FF,0xFF1E69F2});
        tv_bg.setVisibility(model.isSelect()?View.VISIBLE:View.GONE);
        TextView tv=vh.getView(R.id.tv_content);
    }
}
