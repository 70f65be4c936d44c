/*
 * Shows point-shop products with a title, a price in points, a picture and an exchange button
 * whose look and text depend on stock. A stock of zero switches the button to the unavailable
 * background and label and also blocks the click. As a result, the listener set by
 * setOnSelectListener only hears about items with positive stock. Only the button is clickable;
 * the rest of the row has no listener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PointShopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopContentAdapter extends BaseQuickAdapter<PointShopBean, BaseViewHolder> {
    public OnExchangeClickListener selectListener;
    public List<PointShopBean> dataList = new ArrayList<>();
    public ShopContentAdapter(List<PointShopBean> data) {
        super(R.layout.point_shop_content_item, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final PointShopBean item) {
        TextView tvTitle = (TextView) helper.itemView.findViewById(R.id.tv_title);
        TextView tvPoint = (TextView) helper.itemView.findViewById(R.id.tv_point);
        TextView tvExchange = (TextView) helper.itemView.findViewById(R.id.tv_exchange);
        // Only a stock of exactly 0 picks the unavailable background and label; any other value,
        // including a negative one, keeps the exchange look.
        tvExchange.setBackground(ContextCompat.getDrawable(getContext(), item.getStockNum() == 0 ? R.drawable.shape_unpay_bg : R.drawable.shape_update_bg));
        tvExchange.setText(item.getStockNum() == 0 ? "已兑完" : "立即兑换");
        tvTitle.setText(TextUtils.isEmpty(item.getProductName()) ? "" : item.getProductName());
        // Appends the points suffix to the number, so 500 is shown as "500积分".
        tvPoint.setText(item.getPoint()+"积分");
        ImageView ivProduct = (ImageView) helper.itemView.findViewById(R.id.iv_product);
        ImageLoader.loadTransversalNoAnimate(getContext(), ivProduct, item.getPicUrl());

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click needs both a listener and a stock above 0. A stock of -1 therefore shows
                // the exchange look, but clicking it does nothing.
                if (selectListener != null&&item.getStockNum()>0) {
                    selectListener.onExchangeClick(item,helper.getAdapterPosition());
                }
            }
        });
    }


    public void setData(List<PointShopBean> data) {
        this.dataList = data;
        setList(dataList);
    }

    public void setOnSelectListener(OnExchangeClickListener listener) {
        selectListener = listener;
    }

    public interface OnExchangeClickListener {
        void onExchangeClick(PointShopBean data, int position);
    }
}
