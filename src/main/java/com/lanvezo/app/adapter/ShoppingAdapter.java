/*
 * Shows shopping rows with a picture, an order number, a struck-through original price, the
 * current price and a title. Rows whose top flag is 1 get a tinted background and a tag icon on
 * the title through TitleTagUtil. Row clicks go to an optional listener along with the current
 * position. Separately, each time a row's view is attached to the window, the holder and the whole
 * dataList go to an optional attach callback, so dataList has to be kept current through setData.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ShoppingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.util.TitleTagUtil;
import app.util.attach.OnItemAttachListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShoppingAdapter extends BaseQuickAdapter<ShoppingBean, BaseViewHolder> {
    public OnShoppingItemClickListener selectListener;
    public List<ShoppingBean> dataList = new ArrayList<>();
    /**
     * Optional; while it is null, attach events are ignored.
     */
    public OnItemAttachListener attachCallback;

    public ShoppingAdapter(List<ShoppingBean> data) {
        super(R.layout.shoppingitem, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final ShoppingBean item) {
        LinearLayout linearBg = (LinearLayout) helper.itemView.findViewById(R.id.lin);
        TextView tvNum = (TextView) helper.itemView.findViewById(R.id.tv_num);
        ImageView ivPhoto = (ImageView) helper.itemView.findViewById(R.id.iv_photo);
        TextView tvLootall = (TextView) helper.itemView.findViewById(R.id.tv_lootall);
        TextView tvTitle = (TextView) helper.itemView.findViewById(R.id.tv_title);
        TextView tvOriginalprice = (TextView) helper.itemView.findViewById(R.id.tv_originalprice);
        TextView tvPresentprice = (TextView) helper.itemView.findViewById(R.id.tv_presentprice);
        TextView tvConfirm = (TextView) helper.itemView.findViewById(R.id.tv_confirm);
        // Sets the flags outright instead of adding to the existing ones, so the paint keeps only
        // strike-through and anti-aliasing.
        tvOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageLoader.loadAdultAwareImageFromApp(getContext(), ivPhoto, item.getPicAddress());
        tvNum.setText(item.getDisplayOrder());
        // Only the original price gets the currency prefix; the current price is shown as
        // received.
        tvOriginalprice.setText("¥" + item.getOriginPrice());
        tvPresentprice.setText(item.getCurPrice());
        // A top value of 1 selects the tinted background and the title tag; any other value gives
        // white and no tag.
        linearBg.setBackgroundColor(Color.parseColor(item.getTop() == 1 ? "#FFF7F7" : "#FFFFFF"));
        TitleTagUtil.setTitleWithTag(item.getTitle(), item.getTop() == 1, tvTitle, getContext(), R.mipmap.shoppingtj);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemClick(item, helper.getAdapterPosition());

                }
            }
        });
    }

    public void setData(List<ShoppingBean> data) {
        this.dataList = data;
        setList(dataList);
    }

    public void setOnSelectListener(OnShoppingItemClickListener listener) {
        selectListener = listener;
    }

    public interface OnShoppingItemClickListener {
        void onItemClick(ShoppingBean data, int position);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        // Calls super first so the base adapter's own attach handling runs before the callback.
        super.onViewAttachedToWindow(holder);
        if (attachCallback != null) {
            // Passes the whole list rather than this row's item; the callback can use the holder's
            // position to find the entry.
            attachCallback.onItemAttached(holder,dataList);
        }
    }

    public void setAttachCallback(OnItemAttachListener callback) {
        this.attachCallback=callback;
    }

}
