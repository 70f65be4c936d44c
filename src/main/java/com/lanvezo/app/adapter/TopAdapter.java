/*
 * Binds event entries into list rows showing live or not-started state, a subscribe button, a
 * category tag, title, date and start time, and a commentator summary built from comma-separated
 * tags. Row clicks and button clicks both go to one OnTopSelectListener set after construction;
 * without one, clicks are ignored.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.TopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopAdapter extends BaseQuickAdapter<TopBean, BaseViewHolder> {
    public List<TopBean> items=new ArrayList<>();
    public OnTopSelectListener listener;
    public TopAdapter(List<TopBean> items ) {
        super(R.layout.topitem, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, TopBean item) {
        View vLeft = holder.itemView.findViewById(R.id.v_left);
        TextView tvType = holder.itemView.findViewById(R.id.tv_type);
        TextView tv_tag = holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        LinearLayout lin_jieshuo = holder.itemView.findViewById(R.id.lin_jieshuo);
        TextView tv_jieshuo = holder.itemView.findViewById(R.id.tv_jieshuo);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_yuyue = holder.itemView.findViewById(R.id.tv_yuyue);
        ImageView iv_anim = holder.itemView.findViewById(R.id.iv_anim);
        ImageView iv_wks = holder.itemView.findViewById(R.id.iv_wks);
        // Only the first row shows the left spacer; the GONE branch resets rows recycled from
        // position zero.
        if (holder.getAdapterPosition() == 0) {
            vLeft.setVisibility(View.VISIBLE);
        } else {
            vLeft.setVisibility(View.GONE);
        }
        // A status of 1 means live: the animated icon runs, the label reads 直播中 and the subscribe
        // button is hidden; every other status shows the static icon, 未开始 and the button.
        if (item.getStatus() == 1){
            iv_anim.setVisibility(View.VISIBLE);
            iv_wks.setVisibility(View.GONE);
            ImageAnimator.startAnimation(iv_anim);
            tvType.setText("直播中");
            tv_yuyue.setVisibility(View.GONE);
        }else {
            iv_anim.setVisibility(View.GONE);
            iv_wks.setVisibility(View.VISIBLE);
            tvType.setText("未开始");
            tv_yuyue.setVisibility(View.VISIBLE);
        }

        // An isSubscribe of 1 labels the button 取消预约, anything else 立即预约; both use white text.
        if (item.getIsSubscribe() == 1){
            tv_yuyue.setText("取消预约");
            tv_yuyue.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            tv_yuyue.setText("立即预约");
            tv_yuyue.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // An empty or null type string hides the tag as INVISIBLE, so it still keeps its space in
        // the layout.
        if( !TextUtils.isEmpty(item.getCompetitionTypeStr())){
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(item.getCompetitionTypeStr());
        }else {
            tv_tag.setVisibility(View.INVISIBLE);

        }
        tv_name.setText(item.getTitle());

        tv_time.setText(item.getDateDetail()+" "+item.getStartTime());

        try {

            if (!TextUtils.isEmpty(item.getAnchorTags())){
                lin_jieshuo.setVisibility(View.VISIBLE);
                // String.split drops trailing empty parts, so "A,B," yields two tags and shows "A
                // |  B", while "A,B,C" yields three and shows the fixed 多主播解说 text.
                List<String> stringList = Arrays.asList(item.getAnchorTags().split(","));
                if (!CollectionUtils.isEmpty(stringList)){
                    if (stringList.size() > 2){
                        tv_jieshuo.setText("多主播解说");
                    }else {
                        if (stringList.size() == 2){
                            tv_jieshuo.setText(stringList.get(0) + "  |  " + stringList.get(1));
                        }else {
                            tv_jieshuo.setText(stringList.get(0));
                        }
                    }
                }
            }else {
                lin_jieshuo.setVisibility(View.INVISIBLE);
            }

        }catch (Exception e){
            // Any exception while building the summary hides the commentary row instead of leaving
            // it half filled.
            e.printStackTrace();
            lin_jieshuo.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // The position is read at click time, so it follows later moves of the row and
                    // can be RecyclerView.NO_POSITION if the holder has been detached.
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
        tv_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onSubscribeClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * setList replaces the displayed data; the items field is pointed at the same list so both
     * stay in step.
     */
    public void updateItems(List<TopBean> items){
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(OnTopSelectListener listener){
        this.listener = listener;
    }
    public interface OnTopSelectListener {

        void onItemClick(TopBean item, int lastPosition);
        void onSubscribeClick(TopBean item, int lastPosition);
    }
}
