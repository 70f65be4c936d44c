/*
 * Shows quality options as text rows, each with its option's name, and highlights the selected
 * one.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.QualityModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter <QualityModel, BaseViewHolder>{
    private Context context;
    public TextAdapter(Context context, @Nullable List<QualityModel> data) {
        super(R.layout.item_text, data);
        this.context = context;
    }

    /**
     * Colour and size are both set on every bind, so a reused row drops its previous highlight. A
     * selected option is white at 18 sp and the others are c606060 at 15 sp; setTextSize with a
     * bare number uses sp.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, QualityModel model) {
        helper.setText(R.id.tv_content,model.getName())
                .setTextColor(R.id.tv_content, ContextCompat.getColor(context,model.isSelect()?R.color.white:R.color.c606060));
        ((TextView)helper.getView(R.id.tv_content)).setTextSize(model.isSelect()?18:15);
    }

}
