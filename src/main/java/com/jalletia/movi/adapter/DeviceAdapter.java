/*
 * Lists discovered cast receivers by name, turning a null or empty name into an empty string. It
 * shows the header spacer only before the first device and the footer spacer only after the last
 * device of the list it was built with.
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

public class DeviceAdapter  extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {
    public Context context;
    /**
     * This is the same list handed to the base adapter. convert finds positions in it with
     * indexOf, so it must hold the devices being shown.
     */
    public List<LelinkServiceInfo> list;

    public DeviceAdapter(Context context, @Nullable List<LelinkServiceInfo> devices) {
        super(R.layout.movi_item_device,devices);
        this.context=context;
        this.list=devices;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, LelinkServiceInfo s) {
        // Null entries set nothing, so a recycled row keeps the text and spacers it last had.
        if(s!=null) {
            vh.setText(R.id.tv_name_item, TextUtils.isEmpty(s.getName()) ? "" : s.getName())
                    .setGone(R.id.view_header, list.indexOf(s)==0?false:true)
                    .setGone(R.id.view_food, list.indexOf(s)==list.size()-1?false:true);
        }
    }
}
