/*
 * Binds course units into rows that show the unit title, a watch-progress bar and, when the unit
 * has a chapter test, a test button with a star rating from the user's last attempt. Each unit's
 * isSelect flag switches the row between selected and normal styling; a selected row hides the
 * progress bar and shows a play icon. Taps on the row and on the test button go to the
 * OnUnitClickListener given at construction, together with the unit and its bind position.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.TitleEduVos;

import java.util.List;

/**
 * 单元适配器
 */

public class UnitEduAdapter extends BaseRecyclerAdapter<UnitEduAdapter.SimpleAdapterViewHolder> {
    public Context context;
    public List<TitleEduVos> units;
    /**
     * May be null; both click handlers check it before calling.
     */
    public OnUnitClickListener listener;

    public UnitEduAdapter(Context context, List<TitleEduVos> units, OnUnitClickListener listener) {
        this.units = units;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The click handlers read the listener through this method at tap time, so they get whatever
     * the field holds then rather than what it held at bind time.
     */
    public static OnUnitClickListener getListener(UnitEduAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View v) {
        // Holders made here skip the view lookups and leave every field null. Row binding relies
        // on holders from onCreateViewHolder.
        return new SimpleAdapterViewHolder(v, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final TitleEduVos unit = units.get(position);
        // Background, title colour and play icon are set in both states so a recycled holder does
        // not keep the previous unit's look.
        holder.unitLayout.setBackground(ContextCompat.getDrawable(context,
                unit.isSelect ? R.drawable.shap_unit_item_bg_select : R.drawable.shap_unit_item_bg));
        holder.titleView.setTextColor(Color.parseColor(unit.isSelect ? "#00ADFB" : "#1D1D1D"));
        // A null or empty className shows as an empty title.
        holder.titleView.setText(!TextUtils.isEmpty(unit.className) ? unit.className : "");
        holder.playView.setVisibility(unit.isSelect ? View.VISIBLE : View.GONE);

        //章节测试
        if (unit.chsiCatalogTitleVo != null) {
            holder.actionView.setVisibility(View.VISIBLE);
            //是否评测
            if (unit.chsiCatalogTitleVo.getChsiUserChallengeDto().isHasRecord()) {
                holder.actionView.setText("重新测验");
                holder.scoreLayout.setVisibility(View.VISIBLE);

                //星级
                int starLevel = unit.chsiCatalogTitleVo.getChsiUserChallengeDto().getChsiChallengeDto().getStarNum();
                // Colours stars by index across however many children starLayout has. With five
                // children and starNum 3, indexes 0 to 2 turn yellow and 3 and 4 turn grey.
                // starNum 0 gives all grey, and any value of five or more gives all yellow.
                for (int i = 0; i < holder.starLayout.getChildCount(); i++) {
                    ImageView imageView = (ImageView) holder.starLayout.getChildAt(i);
                    if (i < starLevel) {
                        imageView.setImageResource(R.mipmap.icon_star_yello);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_star_grey);
                    }
                }

            } else {
                // With no record the score block is hidden, so stars left from a previous bind are
                // not seen.
                holder.scoreLayout.setVisibility(View.GONE);
                holder.actionView.setText("开始测验");
            }

            // The handler is replaced on every bind and captures this unit and position, so a tap
            // reports the row as it was bound.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(UnitEduAdapter.this) != null) {
                        getListener(UnitEduAdapter.this).onTestClick(unit, position);
                    }
                }
            });
        } else {
            holder.actionView.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the bar's space, so the row's layout does not shift
        // when it becomes selected.
        holder.progressBar.setVisibility(unit.isSelect ? View.INVISIBLE : View.VISIBLE);
        // playerStatus 1 means fully watched (100). Status 2 uses the stored percentage, or 0 when
        // it is empty. Any other value resets the bar to 0.
        if (unit.playerStatus == 1) {
            holder.progressBar.setProgress(100);
        } else if (unit.playerStatus == 2) {
            if (!TextUtils.isEmpty(unit.playerPercentage)) {
                // The percentage must be a plain integer string: "45" gives 45, while text such as
                // "45%" makes Integer.valueOf throw NumberFormatException.
                holder.progressBar.setProgress(Integer.valueOf(unit.playerPercentage));
            } else {
                holder.progressBar.setProgress(0);
            }
        } else {
            holder.progressBar.setProgress(0);
        }
        holder.unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(UnitEduAdapter.this) != null) {
                    getListener(UnitEduAdapter.this).onItemClick(unit, position);
                }
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates with attachToRoot false so the RecyclerView adds the view itself. It passes
        // true so the holder looks up its views.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_edu, parent, false);
        return new SimpleAdapterViewHolder(itemView, true);
    }

    @Override
    public int getAdapterItemCount() {
        return units.size();
    }

    @Override
    public int getAdapterItemViewType(int viewType) {
        return viewType;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView playView;
        public TextView actionView;
        public TextView scoreView;

        public LinearLayout scoreLayout;
        public ImageView star1View, star2View, star3View, star4View, star5View;
        public LinearLayout starLayout;

        public LinearLayout unitLayout;
        public ProgressBar progressBar;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                titleView = itemView.findViewById(R.id.tv_title);
                playView = itemView.findViewById(R.id.iv_play);
                actionView = itemView.findViewById(R.id.tv_btn);
                scoreView = itemView.findViewById(R.id.tv_score);

                star1View = itemView.findViewById(R.id.iv_star1);
                star2View = itemView.findViewById(R.id.iv_star2);
                star3View = itemView.findViewById(R.id.iv_star3);
                star4View = itemView.findViewById(R.id.iv_star4);
                star5View = itemView.findViewById(R.id.iv_star5);
                unitLayout = itemView.findViewById(R.id.ll_unit);
                scoreLayout = itemView.findViewById(R.id.ll_score);
                starLayout = itemView.findViewById(R.id.ll_star);
                progressBar = itemView.findViewById(R.id.seek_percent);

            }
        }
    }


    //点击单元测试
    public interface OnUnitClickListener {

        //点击单元测试
        void onTestClick(TitleEduVos titleEduVos, int position);

        //点击单元
        void onItemClick(TitleEduVos titleEduVos, int position);
    }
}
