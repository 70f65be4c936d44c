/*
 * Shows BestvDevicesInfo entries in bindingdeviceitem rows with device name, product model,
 * binding date and an unbind button. Binding times are read as yyyy-MM-dd HH:mm:ss and shown as
 * yyyy-MM-dd, and unparseable text is shown unchanged. An unbind tap goes to OnUnbindListener with
 * the bean and its position at that moment.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BindingdeviceAdapter extends BaseQuickAdapter<BestvDevicesInfo, BaseViewHolder> {
    /**
     * Replaced by the constructor's list and later by setDeviceList's, which is the same list
     * BaseQuickAdapter shows.
     */
    public List<BestvDevicesInfo> deviceList=new ArrayList<>() ;
    public OnUnbindListener unbindListener;

    public BindingdeviceAdapter(List<BestvDevicesInfo> data) {
        super(R.layout.bindingdeviceitem, data);
        deviceList = data;
    }
    @Override
    public void convert(BaseViewHolder helper, BestvDevicesInfo item) {
        View vtop=(View)helper.itemView.findViewById(R.id.v_top);
        TextView tvname=(TextView)helper.itemView.findViewById(R.id.tv_name);
        TextView tvunbinding=(TextView)helper.itemView.findViewById(R.id.tv_unbinding);
        TextView tvbName=(TextView)helper.itemView.findViewById(R.id.tv_b_name);
        TextView tvtime=(TextView)helper.itemView.findViewById(R.id.tv_time);
        // TextUtils.isEmpty treats null as empty, so a missing name or model shows as blank text.
        tvbName.setText(TextUtils.isEmpty(item.getBigAppDeviceName())?"": item.getBigAppDeviceName());
        tvname.setText(TextUtils.isEmpty(item.getBigAppProductModel())?"":item.getBigAppProductModel());
        String str=item.getBindingTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat.parse stops at the end of the match, so text whose leading part fits
        // the pattern parses even with trailing characters. A ParseException falls back to the raw
        // string.
        try {
            Date date=sdf.parse(str);
            tvtime.setText(sdf2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            tvtime.setText(item.getBindingTime());
        }
        tvunbinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(unbindListener!=null){
                    // getAdapterPosition is read when tapped, not at bind time, and can be
                    // RecyclerView.NO_POSITION if the row has left the adapter.
                    unbindListener.onUnbind(item,helper.getAdapterPosition());
                }
            }
        });
    }

    public void setDeviceList(List<BestvDevicesInfo> deviceList) {
        this.deviceList = deviceList;
        setList(deviceList);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnSelectListener(OnUnbindListener ll) {
        unbindListener = ll;
    }

    public interface OnUnbindListener {
        void onUnbind(BestvDevicesInfo s, int position);
    }
}
