/*
 * Binds a list of AdultData products into vertical RecyclerView cells, each with a cover image, a
 * name, a price, an optional struck-through second price and a gradient corner mark. The list
 * comes from the constructor or from setData, and getItemCount and onBindViewHolder both read that
 * same reference. onCreateViewHolder inflates one layout whatever the view type, so every holder
 * reaching onBindViewHolder is a CommodityViewHolder. A tap reaches the OnCommodityClickListener
 * only when the product is not blank, has a non-empty jump URL and a listener is set.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.CornerMarkVo;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.List;

public class AdultHomeVerticalTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AdultData> data;
    public Context context;
    /**
     * May be null; taps are then ignored by the click handler.
     */
    public OnCommodityClickListener listener;

    public AdultHomeVerticalTabAdapter(List<AdultData> data, Context context, OnCommodityClickListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 绑定左上角标记
     *
     * @param markVo  标记VO
     * @param markTxt 标记TextView
     */
    private void bindCornerMark(CornerMarkVo markVo, TextView markTxt) {
        // The mark shows only when the VO exists and all three colours are non-empty; the name
        // itself is not checked. Any other case hides the view, so a recycled cell does not keep
        // an earlier item's mark.
        if (markVo != null) {
            if (!TextUtils.isEmpty(markVo.getBackgroundLeftColor())
                    && !TextUtils.isEmpty(markVo.getBackgroundRightColor())
                    && !TextUtils.isEmpty(markVo.getNameColor())) {
                GradientUtil.applyTopCornerGradient(markVo.getBackgroundLeftColor(),
                        markVo.getBackgroundRightColor(),
                        markVo.getNameColor(),
                        markVo.getCornerMarkName(),
                        8.0f,
                        markTxt);
                markTxt.setVisibility(View.VISIBLE);
            } else {
                markTxt.setVisibility(View.GONE);
            }
        } else {
            markTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the layout params with LinearLayout params, so it only fits a layout whose parent
     * is a LinearLayout.
     */
    private void setLayoutSize(RelativeLayout relativeLayout, int width, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return data.size();
    }

    public void setData(List<AdultData> data) {
        this.data = data;
        // Keeps the given list by reference and rebinds every row, not just the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item must carry a product VO, because isBlank and the price getters are called on
        // it without a null check.
        final AdultData item = data.get(position);
        if (holder instanceof CommodityViewHolder) {
            CommodityViewHolder viewHolder = (CommodityViewHolder) holder;
            View leftView = viewHolder.leftView;
            ImageView photo = viewHolder.photo;
            TextView title = viewHolder.title;
            TextView subtitle = viewHolder.subtitle;
            TextView marker = viewHolder.marker;
            TextView unit = viewHolder.unit;
            TextView issue = viewHolder.issue;
            TextView preferentialPrice = viewHolder.preferentialPrice;
            LinearLayout content = viewHolder.content;

            unit.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

            // Only position 0 shows leftView; every other position hides it, so a recycled
            // first-row holder does not carry it to later rows.
            if (position == 0) {
                leftView.setVisibility(View.VISIBLE);
            } else {
                leftView.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the cell's size, so a blank product still fills its
            // slot. The early return skips the corner mark, the prices and the image, and clears
            // the click listener.
            if (item.getProductVo().isBlank()) {
                content.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
                return;
            } else {
                content.setVisibility(View.VISIBLE);
            }

            bindCornerMark(item.getCornerMarkVo(), marker);

            title.setText(item.getProductVo().getGoodsName());

            // 价格设置
            if (!TextUtils
                    .isEmpty(item.getProductVo().getMinPriceStr()) && !TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
                // Equal strings, ignoring case, hide issue and different strings show it. For
                // example, min "99" and max "99" hide it, while "99" and "199" show it.
                if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                    issue.setVisibility(View.GONE);
                } else {
                    issue.setVisibility(View.VISIBLE);
                }
                // With a preferential price, subtitle shows that price and preferentialPrice shows
                // "¥" plus the min price. For example, preferential "79" and min "99" give "79"
                // and a struck "¥99".
                if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                    subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                    preferentialPrice.setText("¥" + item.getProductVo().getMinPriceStr());
                    // OR-ing adds the strike-through flag while keeping the view's other paint
                    // flags.
                    preferentialPrice.setPaintFlags(preferentialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    preferentialPrice.setVisibility(View.VISIBLE);
                } else {
                    preferentialPrice.setVisibility(View.GONE);
                    subtitle.setText(item.getProductVo().getMinPriceStr());
                }
            } else {
                // Here at least one of min and max is empty. The min price is used when present,
                // otherwise the max. For example, min "" and max "199" give subtitle "199".
                issue.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                    subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                    if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                        preferentialPrice.setText("¥" + item.getProductVo().getMaxPriceStr());
                    } else {
                        preferentialPrice.setText("¥" + item.getProductVo().getMinPriceStr());
                    }
                    preferentialPrice.setPaintFlags(preferentialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    preferentialPrice.setVisibility(View.VISIBLE);
                } else {
                    preferentialPrice.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                        subtitle.setText(item.getProductVo().getMaxPriceStr());
                    } else {
                        subtitle.setText(item.getProductVo().getMinPriceStr());
                    }
                }
            }

            ImageLoader.loadTransversalPlaceholder(context, photo, item.getProductVo().getCoverImg());
            // The listener gets the item and the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getProductVo() != null && !TextUtils.isEmpty(item
                            .getProductVo().getJumpUrl()) && listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new CommodityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_commodity_vertical_item, parent, false));
    }

    /** 列表项RecyclerView.ViewHolder */
    public class CommodityViewHolder extends RecyclerView.ViewHolder {
        // 最左侧View
        public View leftView;
        // 商品图片
        public ImageView photo;
        // 商品名
        public TextView title;
        // 价格
        public TextView subtitle;
        // 左上角标记
        public TextView marker;
        public TextView unit;
        public TextView issue;
        public TextView preferentialPrice;
        // 内容
        public LinearLayout content;

        public CommodityViewHolder(View view) {
            super(view);
            leftView = view.findViewById(R.id.v_left);
            photo = (ImageView) view.findViewById(R.id.img_photo);
            title = (TextView) view.findViewById(R.id.tv_title);
            subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            marker = (TextView) view.findViewById(R.id.tv_marker);
            unit = (TextView) view.findViewById(R.id.tv_danwei);
            issue = (TextView) view.findViewById(R.id.tv_qi);
            preferentialPrice = (TextView) view.findViewById(R.id.tv_preferential);
            content = (LinearLayout) view.findViewById(R.id.ll_content);
            // The same typefaces are set again on every bind in onBindViewHolder.
            unit.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        }
    }

    /**
     * Called only from the item click handler, and only for products with a non-empty jump URL.
     */
    public interface OnCommodityClickListener {
        /**
         * 选中事件
         *
         * @param item     : 商品信息
         * @param position : 选中位置
         */
        void onItemClick(AdultData item, int position);
    }
}
