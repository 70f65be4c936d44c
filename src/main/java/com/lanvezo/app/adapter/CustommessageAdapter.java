/*
 * Shows custom messages as rows with a name, an update date, a title line and an image, where
 * messageType, fixed when the adapter is built, decides how the title line and image are filled.
 * Picture messages show the detail text and load the picture URL, and card messages show the card
 * type with a fixed suffix and a fixed icon. Row clicks go to an optional listener, and
 * updateData() replaces the list through setList().
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.CustomMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui2.MessageType;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CustommessageAdapter extends BaseQuickAdapter<CustomMessageBean, BaseViewHolder> {
    public List<CustomMessageBean> dataList = new ArrayList<>();
    public int messageType;

    public CustommessageAdapter(List<CustomMessageBean> dataList, int messageType) {
        super(R.layout.custommessageitem, dataList);
        this.dataList = dataList;
        this.messageType = messageType;
    }

    @Override
    public void convert(BaseViewHolder helper, CustomMessageBean item) {
        ImageView image = helper.itemView.findViewById(R.id.iv_image);
        TextView productNameTv = helper.itemView.findViewById(R.id.tv_name);
        TextView time1 = helper.itemView.findViewById(R.id.tv_time);
        TextView titleName = helper.itemView.findViewById(R.id.tv_title);

        productNameTv.setText(item.getTitle());
        time1.setText(item.getUpdatedDateStr());

        // For any other messageType neither branch runs, so titleName and image keep whatever the
        // recycled holder last showed.
        if (messageType == MessageType.PICTURE_MESSAGE) {
            titleName.setText(item.getDetail());
            ImageLoader.loadWithMyPhoto(getContext(),image,item.getPicUrl());
        } else if (messageType == MessageType.CARD_MESSAGE) {
            titleName.setText(item.getCardType() + "，" + "点击查看>>");
            image.setImageResource(R.mipmap.systemnotificationeleven);
        }

        // getAdapterPosition() is read at click time, so the index follows the row's current
        // place; without a listener the click is ignored.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void updateData(List<CustomMessageBean> dataList) {
        // Keeps the field pointing at the same list that is handed to setList.
        this.dataList = dataList;
        setList(this.dataList);
    }

    public interface OnCustomMessageSelectListener {
        void onItemClick(CustomMessageBean consumptionData, int i);
    }

    public OnCustomMessageSelectListener onSelectListener;

    public void setOnSelectListener(OnCustomMessageSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
