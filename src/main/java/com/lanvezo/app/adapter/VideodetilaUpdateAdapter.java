/*
 * Binds each VideodetilaUpdateBean into a row with its title, an optional update-date label, a
 * picture loaded through ImageLoader and a content title name. Taps are reported with the bean and
 * its position. refreshData swaps in a new list and rebinds through setList.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.VideodetilaUpdateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideodetilaUpdateAdapter extends BaseQuickAdapter<VideodetilaUpdateBean, BaseViewHolder> {
    /**
     * Points at the list last given to the constructor or refreshData; the rows bind from the base
     * adapter's own data.
     */
    public List<VideodetilaUpdateBean> updateItems = new ArrayList<>();
    public VideodetilaUpdateAdapter.UpdateSelectListener selectListener;

    public void setOnSelectListener(VideodetilaUpdateAdapter.UpdateSelectListener l) {
        this.selectListener = l;
    }


    public VideodetilaUpdateAdapter(List<VideodetilaUpdateBean> data) {
        // 绑定布局和传进来的数据
        super(R.layout.videodetiaupdateitem, data);
        this.updateItems = data;
    }

    @Override
    public void convert(final BaseViewHolder helper, final VideodetilaUpdateBean item) {

        TextView mTvName = helper.itemView.findViewById(R.id.tv_name);

        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_ji = helper.itemView.findViewById(R.id.tv_ji);

        mTvName.setText(item.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the date label rather
        // than leaving it blank.
        if (!TextUtils.isEmpty(item.getUpdatedDateStr())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(item.getUpdatedDateStr());
        } else {
            tv_time.setVisibility(View.GONE);
        }
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_image, item.getPicUrl());
        tv_title.setText(item.getContentTitleName());
        // A null listener just makes taps do nothing until setOnSelectListener is called. The
        // position is read when the tap happens, so it reflects any later inserts or removals.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }


    public void refreshData(List<VideodetilaUpdateBean> data) {
        this.updateItems = data;
        setList(data);
    }

    /**
     * Item的回调
     */
    public interface UpdateSelectListener {
        void onSelect(VideodetilaUpdateBean bean, int pos);

    }
}
