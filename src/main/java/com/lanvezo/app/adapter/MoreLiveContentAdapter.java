/*
 * Renders a schedule of sport live entries: each row shows a time split over two lines, a title,
 * and a right-side indicator chosen by status "0", "1" or "2" together with the selection flag.
 * Rows of type 1 swap the normal layout for a year separator showing the current and next year.
 * Row taps and taps on the right icon go to OnLiveContentListener, which gets item clicks and
 * subscribe or unsubscribe requests depending on isSubscribe; the adapter itself changes no item
 * state.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;

import java.util.ArrayList;
import java.util.List;

public class MoreLiveContentAdapter extends BaseQuickAdapter<SportLiveContentBean, BaseViewHolder> {

    public List<SportLiveContentBean> items = new ArrayList<>();

    public MoreLiveContentAdapter(List<SportLiveContentBean> list) {
        super(R.layout.morelivecontentitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, SportLiveContentBean item) {

        LinearLayout lin = helper.itemView.findViewById(R.id.lin);
        TextView tv_timetop = helper.itemView.findViewById(R.id.tv_timetop);
        TextView tv_timebottom = helper.itemView.findViewById(R.id.tv_timebottom);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        ImageView iv_right = helper.itemView.findViewById(R.id.iv_right);
        ImageView iv_anim = helper.itemView.findViewById(R.id.iv_anim);
        TextView tv_right = helper.itemView.findViewById(R.id.tv_right);
        RelativeLayout rl_one = helper.itemView.findViewById(R.id.rl_one);
        LinearLayout lin_two = helper.itemView.findViewById(R.id.lin_two);
        TextView tv_time_up = helper.itemView.findViewById(R.id.tv_time_up);
        TextView tv_up_down = helper.itemView.findViewById(R.id.tv_up_down);

        try {
            if (!TextUtils.isEmpty(item.getDisplayTime())) {
                // The display time is split on a single space, first token to the top line and
                // second to the bottom, e.g. "ab cd" gives "ab" and "cd"; a value with no space
                // throws on index 1 after the top line is set.
                tv_timetop.setText(TextUtils.isEmpty(item.getDisplayTime().split(" ")[0]) ? "" : item.getDisplayTime().split(" ")[0]);
                tv_timebottom.setText(TextUtils.isEmpty(item.getDisplayTime().split(" ")[1]) ? "" : item.getDisplayTime().split(" ")[1]);
            } else {
                tv_timetop.setText("");
                tv_timebottom.setText("");
            }
        } catch (Exception e) {
            // Clearing both lines here keeps a row from showing only the top half of a time whose
            // second token was missing.
            e.printStackTrace();
            tv_timetop.setText("");
            tv_timebottom.setText("");

        }
        tv_title.setText(item.getTitle());
        // Status "0": a selected row shows the animated image and the 回放 label instead of the
        // static icon; an unselected row shows only the sportlivehk icon.
        if ("0".equals(item.getStatus())) {
            // 是否选中
            if (item.isSelect()) {
                // 是
                iv_right.setVisibility(View.GONE);
                iv_anim.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("回放");
                ImageAnimator.startAnimation(iv_anim);
            } else {
                // 否
                iv_right.setVisibility(View.VISIBLE);
                iv_anim.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                // 已结束
                iv_right.setImageResource(R.mipmap.sportlivehk);
            }
        } else {
            if ("1".equals(item.getStatus())) {
                // Status "1" always shows the 直播中 label and hides the icon; only the selected row
                // also runs the animation.
                tv_right.setText("直播中");
                // 直播中
                iv_right.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                if (item.isSelect()) {

                    iv_anim.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(iv_anim);
                } else {
                    iv_anim.setVisibility(View.GONE);
                }

            } else if ("2".equals(item.getStatus())) {

                // Status "2" shows only the icon, picked from isSubscribe: "0" or empty gives
                // sportliveyy and "1" gives sportliveyyy.
                iv_right.setVisibility(View.VISIBLE);
                iv_anim.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getIsSubscribe())) {
                    if (item.getIsSubscribe().equals("0")) {
                        iv_right.setImageResource(R.mipmap.sportliveyy);
                    } else if (item.getIsSubscribe().equals("1")) {
                        iv_right.setImageResource(R.mipmap.sportliveyyy);
                    }
                } else {
                    // 未开始の未预约
                    iv_right.setImageResource(R.mipmap.sportliveyy);
                }
            }
        }

        // Title colour and background follow selection alone, applied after and independent of the
        // status branch.
        if (item.isSelect()) {
            tv_title.setTextColor(Color.parseColor("#FFED0022"));
            rl_one.setBackgroundColor(Color.parseColor("#66000000"));
        } else {
            tv_title.setTextColor(Color.parseColor("#80FFFFFF"));
            rl_one.setBackgroundColor(Color.parseColor("#26000000"));
        }
        // Year labels are filled for every row but are visible only when the row has type 1.
        tv_time_up.setText(item.getCurrentYear() + "年");
        tv_up_down.setText(item.getNextYear() + "年");
        // Type 1 rows show lin_two in place of rl_one, so exactly one of the two layouts is
        // visible per row.
        if (item.getType() == 1) {
            rl_one.setVisibility(View.GONE);
            lin_two.setVisibility(View.VISIBLE);
        } else {
            rl_one.setVisibility(View.VISIBLE);
            lin_two.setVisibility(View.GONE);
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With layout 0 a selected row ignores taps; with any other layout selected rows
                // still report clicks. Type 1 rows never report a row click.
                if (item.getLayout() == 0) {
                    if (!item.isSelect() && item.getType() != 1)
                        listener.onItemClick(item, helper.getAdapterPosition());
                } else {
                    if (item.getType() != 1)
                        listener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status "2" the icon toggles subscription by isSubscribe, and other
                // isSubscribe values do nothing; for any other status it acts as a row click for
                // unselected rows, without the layout or type checks.
                if ("2".equals(item.getStatus())) {

                    if ("0".equals(item.getIsSubscribe())) {
                        listener.onSubscribe(item, helper.getAdapterPosition());
                    } else if ("1".equals(item.getIsSubscribe())) {
                        listener.onUnsubscribe(item, helper.getAdapterPosition());
                    }
                } else {
                    if (!item.isSelect())
                        listener.onItemClick(item, helper.getAdapterPosition());
                }

            }
        });
    }

    public void setItems(List<SportLiveContentBean> items) {
        this.items = items;
        // setList replaces the base adapter's data and refreshes the list.
        setList(items);
    }

    public interface OnLiveContentListener {
        void onItemClick(SportLiveContentBean holder, int postion);

        void onSubscribe(SportLiveContentBean holder, int postion);
        void onUnsubscribe(SportLiveContentBean holder, int postion);
    }


    public OnLiveContentListener listener;

    public void setOnSelectListener(OnLiveContentListener listener) {
        this.listener = listener;
    }
}
