/*
 * Binds each card item of a vertical commodity card: product name, cover image and a price block
 * built from the item's min, max and preferential price strings. MyContentAdapter creates one of
 * these for every bind of a vertical commodity card and fills it with setList, and
 * BaseQuickAdapter calls convert per item. Each bind attaches a VerticalItemClickListener, which
 * gets its context back through getAdapterContext to open the item's jump URL.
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

import app.util.ImageLoader;

public class VerticalCommodityAdapter extends BaseQuickAdapter<CardVipModel.CardModel.CardItem, BaseViewHolder> {
    private final MyContentAdapter contentAdapter;


    /**
     * layoutResId must be an item layout that holds every view id that convert looks up.
     */
    public VerticalCommodityAdapter(MyContentAdapter myContentAdapter, int layoutResId) {
        super(layoutResId);
        this.contentAdapter = myContentAdapter;

    }

    // 供点击监听获取适配器的 context
    Context getAdapterContext() {
        return getContext();
    }

    @Override
    public void convert(BaseViewHolder helper, CardVipModel.CardModel.CardItem item) {
        View vLeft = helper.itemView.findViewById(R.id.v_left);
        ImageView imgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        TextView tvSubtitle = helper.itemView.findViewById(R.id.tv_subtitle);
        TextView tvMarker = helper.itemView.findViewById(R.id.tv_marker);
        TextView tvKc = helper.itemView.findViewById(R.id.tv_danwei);
        tvKc.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tvSubtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

        TextView tvQi = helper.itemView.findViewById(R.id.tv_qi);
        TextView tvPreferential = helper.itemView.findViewById(R.id.tv_preferential);
        // v_left is shown only at position 0. It has to be hidden on every other bind, because
        // recycled views keep their last visibility.
        if(helper.getAdapterPosition() == 0 ){
            vLeft.setVisibility(View.VISIBLE);
        }else{
            vLeft.setVisibility(View.GONE);
        }

        tvTitle.setText(item.getGoodsName());
        // With both prices present, tv_qi marks a range and hides when the two strings are equal,
        // ignoring case. For example, "50" and "80" show it, while "50" and "50" hide it.
        if (!TextUtils.isEmpty(item.getMinPriceStr()) && !TextUtils.isEmpty(item.getMaxPriceStr())) {
            if (item.getMinPriceStr().equalsIgnoreCase(item.getMaxPriceStr())) {
                tvQi.setVisibility(View.GONE);
            } else {
                tvQi.setVisibility(View.VISIBLE);
            }
            // A preferential price is shown as the main price, with the min price struck through.
            // For example, preferential "40" with min "50" gives "40" and a crossed-out "¥50".
            if(!TextUtils.isEmpty(item.getPreferentialPriceStr()) ){
                tvSubtitle.setText(item.getPreferentialPriceStr());
                tvPreferential.setText("¥"+ item.getMinPriceStr());
                tvPreferential.setPaintFlags(tvPreferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPreferential.setVisibility(View.VISIBLE);
            }else{
                tvPreferential.setVisibility(View.GONE);
                tvSubtitle.setText(item.getMinPriceStr());
            }

        } else {
            // Only one of min and max is set, so there is no range to mark. Min is shown when
            // present, otherwise max.
            tvQi.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getPreferentialPriceStr()) ){
                tvSubtitle.setText(item.getPreferentialPriceStr());
                if(TextUtils.isEmpty(item.getMinPriceStr())){
                    tvPreferential.setText("¥"+ item.getMaxPriceStr());
                }else{
                    tvPreferential.setText("¥"+ item.getMinPriceStr());
                }

                // OR keeps the view's existing paint flags while adding strike-through.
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
        // Every bind sets a new listener, replacing the one left by the item that previously used
        // this recycled view.
        helper.itemView.setOnClickListener(new VerticalItemClickListener(this, item));

    }


}
