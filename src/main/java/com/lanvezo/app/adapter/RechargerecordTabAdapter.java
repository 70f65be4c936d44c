/*
 * Binds RechargerecordTabBean entries into rechargecordtabitem tab rows and styles each row from
 * its isIsselect() flag. Row taps go to the listener set through setOnSelectListener. The public
 * items field holds the same list reference the adapter was given, so callers can change bean
 * flags through it and then refresh the rows.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.RechargerecordTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RechargerecordTabAdapter extends BaseQuickAdapter<RechargerecordTabBean, BaseViewHolder> {
    public List<RechargerecordTabBean> items = new ArrayList<>();
    public RechargerecordTabSelectListener selectListener;

    public RechargerecordTabAdapter(List<RechargerecordTabBean> data) {
        super(R.layout.rechargecordtabitem, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, RechargerecordTabBean item) {
        TextView name = holder.itemView.findViewById(R.id.tabname);
        ImageView image = holder.itemView.findViewById(R.id.image);

        name.setText(item.getName());
        if (item.isIsselect()) {
            // isFeatureDisabled() picks which of the two color pairs is used for the text, here
            // and in the unselected branch.
            name.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFFFF" : "#1D1D1D"));
            name.setTextSize(18);
            name.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            image.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FF8C8C8C" : "#797979"));
            name.setTextSize(15);
            name.setTypeface(BesApplication.getInstance().getTypefaceBold());
            image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != selectListener) {
                    // getAdapterPosition() is read at tap time, so the index follows later inserts
                    // or removals.
                    selectListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public void replaceItems(List<RechargerecordTabBean> items) {
        // items is kept as the same list reference that is handed to setList.
        this.items = items;
        this.setList(items);

    }

    public void setOnSelectListener(RechargerecordTabSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    public interface RechargerecordTabSelectListener {
        void onItemClick(RechargerecordTabBean recordTabBean, int position);
    }
}
