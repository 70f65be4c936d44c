/*
 * Binds course units into list rows. Each row loads the unit's cover image into a rounded image
 * view and shows its class name. The header spacer is visible only on the first row and the footer
 * spacer only on the last.
 */
package com.jalletia.movi.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.widget.RoundRectImageView;

import app.util.ImageLoader;

public class CourseSelectAdapter extends BaseQuickAdapter<EduUnitBean, BaseViewHolder> {
    public Context context;

    public CourseSelectAdapter(Context context) {
        super(R.layout.movi_item_course);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, EduUnitBean model) {
        RoundRectImageView iv_img=vh.getView(R.id.iv_img);
        ImageLoader.loadTransversalNoAnimate(context,iv_img,model.getCoverUrl());
        // Position comes from the holder and size from getData(), so a one-item list shows both
        // spacers. Every other row hides them with setGone(true).
        vh.setText(R.id.tv_title,model.getClassName())
                .setGone(R.id.view_header,vh.getAdapterPosition()==0?false:true)
                .setGone(R.id.view_food,vh.getAdapterPosition()==this.getData().size()-1?false:true);
    }
}
