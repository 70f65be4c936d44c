/*
 * Renders speed options as text items for the portrait layout. The selected item gets a theme
 * color, a background image and larger text, chosen by AppConfig.isModeTwo(). Every item's top
 * margin is computed from the screen width and the item count.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.FunctionSpeedModel;

import app.util.ScreenUtils;
import app.util.AppConfig;

import java.util.List;

public class PortraitSpeedAdapter extends BaseQuickAdapter<FunctionSpeedModel, BaseViewHolder> {
    public Context context;
    public List<FunctionSpeedModel> list;

    public PortraitSpeedAdapter(Context context, @Nullable List<FunctionSpeedModel> list) {
        super(R.layout.movi_item_text, list);
        this.context=context;
        this.list=list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, FunctionSpeedModel model) {
        // Both resources are chosen per bind from the global mode flag. A change to that flag only
        // shows on rows bound afterwards.
        int eduselect=AppConfig.isModeTwo()? com.jalletia.movi.R.color.ff842c : R.color.cFF0C55;
        int imageRes= AppConfig.isModeTwo()? R.mipmap.child_icon_video_resolution_selected : R.mipmap.icon_video_resolution_selected;
        vh.setText(R.id.tv_content, model.getName())
                .setTextColor(R.id.tv_content, ContextCompat.getColor(context, model.isSelect() ?
                        eduselect : com.jalletia.movi.R.color.white))
        .setBackgroundResource(R.id.tv_content,model.isSelect()?imageRes : com.jalletia.movi.R.color.transparent);
        TextView tv = (TextView) vh.getView(R.id.tv_content);
        // TextView.setTextSize(float) takes scaled pixels, so selected text is 18 sp and the rest
        // 14 sp.
        float size = model.isSelect() ? 18.0F : 14.0F;
        tv.setTextSize(size);
        // The cast requires the TextView's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_44);
        int width = ScreenUtils.getScreenWidth();
        // Width left after reserving the dp_44 dimension for each item, split into size+1 gaps.
        // For example, a 1080 px screen, a 132 px dimension and 4 items give 1080 - 528 = 552, so
        // each top margin is 552 / 5 = 110 px.
        int i = width - dimensionPixelSize * list.size();
        layoutParams.setMargins(0,i/(list.size()+1),0,0);
        tv.setLayoutParams(layoutParams);
    }
}
