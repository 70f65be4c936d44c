/*
 * Shows a list of titles, each row loading the title cover into an image view and the title name
 * into a text view. A tap on a row hands that row's DataBean to the listener given to
 * setOnSelectListener, and does nothing while no listener is set. updateData swaps in a new list
 * through the base adapter's setList.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldAllTitleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;

import java.util.List;

public class EldDramaAllContentAdapter extends BaseQuickAdapter<EldAllTitleBean.TitleListBean.DataBean, BaseViewHolder> {
    /**
     * Public reference to the list handed to the constructor or to updateData; the same list is
     * also passed to the base adapter.
     */
    public List<EldAllTitleBean.TitleListBean.DataBean> data;
    public EldDramaAllContentAdapter(List<EldAllTitleBean.TitleListBean.DataBean> data) {
        super(R.layout.eld_item_drama_all_contentrv, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder holder, final EldAllTitleBean.TitleListBean.DataBean item) {
        MyImageView icon = holder.itemView.findViewById(R.id.myiv_dramaAll_content_item_icon);
        TextView name = holder.itemView.findViewById(R.id.tv_dramaAll_content_item_name);

        ImageLoader.loadTransversalImage(getContext(), icon, item.getTitleCover());
        name.setText(item.getTitleName());

        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still receives taps on rows already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    selectListener.onItemClick(item);
                }
            }
        });
    }

    public void updateData(List<EldAllTitleBean.TitleListBean.DataBean> ts) {
        // The public data field is reassigned before setList runs, so it always refers to the list
        // most recently passed in.
        data = ts;
        setList(ts);
    }
    public OnItemClickListener selectListener;

    public void setOnSelectListener(OnItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(EldAllTitleBean.TitleListBean.DataBean item);
    }
}
