/*
 * Shows a list of paid price tiers, each row with its current price, a struck-through original
 * price, a title, an optional discount bubble and a background marking the selected tier.
 * onCreateViewHolder inflates vip_pay_item and looks up the row views, and onBindViewHolder fills
 * them from items by position. A tap on a row passes that position to the listener set through
 * setOnSelectListener. Selection lives in each tier's isSelected flag; nothing here changes that
 * flag, so whatever handles onSelect has to update the flags and refresh the list before the
 * highlight moves.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.VipCardModel;

import com.blankj.utilcode.util.ColorUtils;

import java.util.List;

/**
 * 付费档位 item
 *
 */

public class MyVipItemAdapter extends BaseRecyclerAdapter<MyVipItemAdapter.SimpleAdapterViewHolder> {

    /**
     * The constructor keeps the caller's list itself, and binding reads it by position, so the
     * caller's changes to that list show up after a refresh.
     */
    public List<VipCardModel.CardTafiffs> items;  //档位列表
    public Context context;  //上下文
    /**
     * Null until setOnSelectListener is called; the row click handler calls it directly, so set it
     * before rows can be tapped.
     */
    public MyVipItemAdapter.OnItemSelectListener listener;  //监听器

    public MyVipItemAdapter(Context context, List<VipCardModel.CardTafiffs> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MyVipItemAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips every view lookup, so a holder made here has only null view fields
        // and cannot be used to bind a tier.
        return new MyVipItemAdapter.SimpleAdapterViewHolder(view, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MyVipItemAdapter.SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final VipCardModel.CardTafiffs tafiffs = items.get(position);
        // The current price is shown exactly as given, while the original price on the next line
        // gets a "¥" prefix.
        SimpleAdapterViewHolder.getMoneyText(holder).setText(tafiffs.getCurPrice());
        SimpleAdapterViewHolder.getOldMoneyText(holder).setText("¥" + tafiffs.getOrgPrice());
        // 17 is Paint.STRIKE_THRU_TEXT_FLAG (16) plus Paint.ANTI_ALIAS_FLAG (1); setFlags replaces
        // all the paint's flags with these two.
        SimpleAdapterViewHolder.getOldMoneyText(holder).getPaint().setFlags(17);
        SimpleAdapterViewHolder.getTypeText(holder).setText(tafiffs.getTitle());
        // The bubble shows only when its text is non-empty; the else branch hides it again, so a
        // recycled row does not keep the previous tier's bubble.
        if(!TextUtils.isEmpty(tafiffs.getBubbleDescription())){
            SimpleAdapterViewHolder.getDiscountLayout(holder).setVisibility(View.VISIBLE);
            SimpleAdapterViewHolder.getDiscountText(holder).setText(tafiffs.getBubbleDescription());
        } else {
            SimpleAdapterViewHolder.getDiscountLayout(holder).setVisibility(View.GONE);
        }

        // Both branches set the background and the title colour, so a recycled row always ends up
        // with the current tier's selection style.
        if (tafiffs.isSelected()) {
            SimpleAdapterViewHolder.getMoneyBgImage(holder).setImageResource(R.drawable.shape_vip_pay);
            SimpleAdapterViewHolder.getTypeText(holder).setTextColor(ColorUtils.getColor(R.color.black));
        } else {
            SimpleAdapterViewHolder.getMoneyBgImage(holder).setImageResource(R.drawable.shape_vip_pay_no_selected);
            SimpleAdapterViewHolder.getTypeText(holder).setTextColor(ColorUtils.getColor(R.color.c666666));
        }

        // The lambda keeps the position from this bind, and that is the index into items that the
        // listener receives.
        SimpleAdapterViewHolder.getItemLayout(holder).setOnClickListener(v -> listener.onSelect(position));

    }

    @Override
    public MyVipItemAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Passing the parent with attach false gives the row layout params from the RecyclerView
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_pay_item, viewGroup, false);
        // isItem true makes the holder look up all its views.
        return new MyVipItemAdapter.SimpleAdapterViewHolder(view, true);
    }

    @Override
    public void onViewRecycled(@NonNull MyVipItemAdapter.SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Each position is its own view type, so a holder made for position 3 is only ever reused
        // for position 3.
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public void setOnSelectListener(MyVipItemAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onSelect(int position);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * 折扣
         */
        public RelativeLayout discountLayout;
        public TextView discountText;


        /**
         * 类型
         */
        public TextView typeText;
        /**
         * 价格
         */
        public TextView moneyText;

        /**
         * 原价格
         */
        public TextView oldMoneyText;

        /**
         * 背景
         */
        public ImageView moneyBgImage;

        /**
         * item
         */
        public RelativeLayout itemLayout;


        /**
         * The views are looked up only when isItem is true; otherwise every field stays null.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                discountLayout = itemView.findViewById(R.id.rl_discounts);
                typeText = itemView.findViewById(R.id.tv_vip_type);
                moneyText = itemView.findViewById(R.id.tv_vip_money);
                oldMoneyText = itemView.findViewById(R.id.tv_old_money);
                moneyBgImage = itemView.findViewById(R.id.iv_money_bg);
                itemLayout = itemView.findViewById(R.id.rl_item);
                discountText = itemView.findViewById(R.id.tv_vip_content_discount);
            }
        }


        public static TextView getMoneyText(SimpleAdapterViewHolder holder) {
            return holder.moneyText;
        }

        public static TextView getOldMoneyText(SimpleAdapterViewHolder holder) {
            return holder.oldMoneyText;
        }

        public static TextView getTypeText(SimpleAdapterViewHolder holder) {
            return holder.typeText;
        }


        public static RelativeLayout getDiscountLayout(SimpleAdapterViewHolder holder) {
            return holder.discountLayout;
        }

        public static TextView getDiscountText(SimpleAdapterViewHolder holder) {
            return holder.discountText;
        }


        public static ImageView getMoneyBgImage(SimpleAdapterViewHolder holder) {
            return holder.moneyBgImage;
        }

        public static RelativeLayout getItemLayout(SimpleAdapterViewHolder holder) {
            return holder.itemLayout;
        }
    }

}
