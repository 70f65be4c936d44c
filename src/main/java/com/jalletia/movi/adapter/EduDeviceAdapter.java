/*
 * Shows only the name of each discovered cast receiver in the education device layout, with no
 * spacer handling; a null or empty name becomes an empty string.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class EduDeviceAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {
    public Context context;
    public List<LelinkServiceInfo> list;

    public EduDeviceAdapter(Context context, @Nullable List<LelinkServiceInfo> devices) {
        super(R.layout.movi_edu_item_device,devices);
        this.context=context;
        this.list=devices;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, LelinkServiceInfo s) {
        // Unlike DeviceAdapter there is no null check on the item, so every entry must be non-null
        // when bound.
        vh.setText(R.id.tv_name_item, TextUtils.isEmpty(s.getName()) ? "" : s.getName());
    }
}
