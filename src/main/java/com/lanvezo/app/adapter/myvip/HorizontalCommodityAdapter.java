/*
 * Binds each card item of a horizontally scrolling product row: product name, cover image and a
 * price block built from the item's min, max and preferential price strings. MyContentAdapter
 * creates one of these for every bind of a horizontal commodity card and fills it with setList,
 * and BaseQuickAdapter then calls convert for each item shown. convert also attaches a
 * HorizontalItemClickListener, which reads the context back through getAdapterContext to open the
 * item's jump URL.
 */
package com.lanvezo.app.adapter.myvip;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CardVipModel;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.ImageLoader;

public class HorizontalCommodityAdapter extends BaseQuickAdapter<CardVipModel.CardModel.CardItem, BaseViewHolder> {
    private final MyContentAdapter contentAdapter;


    /**
     * layoutResId is the item layout inflated for every row, and it must contain every view id
     * that convert looks up.
     */
    public HorizontalCommodityAdapter(MyContentAdapter myContentAdapter, int layoutResId) {
        super(layoutResId);
        this.contentAdapter = myContentAdapter;

    }

    // 供点击监听获取适配器的 context
    Context getAdapterContext() {
        return getContext();
    }

    @Override
    public void convert(BaseViewHolder helper, CardVipModel.CardModel.CardItem item) {
        ExposureLinearLayout lin = helper.itemView.findViewById(R.id.lin);
        View vLeft = helper.itemView.findViewById(R.id.v_left);
        ImageView imgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        TextView tvSubtitle = helper.itemView.findViewById(R.id.tv_subtitle);
        TextView tvMarker = helper.itemView.findViewById(R.id.tv_marker);
        TextView tvKc = helper.itemView.findViewById(R.id.tv_danwei);
        TextView tvQi = helper.itemView.findViewById(R.id.tv_qi);
        TextView tvPreferential = helper.itemView.findViewById(R.id.tv_preferential);
        tvKc.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tvSubtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        // Only the first item of the row shows the leading v_left view. The else branch has to
        // hide it again, because a recycled view may come from position 0.
        if(helper.getAdapterPosition() == 0 ){
            vLeft.setVisibility(View.VISIBLE);
        }else{
            vLeft.setVisibility(View.GONE);
        }
        tvTitle.setText(item.getGoodsName());
        // When both prices are present, tv_qi shows only if they differ, ignoring case. For
        // example, min "99" and max "199" show it, while min and max both "99" hide it.
        if (!TextUtils.isEmpty(item.getMinPriceStr()) && !TextUtils.isEmpty(item.getMaxPriceStr())) {
            if (item.getMinPriceStr().equalsIgnoreCase(item.getMaxPriceStr())) {
                tvQi.setVisibility(View.GONE);
            } else {
                tvQi.setVisibility(View.VISIBLE);
            }
            // A preferential price becomes the main price and the min price is shown struck
            // through. For example, preferential "79" with min "99" gives subtitle "79" and a
            // crossed-out "¥99".
            if(!TextUtils.isEmpty(item.getPreferentialPriceStr()) ){
                tvSubtitle.setText(item.getPreferentialPriceStr());
                tvPreferential.setText("¥"+ item.getMinPriceStr());
                // OR adds the strike-through flag without dropping the paint flags the view
                // already has.
                tvPreferential.setPaintFlags(tvPreferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPreferential.setVisibility(View.VISIBLE);
            }else{
                tvPreferential.setVisibility(View.GONE);
                tvSubtitle.setText(item.getMinPriceStr());
            }

        } else {
            // At most one of min and max is set here, so no range marker is shown. Whichever price
            // exists is used, and min wins if both checks pass.
            tvQi.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getPreferentialPriceStr()) ){
                tvSubtitle.setText(item.getPreferentialPriceStr());
                if(TextUtils.isEmpty(item.getMinPriceStr())){
                    tvPreferential.setText("¥"+ item.getMaxPriceStr());
                }else{
                    tvPreferential.setText("¥"+ item.getMinPriceStr());
                }

                tvPreferential.setPaintFlags(tvPreferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPreferential.setVisibility(View.VISIBLE);
            }else{
                tvPreferential.setVisibility(View.GONE);
                if(TextUtils.isEmpty(item.getMinPriceStr())){
                    tvSubtitle.setText(item.getMaxPriceStr());
                }else{
                    tvSubtitle.setText(item.getMinPriceStr());
                }

            }

        }


        ImageLoader.loadTransversalPlaceholder(getContext(), imgPhoto, item.getCoverImg());
        // A new listener is set on every bind, replacing the one left by whichever item last used
        // this recycled view.
        helper.itemView.setOnClickListener(new HorizontalItemClickListener(this, item));

    }


}
