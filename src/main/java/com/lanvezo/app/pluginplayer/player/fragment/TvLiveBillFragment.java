/*
 * Shows one day's programme guide as a fragment, built from a TVListBean passed as a Serializable
 * argument under "tvListBean" by newInstance or setData. initWidget finds the list and empty
 * views, and initData then reads the argument, stamps each programme with the day's fields, finds
 * the live row and attaches the inner TVLiveListAdapter. The selected row is set through
 * setmCurrentPostion and appears only after refresh redraws the list. Row clicks are forwarded to
 * the TVLiveFragment given by setTVLiveFragment, with no spacing between clicks.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.model.TVInfoBean;
import com.lanvezo.app.pluginplayer.model.TVListBean;
import bestv.commonlibs.util.ListUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.List;

public class TvLiveBillFragment extends BaseFragment {

    /**
     * Only stored and returned here; the list itself is built from the argument bean, not from
     * this value.
     */
    private String mDay;

    private View emptyView;
    public void setDay(String day) {
        mDay = day;
    }

    public String getDay() {
        return mDay;
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TVLiveListAdapter tvLiveListAdapter;
    /**
     * -1 means no row is selected. The inner adapter reads it at bind time.
     */
    private int mCurrentPostion = -1;
    /**
     * Set in initData to the last programme whose isNow is "1"; stays -1 when none is live.
     */
    private int isNowPotion = -1;

    /**
     * Does not redraw; call refresh afterwards to show the new selection.
     */
    public void setmCurrentPostion(int mCurrentPostion) {
        this.mCurrentPostion = mCurrentPostion;
    }

    /**
     * Does nothing until initData has built an adapter, which also holds when the day's list is
     * empty.
     */
    public void refresh() {
        if(tvLiveListAdapter != null) {
            tvLiveListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the bean under the same key that initData reads back.
     */
    public static final TvLiveBillFragment newInstance(TVListBean tvListBean) {
        TvLiveBillFragment fragment = new TvLiveBillFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tvListBean", tvListBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Click target for rows; while it is null, clicks are ignored.
     */
    private TVLiveFragment mTVLiveFragment;
    public void setTVLiveFragment(TVLiveFragment tvLiveFragment) {
        mTVLiveFragment = tvLiveFragment;
    }

    @Override
    protected void initWidget(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = view.findViewById(R.id.empty_playbill_view);
        emptyView.setVisibility(View.GONE);

    }

    /**
     * Replaces the arguments; the list changes only when initData next runs.
     */
    public void setData(TVListBean tvListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tvListBean", tvListBean);
        this.setArguments(bundle);
    }


    /**
     * Reads the bean from the arguments, shows the empty view for an empty list, or stamps day and
     * isToday on each programme and builds the list. Example: isNow values "0","0","1","0" give
     * isNowPotion 2, so the list scrolls to row 2 and row 3 is greyed and not clickable.
     */
    @Override
    protected void initData() {
        TVListBean tvListBean = (TVListBean) getArguments().get("tvListBean");

        List<TVInfoBean> tiList = tvListBean.getList();
        if (ListUtil.isEmpty(tiList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            for(int j = 0; j < tiList.size();j++) {
                tiList.get(j).day = tvListBean.day;
                tiList.get(j).isToday = tvListBean.isToday;
                if("1".equals(tiList.get(j).isNow)) {
                    isNowPotion = j;
                }
            }
            tvLiveListAdapter = new TVLiveListAdapter(tiList);
            recyclerView.setAdapter(tvLiveListAdapter);
            if(isNowPotion >= 0) {
                recyclerView.scrollToPosition(isNowPotion);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tvlivebill;
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Same row rules as the pager version but with fixed colours, and a selected row is
     * highlighted as soon as its index matches.
     */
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
             * The first row hides its top line and the last row hides its bottom line.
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
                // Rows after the live one are greyed with no icon, whenever a live index is
                // known.
                if(isNowPotion >= 0 && position > isNowPotion) {
                    isClickAble = false;
                    tvTime.setTextColor(UiUtil.getColor(R.color.color_666666));
                    tvTitle.setTextColor(UiUtil.getColor(R.color.color_666666));
                    tvLiveImg.setVisibility(View.INVISIBLE);
                }else {
                    isClickAble = true;
                    String isNowStr = tvInfo.isNow;
                    tvLiveImg.setVisibility(View.VISIBLE);
                    // Without a selection the live row is drawn in the highlight colour and other
                    // rows in the plain one.
                    if(mCurrentPostion < 0) {
                        if ("1".equals(isNowStr)) {  // 直播
                            tvTime.setTextColor(UiUtil.getColor(R.color.color_BE0000));
                            tvTitle.setTextColor(UiUtil.getColor(R.color.color_BE0000));
                            tvLiveImg.setImageResource(R.drawable.tv_bill_live);
                        } else {
                            tvTime.setTextColor(UiUtil.getColor(R.color.color_CCCCCC));
                            tvTitle.setTextColor(UiUtil.getColor(R.color.color_CCCCCC));
                            tvLiveImg.setImageResource(R.drawable.pluginplay_tv_bill_backsee);
                        }
                    }else {
                        // Highlight depends only on the index matching mCurrentPostion; the live
                        // or replay icon still follows isNow.
                        if(mCurrentPostion == position) {
                            tvTime.setTextColor(UiUtil.getColor(R.color.color_BE0000));
                            tvTitle.setTextColor(UiUtil.getColor(R.color.color_BE0000));
                            if("1".equals(isNowStr)) {
                                tvLiveImg.setImageResource(R.drawable.tv_bill_live);
                            }else {
                                tvLiveImg.setImageResource(R.drawable.pluginplay_tv_bill_backsee);
                            }
                        }else {
                            tvTime.setTextColor(UiUtil.getColor(R.color.color_CCCCCC));
                            tvTitle.setTextColor(UiUtil.getColor(R.color.color_CCCCCC));
                            if("1".equals(isNowStr)) {
                                tvLiveImg.setImageResource(R.drawable.tv_bill_live);
                            }else {
                                tvLiveImg.setImageResource(R.drawable.pluginplay_tv_bill_backsee);
                            }
                        }
                    }
                }

                // Missing play URL disables the row and greys it, overriding the colour and
                // clickability chosen above.
                if(StringTool.isEmpty(tvInfo.getPlayurl())){
                    isClickAble = false;
                    tvTime.setTextColor(UiUtil.getColor(R.color.color_666666));
                    tvTitle.setTextColor(UiUtil.getColor(R.color.color_666666));
                    tvLiveImg.setVisibility(View.INVISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the live row reloads the live detail for the fragment's mTid.
                        // Any other clickable row goes to onIitemClick.
                        if(isClickAble && null != mTVLiveFragment) {
                            if(isNowPotion == position) {
                                mTVLiveFragment.getTVDetail(mTVLiveFragment.mTid);  // 回到直播
                            }else {
                                mTVLiveFragment.onIitemClick(tvInfo,position);
                            }

                        }
                    }
                });
            }
        }

        public TVLiveListAdapter(List<TVInfoBean> tvInfoList) {
            this.tvInfoList = tvInfoList;
        }

        public List<TVInfoBean> getListNode() {
            return (tvInfoList == null) ? null : tvInfoList;
        }

        /**
         * Replaces the list without recomputing isNowPotion.
         */
        public void update(List<TVInfoBean> tvInfoList) {
            this.tvInfoList = tvInfoList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tv_live_list, parent, false);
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
