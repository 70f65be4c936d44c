/*
 * Binds ZhibojianTjBean items to djsitem rows showing a cover image, a status tag, a commentator
 * line, a title and optional tags. The status picks one of two tag texts and backgrounds. The
 * comma-separated commentary becomes one trimmed name, two names joined by a tinted bar, or a
 * fixed text for three or more. Clicks report the bean and its current adapter position to the
 * listener set through setOnSelectListener.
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
import com.lanvezo.app.model.ZhibojianTjBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZhibojiandjscontentAdapter extends BaseQuickAdapter<ZhibojianTjBean, BaseViewHolder> {

    public List<ZhibojianTjBean> items = new ArrayList<>();
    public OnItemClickListener onSelectListener;

    public ZhibojiandjscontentAdapter(List<ZhibojianTjBean> data) {
        super(R.layout.djsitem, data);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, ZhibojianTjBean item) {
        ImageView img_photo = (ImageView) holder.itemView.findViewById(R.id.img_photo);
        TextView tv_tip = (TextView) holder.itemView.findViewById(R.id.tv_tip);
        TextView tv_jieshuo = (TextView) holder.itemView.findViewById(R.id.tv_jieshuo);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_type = (TextView) holder.itemView.findViewById(R.id.tv_type);
        View v_top = holder.itemView.findViewById(R.id.v_top);
        ImageLoader.loadAdultAwareImageFromApp(getContext(), img_photo, item.getSourceCover());

        // The top spacer is shown only at adapter positions 0 and 1 and hidden on every later row.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }

        // Status 0 takes the first text and background, and any other value, negative ones
        // included, takes the second.
        if (item.getStatus() == 0) {
            tv_tip.setText("回放");
            tv_tip.setBackgroundResource(R.drawable.shap_matchcontenthfbg);
        } else {
            tv_tip.setText("直播");
            tv_tip.setBackgroundResource(R.drawable.shap_matchcontentzbbg);
        }

        if (!TextUtils.isEmpty(item.getCommentary())) {
            tv_jieshuo.setVisibility(View.VISIBLE);
            //commentary: 解说人员字段，以","分隔；多于两个解说时显示为"多主播解说"
            List<String> stringList = Arrays.asList(item.getCommentary().split(","));//Arrays.asList()的返回值是一个受指定数组支持的固定大小的列表,不支持add添加
            if (!CollectionUtils.isEmpty(stringList)) {
                // Exceptions from the name handling are caught and printed, so the title, tags and
                // click listener are still bound.
                try {
                    // String.split drops trailing empty strings, so "A,B," counts as two names,
                    // while "A,B,C" counts as three and shows the fixed text.
                    if (stringList.size() > 2) {
                        tv_jieshuo.setText("多主播解说");
                    } else if (stringList.size() == 2) {
                        //两个的解说要特殊处理
                        String str = stringList.get(0).trim() + "  |  " + stringList.get(1).trim();
                        // For names "A" and " B" the string is "A  |  B"; the bar is found at
                        // index 3, so start=3 and end=4 cover only that character.
                        int start = str.indexOf("|");
                        int end = str.indexOf("|") + 1;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
                        // The span tints only the separator, white at alpha 0x66 (40%), and leaves
                        // both names in the view's own text color.
                        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#66FFFFFF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_jieshuo.setText(stringBuilder);
                    } else {//就一个
                        // A single name is trimmed, so " A" shows as "A".
                        tv_jieshuo.setText(stringList.get(0).trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            tv_jieshuo.setVisibility(View.GONE);
        }

        tv_name.setText(item.getTitle());
        // Tags are shown as one raw string, not split.
        if (!TextUtils.isEmpty(item.getTags())) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(item.getTags());
        } else {
            tv_type.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, the position follows later moves and can be
                // RecyclerView.NO_POSITION (-1) if the row has been removed.
                if (onSelectListener != null)
                    onSelectListener.onSelect(item, holder.getAdapterPosition());
            }
        });
    }

    //刷新
    public void refreshData(List<ZhibojianTjBean> entities) {
        items = entities;
        setList(entities);
    }


    public interface OnItemClickListener {
        void onSelect(ZhibojianTjBean item, int pos);
    }

    public void setOnSelectListener(OnItemClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
