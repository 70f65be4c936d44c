/*
 * Binds each EldOperastarBean to a row showing its landscapePost image and its titleName, and
 * forwards row taps to the listener from setOnSelectListener when one is set. updateData replaces
 * the shown list through setList and keeps the public data field pointing at that same list.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldOperastarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.List;

public class EldFamousAdapter extends BaseQuickAdapter<EldOperastarBean, BaseViewHolder> {
    /**
     * Public reference to the list given to the constructor or to updateData.
     */
    public List<EldOperastarBean> data;

    public EldFamousAdapter(List<EldOperastarBean> ts) {
        super(R.layout.eld_item_famous_rv, ts);
        this.data = ts;
    }

    @Override
    public void convert(BaseViewHolder holder, final EldOperastarBean item) {
        ImageView imgIcon = holder.itemView.findViewById(R.id.iv_famous_item_photo);
        TextView labelName = holder.itemView.findViewById(R.id.tv_famous_item_name);
        ImageLoader.loadTransversalImage(getContext(), imgIcon, item.landscapePost);
        labelName.setText(item.titleName);

        // selectListener is checked when the tap happens, so rows bound before a listener was set
        // still report taps once it is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    selectListener.onItemClick(item);
                }
            }
        });
    }

    public void updateData(List<EldOperastarBean> ts) {
        // The public data field is reassigned before setList runs, so it refers to the latest list
        // passed in.
        data = ts;
        setList(ts);
    }

    public OnItemClickListener selectListener;

    public void setOnSelectListener(OnItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(EldOperastarBean item);
    }
}
