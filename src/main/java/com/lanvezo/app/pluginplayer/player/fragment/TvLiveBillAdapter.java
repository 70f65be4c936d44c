/*
 * Shows a pager of programme guides, one page per TVListBean in mDatas, each page a RecyclerView
 * driven by its own TVLiveListAdapter. instantiateItem inflates a page and initData fills it,
 * storing that page's list adapter in tVLiveListAdapterMap under the pager position.
 * setmCurrentPostion uses that map to clear the highlighted row on every page and then highlight
 * one row on one page. A row click goes back to TVLiveFragment, either to reload the live stream
 * or to play that programme, and cheeckClickTime spaces accepted clicks more than 2000 ms apart
 * across all pages.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.util.ToastUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.model.TVInfoBean;
import com.lanvezo.app.pluginplayer.model.TVListBean;
import bestv.commonlibs.util.ListUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TvLiveBillAdapter extends PagerAdapter {
    /**
     * One pager page per entry; setmDatas replaces the whole list with the caller's list.
     */
    private List<TVListBean> mDatas = new ArrayList<>();
    /**
     * Receives row clicks; while it is null, a click on a row does nothing.
     */
    private TVLiveFragment mTVLiveFragment;

    public TvLiveBillAdapter(TVLiveFragment param) {
        mTVLiveFragment = param;
    }

    /**
     * Keyed by pager position and filled only for pages whose programme list was non-empty when
     * they were instantiated; setmCurrentPostion relies on it to find a page's rows.
     */
    private Map<Integer, TVLiveListAdapter> tVLiveListAdapterMap = new HashMap<>();

    private Map<Integer, View> emptyViewMap = new HashMap<>();
    /**
     * Set while binding to whichever row is drawn in the current colour (the live row when nothing
     * is selected, else the highlighted row); the last such bind wins.
     */
    public TVInfoBean currentTVInfoBean = null;

    /**
     * Skin colours and the replay icon are resolved once, when the adapter is constructed.
     */
    private int backTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_live_backtext);
    private int currentTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_live_list_text2);
    private int emptyUrlTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_live_emptyurltext);
    private Drawable backIcon = SkinCompatResources.getInstance().getDrawable(R.drawable.pluginplay_tv_bill_backsee);

    public void applySkin() {
    }

    private long lastClickTime = 0;
    private long minClickTime = 2000L;
    /**
     * Accepts a click only when more than minClickTime has passed since the last accepted one, and
     * only an accepted click restarts the window. Example: accepted at 10000 ms, a call at 11500
     * gives 1500 and is refused, a call at 12001 gives 2001 and is accepted. lastClickTime starts
     * at 0, so the first click always passes.
     */
    public boolean cheeckClickTime(){
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        if(timeD > minClickTime) {
            lastClickTime = curTime;
            return true;
        }else{
            return false;
        }
    }

    /**
     * Only acts when page key has a list adapter; for an empty or not-yet-built page no row
     * changes and only the pager is notified.
     */
    public void setmCurrentPostion(int key,int mCurrentPostion) {
        if (tVLiveListAdapterMap.containsKey(key)) {
            Iterator<Integer> it = tVLiveListAdapterMap.keySet().iterator();
            while (it.hasNext()) {
                int k = it.next();
                TVLiveListAdapter tvLiveListAdapter = tVLiveListAdapterMap.get(k);
                // Clearing every page first keeps at most one highlighted row across all days.
                tvLiveListAdapter.setShowCurrentIndex(false);
                tvLiveListAdapter.notifyDataSetChanged();
            }

            TVLiveListAdapter tvLiveListAdapter = tVLiveListAdapterMap.get(key);
            tvLiveListAdapter.setmCurrentPostion(mCurrentPostion);
            tvLiveListAdapter.setShowCurrentIndex(true);
            tvLiveListAdapter.notifyDataSetChanged();


        }

        // getItemPosition returns POSITION_UNCHANGED here, so existing pages are kept; only
        // getCount is re-read.
        notifyDataSetChanged();
    }

    /**
     * True only during the notifyDataSetChanged inside setmDatas, so only a data replacement makes
     * the pager drop and rebuild its existing pages.
     */
    private boolean mDatasReplaced = false;

    @Override
    public int getItemPosition(Object object) {
        return mDatasReplaced ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * The flag must be set before notifying and cleared after, because getItemPosition is queried
     * during that call. Any later notify keeps pages as they are.
     */
    public void setmDatas(List<TVListBean> mDatas) {
        this.mDatas = mDatas;
        mDatasReplaced = true;
        notifyDataSetChanged();
        mDatasReplaced = false;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the page key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int mCurrentPostion) {
        View view = View.inflate(container.getContext(),R.layout.fragment_tvlivebill, null);
        container.addView(view);
        initData(view, mCurrentPostion);

        return view;
    }

    /**
     * Records the page's empty view, then either shows it and drops any stale list adapter for
     * this position, or stamps each item with the page's day and isToday and builds the list.
     * nowPotion ends as the last index whose isNow is "1". Example: isNow values "0","1","0" give
     * nowPotion 1, so the list scrolls to row 1 and row 2 is greyed.
     */
    private void initData(View view, int mCurrentPostion) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        View emptyView = view.findViewById(R.id.empty_playbill_view);
        TVListBean tvListBean = (TVListBean) mDatas.get(mCurrentPostion);
        emptyViewMap.put(mCurrentPostion,emptyView);

        List<TVInfoBean> tiList = tvListBean.getList();
        if (ListUtil.isEmpty(tiList)) {
            // Removing the entry makes setmCurrentPostion treat this page as having no rows.
            tVLiveListAdapterMap.remove(mCurrentPostion);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            int nowPotion = -1;
            for(int j = 0; j < tiList.size();j++) {
                tiList.get(j).day = tvListBean.day;
                tiList.get(j).isToday = tvListBean.isToday;
                if("1".equals(tiList.get(j).isNow)) {
                    nowPotion = j;
                }
            }
            // A new adapter starts with no selected row and highlighting off, so rows use the live
            // and replay colours until setmCurrentPostion is called.
            TVLiveListAdapter tvLiveListAdapter = new TVLiveListAdapter(tiList);
            tVLiveListAdapterMap.put(mCurrentPostion,tvLiveListAdapter);
            tvLiveListAdapter.setIsNowPotion(nowPotion);
            recyclerView.setAdapter(tvLiveListAdapter);
            if(nowPotion >= 0) {
                recyclerView.scrollToPosition(nowPotion);
            }
        }
    }

    public class TVLiveListAdapter extends RecyclerView.Adapter {

        private List<TVInfoBean> tvInfoList;

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTime;
            public TextView tvTitle;
            public ImageView tvLiveImg;
            public View topLine;
            public View bottomLine;

            boolean isClickAble = true;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.text_time);
                tvTitle = itemView.findViewById(R.id.text_title);
                tvLiveImg = itemView.findViewById(R.id.islive);
                topLine = itemView.findViewById(R.id.top_line);
                bottomLine = itemView.findViewById(R.id.bootom_line);
            }

            /**
             * The connector lines are hidden at the ends: the first row has no top line and the
             * last has no bottom line, so a single row shows neither.
             */
            public void setData(int position) {
                if(position == 0) {
                    topLine.setVisibility(View.INVISIBLE);
                }else {
                    topLine.setVisibility(View.VISIBLE);
                }

                if(position == tvInfoList.size() - 1) {
                    bottomLine.setVisibility(View.INVISIBLE);
                }else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                final TVInfoBean tvInfo = tvInfoList.get(position);
                itemView.setEnabled(true);
                tvTime.setText(tvInfo.getTime());
                tvTitle.setText(tvInfo.getTitle());

                // Rows after the live one are greyed with no icon, whenever a live index exists.
                if(isNowPotion >= 0 && position > isNowPotion) {
                    isClickAble = false;
                    tvTime.setTextColor(emptyUrlTextColor );
                    tvTitle.setTextColor(emptyUrlTextColor );
                    tvLiveImg.setVisibility(View.INVISIBLE);
                }else {
                    isClickAble = true;
                    String isNowStr = tvInfo.isNow;
                    tvLiveImg.setVisibility(View.VISIBLE);
                    // With no selected row, the live row takes the current colour and the live
                    // icon.
                    if(mCurrentPostion < 0) {
                        if ("1".equals(isNowStr)) {  // 直播
                            currentTVInfoBean = tvInfo;
                            tvTime.setTextColor(currentTextColor);
                            tvTitle.setTextColor(currentTextColor);
                            tvLiveImg.setImageResource(R.drawable.tv_bill_live);
                        } else {
                            tvTime.setTextColor(backTextColor);
                            tvTitle.setTextColor(backTextColor);
                            tvLiveImg.setImageDrawable(backIcon);
                        }
                    }else {
                        // A row is highlighted only when it is the selected row and the outer
                        // setmCurrentPostion has turned highlighting on for this page.
                        if(mCurrentPostion == position && mShowCurrentIndex) {
                            currentTVInfoBean = tvInfo;
                            tvTime.setTextColor(currentTextColor);
                            tvTitle.setTextColor(currentTextColor);
                            if("1".equals(isNowStr)) {
                                tvLiveImg.setImageResource(R.drawable.tv_bill_live);
                            }else {
                                tvLiveImg.setImageDrawable(backIcon);
                            }
                        }else {
                            tvTime.setTextColor(backTextColor);
                            tvTitle.setTextColor(backTextColor);
                            if("1".equals(isNowStr)) {
                                tvLiveImg.setImageResource(R.drawable.tv_bill_live);
                            }else {
                                tvLiveImg.setImageDrawable(backIcon);
                            }
                        }
                    }
                }

                // Clickability is decided again here. With a live index, only rows up to and
                // including it can be clicked. Example: isNowPotion 3 makes rows 0 to 3 clickable
                // and rows 4 and later not. Without a live index, every row can be clicked.
                if(isNowPotion == -1) {
                    isClickAble = true;
                }else {
                    if(position > isNowPotion) {
                        isClickAble = false;
                    }else {
                        isClickAble = true;
                    }
                }


                // A row with no play URL is greyed and loses its icon, overriding the colours
                // above. It stays clickable, so a click shows a toast instead of playing.
                if(StringTool.isEmpty(tvInfo.getPlayurl())){
                    tvTime.setTextColor(emptyUrlTextColor );
                    tvTitle.setTextColor(emptyUrlTextColor );
                    tvLiveImg.setVisibility(View.INVISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time check comes last, so a click on a disabled row does not use up
                        // the 2000 ms window.
                        if(isClickAble && null != mTVLiveFragment && cheeckClickTime()) {
                            if(StringTool.isEmpty(tvInfo.getPlayurl())){
                                ToastUtil.showToast("亲，由于版权方要求，该节目无法播放");
                            }else {
                                // The live row asks the fragment to reload the live detail for its
                                // mTid. Any other row passes its programme and position to
                                // onIitemClick.
                                if(isNowPotion == position) {
                                    mTVLiveFragment.getTVDetail(mTVLiveFragment.mTid);  // 回到直播
                                }else {
                                    mTVLiveFragment.onIitemClick(tvInfo,position);
                                }
                            }

                        }
                    }
                });
            }
        }

        /**
         * -1 means no row is selected.
         */
        private int mCurrentPostion = -1;
        /**
         * Index of the live row, or -1 when this page has none.
         */
        private int isNowPotion = -1;
        private boolean mShowCurrentIndex = false;

        public void setShowCurrentIndex(boolean mShowCurrentIndex) {
            this.mShowCurrentIndex = mShowCurrentIndex;
        }

        /**
         * Redraws at once; the outer setmCurrentPostion also sets the highlight flag, and the two
         * together decide the highlighted row.
         */
        public void setmCurrentPostion(int mCurrentPostion) {
            this.mCurrentPostion = mCurrentPostion;
            notifyDataSetChanged();
        }

        public void setIsNowPotion(int isNowPotion) {
            this.isNowPotion = isNowPotion;
            notifyDataSetChanged();
        }

        public TVLiveListAdapter(List<TVInfoBean> tvInfoList) {
            this.tvInfoList = tvInfoList;
        }

        public List<TVInfoBean> getListNode() {
            return (tvInfoList == null) ? null : tvInfoList;
        }

        /**
         * Swaps the list without recomputing isNowPotion, so greying and live-row clicks still
         * follow the old index.
         */
        public void update(List<TVInfoBean> tvInfoList) {
            this.tvInfoList = tvInfoList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent for layout parameters without attaching, because the
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_live_list, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.setData(position);
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return (tvInfoList == null) ? 0 : tvInfoList.size();
        }
    }
}
