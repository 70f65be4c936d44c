/*
 * Shows one tab per day from SportLiveTitleBean objects. A day becomes month/day text, or the
 * today label when the bean is flagged as today. The selected tab shows its large text view with a
 * highlighted background. Tapping a tab that is not selected reports it to the listener.
 * updateItems replaces the rows and redraws them all.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportLiveTitleAdapter extends BaseQuickAdapter<SportLiveTitleBean, BaseViewHolder> {
    public List<SportLiveTitleBean> items = new ArrayList<>();
    public SportLiveTitleSelectListener selectListener;

    public SportLiveTitleAdapter(List<SportLiveTitleBean> data) {
        super(R.layout.soprtlivetitleitem, data);
        items = data;
    }

    @Override
    public void convert(final BaseViewHolder holder, final SportLiveTitleBean entity) {
        View v_left = holder.itemView.findViewById(R.id.v_left);
        TextView text = holder.itemView.findViewById(R.id.text);
        TextView text_big = holder.itemView.findViewById(R.id.text_big);
        // Only the first row shows the left spacer view. The position is read at bind time.
        if (holder.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        // The day must be in year-month-day form. A parse failure prints the stack trace and
        // leaves both texts as they were. getIsToday must not be null here, because a
        // NullPointerException would not be caught by the ParseException handler. An isToday of
        // "0" shows the formatted date; any other value shows the today label.
        if (!TextUtils.isEmpty(entity.getDay())) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(entity.getDay());
                SimpleDateFormat format = new SimpleDateFormat("MM/dd");
                if (entity.getIsToday().equals("0")) {
                    text.setText(format.format(date));
                    text_big.setText(format.format(date));
                } else {
                    text.setText("今天");
                    text_big.setText("今天");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // INVISIBLE, not GONE, keeps the hidden text holding its space, so the tab width stays the
        // same when selection changes.
        if (entity.isSelect()) {
            text_big.setVisibility(View.VISIBLE);
            text.setVisibility(View.INVISIBLE);
            text_big.setBackgroundResource(R.drawable.sportlivetitlebg);
        } else {
            text_big.setVisibility(View.INVISIBLE);
            text.setVisibility(View.VISIBLE);
            text.setBackgroundResource(R.drawable.sportlivetitlenobg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the selected tab are ignored. The listener is called without a null
                // check.
                if (!entity.isSelect()) {
                    selectListener.onSelect(entity, holder.getAdapterPosition());
                }
            }
        });
    }

    public void updateItems(List<SportLiveTitleBean> data) {
        this.items = data;
        // Skips the clear when the adapter's own list is passed in; otherwise the rows would be
        // emptied before addAll reads them.
        if (getData() != data) {
            getData().clear();
            if (data != null) {
                getData().addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnSelectListener(SportLiveTitleSelectListener listener) {
        this.selectListener = listener;
    }

    public interface SportLiveTitleSelectListener {
        void onSelect(SportLiveTitleBean bean, int position);
    }
}
