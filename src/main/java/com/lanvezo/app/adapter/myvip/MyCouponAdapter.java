/*
 * Shows a row of coupons whose layout depends on how many coupons there are. One coupon gets a
 * wide card with name and expiry date, two or three get narrower cards sized to share the screen
 * width, and any other count falls back to a placeholder row. getItemViewType picks the type from
 * the list size, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills each holder with the value from getCouponValue and a minimum-spend label. The coupon list
 * is shared state replaced by updateData, which forces a full redraw.
 */
package com.lanvezo.app.adapter.myvip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.jalletia.movi.model.CardVipModel;

import app.util.CollectionUtils;
import app.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CardVipModel.CardModel.CardItem> couponItems;
    /**
     * View types are chosen by the total number of coupons, not by position, so every row in one
     * list shares the same layout.
     */
    public static final int ITEM_TYPE_ONE = 1;
    public static final int ITEM_TYPE_TWO = 2;
    public static final int ITEM_TYPE_THREE = 3;

    public MyCouponAdapter(List<CardVipModel.CardModel.CardItem> couponItems, Context context) {
        this.couponItems = couponItems;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // The constructor and updateData must receive a non-null list, since size() is called here
        // without a check.
        return couponItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 400 when the list is empty or holds more than three coupons, and
        // onCreateViewHolder maps that to the placeholder row. For example, four coupons give
        // every position type 400.
        int itemViewType = 400;
        try {
            if (!CollectionUtils.isEmpty(couponItems)) {
                int size = couponItems.size();
                if (size == 1) {
                    itemViewType = ITEM_TYPE_ONE;
                } else if (size == 2) {
                    itemViewType = ITEM_TYPE_TWO;
                } else if (size == 3) {
                    itemViewType = ITEM_TYPE_THREE;
                }
            }
        } catch (Exception exception) {
            // Any exception from the size check is only logged, and the method then falls back to
            // 400.
            exception.printStackTrace();
        }
        return itemViewType;
    }

    /**
     * Replaces the list reference and redraws every row. A change in list size can change the view
     * type of all rows, and a full refresh rebinds them.
     */
    public void updateData(List<CardVipModel.CardModel.CardItem> couponItems) {
        this.couponItems = couponItems;
        notifyDataSetChanged();
    }



    /**
     * Produces the number shown on a coupon. For coupon type 0 the discount is used: a value of 1
     * or more is printed as is with up to three decimals (8.5 gives "8.5"), while a value below 1
     * is scaled by ten with up to two decimals (0.85 gives "8.5"). Every other type shows the
     * price with up to two decimals, so 20.0 gives "20" and 19.99 stays "19.99".
     */
    private String getCouponValue(CardVipModel.CardModel.CardItem item) {
        DecimalFormat df;
        if (item.getCouponType()==0) {
            if (item.getDiscount() >=1) {
                df = new DecimalFormat("#.###");
                return df.format(item.getDiscount());
            }else{
                df = new DecimalFormat("#.##");
                return df.format(item.getDiscount()*10);
            }
        }

        df = new DecimalFormat("#.##");
        return df.format(item.getPrice());
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneCouponViewHolder) {
            CardVipModel.CardModel.CardItem item = couponItems.get(position);
            OneCouponViewHolder oneHolder = (OneCouponViewHolder) holder;
            LinearLayout llDiscount = oneHolder.discountLayout;
            TextView tvDiscount = oneHolder.discountText;
            LinearLayout llPrice = oneHolder.priceLayout;
            TextView tvPrice = oneHolder.priceText;
            TextView tvManjian = oneHolder.manjianText;
            TextView tvName = oneHolder.nameText;

            tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            tvName.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            String couponValue = getCouponValue(item);
            // Prefixes the end date with the validity label, or clears the text when there is no
            // end date so a recycled view shows nothing stale.
            oneHolder.timeText.setText(!TextUtils.isEmpty(item.getFixedDateTimeEnd()) ? "有效期" + item.getFixedDateTimeEnd() : "");
            // Type 1 shows the price block and hides the discount block, and every other type
            // shows the discount block instead. Each branch sets text only in the block it shows.
            if (item.getCouponType()==1) {
                llDiscount.setVisibility(View.GONE);
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(couponValue);
                // A minimum spend of 0.01 or less counts as none and shows the no-threshold label.
                // Otherwise the label wraps the amount, so 100.0 becomes "满100可用".
                if (item.getDemandPrice()<=0.01){
                    tvManjian.setText("无门槛");
                }else{
                    tvManjian.setText("满"+new DecimalFormat("#.##").format(item.getDemandPrice())+"可用");
                }
            } else {
                llDiscount.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.GONE);
                tvDiscount.setText(couponValue);
                if (item.getDemandPrice()<=0.01){
                    tvManjian.setText("无门槛");
                }else{
                    tvManjian.setText("满"+new DecimalFormat("#.##").format(item.getDemandPrice())+"可用");
                }
            }
        } else if (holder instanceof TwoCouponViewHolder) {
            TwoCouponViewHolder twoViewHolder = (TwoCouponViewHolder) holder;
            RelativeLayout rlCoupon = twoViewHolder.couponLayout;
            RelativeLayout.LayoutParams rlCouponLp = (RelativeLayout.LayoutParams) rlCoupon.getLayoutParams();
            //2个item时，item的宽度 = （屏幕宽度 - item之间的间距 - item之前的间距）/2.0f
            rlCouponLp.width = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_56)) / 2.0f);
            // The width is truncated to whole pixels. For instance, a 1080 px screen with a 168 px
            // offset gives (1080 - 168) / 2 = 456 px. Setting the params back makes the new width
            // take effect.
            rlCoupon.setLayoutParams(rlCouponLp);
            CardVipModel.CardModel.CardItem item = couponItems.get(position);
            LinearLayout llDiscount = twoViewHolder.discountLayout;
            TextView tvDiscount = twoViewHolder.discountText;
            LinearLayout llPrice = twoViewHolder.priceLayout;
            TextView tvPrice = twoViewHolder.priceText;
            TextView tvManjian = twoViewHolder.manjianText;
            String couponValue = getCouponValue(item);
            if (item.getCouponType()==1) {
                llDiscount.setVisibility(View.GONE);
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(couponValue);
                if (item.getDemandPrice()<=0.01){
                    tvManjian.setText("无门槛");
                }else{
                    tvManjian.setText("满"+new DecimalFormat("#.##").format(item.getDemandPrice())+"可用");
                }
            } else {
                llDiscount.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.GONE);
                tvDiscount.setText(couponValue);
                if (item.getDemandPrice()<=0.01){
                    tvManjian.setText("无门槛");
                }else{
                    tvManjian.setText("满"+new DecimalFormat("#.##").format(item.getDemandPrice())+"可用");
                }
            }
        } else if (holder instanceof ThreeCouponViewHolder) {
            ThreeCouponViewHolder threeViewHolder = (ThreeCouponViewHolder) holder;
            RelativeLayout rlCoupon = threeViewHolder.couponLayout;
            RelativeLayout.LayoutParams rlCouponLp = (RelativeLayout.LayoutParams) rlCoupon.getLayoutParams();
            //3个item时，item的宽度 = （屏幕宽度 - item之间的间距 - item之前的间距）/3.0f
            rlCouponLp.width = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_64)) / 3.0f);
            // With three cards the same rule gives, for example, (1080 - 192) / 3 = 296 px on a
            // 1080 px screen with a 192 px offset.
            rlCoupon.setLayoutParams(rlCouponLp);
            CardVipModel.CardModel.CardItem item = couponItems.get(position);
            LinearLayout llDiscount = threeViewHolder.discountLayout;
            TextView tvDiscount = threeViewHolder.discountText;
            LinearLayout llPrice = threeViewHolder.priceLayout;
            TextView tvPrice = threeViewHolder.priceText;
            TextView tvManjian = threeViewHolder.manjianText;
            String couponValue = getCouponValue(item);
            if (item.getCouponType()==1) {
                llDiscount.setVisibility(View.GONE);
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(couponValue);
                if (item.getDemandPrice()<=0.01){
                    tvManjian.setText("无门槛");
                }else{
                    tvManjian.setText("满"+new DecimalFormat("#.##").format(item.getDemandPrice())+"可用");
                }
            } else {
                llDiscount.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.GONE);
                tvDiscount.setText(couponValue);
                if (item.getDemandPrice()<=0.01){
                    tvManjian.setText("无门槛");
                }else{
                    tvManjian.setText("满"+new DecimalFormat("#.##").format(item.getDemandPrice())+"可用");
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the layout depends only on how many coupons the
        // list holds.
        switch (viewType) {
            case ITEM_TYPE_ONE:
                return new OneCouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_coupon_one_layout, parent, false));
            case ITEM_TYPE_TWO:
                return new TwoCouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_coupon_two_layout, parent, false));
            case ITEM_TYPE_THREE:
                return new ThreeCouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_coupon_three_layout, parent, false));
            default:
                // Any other type, including 400, inflates a placeholder row that onBindViewHolder
                // leaves untouched.
                return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the single-coupon layout, the only one that also looks up the name and
     * validity-time views.
     */
    public class OneCouponViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout couponLayout;
        public LinearLayout discountLayout;
        public TextView discountText;
        public LinearLayout priceLayout;
        public TextView priceText;
        public TextView manjianText;
        public TextView nameText;
        public TextView timeText;

        public OneCouponViewHolder(View itemView) {
            super(itemView);
            couponLayout = itemView.findViewById(R.id.rl_coupon);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            discountText = itemView.findViewById(R.id.tv_discount);
            priceLayout = itemView.findViewById(R.id.ll_price);
            priceText = itemView.findViewById(R.id.tv_price);
            manjianText = itemView.findViewById(R.id.tv_manjian);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holder for the two-coupon layout. It keeps the card container so onBindViewHolder can resize
     * it.
     */
    public class TwoCouponViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout couponLayout;
        public LinearLayout discountLayout;
        public TextView discountText;
        public LinearLayout priceLayout;
        public TextView priceText;
        public TextView manjianText;

        public TwoCouponViewHolder(View itemView) {
            super(itemView);
            manjianText = itemView.findViewById(R.id.tv_manjian);
            couponLayout = itemView.findViewById(R.id.rl_coupon);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            discountText = itemView.findViewById(R.id.tv_discount);
            priceLayout = itemView.findViewById(R.id.ll_price);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }
    /**
     * Same views as the two-coupon holder, looked up in the three-coupon layout.
     */
    public class ThreeCouponViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout couponLayout;
        public LinearLayout discountLayout;
        public TextView discountText;
        public LinearLayout priceLayout;
        public TextView priceText;
        public TextView manjianText;

        public ThreeCouponViewHolder(View itemView) {
            super(itemView);
            manjianText = itemView.findViewById(R.id.tv_manjian);
            couponLayout = itemView.findViewById(R.id.rl_coupon);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            discountText = itemView.findViewById(R.id.tv_discount);
            priceLayout = itemView.findViewById(R.id.ll_price);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }


    //数据，接口，listener
    public interface OnCouponSelectListener {
        /**
         * Callbacks for a chosen coupon item or a whole card model. The listener is stored by
         * setOnSelectListener.
         */
        void onCouponSelected(CardVipModel.CardModel.CardItem item);
        void onCardModelSelected(CardVipModel.CardModel model);
    }

    public OnCouponSelectListener onSelectListener;

    public void setOnSelectListener(OnCouponSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
