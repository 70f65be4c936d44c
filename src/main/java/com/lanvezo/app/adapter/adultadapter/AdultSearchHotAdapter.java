/*
 * Shows hot search entries as rows through EasyRecyclerView's RecyclerArrayAdapter, which holds
 * the HotBean list and calls HotViewHolder.setData for each row. Each row gets a title and a
 * subtitle, colours chosen by the app-wide isFeatureDisabled flag, and an icon chosen from the
 * bean's tag type. A tap on the row passes its bean to the OnSelectListener given through
 * setOnSelectListener.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdultSearchHotAdapter extends RecyclerArrayAdapter<SearchHotVO.HotBean> {
    public OnSelectListener listener;

    public AdultSearchHotAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder inflates item_search_hot itself through the BaseViewHolder constructor.
        HotViewHolder holder = new HotViewHolder(parent);
        return holder;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        // The listener is read when a row is tapped, not when it is bound, so it must be set
        // before the first tap.
        this.listener = listener;
    }

    public interface OnSelectListener {
        /**
         * 选中事件
         *
         * @param hotBean
         */
        void onSelect(SearchHotVO.HotBean hotBean);
    }

    /**
     * 热门text
     */
    public class HotViewHolder extends BaseViewHolder<SearchHotVO.HotBean> {
        public TextView name;//名字
        public TextView description;//描述
        public ImageView typeIcon;//类型图片
        public ImageView typeIconAlt;
        public LinearLayout item;
        public ImageView nameGradient;//渐变
        public ImageView descGradient;

        public HotViewHolder(ViewGroup context) {
            super(context, R.layout.item_search_hot);
            description = (TextView) itemView.findViewById(R.id.tv_dec);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            typeIconAlt = (ImageView) itemView.findViewById(R.id.iv_typeone);
            item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            nameGradient = (ImageView) itemView.findViewById(R.id.imagejianbianname);
            descGradient = (ImageView) itemView.findViewById(R.id.imagejianbiandec);
        }

        @Override
        public void setData(SearchHotVO.HotBean bean) {
            // Both gradient images are hidden on every bind, even though their backgrounds are
            // still set below.
            nameGradient.setVisibility(View.GONE);
            descGradient.setVisibility(View.GONE);
            name.setText(bean.contentTitle);
            description.setText(bean.contentSubtitle);

            name.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // When isFeatureDisabled is true, the colours come from the white and
            // title_unselect_adult resources; otherwise the fixed hex colours are used.
            name.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor("#1D1D1D"));
            description.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(getContext(), R.color.title_unselect_adult) : Color.parseColor("#797979"));
            nameGradient.setBackgroundResource(R.mipmap.jianbian);
            descGradient.setBackgroundResource(R.mipmap.jianbian);

            // up hot活动
            switch (bean.tagType == null ? "" : bean.tagType) {
                // A null tagType is treated as empty. Any tag other than up, hot or activity gets
                // the search_new icon.
                case "up":
                    typeIconAlt.setVisibility(View.GONE);
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.mipmap.search_top);
                    break;
                case "hot":
                    typeIconAlt.setVisibility(View.GONE);
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.mipmap.search_hot);
                    break;
                case "activity":
                    // Only the alternate icon is shown for activity tags, and no image is set on
                    // it here.
                    typeIconAlt.setVisibility(View.VISIBLE);
                    typeIcon.setVisibility(View.GONE);
                    break;
                default:
                    typeIconAlt.setVisibility(View.GONE);
                    typeIcon.setVisibility(View.VISIBLE);
                    typeIcon.setImageResource(R.mipmap.search_new);
                    break;
            }

            // The lambda captures this bind's bean, so a tap reports the bean last bound to this
            // holder. The whole item layout is the click target.
            item.setOnClickListener(view -> listener.onSelect(bean));
        }
    }
}
