/*
 * Renders a selectable list of SecenTypeBean rows through BaseQuickAdapter, drawing each row from
 * its isSelect() flag as highlighted or plain. Taps are only reported to an OnItemSelectListener
 * with the tapped bean; the adapter changes no selection flags itself. To show a new selection,
 * the beans must be updated and the rows rebound, for example through replaceData.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SecenTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DistanceRvAdapter extends BaseQuickAdapter<SecenTypeBean, BaseViewHolder> {

    /**
     * Mirrors the list handed to the base adapter, so outside code can read the beans currently
     * shown.
     */
    public List<SecenTypeBean> items = new ArrayList<>();
    public OnItemSelectListener selectListener;

    /**
     * Rows inflate scene_distance_rv_item. The listener may be null, in which case taps are
     * ignored.
     */
    public DistanceRvAdapter(List<SecenTypeBean> items, OnItemSelectListener selectListener) {
        super(R.layout.scene_distance_rv_item, items);
        this.items = items;
        this.selectListener = selectListener;
    }


    @Override
    public void convert(BaseViewHolder helper, SecenTypeBean item) {
        TextView title = helper.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTypeName());
        // Selected rows get a red title and a visible check icon. Unselected rows get black text
        // and the icon is removed from layout, so a recycled row never keeps the previous state.
        title.setTextColor(Color.parseColor(item.isSelect() ? "#FF0C55" : "#000000"));

        ImageView iconSelect = helper.itemView.findViewById(R.id.iv_select);
        iconSelect.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);

        RelativeLayout rlBg = helper.itemView.findViewById(R.id.rl_bg);
        // The background drawable is chosen by the same flag, so title, icon and background always
        // agree for a row.
        rlBg.setBackground(ContextCompat.getDrawable(getContext(),item.isSelect() ? R.drawable.scene_distance_item_select_bg :R.drawable.scene_distance_item_unselect_bg));
        // The listener is set again on every bind because row views are recycled; each click
        // handler captures the bean bound at that moment.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelect(item);
                }
            }
        });
    }



    /**
     * Keeps items pointing at the same list handed to setList.
     */
    public void replaceData(List<SecenTypeBean> items) {
        this.items = items;
        this.setList(items);
    }



    /**
     * Receives only the bean, not its position, so callers locate it in their own list if needed.
     */
    public interface OnItemSelectListener {
        void onItemSelect(SecenTypeBean item);
    }
}
