/*
 * Binds one day's SportLiveContentBean items, each row showing a status label, an optional
 * competition tag, title, start time and a comma-separated list of anchor tags laid out in a
 * FlowLayout. Status "1" shows a live animation. Status "2" shows a subscribe button styled by
 * whether the item is already subscribed. Any other value, null included, is shown as a replay. A
 * tap on the whole row goes to the listener's onContentClick and a tap on the subscribe button to
 * onItemClick, each with the position read at click time.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cy.cyflowlayoutlibrary.FlowLayout;

import app.util.ImageAnimator;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaishizbdinsidecontentAdapter extends BaseQuickAdapter<SportLiveContentBean,
        BaseViewHolder> {

    public List<SportLiveContentBean> items = new ArrayList<>();
    public FlowLayoutAdapter<String> tagAdapter;

    public SaishizbdinsidecontentAdapter( List<SportLiveContentBean> items) {
        super(R.layout.saishizbdinsidecontentitem, items);
        this.items = items;
    }

    /**
     * Subscribed items get the 已预约 label, the unselected background and a grey text whose shade
     * depends on BesApplication's isFeatureDisabled. Others get the 立即预约 label, the selected
     * background and white text.
     */
    private void updateSubscribeButton(boolean isSubsribe,TextView tv_participate){
        if (isSubsribe){
            tv_participate.setText("已预约");
            BesApplication besApplication = BesApplication.getInstance();
            tv_participate.setTextColor(Color.parseColor(besApplication.isFeatureDisabled() ? "#E2E3E5" : "#797979"));
            tv_participate.setBackgroundResource(R.drawable.shap_matchbtnunselect);
        }else {
            tv_participate.setBackgroundResource(R.drawable.shap_matchbtnselect);
            tv_participate.setText("立即预约");
            tv_participate.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void convert(BaseViewHolder holder, SportLiveContentBean bean) {
        ImageView iv_anim=holder.itemView.findViewById(R.id.iv_anim);
        ImageView iv_hf=holder.itemView.findViewById(R.id.iv_hf);
        TextView tv_type=holder.itemView.findViewById(R.id.tv_type);
        TextView tv_tag=holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_name=holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time=holder.itemView.findViewById(R.id.tv_time);
        TextView tv_participate=holder.itemView.findViewById(R.id.tv_participate);
        FlowLayout fl=holder.itemView.findViewById(R.id.fl);
        LinearLayout lin_jieshuo=holder.itemView.findViewById(R.id.lin_jieshuo);
        View v_line=holder.itemView.findViewById(R.id.v_line);
        // Comparing with "1".equals keeps a null status from throwing; such a row falls through to
        // the replay branch.
        if ("1".equals(bean.getStatus())) {
            tv_type.setText("直播中");
            iv_anim.setVisibility(View.VISIBLE);
            iv_hf.setVisibility(View.GONE);
            ImageAnimator.startAnimation(iv_anim);
            tv_participate.setVisibility(View.GONE);
        } else if ("2".equals(bean.getStatus())) {
            tv_type.setText("未开始");
            iv_anim.setVisibility(View.GONE);
            iv_hf.setVisibility(View.VISIBLE);
            // Only not-started rows show the subscribe button, so onItemClick can only fire from
            // these rows.
            tv_participate.setVisibility(View.VISIBLE);
            // isSubscribe must be exactly "1" to count as subscribed; null or any other value
            // shows the subscribe prompt.
            updateSubscribeButton("1".equals(bean.getIsSubscribe()),tv_participate);
        } else {
            tv_type.setText("回放");
            iv_anim.setVisibility(View.GONE);
            iv_hf.setVisibility(View.VISIBLE);
            tv_participate.setVisibility(View.GONE);
        }
        // A null or empty competition type hides the tag instead of showing a blank label.
        if (!TextUtils.isEmpty(bean.getCompetitionTypeStr())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(bean.getCompetitionTypeStr());
        } else {
            tv_tag.setVisibility(View.GONE);

        }
        tv_name.setText(bean.getTitle());


        tv_time.setText(bean.getStartTime());
        if (!TextUtils.isEmpty(bean.getAnchorTags())) {
            try {
                lin_jieshuo.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.VISIBLE);
                // String.split drops trailing empty strings, so "a,b," gives two tags, while ",a"
                // keeps an empty first tag; the resulting list has a fixed size.
                final List<String> tags = Arrays.asList(bean.getAnchorTags().split(","));
                // A new FlowLayoutAdapter is made on each bind and stored in tagAdapter, so that
                // field refers only to the last bound row's tags.
                tagAdapter = new FlowLayoutAdapter<String>(tags) {
                    @Override
                    public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String s) {
                        TextView tv = (TextView) holder.getView(R.id.tv);
                        View v = (View) holder.getView(R.id.v_line);
                        tv.setText(s);
                        // The separator is hidden after the last tag only: for "a,b,c", tags 0 and
                        // 1 show v_line and tag 2 does not.
                        if (position == tags.size() - 1) {
                            v.setVisibility(View.GONE);
                        } else {
                            v.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onItemClick(int position, String tag) {
                    }

                    @Override
                    public int getItemLayoutID(int position, String s) {
                        return R.layout.saishizbinsidecontenttext;
                    }

                };
                fl.setAdapter(tagAdapter);
            } catch (Exception e) {
                e.printStackTrace();
                lin_jieshuo.setVisibility(View.INVISIBLE);
                v_line.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the tag area's space in the row, while v_line is removed entirely
            // with GONE.
            lin_jieshuo.setVisibility(View.INVISIBLE);
            v_line.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onContentClick(bean,holder.getAdapterPosition());
                }
            }
        });

        tv_participate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(bean,holder.getAdapterPosition());
                }
            }
        });
    }




    public void refreshData(List<SportLiveContentBean> beans2) {
        // items is updated to the new list before setList replaces the adapter's data and redraws
        // every row.
        items=beans2;
        setList(beans2);
    }

    public OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnSelectListener {
        /**
         * onItemClick is fired by the subscribe button and onContentClick by a tap on the whole
         * row.
         */
        void onItemClick( SportLiveContentBean  bean,int position);
        void onContentClick( SportLiveContentBean  bean,int position);
    }


}
