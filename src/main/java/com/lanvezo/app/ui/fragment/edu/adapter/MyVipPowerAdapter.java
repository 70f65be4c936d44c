/*
 * Lists VIP benefits from powers. An entry's type picks its layout: type 1 inflates
 * vip_power_spc_item with an OtherViewHolder, and every other type, including a type that fails to
 * read, inflates vip_power_item with a SimpleAdapterViewHolder. Binding fills a plain row's title
 * and content text and loads its icon from the entry's picture URL.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.jalletia.movi.model.CardVipModel;

import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * vip 权益
 *
 */
public class MyVipPowerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so later changes to it show up after a
     * refresh.
     */
    public ArrayList<CardVipModel.CardEquities> powers;  //权益列表
    public Context context;  //上下文

    public MyVipPowerAdapter(Context context, ArrayList<CardVipModel.CardEquities> powers) {
        this.powers = powers;
        this.context = context;
    }

    @Override
    public int getAdapterItemCount() {
        return powers.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The entry's own type is the view type; type 1 gets the special layout in
        // onCreateViewHolder.
        // The type comes as text; one that is not a number counts as 0 (the plain layout).
        try {
            return powers.get(position).getType();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // isItem false skips the view lookups, leaving this holder's fields null.
        return new MyVipPowerAdapter.SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean b) {
        // The instanceof check keeps type-1 holders from being cast to the plain holder class.
        if (viewHolder instanceof SimpleAdapterViewHolder) {
            CardVipModel.CardEquities equities = powers.get(position);
            SimpleAdapterViewHolder viewHolder1 = ((SimpleAdapterViewHolder) viewHolder);
            // The entry's description goes into the title view, and its introduce text into the
            // content view.
            viewHolder1.titleText.setText(equities.getDescription());
            viewHolder1.contentText.setText(equities.getIntroduce());
            ImageLoader.loadTransversalNoAnimate(context, viewHolder1.icon, equities.getPicIconUrl());

        } else if (viewHolder instanceof OtherViewHolder) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean b) {
        // For example, a type of 1 gets the special layout, while types 0, 2 or 7 get the plain
        // one.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_power_spc_item, viewGroup, false);
            return new OtherViewHolder(view, true);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_power_item, viewGroup, false);
            return new SimpleAdapterViewHolder(view, true);
        }

    }


    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleText;
        public TextView contentText;

        /**
         * Views are looked up only when isItem is true.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                icon = itemView.findViewById(R.id.iv_vip_power);
                titleText = itemView.findViewById(R.id.tv_vip_power_title);
                contentText = itemView.findViewById(R.id.tv_vip_power_content);
            }
        }
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleText;
        public TextView contentText;


        /**
         * Unlike the plain holder, this one looks up its views whatever isItem is.
         */
        public OtherViewHolder(View itemView,boolean isItem) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_vip_power);
            titleText = itemView.findViewById(R.id.tv_vip_power_title);
            contentText = itemView.findViewById(R.id.tv_vip_power_content);
        }
    }

}
