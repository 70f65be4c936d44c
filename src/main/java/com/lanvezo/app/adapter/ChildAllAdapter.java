/*
 * Lays out content posters in fixed-size cells, each a third of the usable screen width, with a
 * title, a cover image and an optional corner tag. onCreateViewHolder inflates the cell and builds
 * a holder with every view looked up, while getViewHolder builds one with isItem false whose view
 * fields stay null. onBindViewHolder sizes the cell, sets the title and tag, loads the cover
 * through ImageLoader and routes cover clicks to the ChildAllSelectListener. replaceData and
 * appendData change dataList in place and notify the view; appendData also tells the listener
 * where the new rows begin.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentListBean;
import com.lanvezo.app.view.TextViewGradient;
import com.bumptech.glide.Glide;

import app.util.GradientUtil;
import app.util.ImageLoader;
import app.dlna.AndroidUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * 海报信息
 */
public class ChildAllAdapter extends BaseRecyclerAdapter<ChildAllAdapter.SimpleAdapterViewHolder> {

    public Context context;
    /**
     * Mutated in place by replaceData and appendData, so the list the caller passed to the
     * constructor changes along with them.
     */
    public List<ContentListBean> dataList;
    public ChildAllAdapter.ChildAllSelectListener selectListener;
    /**
     * Both dimensions are computed once in the constructor and applied to every bound cell.
     */
    public int itemWidth;
    public int itemHeight;
    public float gradientScope;//渐变范围

    /**
     * Width is (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30f)) / 3 in integer division. For example, with 1080 and
     * 90 it is (1080 - 90) / 3 = 330. gradientScope gets the same truncated value as a float.
     */
    public ChildAllAdapter(Context context, List<ContentListBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        gradientScope = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30f)) / 3;
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30f)) / 3;
        Log.e("wwww", itemWidth + "---" + ScreenUtils.getScreenWidth() + "---" + AndroidUtils.dpToPx(context, 30f));
        // Height is a fixed AndroidUtils.dpToPx(context, 176f) and does not follow the width.
        itemHeight = AndroidUtils.dpToPx(context, 176f);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View itemView) {
        return new SimpleAdapterViewHolder(itemView, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        holder.gradientView.setVisibility(View.GONE);
        if (position == dataList.size()) {
            holder.yyView.setVisibility(View.VISIBLE);
        } else {
            holder.yyView.setVisibility(View.VISIBLE);
        }
        // A fresh LinearLayout.LayoutParams on each bind forces the cell to itemWidth by
        // itemHeight, for example 330 wide by the pixel value of 176dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.rootLayout.setLayoutParams(layoutParams);
        holder.titleView.setGradientScope(gradientScope);
        ContentListBean bean = dataList.get(position);
        holder.titleView.setText(bean.contentTitle);
        holder.imgTextView.setText(bean.contentTitle);
        holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Corner tag rules: an empty name hides both tag views, and the name SMG shows the fixed
        // SMG image. Any other name needs all three colours to draw a gradient tag, passing 8f. If
        // any colour is missing, both tags stay hidden.
        if (TextUtils.isEmpty(bean.cornerMarkName)) {
            holder.smgView.setVisibility(View.GONE);
            holder.tipView.setVisibility(View.GONE);
        } else if (bean.cornerMarkName.equals("SMG")) {
            holder.smgView.setVisibility(View.VISIBLE);
            holder.tipView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.leftBgColour) || TextUtils.isEmpty(bean.rightBgColour) || TextUtils.isEmpty(bean.nameColor)) {
                holder.smgView.setVisibility(View.GONE);
                holder.tipView.setVisibility(View.GONE);
            } else {
                GradientUtil.applyTopCornerGradient(bean.leftBgColour, bean.rightBgColour, bean.nameColor, bean.cornerMarkName, 8f, holder.tipView);
                holder.tipView.setVisibility(View.VISIBLE);
                holder.smgView.setVisibility(View.GONE);
            }
        }

        ImageLoader.loadCoverWithTextStyle(context, holder.photoView, bean.contentCover, holder.imgTextView, holder.bgView);
        // The click handler captures this bean; selectListener must be set before a cover can be
        // clicked.
        holder.photoView.setOnClickListener((v) -> selectListener.onItemClick(bean));
    }

    /**
     * Returning the position gives each position its own view type, so RecyclerView reuses a
     * holder only for positions of the same type. onCreateViewHolder ignores the type and always
     * inflates the same layout.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    /**
     * Clearing the Glide request keeps a pending load from landing on the view after it is
     * recycled. The null check covers holders built through getViewHolder, whose photoView is
     * never set.
     */
    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);

        // Clear the image in the recycled view
        ImageView imgPhoto = holder.photoView;
        if (imgPhoto != null) {
            Glide.with(context).clear(imgPhoto);
        }
    }

    /**
     * The list is emptied and refilled before one full notifyDataSetChanged. Any exception is
     * printed and swallowed, so the caller gets no signal of failure.
     */
    public void replaceData(List<ContentListBean> list) {
        try {
            //移除所有卡
            dataList.removeAll(dataList);
            //加入你要的卡
            dataList.addAll(list);
            //通知卡发生变化
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextViewGradient titleView;
        public ImageView photoView;
        public View bgView;
        public TextView imgTextView;
        public RelativeLayout rootLayout;
        public View yyView;
        public ImageView gradientView;
        public ImageView smgView;
        public TextView tipView;

        /**
         * With isItem false, every view field stays null; only holders from onCreateViewHolder
         * pass true.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                titleView = itemView.findViewById(R.id.tv_name);
                photoView = itemView.findViewById(R.id.img_photo);
                bgView = itemView.findViewById(R.id.v_bg);
                imgTextView = itemView.findViewById(R.id.tv_img);
                rootLayout = itemView.findViewById(R.id.rl);
                yyView = itemView.findViewById(R.id.v_yy);
                gradientView = itemView.findViewById(R.id.imagejianbian);
                smgView = itemView.findViewById(R.id.iv_smg);
                tipView = itemView.findViewById(R.id.tv_tip);
            }
        }
    }

    @Override
    public ChildAllAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewgroup, int i, boolean b) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_grid_common, viewgroup, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * Appends at the current end and notifies only the inserted range. For example, 20 existing
     * rows plus 10 new ones insert positions 20 to 29 and report start 20. An empty list notifies
     * a zero-length range and skips the callback, and any exception is printed and swallowed.
     */
    public void appendData(List<ContentListBean> contentListBeans) {
        try {
            //取出原来数据条数
            int start = dataList.size();
            //追加新数据
            dataList.addAll(start, contentListBeans);
            //通知卡发生变化
            notifyItemRangeInserted(start, contentListBeans.size());
            if (contentListBeans.size() > 0) selectListener.onDataAppended(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row without touching dataList.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    public void setOnSelectListener(ChildAllAdapter.ChildAllSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ChildAllSelectListener {
        void onDataAppended(int start);

        void onItemClick(ContentListBean contentListBean);
    }
}
