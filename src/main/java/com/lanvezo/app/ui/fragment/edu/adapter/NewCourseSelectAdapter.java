/*
 * Shows one page of course units, each with a two-digit lesson number, a class name, an optional
 * test button and a rainbow border on the unit whose title id matches selectedTitleId. Numbers
 * assume 9 units per page: page times 9, plus the row position, plus 1. Call setSelectedTitleId
 * before rows bind, since convert calls equals on it. Each time the selected unit binds,
 * onChapterSelected reports the current page, and test button taps go to onTestClick with the unit
 * and its current position.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.view.RoundRainbowTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.EduUnitBean;


import org.jetbrains.annotations.NotNull;

public class NewCourseSelectAdapter extends BaseQuickAdapter<EduUnitBean, BaseViewHolder> {
    public Context context;
    public OnCourseSelectListener selectedListener;
    public String selectedTitleId;
    public int page;

    public NewCourseSelectAdapter(Context context) {
        super(R.layout.movi_new_course_item);
        this.context = context;
    }


    @Override
    public void convert(@NotNull final BaseViewHolder helper, final EduUnitBean item) {


        helper.setText(R.id.tv_class_title, item.getClassName());
        // For example, page 2, position 0 gives 19, shown as "19", while page 0, position 3 gives
        // 4, shown as "04".
        helper.setText(R.id.tv_num, formatIndex(page * 9 + helper.getAdapterPosition() + 1));

        //选中样式
        final RoundRainbowTextView roundRainbowTextView = helper.itemView.findViewById(R.id.tv_bg);
        roundRainbowTextView.setBorder(2, 5, new int[]{0xFF5ED2FF, 0xFF1E69F2});

        //测验按钮
        final TextView testButton = helper.itemView.findViewById(R.id.tv_test_btn);

        // The test button shows only for units that have a catalog title; its text then depends on
        // whether a challenge record already exists.
        if (null != item.getChsiCatalogTitleVo()) {
            testButton.setVisibility(View.VISIBLE);

            //判断是开始测验还是重新测验
            if (item.getChsiCatalogTitleVo().getChsiUserChallengeDto().isHasRecord()) {
                testButton.setText("重新测验");
            } else {
                testButton.setText("开始测验");
            }

        } else {
            testButton.setVisibility(View.GONE);
        }

        // The listener and the position are read when the button is tapped, so a listener set
        // after binding still gets the tap.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != getSelectedListener(NewCourseSelectAdapter.this)) {
                    getSelectedListener(NewCourseSelectAdapter.this).onTestClick(item, helper.getAdapterPosition());
                }

            }
        });


        // Comparison starts from selectedTitleId, so it must be non-null; onChapterSelected fires
        // on every bind of the selected row, including rebinds while scrolling.
        if (selectedTitleId.equals(item.getTitleId())) {
            roundRainbowTextView.setVisibility(View.VISIBLE);

            if (null != selectedListener) {
                selectedListener.onChapterSelected(page);
            }
        } else {
            roundRainbowTextView.setVisibility(View.GONE);
        }

    }


    public void setPage(int page) {

        this.page = page;
    }

    public void setSelectedTitleId(String titleId) {
        this.selectedTitleId = titleId;
    }

    public void setOnSelectedListener(OnCourseSelectListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public static NewCourseSelectAdapter.OnCourseSelectListener getSelectedListener(NewCourseSelectAdapter adapter) {
        NewCourseSelectAdapter.OnCourseSelectListener selectedListener = adapter.selectedListener;
        return selectedListener;
    }


    public interface OnCourseSelectListener {
        void onChapterSelected(int page);

        void onTestClick(EduUnitBean item, int adapterPosition);
    }


    /** Lesson number of a row, two digits at least: 1 gives "01", 12 gives "12". */
    private static String formatIndex(int number) {
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }
}
