/*
 * Lists cast target devices for the top area, marking each one as selected or not and coloring its
 * name by whether it is online. Here the selected icon shows when the item is selected and either
 * CastManager reports the ad as shown or DlnaControlCenter2 is live, which is wider than the
 * bottom list's rule. Offline devices get a dimmer color and ignore taps. getBooleanFromInfo reads
 * one boolean flag out of a LelinkServiceInfo's browser data through JSON.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;

import app.dlna.DlnaControlCenter2;
import app.util.CastManager;
import app.util.JsonUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenprojectiontopAdapter extends BaseQuickAdapter<BestvDevicesInfo, BaseViewHolder> {
    public List<BestvDevicesInfo> devices = new ArrayList<>();

    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onItemSelected(BestvDevicesInfo position, int index);
    }

    public ScreenprojectiontopAdapter(List<BestvDevicesInfo> list) {

        super(R.layout.screenprojectiontopitem, list);
        // The same list goes to the base adapter, so the divider check matches the displayed rows.
        this.devices = list;
    }

    /**
     * Keeps devices and the base adapter's rows on one list, which the last-row divider check
     * depends on.
     */
    public void replaceDevices(List<BestvDevicesInfo> devices) {
        this.devices = devices;
        setList(devices);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same position.
        return position;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void convert(BaseViewHolder helper, BestvDevicesInfo item) {
        TextView nameView = helper.itemView.findViewById(R.id.tv_name);
        TextView tagView = helper.itemView.findViewById(R.id.tv_tag);
        ImageView selectView = helper.itemView.findViewById(R.id.iv_select);
        View lineViez = helper.itemView.findViewById(R.id.v_line);

        if (!CollectionUtils.isEmpty(devices)) {
            if (helper.getAdapterPosition() == devices.size() - 1) {
                lineViez.setVisibility(View.GONE);
            } else {
                lineViez.setVisibility(View.VISIBLE);
            }
        }
        // For example, a selected device while the ad is not shown but DLNA is live gets the
        // selected icon here and the unselected one in the bottom list.
        if (item.isSelect() && (CastManager.getInstance().isAdShown() || DlnaControlCenter2.getInstance().isLive())) {
            selectView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.screenprojectiontoprightselect));
        } else {
            selectView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_device_unselect));
        }
        // Captured at bind time; the click listener uses this copy, so an online change takes
        // effect only after the row is bound again.
        boolean online = item.isOnline();
        if (online) {
            // isFeatureDisabled chooses between two colors for each of the online and offline
            // states.
            nameView.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#E2E3E5" : "#1D1D1D"));
        } else {
            nameView.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#606060" : "#A3A3A3"));
        }
        nameView.setText(item.getBigAppDeviceName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on offline rows are dropped even when a listener is set.
                if (selectListener != null && online) {
                    selectListener.onItemSelected(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 获取boolean属性值
     */
    private boolean getBooleanFromInfo(LelinkServiceInfo lelinkServiceInfo, String key) {
        // Stays false when no entry serializes to non-empty JSON, or when the key is missing and
        // JSONException is caught.
        boolean value = false;
        try {
            String ble = "";
            // Each non-null entry overwrites ble, so only the last one in the map's iteration
            // order is read.
            for (Map.Entry<Integer, BrowserInfo> vo : lelinkServiceInfo.getBrowserInfos().entrySet()) {
                if (vo.getValue() != null) {
                    ble = JsonUtils.toJson(vo.getValue());
                    Log.e("LelinkServiceInfo", ble + "--");
                }
            }
            if (!TextUtils.isEmpty(ble)) {
                JSONObject obj = new JSONObject(ble);
                // The value under the key must be a Boolean; any other type throws
                // ClassCastException, which this catch does not handle.
                value = (boolean) obj.get(key);
                Log.e("LelinkServiceInfo", "value:" + "--" + value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
