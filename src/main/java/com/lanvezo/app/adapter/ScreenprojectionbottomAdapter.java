/*
 * Lists cast target devices from BestvDevicesInfo rows in the bottom layout. It draws a divider
 * under every row but the last and gives each device a selected or unselected icon. The selected
 * icon needs three things at once: the item is selected, CastManager reports the ad as shown, and
 * DlnaControlCenter2 is not live. Taps go to the OnSelectListener with the item and its current
 * adapter position.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.DlnaControlCenter2;
import app.util.CastManager;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenprojectionbottomAdapter extends BaseQuickAdapter<BestvDevicesInfo, BaseViewHolder> {
    public List<BestvDevicesInfo> devices = new ArrayList<>();

    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onItemSelected(BestvDevicesInfo position, int index);
    }

    public ScreenprojectionbottomAdapter(List<BestvDevicesInfo> list) {

        super(R.layout.screenprojectionbottomitem, list);
        // The same reference goes to the base adapter, so the divider check and the displayed rows
        // read one list.
        this.devices = list;
    }

    /**
     * devices must be the same list handed to setList, because the divider check in convert
     * compares against its size.
     */
    public void replaceDevices(List<BestvDevicesInfo> devices) {
        this.devices = devices;
        setList(devices);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so a holder is reused
        // only for the same position.
        return position;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void convert(BaseViewHolder helper, BestvDevicesInfo item) {
        TextView nameView = helper.itemView.findViewById(R.id.tv_name);
        ImageView selectView = helper.itemView.findViewById(R.id.iv_select);
        View lineViez = helper.itemView.findViewById(R.id.v_line);
        View topView = helper.itemView.findViewById(R.id.v_top);

        // When devices is empty, the divider keeps whatever visibility it had.
        if (!CollectionUtils.isEmpty(devices)) {
            if (helper.getAdapterPosition() == devices.size() - 1) {
                lineViez.setVisibility(View.GONE);
            } else {
                lineViez.setVisibility(View.VISIBLE);
            }
        }
        if (item.isSelect() && CastManager.getInstance().isAdShown() && !DlnaControlCenter2.getInstance().isLive()) {
            selectView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.screenprojectiontoprightselect));
        } else {
            selectView.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    BesApplication.getInstance().isFeatureDisabled() ?
                            R.drawable.shape_circle_device_unselect_night :
                            R.drawable.shape_circle_device_unselect));
        }
        nameView.setText(item.getBigAppDeviceName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is read at tap time rather than bind time; for a row being
                    // removed it can be RecyclerView.NO_POSITION (-1).
                    selectListener.onItemSelected(item, helper.getAdapterPosition());
                }
            }
        });
    }


}
