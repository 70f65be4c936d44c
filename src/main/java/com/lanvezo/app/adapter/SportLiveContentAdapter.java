/*
 * Shows the rows of a sport live schedule, each with a start time and a title. The controls on the
 * right depend on the status string ("0", "1" or "2") and on whether the row is selected. Selected
 * rows are highlighted. A row tap and a tap on the right icon both go to
 * SportLiveContentListener's three callbacks. Neither click handler checks the listener for null,
 * so setOnSelectListener must run before the rows can be tapped.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;

import java.util.ArrayList;
import java.util.List;

public class SportLiveContentAdapter extends BaseQuickAdapter<SportLiveContentBean, BaseViewHolder> {
    public List<SportLiveContentBean> items = new ArrayList<>();
    public SportLiveContentListener selectListener;

    public SportLiveContentAdapter(List<SportLiveContentBean> data) {
        super(R.layout.soprtlivecontentitem, data);
        items = data;
    }

    @Override
    public void convert(final BaseViewHolder helper, final SportLiveContentBean entity) {
        LinearLayout lin = helper.itemView.findViewById(R.id.lin);
        TextView time = helper.itemView.findViewById(R.id.tv_time);
        TextView title = helper.itemView.findViewById(R.id.tv_title);
        ImageView right = helper.itemView.findViewById(R.id.iv_right);
        ImageView anim = helper.itemView.findViewById(R.id.iv_anim);
        TextView status = helper.itemView.findViewById(R.id.tv_right);
        time.setText(entity.getStartTime());
        title.setText(entity.getTitle());
        // Status "0": a selected row shows the animation and the status label; an unselected row
        // shows only the right icon.
        if ("0".equals(entity.getStatus())) {
            if (entity.isSelect()) {
                right.setVisibility(View.GONE);
                anim.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                status.setText("回放");
                ImageAnimator.startAnimation(anim);
            } else {
                right.setVisibility(View.VISIBLE);
                anim.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                right.setImageResource(R.mipmap.sportlivehk);
            }
        } else if ("1".equals(entity.getStatus())) {
            status.setText("直播中");
            right.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            if (entity.isSelect()) {
                anim.setVisibility(View.VISIBLE);
                ImageAnimator.startAnimation(anim);
            } else {
                anim.setVisibility(View.GONE);
            }
        } else if ("2".equals(entity.getStatus())) {
            right.setVisibility(View.VISIBLE);
            anim.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getIsSubscribe())) {
                if (entity.getIsSubscribe().equals("0")) {
                    right.setImageResource(R.mipmap.sportliveyy);
                } else if (entity.getIsSubscribe().equals("1")) {
                    right.setImageResource(R.mipmap.sportliveyyy);
                }
            } else {
                right.setImageResource(R.mipmap.sportliveyy);
            }

        }
        // Applied to every row after the status branches, so recycled rows always lose their
        // previous highlight.
        if (entity.isSelect()) {
            title.setTextColor(Color.parseColor("#FFED0022"));
            lin.setBackgroundColor(Color.parseColor("#66000000"));
        } else {
            title.setTextColor(Color.parseColor("#80FFFFFF"));
            lin.setBackgroundColor(Color.parseColor("#26000000"));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With layout 0, tapping the already selected row does nothing. Any other layout
                // forwards every tap, including taps on the selected row.
                if (entity.getLayout() == 0) {
                    if (!entity.isSelect()) {
                        selectListener.onItemClick(entity, helper.getAdapterPosition());
                    }
                } else {
                    selectListener.onItemClick(entity, helper.getAdapterPosition());
                }
            }
        });
        // For status "2", the icon subscribes or unsubscribes depending on the current flag, and
        // does nothing for any other flag value. For other statuses it acts like a tap on an
        // unselected row, whatever the layout value.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(entity.getStatus())) {
                    if ("0".equals(entity.getIsSubscribe())) {
                        selectListener.onSubscribe(entity, helper.getAdapterPosition());
                    } else if ("1".equals(entity.getIsSubscribe())) {
                        selectListener.onUnsubscribe(entity, helper.getAdapterPosition());
                    }
                } else {
                    if (!entity.isSelect()) {
                        selectListener.onItemClick(entity, helper.getAdapterPosition());
                    }
                }
            }
        });
    }

    /**
     * Reassigns this class's items field, copies the rows into the adapter's data, then redraws
     * every row.
     */
    public void updateItems(List<SportLiveContentBean> data) {
        this.items = data;
        // The identity check matters when the adapter's own list is passed in. Clearing it would
        // first empty the source, and addAll would then add nothing.
        if (getData() != data) {
            getData().clear();
            if (data != null) {
                getData().addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnSelectListener(SportLiveContentListener listener) {
        this.selectListener = listener;
    }

    /**
     * Each callback gets the bean and its adapter position at tap time. Any of them may be -1
     * while a change is pending.
     */
    public interface SportLiveContentListener {
        void onItemClick(SportLiveContentBean bean, int position);

        void onSubscribe(SportLiveContentBean bean, int position);

        void onUnsubscribe(SportLiveContentBean bean, int position);
    }
}
