/*
 * Builds a Peking opera page from a list of EldPekingOperaBean.DtBean topics, choosing a row
 * layout from each bean's topic type. A HEAD bean becomes an auto-playing banner of its content
 * list. A QUALITY_EDUCATION bean becomes a nested two-column grid driven by
 * EldPekingOperaContentAdapter. Any other type gets a default row that binds nothing. Taps on
 * banner pages and on grid cells both reach the one listener set with setOnSelectListener as a
 * ContentVosBean, and are dropped while no listener is set.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldPekingOperaBean;
import com.zhouwei.mzbanner.MZBannerView;

import app.ui.eld.banner.EldPekingOperaBanner;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import androidx.annotation.NonNull;

import java.util.List;

public class EldPekingOperaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<EldPekingOperaBean.DtBean> dataList;
    public Context context;
    /**
     * May be null; both click paths check it before calling.
     */
    public OnContentClickListener listener;


    public EldPekingOperaAdapter(Context context, List<EldPekingOperaBean.DtBean> dataList) {
        this.dataList = dataList;
        this.context = context;

    }


    @Override
    public int getItemViewType(int position) {
        // "HEAD" maps to 0, "QUALITY_EDUCATION" to 1, and anything else, including a null topic
        // type, to 400. These values must match the branches in onCreateViewHolder.
        if ("HEAD".equals(dataList.get(position).getTopicType())) {
            return 0;
        } else if ("QUALITY_EDUCATION".equals(dataList.get(position).getTopicType())) {
            return 1;
        } else {
            return 4 * 100;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (MZBannerView) itemView.findViewById(R.id.banner);
        }
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_peking_opera_rv_item);
        }
    }

    /**
     * Holds no views; rows of other topic types are inflated but never filled.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EldPekingOperaBean.DtBean bean = dataList.get(position);
        // The holder class follows getItemViewType, so a BannerViewHolder is only bound for a HEAD
        // bean.
        if (holder instanceof BannerViewHolder) {

            MZBannerView banner = ((BannerViewHolder) holder).banner;
            // The page index from the banner selects from this bean's content list. The bean is
            // looked up again from dataList at the bind-time position when the page is tapped.
            banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int postion) {
                    if (listener != null) {
                        listener.onContentClick(dataList.get(position)
                                .getContentVos()
                                .get(postion));
                    }
                }
            });
            banner.setIndicatorRes(R.drawable.eldselectunindicator, R.drawable.eldselectindicator);
            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            // Pages are set before start(), so the banner always begins on this bean's content.
            // Each rebind replaces the pages and calls start again.
            banner.setPages(dataList.get(position)
                    .getContentVos(), new MZHolderCreator<EldPekingOperaBanner>() {
                @Override
                public EldPekingOperaBanner createViewHolder() {
                    return new EldPekingOperaBanner();
                }
            });
            banner.start();
        } else if (holder instanceof RecyclerViewHolder) {

            // A new inner adapter and a new layout manager are created on every bind, so the grid
            // always shows the current bean's content list. A tapped card goes to listener, as a
            // banner page does.
            EldPekingOperaContentAdapter contentAdapter = new EldPekingOperaContentAdapter(context, bean.getContentVos());
            contentAdapter.setOnItemClickListener((realpos, vo) -> {
                if (listener != null) {
                    listener.onContentClick(vo);
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            ((RecyclerViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
            ((RecyclerViewHolder) holder).recyclerView.setAdapter(contentAdapter);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // i is the value from getItemViewType: 0 is the banner, 1 is the nested grid, and any
        // other value is the default row.
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eld_home_banner, viewGroup, false);
            return new BannerViewHolder(view);
        } else if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eld_item_peking_opera_rv, viewGroup, false);
            return new RecyclerViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homdefaultitem, viewGroup, false);
            return new DefaultViewHolder(view);
        }
    }

    public void setOnSelectListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public interface OnContentClickListener {
        void onContentClick(EldPekingOperaBean.DtBean.ContentVosBean bean);
    }

}
