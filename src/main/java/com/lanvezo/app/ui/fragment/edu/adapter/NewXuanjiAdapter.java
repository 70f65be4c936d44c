/*
 * Binds one row per media item in an episode-selection grid: each row shows the media name and a
 * two-digit running number, and shows a gradient-bordered view only on the row whose title id
 * matches selectedTitleId. The owner sets page and selectedTitleId before rows bind. The listener
 * is told the page whenever the selected row is bound.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.content.Context;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.view.RoundRainbowTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.NumberUtil;

import androidx.annotation.NonNull;

// 选集 适配器
public class NewXuanjiAdapter extends BaseQuickAdapter<CurrentMediasBean, BaseViewHolder> {
    public Context context;
    public String selectedTitleId;
    public int page;
    public OnSelectedListener listener;

    public NewXuanjiAdapter(Context context) {
        super(R.layout.movi_new_course_item);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CurrentMediasBean item) {

        holder.setText(R.id.tv_class_title, item.getMediaName());
        // The number continues across pages in steps of nine: page 1, position 2 gives 1*9+2+1 =
        // 12, shown as "12", and page 0, position 0 gives "01".
        holder.setText(R.id.tv_num, "" + formatIndex(page * 9 + holder.getAdapterPosition() + 1));
        RoundRainbowTextView rainbowTextView = (RoundRainbowTextView) holder.itemView.findViewById(R.id.tv_bg);
        rainbowTextView.setBorder(2, 5, new int[]{0xFF5ED2FF, 0xFF1E69F2});
        // selectedTitleId must be set before binding, since equals is called on it. onSelected
        // fires on every bind of the matching row, including rebinds after scrolling.
        if (selectedTitleId.equals(item.getTitleId())) {
            rainbowTextView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onSelected(page);
            }
        } else {
            rainbowTextView.setVisibility(View.GONE);
        }

    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelectedTitleId(String selectedTitleId) {
        this.selectedTitleId = selectedTitleId;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener{
        void onSelected(int page);
    }

    /** Lesson number of a row, two digits at least: 1 gives "01", 12 gives "12". */
    private static String formatIndex(int number) {
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }
}
