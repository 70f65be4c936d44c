/*
 * Binds each speed option to a row showing its name. Unselected rows are white, and selected rows
 * use a highlight color chosen by the speed type passed to the constructor. The list passed in
 * serves as both the base adapter's data and the speedList field.
 */
package com.jalletia.movi.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.FunctionSpeedModel;

import java.util.List;

public class SpeedDrawerAdapter extends BaseQuickAdapter<FunctionSpeedModel, BaseViewHolder> {

    public Context context;
    public int speedType;
    public List<FunctionSpeedModel> speedList;

    public SpeedDrawerAdapter(Context context, @Nullable List<FunctionSpeedModel> data, int type) {
        super(R.layout.movi_item_speed_drawer, data);
        this.context = context;
        this.speedList = data;
        this.speedType = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FunctionSpeedModel item) {
        // This is the default highlight. Type 1003 and types 1001 or 1004 override it, and any
        // other type keeps it. The chosen color only applies to the selected row.
        int color = com.jalletia.movi.R.color.cFF852D;
        if (speedType == 1003) {
            color = R.color.eduselect;
        } else if (speedType == 1001 || speedType == 1004) {
            color = com.jalletia.movi.R.color.ced0022;
        }
        helper.setText(R.id.tv_desc, item.getName())
                .setTextColor(R.id.tv_desc, ContextCompat.getColor(getContext(), !item.isSelect() ? com.jalletia.movi.R.color.white : color));
    }
}
