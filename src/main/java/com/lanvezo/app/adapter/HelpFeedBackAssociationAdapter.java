/*
 * Shows FAQ search results in which every case-insensitive match of the current keyword is colored
 * red, in both the title and the reply text. showSearchResults stores the list and the keyword,
 * then passes the list to setList. convert binds each row and calls highlightKeyword twice, and
 * both calls read the shared keyword field. Taps are forwarded to the listener set through
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.FaqBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelpFeedBackAssociationAdapter extends BaseQuickAdapter<FaqBean, BaseViewHolder> {
    /**
     * Points at the list last given to the constructor or to showSearchResults.
     */
    public List<FaqBean> faqList = new ArrayList<>();
    public String keyword;

    public AssociationItemSelectListener selectListener;

    public interface AssociationItemSelectListener{
        void onItemSelected(FaqBean faqBean);
    }

    /**
     * keyword is assigned before setList is called, so any row bound from then on reads the new
     * term.
     */
    public void showSearchResults(List<FaqBean> faqList, String keyword){
        this.faqList = faqList;
        this.keyword = keyword;
        setList(faqList);
    }

    public HelpFeedBackAssociationAdapter(List<FaqBean> data) {
        super(R.layout.helpfeedbackassociationitem, data);
        this.faqList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, FaqBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        View v_top = helper.itemView.findViewById(R.id.v_top);
        View v_lin = helper.itemView.findViewById(R.id.v_lin);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        // Only the first row shows the top spacer. The else branch hides it again because row
        // views are reused and may still have it visible from position 0.
        if (helper.getAdapterPosition()==0){
            v_top.setVisibility(View.VISIBLE);
        }else {
            v_top.setVisibility(View.GONE);
        }
        // The title goes into tv_name and the reply into tv_title, and both use the same red.
        highlightKeyword(Color.parseColor("#ED0022"),item.getFaqTitle(), tv_name);
        highlightKeyword(Color.parseColor("#ED0022"),item.getFaqReply(), tv_title);

        // 监听器
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.onItemSelected(item);
            }
        });
    }

    // Colors every case-insensitive occurrence of the keyword; falls back to plain text on failure
    public void highlightKeyword(int color,String sourceText, TextView textView) {
        try {
            String lowerCaseSourceText = sourceText.toLowerCase();
            // The pattern and the text are both lowercased, so matching ignores case.
            // Pattern.quote makes characters such as '.' or '+' in the keyword match literally.
            // The match offsets are then applied to the original-case text: keyword "wi" on "Wi-Fi
            // and WiFi" colors "Wi" at 0-2 and again at 10-12.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
            Matcher matcher = pattern.matcher(lowerCaseSourceText);
            SpannableString spannableString = new SpannableString(sourceText);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
            textView.setText(sourceText);
        }

    }

    public void setOnSelectListener(AssociationItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
