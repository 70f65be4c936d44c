/*
 * Shows menu rows whose icon and fixed label are chosen only from the bean's numeric type. Types 1
 * to 4 each map to their own icon and label, and any other value, including 0, falls through to
 * the fifth pair. Row clicks pass the bean to the listener from setOnSelectListener, which has to
 * be set before the first click.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ServiceCenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ServiceCenterAdapter extends BaseQuickAdapter<ServiceCenterBean, BaseViewHolder> {
    public OnServiceItemClickListener selectListener;
    public List<ServiceCenterBean> dataList = new ArrayList<>();
    public ServiceCenterAdapter(List<ServiceCenterBean> data) {
        super(R.layout.servicecenter_item, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final ServiceCenterBean item) {
        ImageView ivImage = (ImageView) helper.itemView.findViewById(R.id.iv_image);
        TextView tvName = (TextView) helper.itemView.findViewById(R.id.tv_name);
        // The type alone decides what is shown; no other bean field is read here.
        if (item.getType() == 1) {
            ivImage.setImageResource(R.mipmap.icon_mine_child);
            tvName.setText("青少年模式");
        } else if (item.getType() == 2) {
            ivImage.setImageResource(R.mipmap.icon_mine_help);
            tvName.setText("帮助与反馈");
        } else if (item.getType() == 3) {
            ivImage.setImageResource(R.mipmap.icon_mine_vip);
            tvName.setText("会员卡兑换");
        } else if (item.getType() == 4) {
            ivImage.setImageResource(R.mipmap.icon_mine_address);
            tvName.setText("我的地址");
        } else {
            ivImage.setImageResource(R.mipmap.icon_mine_auth);
            tvName.setText("实名信息");
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the item; no position is passed.
                selectListener.onItemClick(item);
            }
        });
    }

    /**
     * Updates dataList and the displayed list; convert itself never reads dataList.
     */
    public void setData(List<ServiceCenterBean> data){
        this.dataList=data;
        setList(dataList);
    }

    public void setOnSelectListener(OnServiceItemClickListener listener) {
        selectListener = listener;
    }

    public interface OnServiceItemClickListener {
        void onItemClick(ServiceCenterBean data);
    }


}
