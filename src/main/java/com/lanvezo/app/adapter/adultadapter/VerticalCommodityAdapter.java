/*
 * Binds each product entry of one vertical commodity area into a card with name, price, a
 * struck-through older price, the tv_qi label, a corner mark and a cover image, and gives it a
 * click listener. MatchNbaAdapter creates one per bind of such an area and passes the area index,
 * which VerticalProductClickListener uses to read the area's style and title for tracking. The
 * price rules match HorizontalCommodityAdapter branch for branch; corner marks go through
 * MatchNbaAdapter.setCornerMark.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

public class VerticalCommodityAdapter extends BaseQuickAdapter<AdultData, BaseViewHolder> {

    /**
     * Parent adapter, used for corner marks here and for items and context in the click listener.
     */
    public final MatchNbaAdapter outer;
    /**
     * Index of this area in the outer items list, from the child argument; not a card index.
     */
    public final int position;

    public VerticalCommodityAdapter(MatchNbaAdapter outer, int layoutResId, int child) {
        super(layoutResId);
        this.outer = outer;
        position = child;
    }

    @Override
    public void convert(BaseViewHolder helper, AdultData item) {
        View v_left = helper.itemView.findViewById(R.id.v_left);
        ImageView imgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView title = helper.itemView.findViewById(R.id.tv_title);
        TextView price = helper.itemView.findViewById(R.id.tv_subtitle);
        TextView units = helper.itemView.findViewById(R.id.tv_marker);
        TextView danwei = helper.itemView.findViewById(R.id.tv_danwei);
        danwei.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        price.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        TextView tv_qi = helper.itemView.findViewById(R.id.tv_qi);
        TextView tv_preferential = helper.itemView.findViewById(R.id.tv_preferential);
        MatchNbaAdapter.setCornerMark(outer, item.getCornerMarkVo(), units);
        // v_left shows only on the card at position 0; both branches set it for recycled holders.
        if (helper.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        title.setText(item.getProductVo().getGoodsName());
        // Both prices present: tv_qi shows only if they differ ignoring case, e.g. "99" and "199"
        // show it, "99" and "99" hide it.
        if (!TextUtils.isEmpty(item.getProductVo().getMinPriceStr()) && !TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
            if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                tv_qi.setVisibility(View.GONE);
            } else {
                tv_qi.setVisibility(View.VISIBLE);
            }
            // A preferential price becomes the main text and the min price is struck through with
            // "¥", e.g. "79" over "¥99".
            if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                price.setText(item.getProductVo().getPreferentialPriceStr());
                tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                // The flag is only ever added; the other branches hide the view instead of
                // clearing it.
                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_preferential.setVisibility(View.VISIBLE);
            } else {
                tv_preferential.setVisibility(View.GONE);
                price.setText(item.getProductVo().getMinPriceStr());
            }
        } else {
            // At most one of min and max is set: tv_qi is hidden and min is used when non-empty,
            // otherwise max.
            tv_qi.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                price.setText(item.getProductVo().getPreferentialPriceStr());
                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                    tv_preferential.setText("¥" + item.getProductVo().getMaxPriceStr());
                } else {
                    tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                }
                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_preferential.setVisibility(View.VISIBLE);
            } else {
                tv_preferential.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                    price.setText(item.getProductVo().getMaxPriceStr());
                } else {
                    price.setText(item.getProductVo().getMinPriceStr());
                }

            }
        }
        ImageLoader.loadTransversalPlaceholder(getContext(), imgPhoto, item.getProductVo().getCoverImg());
        // A new listener per bind captures the current item.
        helper.itemView.setOnClickListener(new VerticalProductClickListener(this, item));
    }

    /**
     * Returns this adapter's context; the listener uses it for source 1.
     */
    public static Context getSourceOneContext(VerticalCommodityAdapter adapter) {
        return adapter.getContext();
    }

    /**
     * Same context, used for source 2.
     */
    public static Context getSourceTwoContext(VerticalCommodityAdapter adapter) {
        return adapter.getContext();
    }
}
