/*
 * Shows VIP detail sections, each a title over a nested grid built from the section's items. A
 * section's getType is its view type, and the holder made for that type gives its nested
 * RecyclerView 2 columns for types 2 and 3 or 3 columns otherwise, plus its own MyVipRankAdapter
 * created with the same type. On bind, the holder's own item list is refilled from the section and
 * its nested adapter is told to redraw. The outer rankItems and rankAdapter fields are overwritten
 * each time a holder is created, and each holder copies their references right after setting them.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.jalletia.movi.model.CardVipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP 详情模块
 *
 */

public class MyVipModelAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    public List<CardVipModel.CardModel> models;  //模块列表
    public Context context;  //上下文
    public OnModelSelectListener listener;  //监听器
    /**
     * Holds only the list made by the most recently created holder; each holder keeps its own
     * reference in holderRankItems.
     */
    public ArrayList<CardVipModel.CardModel.CardItem> rankItems; //排行榜 列表
    /**
     * Same as rankItems: the nested adapter of the latest holder only.
     */
    public MyVipRankAdapter rankAdapter;

    public MyVipModelAdapter(Context context, List<CardVipModel.CardModel> models) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getAdapterItemCount() {
        return models.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Using the section type as view type means a holder is only reused for sections of the
        // same type, so its column count and nested layout keep matching.
        return models.get(position).getType();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // A holder made here uses type 0, so it gets a 3-column grid and the default rank layout.
        return new SimpleAdapterViewHolder(view, 0);
    }

    public void setOnSelectListener(OnModelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean b) {
        CardVipModel.CardModel model = models.get(position);
        // Each holder keeps its own rank list and adapter; the bind refills this holder's list
        // and refreshes its adapter.
        SimpleAdapterViewHolder holder = (SimpleAdapterViewHolder) viewHolder;
        // This is the very list object the nested adapter was built with, so refilling it in place
        // is enough for that adapter to see the new items.
        holder.holderRankItems.clear();
        holder.holderRankItems.addAll(model.getItems());
        holder.holderRankAdapter.notifyDataSetChanged();
        ((SimpleAdapterViewHolder) viewHolder).titleText.setText(model.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean b) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip_models, viewGroup, false);
        return new SimpleAdapterViewHolder(view, viewType);
    }


    public interface OnModelSelectListener {
        void onSelect(CardVipModel model);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {


        public TextView titleText;
        public RecyclerView rankRecycler;
        private ArrayList<CardVipModel.CardModel.CardItem> holderRankItems;
        private MyVipRankAdapter holderRankAdapter;


        public SimpleAdapterViewHolder(View itemView, int viewType) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_vip_model);
            rankRecycler = itemView.findViewById(R.id.rv_vip_rank);
            // For example, type 2 gives a 2-column grid, while type 5 gives 3 columns.
            if (viewType == 2 || viewType == 3) { //两个一组
                rankRecycler.setLayoutManager(new GridLayoutManager(getContext(MyVipModelAdapter.this), 2));
            } else {
                rankRecycler.setLayoutManager(new GridLayoutManager(getContext(MyVipModelAdapter.this), 3));
            }
            //初始化排行榜 列表
            MyVipModelAdapter.setRankItems(MyVipModelAdapter.this, new ArrayList<>());
            // Order matters: the list has to be stored first, because the rank adapter is built
            // from getRankItems, and the adapter has to be stored before setAdapter reads it back.
            MyVipModelAdapter.setRankAdapter(MyVipModelAdapter.this, new MyVipRankAdapter(getContext(MyVipModelAdapter.this),MyVipModelAdapter.getRankItems(MyVipModelAdapter.this),viewType));
            rankRecycler.setAdapter(getRankAdapter(MyVipModelAdapter.this));
            // The holder takes its own copies now, because the next holder created will overwrite
            // the outer fields.
            holderRankItems = getRankItems(MyVipModelAdapter.this);
            holderRankAdapter = getRankAdapter(MyVipModelAdapter.this);

            // Tells the nested RecyclerView that content changes do not change its own size.
            rankRecycler.setHasFixedSize(true);
        }

    }

    /**
     * These static helpers only read or write the adapter's fields; each setter returns the value
     * it stored.
     */
    public static Context getContext(MyVipModelAdapter adapter) {
        Context context = adapter.context;
        return context;
    }

    public static ArrayList<CardVipModel.CardModel.CardItem> getRankItems(MyVipModelAdapter adapter) {
        ArrayList<CardVipModel.CardModel.CardItem> rankItems = adapter.rankItems;
        return rankItems;
    }

    public static ArrayList setRankItems(MyVipModelAdapter adapter, ArrayList<CardVipModel.CardModel.CardItem> rankItems1) {
        adapter.rankItems = rankItems1;
        return rankItems1;
    }

    public static MyVipRankAdapter getRankAdapter(MyVipModelAdapter adapter) {
        MyVipRankAdapter rankAdapter = adapter.rankAdapter;
        return rankAdapter;
    }

    public static MyVipRankAdapter setRankAdapter(MyVipModelAdapter adapter, MyVipRankAdapter rankAdapter2) {
        adapter.rankAdapter = rankAdapter2;
        return rankAdapter2;
    }
}
