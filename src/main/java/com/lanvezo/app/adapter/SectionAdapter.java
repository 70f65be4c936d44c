/*
 * Lists MovititlePointBean points, each row showing the point's description and display timestamp.
 * A v_start view appears on the first row, and a v_bottom view appears under every row except the
 * last. Selected rows switch the icon and text colours by app mode. Unselected rows use one icon,
 * with text colours chosen by BesApplication's isFeatureDisabled flag. dataList, kept in step by
 * setData, decides which row counts as last, and clicks go to an optional listener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MovititlePointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;
import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends BaseQuickAdapter<MovititlePointBean, BaseViewHolder> {
    public OnSectionItemClickListener selectListener;
    public List<MovititlePointBean> dataList = new ArrayList<>();
    public SectionAdapter(List<MovititlePointBean> data) {
        super(R.layout.sectionitem, data);
        dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final MovititlePointBean item) {
        View viewStart = (View) helper.itemView.findViewById(R.id.v_start);
        View viewBottom = (View) helper.itemView.findViewById(R.id.v_bottom);
        ImageView ivImge = (ImageView) helper.itemView.findViewById(R.id.iv_image);
        TextView tvName = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) helper.itemView.findViewById(R.id.tv_time);
        tvName.setText(item.getPointDesc());
        tvTime.setText(item.getShowpointTimestamp());
        // Only position 0 shows v_start.
        if (helper.getAdapterPosition() == 0) {
            viewStart.setVisibility(View.VISIBLE);
        } else {
            viewStart.setVisibility(View.GONE);
        }
        // The last-row test uses dataList's size: with five items only position 4 hides v_bottom.
        // When CollectionUtils reports dataList as empty, v_bottom stays visible.
        if (!CollectionUtils.isEmpty(dataList)) {
            if (helper.getAdapterPosition() == dataList.size() - 1) {
                viewBottom.setVisibility(View.GONE);
            } else {
                viewBottom.setVisibility(View.VISIBLE);
            }
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
        if (item.isSelect()) {
            if (AppConfig.isModeOne()) {
                ivImge.setImageResource(R.drawable.shape_adultchapeselect);
            } else {
                ivImge.setImageResource(R.drawable.shape_child_chapeselect);
            }
            // Both text views get the same colour: the first string in mode one, the second
            // otherwise.
            tvName.setTextColor(Color.parseColor(AppConfig.isModeOne() ? "#ED0022" : "#ff852d"));
            tvTime.setTextColor(Color.parseColor(AppConfig.isModeOne() ? "#ED0022" : "#ff852d"));
        } else {
            // Unselected rows use the same icon in both modes; only the text colours depend on
            // isFeatureDisabled.
            ivImge.setImageResource(R.drawable.shape_adultchapeunselect);
            tvName.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#E2E3E5":"#606060"));
            tvTime.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#8C8C8C":"#797979"));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here, so clicks made before setOnSelectListener are
                // ignored.
                if (selectListener != null) {
                    selectListener.onItemClick(item, helper.getAdapterPosition());

                }
            }
        });
    }

    /**
     * Use this instead of setList alone so the last-row test in convert sees the new size.
     */
    public void setData(List<MovititlePointBean> data){
        this.dataList=data;
        setList(dataList);
    }

    public void setOnSelectListener(OnSectionItemClickListener listener) {
        selectListener = listener;
    }

    public interface OnSectionItemClickListener {
        void onItemClick(MovititlePointBean data, int position);
    }
}
