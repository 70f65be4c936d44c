/*
 * Lays out recommended search results as fixed-size grid cells through andview's
 * BaseRecyclerAdapter, reading from the recommendations list given to the constructor. The
 * constructor computes one cell size from the screen width and 176 dp, and each bind applies it to
 * the cell container. Binding picks colours and gradient art from AppConfig.isModeOne, chooses
 * between an SMG icon, a gradient corner tip or neither from the corner mark fields, and loads the
 * cover through ImageLoader together with the title tag and background view. Taps on the photo go
 * to the OnSelectListener.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;

import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.dlna.AndroidUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class AdultSearchLikeAdapter extends BaseRecyclerAdapter<AdultSearchLikeAdapter.SimpleAdapterViewHolder> {
    public List<SearchHotVO.RecommandBean> recommendations;
    public Context context;
    public OnSelectListener listener;
    public int itemWidth;
    public int itemHeight;

    public AdultSearchLikeAdapter(Context context, List<SearchHotVO.RecommandBean> recommendations) {
        this.recommendations = recommendations;
        this.context = context;
        // Three items share the width left after dp_30, and integer division drops the remainder.
        // For example, 1080 from ScreenUtils.getScreenWidth() and a 90 px dp_30 give 330 per item.
        this.itemWidth = (ScreenUtils.getScreenWidth() - this.context
                .getResources().getDimensionPixelOffset(R.dimen.dp_30))
                / 3;
        Log.e("wwww", itemWidth + "---" + ScreenUtils.getScreenWidth() + "---" + AndroidUtils.dpToPx(context, 30.0f));
        this.itemHeight = AndroidUtils.dpToPx(context, 176.0f);
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Builds a holder with isItem false, so none of its view fields are looked up and all stay
        // null. Only holders made by onCreateViewHolder have their fields filled.
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder simpleAdapterViewHolder, int i, boolean b) {
        // INVISIBLE keeps the badge's space in mode one, so the cell layout does not shift between
        // modes.
        if (AppConfig.isModeOne()) {
            simpleAdapterViewHolder.badge.setVisibility(View.INVISIBLE);
        } else {
            simpleAdapterViewHolder.badge.setVisibility(View.VISIBLE);
        }
        // The gradient is hidden on every bind, although its background is still chosen below.
        simpleAdapterViewHolder.gradient.setVisibility(View.GONE);
        // Every cell is forced to the size computed in the constructor. LinearLayout params assume
        // the container sits in a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        simpleAdapterViewHolder.container.setLayoutParams(lp);
        if (AppConfig.isModeOne()) {
            simpleAdapterViewHolder.gradient.setBackgroundResource(R.mipmap.jianbian);
            // In mode one, isFeatureDisabled picks the red resource over #1D1D1D. Outside mode
            // one, search_c is used whatever the flag.
            simpleAdapterViewHolder.name.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(context, R.color.red) : Color.parseColor("#1D1D1D"));
        } else {
            simpleAdapterViewHolder.gradient.setBackgroundResource(R.mipmap.jianbianc);
            simpleAdapterViewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.search_c));
        }
        simpleAdapterViewHolder.name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        SearchHotVO.RecommandBean recommand = recommendations.get(i);
        simpleAdapterViewHolder.name.setText(recommand.contentTitle);
        // imageTag gets the same title and is passed to loadCoverWithTextStyle along with the
        // background view.
        simpleAdapterViewHolder.imageTag.setText(recommand.contentTitle);
        if (!TextUtils.isEmpty(recommand.cornerMarkName)) {
            // An exact, case-sensitive "SMG" shows the SMG icon even when colours are present.
            // Other names need all three colours for the tip, and anything less hides both views.
            if (recommand.cornerMarkName.equals("SMG")) {
                simpleAdapterViewHolder.smgIcon.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.tip.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(recommand.leftBgColour) &&
                    !TextUtils.isEmpty(recommand.rightBgColour) &&
                    !TextUtils.isEmpty(recommand.nameColor)) {
                GradientUtil.applyTopCornerGradient(recommand.leftBgColour,
                        recommand.rightBgColour,
                        recommand.nameColor,
                        recommand.cornerMarkName,
                        8.0f,
                        simpleAdapterViewHolder.tip);
                simpleAdapterViewHolder.tip.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.smgIcon.setVisibility(View.GONE);
            } else {
                simpleAdapterViewHolder.smgIcon.setVisibility(View.GONE);
                simpleAdapterViewHolder.tip.setVisibility(View.GONE);
            }
        } else {
            simpleAdapterViewHolder.smgIcon.setVisibility(View.GONE);
            simpleAdapterViewHolder.tip.setVisibility(View.GONE);
        }

        ImageLoader.loadCoverWithTextStyle(context, simpleAdapterViewHolder.photo,
                recommand.contentCover, simpleAdapterViewHolder.imageTag, simpleAdapterViewHolder.background);
        // Only the photo is clickable, not the whole cell, and the lambda captures this bind's
        // recommendation.
        simpleAdapterViewHolder.photo.setOnClickListener(view -> listener.onSelect(recommand));
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_common, viewGroup, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    @Override
    public int getAdapterItemViewType(int i) {
        // Each position reports its own index as its view type, while onCreateViewHolder ignores
        // the type and inflates the same layout.
        return i;
    }

    @Override
    public int getAdapterItemCount() {
        // The recommendations list must be non-null, since its size is read directly.
        return recommendations.size();
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(SearchHotVO.RecommandBean recommand);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo; // 头图
        public TextView name; //标题
        public View background;
        public TextView imageTag; // 背景标签
        public RelativeLayout container;
        public ImageView gradient;//渐变
        public View badge;
        public ImageView smgIcon;//SMG标签
        public TextView tip;//角标

        /**
         * isItem false leaves every view field null; getViewHolder relies on this form.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                name = itemView.findViewById(R.id.tv_name);
                photo = itemView.findViewById(R.id.img_photo);
                background = itemView.findViewById(R.id.v_bg);
                imageTag = itemView.findViewById(R.id.tv_img);
                container = itemView.findViewById(R.id.rl);
                badge = itemView.findViewById(R.id.v_yy);
                gradient = itemView.findViewById(R.id.imagejianbian);
                smgIcon = itemView.findViewById(R.id.iv_smg);
                tip = itemView.findViewById(R.id.tv_tip);
            }
        }
    }

}
