/*
 * Shows each AdultData item as one image in a hometoperightitem row, hiding the image when the
 * item has no landscape poster. A row tap is passed to the optional listener stored by
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeNewTopRightAdapter extends BaseQuickAdapter<AdultData, BaseViewHolder> {
    public List<AdultData> items = new ArrayList<>();
    public OnSelectListener listener;

    public interface OnSelectListener {
        public void onItemSelected(AdultData item, int position);
    }

    public HomeNewTopRightAdapter(List<AdultData> items) {
        super(R.layout.hometoperightitem, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, AdultData item) {
        // The image view is looked up on each bind instead of being cached in the holder.
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        // Visibility is set in both branches, so a recycled row that showed a poster is hidden
        // when the next item has none.
        if(TextUtils.isEmpty(item.getLandscapePost())){
            iv_image.setVisibility(View.GONE);
        }else {
            iv_image.setVisibility(View.VISIBLE);
            ImageLoader.loadAdultAwareImageFromApp(getContext(),iv_image,item.getLandscapePost());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it gives the row's current
                    // index rather than its index at bind time.
                    listener.onItemSelected(item, holder.getAdapterPosition());
                }
            }
        });

    }

    public void updateItems(List<AdultData> items) {
        // The field and the list passed to setList are the same reference.
        this.items = items;
        //刷新item数据集合，其实就是同步一次数据
        setList(items);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
