/*
 * Binds a list of ChartTimeBean entries into rows that show a name, a word limit and a cost,
 * styled by the bean's level type and its selection flag. For each row, convert first resets both
 * text colours to a default grey. When the bean is selected, it then picks an accent text colour
 * and a background drawable from levelType, and finally fills the three texts. A click on a row
 * hands its bean to the ChartTimeSelectListener registered through setOnSelectListener. The
 * adapter never changes a bean's selection flag itself, so the listener side must update the beans
 * and trigger a rebind.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ChartTimeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChartTimeAdapter extends BaseQuickAdapter<ChartTimeBean, BaseViewHolder> {

    /**
     * Called from every row click with no null check, so setOnSelectListener must run before the
     * first click can arrive.
     */
    public ChartTimeSelectListener selectListener;

    /**
     * Holds the same list reference that was handed to the constructor or to replaceTimes; the
     * constructor replaces the initial empty list.
     */
    public List<ChartTimeBean> timeList = new ArrayList<>();

    public ChartTimeAdapter(List<ChartTimeBean> data) {
        super(R.layout.adapter_live_chart_time_layout, data);
        timeList = data;
    }

    /**
     * Rows are recycled, so the grey reset comes first; without it, a row that was selected would
     * keep its accent colour after being rebound to an unselected bean.
     */
    @Override
    public void convert(BaseViewHolder helper, final ChartTimeBean bean) {
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvWord = helper.itemView.findViewById(R.id.tv_word);
        TextView tvCoin = helper.itemView.findViewById(R.id.tv_coin);
        LinearLayout llTime = helper.itemView.findViewById(R.id.ll_time);
        tvTime.setTextColor(Color.parseColor("#FF797979"));
        tvWord.setTextColor(Color.parseColor("#FF797979"));
        // Level types 1 to 7 each pair one accent text colour with one selected background
        // drawable. Any other value matches no case, so the text stays grey and the background is
        // left as it was.
        switch (bean.getLevelType()) {
            case 7:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#FF7729"));
                    tvWord.setTextColor(Color.parseColor("#FF7729"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_one_bg : R.drawable.shape_chat_default_bg));
                break;
            case 6:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#ED0022"));
                    tvWord.setTextColor(Color.parseColor("#ED0022"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_two_bg : R.drawable.shape_chat_default_bg));
                break;
            case 5:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#FA23AC"));
                    tvWord.setTextColor(Color.parseColor("#FA23AC"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_three_bg : R.drawable.shape_chat_default_bg));
                break;
            case 4:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#896DFF"));
                    tvWord.setTextColor(Color.parseColor("#896DFF"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_for_bg : R.drawable.shape_chat_default_bg));
                break;
            case 3:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#429AFF"));
                    tvWord.setTextColor(Color.parseColor("#429AFF"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_five_bg : R.drawable.shape_chat_default_bg));
                break;
            case 2:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#2ACFD3"));
                    tvWord.setTextColor(Color.parseColor("#2ACFD3"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_six_bg : R.drawable.shape_chat_default_bg));
                break;
            case 1:
                if (bean.isSelected()) {
                    tvTime.setTextColor(Color.parseColor("#32BE3C"));
                    tvWord.setTextColor(Color.parseColor("#32BE3C"));
                }
                llTime.setBackground(ContextCompat.getDrawable(getContext(), bean.isSelected() ? R.drawable.shape_chat_seven_bg : R.drawable.shape_chat_default_bg));
                break;
        }
        tvTime.setText(bean.getName());
        // The word limit gets the 字 suffix, so 50 becomes "50字". The cost line shows points
        // followed by 积分 when isPoint is true, and otherwise the price followed by 豆.
        tvWord.setText(bean.getWordLimit() + "字");
        tvCoin.setText(bean.isPoint() ? bean.getPoints() + "积分" : bean.getPrice() + "豆");
        // The closure captures the bound bean, so each rebind installs a new listener that reports
        // the row's current bean.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.onTimeSelected(bean);
            }
        });
    }

    /**
     * timeList is repointed to the new list, and the same list is passed to setList.
     */
    public void replaceTimes(List<ChartTimeBean> list) {
        this.timeList = list;
        setList(list);
    }

    public void setOnSelectListener(ChartTimeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ChartTimeSelectListener {
        void onTimeSelected(ChartTimeBean timeBean);
    }
}
