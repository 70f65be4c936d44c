/*
 * Binds VIP card items into rows of the myvipthreeitem layout. Each row has a cover image, a
 * title, an optional tag line, an optional badge and an optional commentator line. The base
 * adapter calls convert for each row it shows, and rows are recycled, so every view is set to a
 * definite state in both branches. A tap passes the row's item to the listener registered through
 * setOnSelectListener. updateData swaps in a new list and redraws all rows.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CardVipModel;

import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyvipthreeitemAdapter extends BaseQuickAdapter<CardVipModel.CardModel.CardItem, BaseViewHolder> {
    /**
     * Holds the same list reference that is handed to the base adapter, both in the constructor
     * and in updateData; the field is reassigned and never filled item by item.
     */
    public List<CardVipModel.CardModel.CardItem> dataList = new ArrayList<>();
    public MyvipthreeitemSelectListener selectListener;

    public interface MyvipthreeitemSelectListener {
        void onSelect(CardVipModel.CardModel.CardItem entity);
    }

    public MyvipthreeitemAdapter(List<CardVipModel.CardModel.CardItem> dataList) {
        super(R.layout.myvipthreeitem, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder holder, CardVipModel.CardModel.CardItem item) {
        ImageView ivpic = holder.itemView.findViewById(R.id.img_photo);
        TextView tvtip = holder.itemView.findViewById(R.id.tv_tip);
        TextView tvjieshuo = holder.itemView.findViewById(R.id.tv_jieshuo);
        TextView tvname = holder.itemView.findViewById(R.id.tv_name);
        TextView tvtype = holder.itemView.findViewById(R.id.tv_type);
        ImageLoader.loadAdultAwareImageFromApp(getContext(), ivpic, item.getMediaCover());
        // Only jump types 19, 25 and 28 can show the badge. Live status 0 and 1 each pick their
        // own text and background, and any other status or jump type hides the badge.
        if (item.getJumpType() == 19 || item.getJumpType() == 25 || item.getJumpType() == 28) {
            if (item.getLiveStatus() == 0) {
                tvtip.setVisibility(View.VISIBLE);
                tvtip.setText("回放");
                tvtip.setBackgroundResource(R.drawable.shap_matchcontenthfbg);
            } else if (item.getLiveStatus() == 1) {
                tvtip.setVisibility(View.VISIBLE);
                tvtip.setText("直播");
                tvtip.setBackgroundResource(R.drawable.shap_matchcontentzbbg);
            } else {
                tvtip.setVisibility(View.GONE);
            }
        } else {
            tvtip.setVisibility(View.GONE);
        }
        tvname.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getTags())) {
            tvtype.setVisibility(View.VISIBLE);
            tvtype.setText(item.getTags());
        } else {
            tvtype.setVisibility(View.GONE);
        }
        try {
            if (!TextUtils.isEmpty(item.getCommentary())) {
                tvjieshuo.setVisibility(View.VISIBLE);
                String str = item.getCommentary();
                // String.split drops trailing empty strings. So "A,B," yields two names and is
                // shown as a pair, while "A,B,C" yields three names and is shown as the single
                // fixed label.
                List<String> commentarylist = Arrays.asList(str.split(","));
                if (!CollectionUtils.isEmpty(commentarylist)) {
                    try {
                        if (commentarylist.size() > 2) {
                            tvjieshuo.setText("多主播解说");
                        } else if (commentarylist.size() == 2) {
                            // For "Ann, Bo" the split gives "Ann" and " Bo", which are trimmed and
                            // joined as "Ann  |  Bo". The first "|" is at index 5, so the span
                            // covers only the range 5 to 6.
                            String commentary = commentarylist.get(0).trim() + "  |  " + commentarylist.get(1).trim();
                            int startIndex = commentary.indexOf("|");
                            int endIndex = commentary.indexOf("|") + 1;
                            // dim the separator between the two commentators
                            SpannableStringBuilder spannable = new SpannableStringBuilder(commentary);
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#66FFFFFF"));
                            spannable.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvjieshuo.setText(spannable);
                        } else {
                            tvjieshuo.setText(commentarylist.get(0).trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                tvjieshuo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception from any step above is printed and the text is cleared, so a recycled
            // row does not keep a commentator left over from an earlier item.
            e.printStackTrace();
            tvjieshuo.setText("");
        }

        // The listener field is read when the row is tapped, not when it is bound. A listener
        // registered later still receives taps, and with none set the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item);
                }
            }
        });
    }

    /**
     * Stores the new list and hands it to the base adapter through setNewInstance.
     * notifyDataSetChanged then rebinds every visible row through convert.
     */
    public void updateData(List<CardVipModel.CardModel.CardItem> dataList) {
        this.dataList = dataList;
        setNewInstance(dataList);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(MyvipthreeitemSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
