/*
 * Shows each SearchRightBean as one image, loaded from its background cover into a
 * hometoperightitem row, and forwards a row tap to an optional listener. The position passed to
 * the listener is read when the tap happens.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SearchRightBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeTopRightAdapter extends BaseQuickAdapter<SearchRightBean, BaseViewHolder> {
    public List<SearchRightBean> items = new ArrayList<>();
    public OnSelectListener listener;

    public interface OnSelectListener {
        public void onItemSelected(SearchRightBean item, int position);
    }

    public HomeTopRightAdapter(List<SearchRightBean> items) {
        super(R.layout.hometoperightitem, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, SearchRightBean item) {
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        // The cover is loaded for every item without an empty check, so an empty cover is handled
        // inside ImageLoader.
        ImageLoader.loadAdultAwareImageFromApp(getContext(),iv_image,item.getBgCover());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    listener.onItemSelected(item, holder.getAdapterPosition());
                }
            }
        });

    }

    public void updateItems(List<SearchRightBean> items) {
        // The field and the list passed to setList are the same reference.
        this.items = items;
        //刷新item数据集合，其实就是同步一次数据
        setList(items);
    }

    /**
     * Clicks that happen before this is called are ignored by the null check in convert.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
