/*
 * Builds the news page list from NewsBean rows, rendering each row by its show type as a banner
 * carousel, a channel block with a three-column topic grid, or an empty placeholder. A channel
 * with more than nine topics starts collapsed to the first nine and toggles between nine and all
 * through an arrow icon, keeping its state in the bean's small flag. Taps on banner slides and on
 * grid topics both reach one NewsItemSelectListener with the topic id and name, the row's name,
 * and whether the tap came from the banner.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewsRvAdapter;
import com.lanvezo.app.model.NewsBean;
import com.lanvezo.app.model.NewsImageBean;
import com.lanvezo.app.view.banner.NewsBannerHeadView;

import app.util.ImageLoader;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 新闻页适配器
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_BANNER = 0;//即顶部banner
    public static final int TYPE_CHANNEL = 1;//新闻频道栏目
    public Context context;

    /**
     * Optional: banner and grid taps are ignored while it is null.
     */
    public NewsItemSelectListener selectListener;
    public List<NewsBean> newsList;
    /**
     * Refers to the inner grid adapter built by the most recent channel binding; each channel bind
     * replaces it.
     */
    public NewsRvAdapter newsRvAdapter = null;

    public NewsAdapter(List<NewsBean> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    public interface NewsItemSelectListener {

        /**
         * Arguments are the topic id, the topic name, the enclosing row's name, and true for
         * banner taps or false for grid taps.
         */
        void onNewsSelected(String id, String channleName, String parentName, boolean isBanner);

    }

    public void setOnSelectListener(NewsItemSelectListener newsItemSelectListener) {
        this.selectListener = newsItemSelectListener;

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * An empty list, an unknown show type, or an exception all map to 400. A null show type is one
     * such exception, because switching on a null String throws. onCreateViewHolder turns 400 into
     * an empty default row.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (!ObjectUtils.isEmpty(newsList)) {
                switch (newsList.get(position).getShowType()) {
                    case "BANNER":
                        return TYPE_BANNER;
                    case "CHANNEL":
                        return TYPE_CHANNEL;
                    default:
                        return 400;
                }
            } else {
                return 400;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 400;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than 0 and 1 gets a DefaultHolder, which onBindViewHolder leaves
        // untouched.
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_banner, parent, false);
            viewHolder = new BannerHolder(view);
        } else if (viewType == TYPE_CHANNEL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_one, parent, false);
            viewHolder = new ChannelHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false);
            viewHolder = new DefaultHolder(view);
        }
        return viewHolder;
    }

    /**
     * Swaps the list reference and redraws every row, which rebuilds each channel's grid adapter
     * on rebind.
     */
    public void setNewsList(List<NewsBean> mSlolList) {
        this.newsList = mSlolList;
        notifyDataSetChanged();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerHolder) {
            NewsBannerHeadView banner = ((BannerHolder) holder).bannerView;
            // The bind-time position is kept so that a slide tap can look up this row's name.
            final int rowPosition = position;
            banner.setOnSelectListener(new NewsBannerHeadView.NewsBannerSelectListener() {
                @Override
                public void onBannerClick(NewsImageBean bean, int position) {
                    if (selectListener != null) {
                        selectListener.onNewsSelected(bean.getId(), bean.getName(), newsList.get(rowPosition).getName(), true);
                    }

                }

                @Override
                public void onBannerSelected(NewsImageBean bean) {

                }

                @Override
                public void onBannerChanged(NewsImageBean bean) {

                }
            });
            // Slides come from the row's topic list, and resume is called after every setModel.
            banner.setModel(newsList.get(position).getNewsTopicVoList());
            banner.resume();
        } else if (holder instanceof ChannelHolder) {
            ChannelHolder channelHolder = (ChannelHolder) holder;
            ImageView ivIcon = channelHolder.ivIcon;
            ImageView ivImage = channelHolder.ivImage;
            TextView tvName = channelHolder.tvName;
            if (!ObjectUtils.isEmpty(newsList)) {
                // ivImage shows the row icon; ivIcon is reserved for the expand/collapse arrow.
                ImageLoader.loadAdultAwareImageFromApp(context, ivImage, newsList.get(position).getIcon());
                tvName.setText(newsList.get(position).getName());
            }

            RecyclerView recyclerView = channelHolder.recyclerView;
            // A fresh three-column grid manager is set on every bind.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            if (!ObjectUtils.isEmpty(newsList)) {
                if (!ObjectUtils.isEmpty(newsList.get(position).getNewsTopicVoList())) {
                    List list = newsList.get(position).getNewsTopicVoList();
                    List small = new ArrayList<>();
                    List big = new ArrayList<>();
                    try {
                        // Example: 12 topics put the first 9 into small and show those 9, set the
                        // flag to false, and show the up arrow. Nine or fewer topics show them
                        // all, set the flag to true, and hide the arrow, so the toggle cannot be
                        // reached.
                        if (list.size() > 9) {
                            for (int j = 0; j < list.size(); j++) {
                                if (j < 9) {
                                    small.add(list.get(j));
                                }
                            }
                            big.clear();
                            big.addAll(small);
                            newsList.get(position).setSmall(false);
                            ivIcon.setVisibility(View.VISIBLE);
                            // The night arrow image is used when the application reports the
                            // feature as disabled.
                            if (BesApplication.getInstance().isFeatureDisabled()) {
                                ivIcon.setImageResource(R.mipmap.news_up_night);
                            } else {
                                ivIcon.setImageResource(R.mipmap.news_up);
                            }
                        } else {
                            newsList.get(position).setSmall(true);
                            ivIcon.setVisibility(View.GONE);
                            big.clear();
                            big.addAll(list);
                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                    // Each tap flips the flag, refills big in place from either the full list or
                    // small, and notifies the grid's current adapter. With 12 topics, taps
                    // alternate between all 12 with the down arrow and the first 9 with the up
                    // arrow.
                    ivIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (newsList.get(position).isSmall()) {
                                newsList.get(position).setSmall(false);
                                big.clear();
                                big.addAll(small);
                                recyclerView.getAdapter().notifyDataSetChanged();
                                if (BesApplication.getInstance().isFeatureDisabled()) {
                                    ivIcon.setImageResource(R.mipmap.news_up_night);
                                } else {
                                    ivIcon.setImageResource(R.mipmap.news_up);
                                }
                            } else {
                                newsList.get(position).setSmall(true);
                                big.clear();
                                big.addAll(list);
                                recyclerView.getAdapter().notifyDataSetChanged();
                                if (BesApplication.getInstance().isFeatureDisabled()) {
                                    ivIcon.setImageResource(R.mipmap.news_down_night);
                                } else {
                                    ivIcon.setImageResource(R.mipmap.news_down);
                                }
                            }
                        }
                    });
                    // The big list given here is the same one the arrow listener refills before
                    // notifying this grid's adapter.
                    newsRvAdapter = new NewsRvAdapter(big);
                    newsRvAdapter.setOnSelectListener(new NewsRvAdapter.NewsSelectListener() {
                        @Override
                        public void onItemSelected(NewsImageBean imageBean, int index) {
                            if (selectListener != null) {

                                // The row name is looked up by the bind-time position, and false
                                // marks the tap as coming from the grid rather than the banner.
                                selectListener.onNewsSelected(imageBean.getId(), imageBean.getName(), newsList.get(position).getName(), false);
                            }
                        }

                    });
                    recyclerView.setAdapter(newsRvAdapter);
                    newsRvAdapter.setList(big);
                }
            }


        }
    }

    /**
     * Wraps the carousel view inflated from news_banner.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        public NewsBannerHeadView bannerView;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.banner);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView tvText;

        public TitleHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.text);
        }
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the channel header views and the nested grid that lists the channel's topics.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public ImageView ivImage;
        public RecyclerView recyclerView;

        public ChannelHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ivImage = itemView.findViewById(R.id.iv_image);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }
}
