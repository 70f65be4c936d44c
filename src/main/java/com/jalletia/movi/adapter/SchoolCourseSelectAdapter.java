/*
 * Binds school course media into the shared course item. Each row gets a cover image, the media
 * name and a grade-lesson description line, with header and footer spacers only on the first and
 * last rows.
 */
package com.jalletia.movi.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.widget.RoundRectImageView;

import app.util.ImageLoader;

public class SchoolCourseSelectAdapter extends BaseQuickAdapter<CurrentMediasBean, BaseViewHolder> {
    public Context context;

    public SchoolCourseSelectAdapter(Context context) {
        super(R.layout.movi_item_course);
        this.context=context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, CurrentMediasBean model) {
        RoundRectImageView iv_img=vh.getView(R.id.iv_img);
        ImageLoader.loadTransversalNoAnimate(context,iv_img,model.getTitleCover());
        // String concatenation shows a null part as "null". For example, grade 3 and lesson 5
        // display as "3-5".
        vh.setText(R.id.tv_desc,model.getGrade()+"-"+model.getLesson())
                .setText(R.id.tv_title,model.getMediaName())
                .setGone(R.id.tv_desc,false)
                .setGone(R.id.view_header,vh.getAdapterPosition()==0?false:true)
                .setGone(R.id.view_food,vh.getAdapterPosition()==this.getData().size()-1?false:true);
    }
}
