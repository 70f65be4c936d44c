/*
 * Binds each CurrentMediasBean to a row with a cover image and two text lines, reading either its
 * media fields or its content fields. The constructor supplies no data, so a list must be set
 * through the base adapter before any rows appear.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ImageLoader;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.widget.RoundRectImageView;

public class XuanJiAdapter extends BaseQuickAdapter<CurrentMediasBean, BaseViewHolder> {

    public Context context;

    public XuanJiAdapter(Context context) {
        super(R.layout.movi_item_xuanji);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CurrentMediasBean item) {
        RoundRectImageView imageView = helper.getView(R.id.iv_img);

        // An empty or null media name selects the content cover, title and subtitle. Otherwise the
        // media name, cover and subtitle are used.
        if (TextUtils.isEmpty(item.getMediaName())) {
            ImageLoader.loadTransversalNoAnimate(context, imageView, item.getContentCover());
            // The header spacer shows only on the first row and the footer spacer only on the
            // last. With three items, row 0 shows the header, row 2 the footer and row 1 neither,
            // while a single item shows both.
            helper.setText(R.id.tv_num, item.getContentTitle())
                    .setText(R.id.tv_desc, item.getContentSubtitle())
                    .setGone(R.id.view_header, helper.getAdapterPosition() != 0)
                    .setGone(R.id.view_food, helper.getAdapterPosition() != getData().size() - 1);
        } else {
            ImageLoader.loadTransversalNoAnimate(context, imageView, item.getMediaCover());
            helper.setText(R.id.tv_num, item.getMediaName())
                    .setText(R.id.tv_desc, item.getMediaSubTitle())
                    .setGone(R.id.view_header, helper.getAdapterPosition() != 0)
                    .setGone(R.id.view_food, helper.getAdapterPosition() != getData().size() - 1);
        }
    }
}
