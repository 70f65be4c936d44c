/*
 * Binds trending-search entries (SearchHotVO.HotBean) into item_search_hot rows for the
 * EasyRecyclerView RecyclerArrayAdapter, which holds the data and calls each holder's setData.
 * Each bind sets the title and subtitle text with the app's bold and medium typefaces. It picks
 * text colors and gradient backgrounds by AppConfig.isModeOne and shows one of two tag image views
 * based on the bean's tagType. A tap on the row hands the bound bean to the listener stored
 * through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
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

import app.util.AppConfig;

public class SearchHotAdapter extends RecyclerArrayAdapter<SearchHotVO.HotBean> {
    /**
     * Read when a row is tapped, not when it is bound, so setting it after rows are on screen
     * still takes effect.
     */
    public OnSelectListener selectListener;

    public SearchHotAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotViewHolder(parent);
    }

    public class HotViewHolder extends BaseViewHolder<SearchHotVO.HotBean> {

        public final TextView decTextView;
        public final TextView nameTextView;
        public final ImageView typeImageView;
        public final ImageView typeOneImageView;
        public final LinearLayout itemLayout;
        public final ImageView gradientNameImage;
        public final ImageView gradientDecImage;

        /**
         * Views are looked up once here and reused each time the recycled row is bound to another
         * bean.
         */
        public HotViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_hot);
            decTextView = itemView.findViewById(R.id.tv_dec);
            nameTextView = itemView.findViewById(R.id.tv_name);
            typeImageView = itemView.findViewById(R.id.iv_type);
            typeOneImageView = itemView.findViewById(R.id.iv_typeone);
            itemLayout = itemView.findViewById(R.id.ll_item);
            gradientNameImage = itemView.findViewById(R.id.imagejianbianname);
            gradientDecImage =itemView.findViewById(R.id.imagejianbiandec);
        }

        @Override
        public void setData(SearchHotVO.HotBean data) {
            nameTextView.setText(data.contentTitle);
            decTextView.setText(data.contentSubtitle);
            nameTextView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            decTextView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
            // Both branches set both text colors and both gradient backgrounds, so a recycled row
            // keeps nothing from the other mode.
            if(AppConfig.isModeOne()) {
                nameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                decTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_unselect_adult));
                gradientNameImage.setBackgroundResource(R.mipmap.jianbian);
                gradientDecImage.setBackgroundResource(R.mipmap.jianbian);
            }else{
                nameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.search_c));
                decTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
                gradientNameImage.setBackgroundResource(R.mipmap.jianbianc);
                gradientDecImage.setBackgroundResource(R.mipmap.jianbianc);
            }
                // A null tagType is treated as empty and falls to default. Matching
                // is exact and case-sensitive, so "Hot" falls to default.
                switch (data.tagType == null ? "" : data.tagType){
                    // Only "activity" shows typeOneImageView and hides typeImageView. Every other
                    // case does the reverse and differs only in the drawable: "hot" uses
                    // search_hot, "up" uses search_top, and anything else uses search_new.
                    case "activity":
                        typeOneImageView.setVisibility(View.VISIBLE);
                        typeImageView.setVisibility(View.GONE);
                        break;

                    case "hot":
                        typeOneImageView.setVisibility(View.GONE);
                        typeImageView.setVisibility(View.VISIBLE);
                        typeImageView.setImageResource(R.mipmap.search_hot);
                        break;

                    case "up":
                        typeOneImageView.setVisibility(View.GONE);
                        typeImageView.setVisibility(View.VISIBLE);
                        typeImageView.setImageResource(R.mipmap.search_top);
                        break;

                    default:
                        typeOneImageView.setVisibility(View.GONE);
                        typeImageView.setVisibility(View.VISIBLE);
                        typeImageView.setImageResource(R.mipmap.search_new);
                        break;
                }

            // A fresh listener replaces the one from the row's previous bean on every bind, so a
            // tap reports the bean currently shown.
            itemLayout.setOnClickListener(v -> {
                selectListener.onSelect(data);
            });
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener{
        void onSelect(SearchHotVO.HotBean media);
    }
}
