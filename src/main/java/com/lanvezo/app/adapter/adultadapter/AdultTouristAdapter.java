/*
 * Drives a tourist-mode home feed from a list of AdultHomeBean, mapping each item's style string
 * to a view type: NODATA for a footer, NEW_RECOMMEND for an interest grid, and anything else for
 * an empty default cell. Each interest bind builds a nested two-column grid backed by
 * HomeInterestItemAdapter and marks up to two tall-poster entries at random to show a glass
 * effect. Tapping an IP, an item or the praise control in that grid opens
 * TouristTiktokSpotActivity with the entry's IP id and title app id. setData replaces the list and
 * redraws everything, while updateItem replaces it and refreshes one position.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HomeInterestItemAdapter;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.ui.TouristTiktokSpotActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdultTouristAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AdultHomeBean> items;
    public int cardWidth;
    public int cardHeight;
    public int contentWidth;
    public int contentHeight;
    public int screenWidth;
    public Context context;

    public final static int TYPE_NODATA = 9;
    /**
     * Any style other than these two maps to type 400 in getItemViewType.
     */
    public final static int TYPE_INTEREST = 13;

    public AdultTouristAdapter(List<AdultHomeBean> items, Context context) {
        this.items = items;
        this.context = context;

        // The card takes half the width left after dp_56, with the height at 16:9. For example,
        // 1080 from ScreenUtils.getScreenWidth() and a 168 px dp_56 give 456 by 256 (256.5 truncated).
        this.cardWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_56)) / 2f);
        this.cardHeight = (int) (cardWidth * 0.5625f);//16:9

        // The content width is the screen width less dp_48, and the height scales from it. For
        // example, 1080 and a 144 px dp_48 give 936 by 448 (448.2 truncated).
        this.contentWidth = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_48);
        this.contentHeight = (int) (contentWidth * 0.47887325f);

        this.screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any exception, such as a null style, falls back to type 400 and the default cell instead
        // of crashing the list.
        try {
            if (items.get(position).getStyle().equals("NODATA")) {
                return TYPE_NODATA;
            } else if (items.get(position).getStyle().equals("NEW_RECOMMEND")) {
                return TYPE_INTEREST;
            } else {
                return 400;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return 400;

        }
    }

    public void setData(List<AdultHomeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateItem(List<AdultHomeBean> items, int position) {
        this.items = items;
        // Replaces the list reference but rebinds only the given position, so callers that change
        // other rows must notify those rows separately.
        notifyItemChanged(position);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoDataViewHolder) {
            NoDataViewHolder viewHolder = (NoDataViewHolder) holder;
            viewHolder.text.setText("我也是有底线的~");
        } else if (holder instanceof InterestViewHolder) {
            InterestViewHolder viewHolder = (InterestViewHolder) holder;
            RecyclerView list = viewHolder.list;
            List<XingquBean> xqList = new ArrayList<>();
            // An empty or null interest list skips the grid and clears the nested adapter below.
            if (!ObjectUtils.isEmpty(items.get(position).getInterestList())) {
                int glassNumber = 2;
                ArrayList<Integer> shuffleList = new ArrayList<>();
                for (int i = 0; i < items.get(position).getInterestList().size(); i++) {
                    XingquBean xingquBean = items.get(position).getInterestList().get(i);
                    // Every entry's glass flag is reset before the new pick, so earlier picks do
                    // not carry over between binds.
                    xingquBean.setShowGlass(false);
                    // An entry qualifies when it has a portrait poster and the float ratio of
                    // portrait height to landscape width is at least 1.2. For example, 600/480 =
                    // 1.25 passes and 540/480 = 1.125 does not. A zero width gives Infinity, which
                    // passes, or NaN when both are zero, which fails.
                    if (!TextUtils.isEmpty(xingquBean.getPortraitPost()) && xingquBean.getPortraitPostHigh() * 1.0f / xingquBean.getLandscapePostWidth() >= 1.2) {
                        shuffleList.add(Integer.valueOf(i));
                    }
                }

                // 随机挑选至多两个竖版海报项显示毛玻璃效果
                Set<Integer> numberSet = new HashSet<>();
                Random random = new Random();
                // With more than two candidates, random indices are drawn until two distinct ones
                // are held, and the set drops repeats. With two or fewer, all candidates get the
                // glass. For example, one candidate gives one glass entry and none gives none.
                if (shuffleList.size() > glassNumber) {
                    while (numberSet.size() < glassNumber) {
                        int randomNumber = shuffleList.get(random.nextInt(shuffleList.size()));
                        numberSet.add(randomNumber);
                    }
                } else {
                    numberSet.addAll(shuffleList);
                }
                for (int index : numberSet) {
                    // The flags are set on the bean objects themselves, which xqList then
                    // references, so the nested adapter sees them. Each rebind draws again.
                    items.get(position).getInterestList().get(index).setShowGlass(true);
                }
                xqList.addAll(items.get(position).getInterestList());
                list.setHasFixedSize(true);
                list.setDrawingCacheEnabled(true);
                list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                list.setItemViewCacheSize(20);
                // A new layout manager and a new adapter are attached on every bind of this row.
                list.setLayoutManager(new GridLayoutManager(context, 2));
                list.getItemAnimator().setChangeDuration(0);
                list.setHasFixedSize(true);
                HomeInterestItemAdapter homePlayItemVerticalAdapter = new HomeInterestItemAdapter(context, xqList);
                list.setAdapter(homePlayItemVerticalAdapter);
                homePlayItemVerticalAdapter.setOnSelectListener(new HomeInterestItemAdapter.OnInterestItemListener() {
                    @Override
                    public void onIpClick(XingquBean xingquBean, int position) {
                        TouristTiktokSpotActivity.launch(context, xingquBean.getIpId(),
                                xingquBean.getTitleAppId());
                    }

                    @Override
                    public void onItemClick(XingquBean xingquBean, int position, int type) {
                        TouristTiktokSpotActivity.launch(context, xingquBean.getIpId(),
                                xingquBean.getTitleAppId());
                    }

                    @Override
                    public void onPraiseClick(XingquBean xingquBean, int position) {
                        TouristTiktokSpotActivity.launch(context, xingquBean.getIpId(),
                                xingquBean.getTitleAppId());
                    }

                    // Exposure callbacks are ignored in tourist mode.
                    @Override
                    public void onPageExposed(XingquBean xingquBean, int position, int index) {

                    }
                });
                Log.e("list", GsonUtils.toJson(xqList));
                homePlayItemVerticalAdapter.setList(xqList);

            } else {
                // Clearing the adapter stops a recycled holder from showing an earlier item's
                // grid.
                list.setAdapter(null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 400 and any other unknown type get the default layout, which onBindViewHolder
        // leaves untouched.
        if (viewType == TYPE_NODATA) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_nodata, parent, false));
        } else if (viewType == TYPE_INTEREST) {
            return new InterestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_intterest, parent, false));
        } else {
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View view) {
            super(view);
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public NoDataViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.text);
        }
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView list;
        public TextView title;
        public RelativeLayout container;

        public InterestViewHolder(View view) {
            super(view);
            list = view.findViewById(R.id.rv_content);
            title = view.findViewById(R.id.tv_title);
            container = view.findViewById(R.id.rl);
        }
    }

}
