/*
 * Lays out quality options as a vertical column of rows. The selected row gets a larger font, an
 * accent color and a background image, and those resources switch when AppConfig.isModeTwo() is
 * true. Margins are recomputed on every bind from the screen height and item count, so the first
 * row gets the computed top margin and the last row gets the same amount below it.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppConfig;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<CurrentMediasBean.QualitysBean, BaseViewHolder> {

    public Context context;
    public List<CurrentMediasBean.QualitysBean> qualityList;

    public TextAdapter(Context context, @Nullable List<CurrentMediasBean.QualitysBean> data) {
        super(R.layout.movi_item_text, data);
        this.context = context;
        this.qualityList = data;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CurrentMediasBean.QualitysBean item) {
        // Unselected rows get white text and a transparent background. Selected rows take both
        // their text color and their background image from the same mode check.
        helper.setText(R.id.tv_content, item.getQualityName())
                .setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), !item.isSelect() ? com.jalletia.movi.R.color.white : (AppConfig.isModeTwo() ? com.jalletia.movi.R.color.ff842c : R.color.cFF0C55)))
                .setBackgroundResource(R.id.tv_content, !item.isSelect() ? com.jalletia.movi.R.color.transparent : (AppConfig.isModeTwo() ? R.mipmap.child_icon_video_resolution_selected : R.mipmap.icon_video_resolution_selected));

        TextView textView = helper.getView(R.id.tv_content);
        // These sizes are in scaled pixels, so a selected row grows from 14 to 18.
        textView.setTextSize(item.isSelect() ? 18 : 14);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Margin shared by the first and last rows: (ScreenUtils.getScreenHeight() - n * dp_44) / 2 - dp_10 * (n - 1),
        // with n items. For example, ScreenUtils.getScreenHeight() = 1000, n = 3, dp_44 = 132px and dp_10 = 30px give
        // (1000 - 396) / 2 - 60 = 242.
        int width = (ScreenUtils.getScreenHeight() - qualityList.size() * context.getResources().getDimensionPixelSize(R.dimen.dp_44)) / 2 - context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10) * (qualityList.size() - 1);
        // With a single item, position 0 matches this branch first, so that row gets only the top
        // margin and no bottom margin.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(0, width, 0, 0);
        } else if (helper.getAdapterPosition() == qualityList.size() - 1) {
            // The last row also gets the computed margin below it, which balances the first row's
            // top margin. Like the middle rows, it sits dp_10 below the previous row.
            layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10), 0, width);
        } else {
            layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10), 0, 0);
        }
        // Reassigning the modified params makes the view request a new layout with the new
        // margins.
        textView.setLayoutParams(layoutParams);
    }
}
