/*
 * Binds a plain list of FAQ titles, one per row, with a spacer above the first row. updateFaqs
 * swaps in a new list through setList, and taps are forwarded to the listener given to
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.FaqBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HelpFeedBackContentAdapter extends BaseQuickAdapter<FaqBean, BaseViewHolder> {
    public List<FaqBean> faqList = new ArrayList<>();
    public ContentItemSelectListener selectListener;

    public interface ContentItemSelectListener{
        void onItemSelected(FaqBean faqBean);
    }

    /**
     * faqList and the list passed to setList are the same reference.
     */
    public void updateFaqs(List<FaqBean> faqList){
        this.faqList = faqList;
        setList(faqList);
    }

    public HelpFeedBackContentAdapter(List<FaqBean> data) {
        super(R.layout.helpfeedbackcontentitem, data);
        this.faqList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, FaqBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        View v_top = helper.itemView.findViewById(R.id.v_top);
        View v_lin = helper.itemView.findViewById(R.id.v_lin);
        // Other positions hide the spacer again because a reused row view may still have it
        // visible from position 0.
        if (helper.getAdapterPosition()==0){
            v_top.setVisibility(View.VISIBLE);
        }else {
            v_top.setVisibility(View.GONE);
        }
        // Only the title is shown; this list does not bind the reply text.
        tv_name.setText(item.getFaqTitle());
        // 监听器
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is captured at bind time, so a tap reports the FAQ this view last
                // displayed.
                selectListener.onItemSelected(item);
            }
        });
    }

    public void setOnSelectListener(ContentItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
