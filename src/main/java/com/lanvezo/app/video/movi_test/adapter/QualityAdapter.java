/*
 * Binds a list of QualityModel items to rows of a single layout through BaseQuickAdapter, which
 * holds the list and calls convert for each row it binds.
 */
package com.lanvezo.app.video.movi_test.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.QualityModel;
import com.lanvezo.app.R;

import java.util.List;

/**
 * Rows of the quality test screen: the name of each quality.
 */
public class QualityAdapter extends BaseQuickAdapter<QualityModel, BaseViewHolder> {
    public final Context context;

    public QualityAdapter(Context context, List<QualityModel> qualities) {
        super(R.layout.movi_test_item_quality, qualities);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QualityModel quality) {
        // Only the name is shown; rows are reused, so the text is set again on every bind.
        holder.setText(R.id.tv_name, quality.getName());
    }
}
