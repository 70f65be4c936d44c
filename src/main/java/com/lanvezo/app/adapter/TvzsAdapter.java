/*
 * Binds devices into rows with a name, a selected tag, a connect button and a divider, styled by
 * each device's online and selected flags. Name colours come in pairs, taking the first of each
 * pair when the application reports isFeatureDisabled. The connect button forwards a device to the
 * listener only when it was online at bind time.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TvzsAdapter extends BaseQuickAdapter<BestvDevicesInfo, BaseViewHolder> {
    public List<BestvDevicesInfo> items=new ArrayList<>();
    public OnDeviceSelectListener listener;
    public TvzsAdapter(List<BestvDevicesInfo> items ) {
        super(R.layout.tvzsitem, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, BestvDevicesInfo device) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_tag = holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_lj = holder.itemView.findViewById(R.id.tv_lj);
        View v_line = holder.itemView.findViewById(R.id.v_line);

        // The divider is hidden only for the row at position items.size() - 1; for five devices,
        // position 4 drops it and positions 0 to 3 show it.
        if (!CollectionUtils.isEmpty(items)){
            if (holder.getAdapterPosition() == (items.size() -1)){
                v_line.setVisibility(View.GONE);
            }else {
                v_line.setVisibility(View.VISIBLE);
            }

        }



        // 获取设备在线状态和选择状态
        boolean isOnline = device.isOnline();
        boolean isSelected = device.isSelect();

        // 设置设备名称
        tv_name.setText(device.getBigAppDeviceName());

        // 根据在线状态和选择状态设置样式
        if (isSelected) {
            // 选中状态
            if (isOnline) {
                // Selection only decides the tag's visibility; name colour and button background
                // depend on online state alone, the #E2E3E5/#1D1D1D pair with shap_toprighthong
                // when online, #606060/#A3A3A3 with shap_toprighthui when offline.
                tv_name.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ?   "#E2E3E5" :"#1D1D1D"));
                tv_lj.setBackgroundResource(R.drawable.shap_toprighthong);
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ?   "#606060" :"#A3A3A3"));
                tv_lj.setBackgroundResource(R.drawable.shap_toprighthui);
                tv_tag.setVisibility(View.VISIBLE);
            }
        } else {
            // 未选中状态
            if (isOnline) {
                tv_name.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ?   "#E2E3E5" :"#1D1D1D"));
                tv_lj.setBackgroundResource(R.drawable.shap_toprighthong);
            } else {
                tv_name.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ?   "#606060" :"#A3A3A3"));
                tv_lj.setBackgroundResource(R.drawable.shap_toprighthui);
            }
            // Unselected rows hide the tag, clearing it from recycled rows that were selected.
            tv_tag.setVisibility(View.GONE);
        }


        tv_lj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOnline is captured when the row is bound, so an offline row stays inert until
                // it is rebound with fresh data.
                if (listener != null && isOnline){
                    listener.onDeviceSelect(device, holder.getAdapterPosition());
                }
            }
        });
    }



    public void updateItems(List<BestvDevicesInfo> items){
        this.items = items;
        setList(items);
    }

    /**
     * A distinct view type per position stops RecyclerView from reusing a holder across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnSelectListener(OnDeviceSelectListener listener){
        this.listener = listener;
    }
    public interface OnDeviceSelectListener {

        void onDeviceSelect(BestvDevicesInfo item, int lastPosition);
    }
}
