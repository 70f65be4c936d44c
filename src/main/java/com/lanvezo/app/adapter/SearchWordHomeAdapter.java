/*
 * Binds a list of SearchWordVO entries into fixed-size grid cells for a refreshable RecyclerView
 * built on BaseRecyclerAdapter. The constructor works out one cell size from the screen width.
 * onBindViewHolder applies that size to every cell, then fills in the title, cover, corner badge
 * and mode-dependent colours from the word at that position. Only holders made by
 * onCreateViewHolder look up their child views, so binding relies on those holders. Taps on a
 * cover go to the listener given to setOnSelectListener, which has to be set before the first tap.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchWordVO;

import app.util.ScreenUtils;
import app.dlna.AndroidUtils;
import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.List;

public class SearchWordHomeAdapter extends BaseRecyclerAdapter<SearchWordHomeAdapter.SimpleAdapterViewHolder> {
    public OnItemSelectListener selectListener;
    public List<SearchWordVO> words;
    public Context context;
    public int itemWidth, itemHeight;

    public SearchWordHomeAdapter(Context context, List<SearchWordVO> words) {
        super();
        this.words = words;
        this.context = context;
        // Splits the screen width, less 30 dp, into three equal columns using integer division.
        // For example, on a 1080 px screen where 30 dp converts to 90 px, each cell is (1080 - 90)
        // / 3 = 330 px wide.
        itemWidth=(ScreenUtils.getScreenWidth()-AndroidUtils.dpToPx(context,30.0F))/3;
        Log.e("wwww",itemWidth+"---"+ScreenUtils.getScreenWidth()+"---"+AndroidUtils.dpToPx(context,30.0F));
        // Cell height is fixed at 176 dp and does not depend on the width.
        itemHeight=AndroidUtils.dpToPx(context,176.0F);

    }


    /**
     * Passes false, so the holder leaves all its view fields null; onBindViewHolder needs holders
     * built by onCreateViewHolder.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // Hidden on every bind; nothing in this adapter shows it again.
        holder.gradientImage.setVisibility(View.GONE);

        // Only the first three positions (0, 1 and 2) show startBigView.
        if(position<3){
            holder.startBigView.setVisibility(View.VISIBLE);
        }else{
            holder.startBigView.setVisibility(View.GONE);
        }

        // In mode one the view is INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (AppConfig.isModeOne()) {
            holder.yyView.setVisibility(View.INVISIBLE);
        } else {
            holder.yyView.setVisibility(View.VISIBLE);
        }

        // Fresh LinearLayout.LayoutParams built from the constructor's sizes are set on each bind,
        // so every cell gets the same width and height whatever the layout file declares.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(itemWidth,itemHeight);
        holder.containerLayout.setLayoutParams(layoutParams);
        holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        final SearchWordVO word = words.get(position);

        holder.titleView.setText(word.title);
        // The title is also put into tagTextView, which is handed to the image loader below
        // together with bgView.
        holder.tagTextView.setText(word.title);
        // The badge name SMG shows the dedicated icon. Any other non-empty name shows the gradient
        // tip only when both background colours and the text colour are present. Otherwise, and
        // when there is no name, both views are hidden. Every branch sets both views, so nothing
        // from an earlier bind survives.
        if (!TextUtils.isEmpty(word.cornerMarkName)) {
            if (word.cornerMarkName.equals("SMG")) {
                holder.smgIcon.setVisibility(View.VISIBLE);
                holder.tipView.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(word.leftBgColour) || TextUtils.isEmpty(word.rightBgColour) || TextUtils.isEmpty(word.nameColor)) {
                    holder.smgIcon.setVisibility(View.GONE);
                    holder.tipView.setVisibility(View.GONE);
                } else {
                    GradientUtil.applyTopCornerGradient(word.leftBgColour, word.rightBgColour, word.nameColor, word.cornerMarkName, 8.0F, holder.tipView);
                    holder.tipView.setVisibility(View.VISIBLE);
                    holder.smgIcon.setVisibility(View.GONE);
                }
            }
        } else {
            holder.smgIcon.setVisibility(View.GONE);
            holder.tipView.setVisibility(View.GONE);
        }
        if (AppConfig.isModeOne()) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.search_c));
        }
        ImageLoader.loadCoverWithTextStyle(context, holder.coverImage, word.cover, holder.tagTextView, holder.bgView);

        // A new listener is attached on each bind and captures this bind's word. The callback
        // therefore receives the entry as it was when the row was bound.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(word);
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int spanSize, boolean isItem) {
        // Inflates item_grid_common without attaching it to the parent and passes true so the
        // holder looks up every child view; spanSize is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_common, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }


    @Override
    public int getAdapterItemCount() {
        // Reads words directly, so the list given to the constructor must not be null.
        return words.size();
    }

    public interface OnItemSelectListener {
        void onSelect(SearchWordVO word);
    }

    /**
     * Non-static inner holder for the cell's child views; every field stays null unless it was
     * built with isGridItem true.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View startBigView;
        public View bgView;
        public ImageView coverImage;
        public ImageView smgIcon;
        public TextView tipView;
        public TextView tagTextView;
        public RelativeLayout containerLayout;
        public View yyView;
        public ImageView gradientImage;

        public SimpleAdapterViewHolder(View itemView, boolean isGridItem) {
            super(itemView);

            if (isGridItem) {
                titleView = (TextView) itemView.findViewById(R.id.tv_name);
                coverImage = (ImageView) itemView.findViewById(R.id.img_photo);
                startBigView = (View) itemView.findViewById(R.id.v_start_big);
                bgView = (View) itemView.findViewById(R.id.v_bg);
                tagTextView = (TextView) itemView.findViewById(R.id.tv_img);
                containerLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
                yyView = (View) itemView.findViewById(R.id.v_yy);
                gradientImage = (ImageView) itemView.findViewById(R.id.imagejianbian);
                smgIcon = (ImageView) itemView.findViewById(R.id.iv_smg);
                tipView = (TextView) itemView.findViewById(R.id.tv_tip);
            }

        }
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    // Each position gets its own view type
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }
}
