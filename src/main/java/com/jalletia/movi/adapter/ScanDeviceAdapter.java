/*
 * Lists scanned devices by name in the same item layout DeviceAdapter uses. It shows the header
 * spacer only before the first device and the footer spacer only after the last.
 */
package com.jalletia.movi.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.ScanDeviceBean;

import java.util.List;

public class ScanDeviceAdapter extends BaseQuickAdapter<ScanDeviceBean, BaseViewHolder> {
    public Context context;
    public List<ScanDeviceBean> list;

    public ScanDeviceAdapter(Context context, @Nullable List<ScanDeviceBean> devices) {
        super(R.layout.movi_item_device,devices);
        this.context=context;
        this.list=devices;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, ScanDeviceBean s) {
        // The name is set as returned, without DeviceAdapter's empty-name fallback. Positions come
        // from indexOf on the constructor list.
        vh.setText(R.id.tv_name_item, s.getName())
                .setGone(R.id.view_header, list.indexOf(s)==0?false:true)
                .setGone(R.id.view_food, list.indexOf(s)==list.size()-1?false:true);
    }
}
