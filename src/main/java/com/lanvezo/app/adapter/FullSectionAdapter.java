/*
 * Binds MovititlePointBean chapter points into a vertical timeline, one row per point, showing its
 * description and displayed timestamp. Connector views are hidden at the ends: the start marker
 * shows only on the first row, and the bottom line is hidden on the last row. The sections field
 * is used to find that last row, so it must match the adapter's data; updateSections sets both
 * together. Selected points take a highlight colour that depends on AppConfig.isModeOne(), and row
 * taps go to the OnSectionSelectListener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.MovititlePointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FullSectionAdapter extends BaseQuickAdapter<MovititlePointBean, BaseViewHolder> {

    public List<MovititlePointBean> sections = new ArrayList<>();
    public OnSectionSelectListener selectListener;

    public interface OnSectionSelectListener {
        void onSectionSelected(MovititlePointBean section, int position);
    }

    public FullSectionAdapter(List<MovititlePointBean> sections) {
        super(R.layout.full_chapter_section_item, sections);
        this.sections = sections;
    }

    @Override
    public void convert(BaseViewHolder holder, final MovititlePointBean section) {

        View v_bottom = holder.itemView.findViewById(R.id.v_bottom);
        View v_start = holder.itemView.findViewById(R.id.v_start);

        ImageView iv_select = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        tv_title.setText(section.getPointDesc());
        tv_time.setText(section.getShowpointTimestamp());

        // Only the first row shows the start connector.
        if (holder.getAdapterPosition() == 0) {
            v_start.setVisibility(View.VISIBLE);
        }else{
            v_start.setVisibility(View.GONE);
        }

        // The last row is found by comparing against sections.size() - 1. With an empty sections
        // field every row keeps its bottom line visible.
        if (!CollectionUtils.isEmpty(sections)&&holder.getAdapterPosition() == sections.size()-1) {
            v_bottom.setVisibility(View.GONE);
        }else{
            v_bottom.setVisibility(View.VISIBLE);
        }

        if (section.isSelect()) {
            // The highlight drawable and text colour both switch on AppConfig.isModeOne(). The
            // unselected style is the same in both modes.
            iv_select.setImageResource(AppConfig.isModeOne() ?
                    R.drawable.shape_adultchapeselect : R.drawable.shape_child_chapeselect);
            tv_title.setTextColor(Color.parseColor(AppConfig.isModeOne() ? "#ED0022" : "#ff852d"));
            tv_time.setTextColor(Color.parseColor(AppConfig.isModeOne() ? "#ED0022" : "#ff852d"));
        } else {
            iv_select.setImageResource(R.drawable.shape_adultchapeunselect);
            tv_title.setTextColor(Color.parseColor("#E2E3E5"));
            tv_time.setTextColor(Color.parseColor("#8C8C8C"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Passes the position read when the tap happens, which stays correct after
                    // rows move.
                    selectListener.onSectionSelected(section, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Updates the field before setList, so the last-row check in convert uses the new list.
     */
    public void updateSections(List<MovititlePointBean> sections) {
        this.sections = sections;
        setList(sections);
    }

    public void setOnSelectListener(OnSectionSelectListener listener) {
        this.selectListener = listener;
    }
}
