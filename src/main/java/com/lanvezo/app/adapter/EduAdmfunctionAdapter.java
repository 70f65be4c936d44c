/*
 * Lists personal-center entries, each with an icon resource and a name. The name colour depends on
 * the app mode and a feature flag, and taps are forwarded to a listener with the tapped entry.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class EduAdmfunctionAdapter extends BaseQuickAdapter<CurrentUserVO.PersonalCenterList, BaseViewHolder> {

    /**
     * Mirrors the list given to the base adapter and is replaced together with it in replaceData.
     */
    public List<CurrentUserVO.PersonalCenterList> items = new ArrayList<>();
    public OnItemClickListener selectListener;

    /**
     * No listener is taken here, so setOnSelectListener has to be called before rows can be
     * tapped.
     */
    public EduAdmfunctionAdapter(List<CurrentUserVO.PersonalCenterList> items) {
        super(R.layout.newadmfunction_item, items);
        this.items = items;
    }


    @Override
    public void convert(BaseViewHolder helper, CurrentUserVO.PersonalCenterList item) {
        ImageView ivImage = helper.itemView.findViewById(R.id.iv_image);
        ImageView ivRight = helper.itemView.findViewById(R.id.iv_rightimg);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        // imgicon is used directly as a drawable resource id.
        ivImage.setImageResource(item.imgicon);
        // The night text colour is used only when mode one is on and the feature is disabled. The
        // other three combinations all use the normal colour.
        if (AppConfig.isModeOne()){
            if (BesApplication.getInstance().isFeatureDisabled()){
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.mypublictext_night));
            }else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.mypublictext));
            }
        }else {
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.mypublictext));
        }
        tvName.setText(item.name);

        // The handler reads the selectListener field at tap time, so a listener set after binding
        // still receives the taps.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemClick(item);
            }
        });
    }

    /**
     * Updates the items mirror and the adapter's data together; setList redraws every row.
     */
    public void replaceData(List<CurrentUserVO.PersonalCenterList> items) {
        this.items = items;
        this.setList(items);
    }

    public void setOnSelectListener(OnItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CurrentUserVO.PersonalCenterList item);
    }
}
