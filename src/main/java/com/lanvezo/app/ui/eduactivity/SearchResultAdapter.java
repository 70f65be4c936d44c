/*
 * Binds each search result into a list row: cover image, title, a subtitle joined from grade,
 * class type, lesson and unit, and a formatted duration. Each bind attaches a new
 * ItemClickListener holding that item, so a recycled row opens the item it now shows.
 */
package com.lanvezo.app.ui.eduactivity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EdusearchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.util.time.DurationFormatter;

public class SearchResultAdapter extends BaseQuickAdapter<EdusearchBean, BaseViewHolder> {
    final EduHomesearchActivity activity;

    public SearchResultAdapter(EduHomesearchActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    // Exposes the adapter's context to the item click listener
    Context getAdapterContext() {
        return getContext();
    }

    @Override public void convert(BaseViewHolder helper, EdusearchBean item) {

        ImageView image=(ImageView)helper.itemView.findViewById(R.id.image);
        TextView name= (TextView) helper.itemView.findViewById(R.id.title);
        TextView grade= (TextView) helper.itemView.findViewById(R.id.name);
        View view =(View)helper.itemView.findViewById(R.id.view);


        // The separator view appears only on the first row. Every other row hides it explicitly,
        // which also resets rows recycled from position 0.
        if(helper.getAdapterPosition()==0){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }

        ImageLoader.loadAdultAwareImageFromApp(activity,image, item.titleCover);

        name.setText(item.mediaName);
        name.setSelected(true);
        // classType is inserted only when non-empty: grade G3, classType A, lesson 2 and unit 5
        // give G3-A-2-5. Without a classType the same item gives G3-2-5.
        if(!TextUtils.isEmpty(item.classType)){
            grade.setText(item.grade+"-"+item.classType+"-"+ item.lesson+"-"+item.unit);
        }else{
            grade.setText(item.grade+"-"+item.lesson+"-"+item.unit);
        }

        grade.setSelected(true);

        helper.setText(R.id.time, DurationFormatter.formatDuration(item.duration));
        helper.itemView.setOnClickListener(new ItemClickListener(this,item));

    }
}
