/*
 * Renders purchase plans as price cards, styling each one by whether it runs a time-limited
 * countdown and whether it is selected. A countdown above zero replaces the bubble text with the
 * remaining time and switches to the red background and white price. Otherwise the bubble shows if
 * it has text, and the black background with the accent-coloured price is used. Selection is read
 * from each plan's own flag, and a tap reports the plan and its position to the listener.
 */
package com.lanvezo.app.adapter.myvip;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CardVipModel;

import app.util.TimeUtils;

import java.util.ArrayList;

public class MysetmealAdapter extends BaseQuickAdapter<CardVipModel.CardTafiffs, BaseViewHolder> {
    public ArrayList<CardVipModel.CardTafiffs> items = new ArrayList<>();
    public MysetmealAdapter(ArrayList<CardVipModel.CardTafiffs> items) {
        super(R.layout.myvipsetmealitem, items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, CardVipModel.CardTafiffs item) {
        View v_left = holder.itemView.findViewById(R.id.v_left);
        TextView price = holder.itemView.findViewById(R.id.tv_price);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_org_price = holder.itemView.findViewById(R.id.tv_org_price);
        TextView tv_qp = holder.itemView.findViewById(R.id.tv_qp);
        TextView tv_symbol= holder.itemView.findViewById(R.id.tv_symbol);
        RelativeLayout rl_bg = holder.itemView.findViewById(R.id.rl_bg);
        RelativeLayout rl_bg_select = holder.itemView.findViewById(R.id.rl_bg_select);
        TextView tv_countdown = holder.itemView.findViewById(R.id.tv_countdown);
        // Sets the paint flags to strike-through so the original price appears crossed out.
        tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        // A positive countdown takes priority over the bubble text, which is then hidden. The
        // remaining count is formatted by TimeUtils.formatDuration and prefixed with the
        // time-limited label.
        if (item.getCountdownSecond()>0){
            tv_countdown.setText("限时"+ TimeUtils.formatDuration(item.getCountdownSecond()));
            tv_countdown.setVisibility(View.VISIBLE);
            tv_qp.setVisibility(View.GONE);
        }else{
            tv_countdown.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getBubbleDescription())){
                tv_qp.setVisibility(View.VISIBLE);
                tv_qp.setText(item.getBubbleDescription());
            }else{
                tv_qp.setVisibility(View.GONE);
            }

        }
        // The same countdown test picks the background and price colours. The title colour is the
        // same in both branches.
        if (item.getCountdownSecond()>0){
            rl_bg.setBackgroundResource(R.mipmap.price_bg_red);
            tv_symbol.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            price.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.bestv_000000_E2E3E5));
        }else{
            tv_symbol.setTextColor(ContextCompat.getColor(getContext(),R.color.cFF0C55));
            price.setTextColor(ContextCompat.getColor(getContext(),R.color.cFF0C55));
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.bestv_000000_E2E3E5));
            rl_bg.setBackgroundResource(R.mipmap.price_bg_black);
        }
        // The selection background is set on every bind, cleared to transparent when unselected,
        // so a recycled card never keeps another plan's highlight.
        if (item.isSelected()){
            if (item.getCountdownSecond()>0){
                rl_bg_select.setBackgroundResource(R.drawable.shap_viplinredbg);
            }else{
                rl_bg_select.setBackgroundResource(R.drawable.shap_viplinbg);
            }
        }else{
            rl_bg_select.setBackgroundResource(R.color.transparent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // The position is read at tap time, so it reflects the row's current place
                    // rather than the one it had when bound.
                    onSelectListener.onSetmealSelected(item,holder.getAdapterPosition());
                }

            }
        });
        // Only the first card shows the left spacer.
        if (holder.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        }else{
            v_left.setVisibility(View.GONE);
        }
        // Concatenation turns the current price into text. The original price gets the currency
        // sign only when it is non-empty.
        price.setText(""+item.getCurPrice());
        title.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
            tv_org_price.setText(TextUtils.isEmpty(item.getOrgPrice())?"":"¥"+item.getOrgPrice());
    }


    /**
     * Replaces both the field and the base adapter's data and redraws every card.
     */
    public void updateData(ArrayList<CardVipModel.CardTafiffs> items) {
        this.items = items;
        setNewInstance(items);
       notifyDataSetChanged();
    }


    //数据，接口，listener
    public interface OnSetmealSelectListener {
        void onSetmealSelected(CardVipModel.CardTafiffs setmealItem,int position);
    }

    public OnSetmealSelectListener onSelectListener;

    public void setOnSelectListener(OnSetmealSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
