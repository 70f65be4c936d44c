/*
 * Binds each card bean to one row of the vipmore_item layout with a logo, a name, a bubble text,
 * and a right-hand area that shows either the card's tariff text or a fallback layout. Row clicks
 * go to the one listener registered through setOnSelectListener, which receives the bound bean.
 * refreshData replaces the displayed list and keeps the public items field pointing at it.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VipmoreAdapter extends BaseQuickAdapter<NewAdmCardListBean, BaseViewHolder> {

    /**
     * Holds the list last given to the constructor or refreshData; the constructor replaces this
     * initial empty list right away.
     */
    public List<NewAdmCardListBean> items = new ArrayList<>();
    /**
     * Null until setOnSelectListener is called, and clicks are ignored while it is null.
     */
    public OnItemClickListener onSelectListener;

    public VipmoreAdapter(List<NewAdmCardListBean> data) {
        super(R.layout.vipmore_item, data);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, NewAdmCardListBean item) {
        ImageView iv_logo = (ImageView) holder.itemView.findViewById(R.id.iv_logo);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) holder.itemView.findViewById(R.id.tv_confirm);
        TextView tv_right = (TextView) holder.itemView.findViewById(R.id.tv_right);
        LinearLayout lin_rightnotopening = (LinearLayout) holder.itemView.findViewById(R.id.lin_rightnotopening);
        TextView tv_rightone = (TextView) holder.itemView.findViewById(R.id.tv_rightone);
        TextView tv_righttwo = (TextView) holder.itemView.findViewById(R.id.tv_righttwo);

        ImageLoader.loadWithDefaultIcon(getContext(), iv_logo, item.getPersonalCenterIcon());
        // TextUtils.isEmpty is true for both null and empty, so either becomes an empty string and
        // a recycled row never keeps the previous row's name.
        tv_name.setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "");
        // The else branch clears the bubble for the same recycling reason.
        if (!TextUtils.isEmpty(item.getPersonalCenterBubble())) {
            tv_title.setText(item.getPersonalCenterBubble());
        } else {
            tv_title.setText("");
        }

        // The tariff text replaces lin_rightnotopening only when it is non-empty. Otherwise
        // lin_rightnotopening is shown and tv_right is hidden.
        if (item.getUserCardInfo() != null && !TextUtils.isEmpty(item.getUserCardInfo().getTariffInfo())) {
            lin_rightnotopening.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(item.getUserCardInfo().getTariffInfo());
        } else {
            lin_rightnotopening.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from whichever item last used
        // this view, so a click always reports the item bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null)
                    onSelectListener.onSelect(item);
            }
        });
    }

    //刷新
    public void refreshData(List<NewAdmCardListBean> entities) {
        // items is pointed at the same list that is passed to setList, so both refer to one
        // instance.
        items = entities;
        setList(entities);
    }


    public interface OnItemClickListener {
        void onSelect(NewAdmCardListBean item);
    }

    public void setOnSelectListener(OnItemClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a row's
        // view only for that same position.
        return position;
    }

}
