/*
 * Shows one live-TV tab as a vertical list of channel cards, each with artwork, logo, name and
 * current and next programme, opening the channel when its image is tapped. The tab id from the
 * arguments keys both the network request and a per-tab cache entry. initData first fills the list
 * from the cached JSON, and each successful fetch rewrites that cache and replaces the list.
 * Fetches run on a pull-down, when the page becomes visible before any fetch has succeeded, and on
 * onFragemtRefrsh; the inner adapter appends a footer row after a non-empty list.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.live.TvListModel;
import com.lanvezo.app.pluginhome.net.api.ApiLive;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TvPageFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private TvPageAdapter tvPageAdapter;

    /**
     * Cache key; initData appends the tab id so each tab keeps its own cached list, e.g. tab id 5
     * gives TvPageFragment5.
     */
    private String CacheTAG = "TvPageFragment";
    /**
     * Set true only by a successful response and back to false by a failed one, so onVisible keeps
     * retrying until one fetch has succeeded.
     */
    private boolean isLoadOk = false;

    private String tabid;
    /**
     * Creates the tab page with its title and id in the arguments; only the value under tabId is
     * read back, in initData.
     */
    public static final Fragment newInstance(String tab, String tabId) {
        Fragment fragmentTab = new TvPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        bundle.putString("tabId", tabId);
        fragmentTab.setArguments(bundle);
        return fragmentTab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_page;
    }

    @Override
    protected void initWidget(View v) {
        mRecyclerView = v.findViewById(R.id.tv_page_recyclerview);
        refreshLayout = v.findViewById(R.id.tv_page_refreshLayout);
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setMaxHeadHeight(80);
    }

    @Override
    public void onResume() {
        super.onResume();
        isTvPageVisibleToUser=isVisibleToUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as tabid and isLoadOk
        // survive an activity recreation.
        setRetainInstance(true);
    }

    @Override
    protected void initData() {
        // Uses the views found in initWidget; the tab id has to be read first because it builds
        // the cache key used below.
        tabid = (String) getArguments().get("tabId");
        CacheTAG = "TvPageFragment" + tabid;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        tvPageAdapter = new TvPageAdapter();
        mRecyclerView.setAdapter(tvPageAdapter);

        // Every pull-down, and every startRefresh call in this class, ends in a network fetch
        // through this listener.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDataFromNet();
            }
        });
        refreshLayout.setEnableLoadmore(false);

        // Shows the last cached list at once; if reading or parsing the cached copy throws, the
        // exception is dropped and the list stays empty until a fetch succeeds.
        try {
            TvListModel.DataBean model = ModelUtil.getModel(InfoUtils.getString(CacheTAG), TvListModel.class).data;
            handleData(model);
        } catch (Exception e) {
        }

    }

    boolean isTvPageVisibleToUser = false;
    boolean isFirist = true;
    @Override
    protected void onVisible() {
        if (!isLoadOk) {
            refreshLayout.startRefresh();
        }
    }
    /**
     * Requests the channel list for this tab with the current token; without a tab id it shows a
     * toast and returns before any request is made.
     */
    public void getDataFromNet() {
        if (TextUtils.isEmpty(tabid)) {
            ToastUtil.showToast("数据异常");
            return;
        }
        ApiManager.retrofit.create(ApiLive.class).getTvList(tabid, TokenInfo.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.finishRefreshing();
                    }
                }).subscribe(new CommonSubsciber<TvListModel>() {
                    @Override
                    public void onResponse(TvListModel model) {
                    	isLoadOk = true;
                        // Stores the whole response as JSON under the per-tab key so the next
                        // initData can show it before the network answers.
                        InfoUtils.putString(CacheTAG, ModelUtil.getjson(model));
                        handleData(model.data);

                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel errorCommonModel) {
                        isLoadOk = false;
                        // A failure shows a toast only when a non-empty server message came with
                        // it; otherwise it is silent.
                        if (errorCommonModel != null && !TextUtils.isEmpty(errorCommonModel.error))
                            ToastUtil.showToast(errorCommonModel.error);
                    }
                });
    }

    /**
     * A null data block or null list leaves the adapter's current rows unchanged, so a bad
     * response or cache entry never clears the screen.
     */
    private void handleData(TvListModel.DataBean data) {

        if (data == null) {
            return;
        }
        if (data.list == null) {
            return;
        }
        tvPageAdapter.setData(data.list);

    }

    @Override
    public void onFragemtRefrsh() throws NullPointerException {
        isFirist = true;
        if (refreshLayout != null && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab id is also saved under its own key and read back in onViewStateRestored,
        // alongside the copy in the arguments.
        outState.putString("tvpagefragment",tabid);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            tabid = savedInstanceState.getString("tvpagefragment");
        }
    }

    /**
     * Lists channel rows followed by one footer row, which is only added when there is at least
     * one channel.
     */
    public class TvPageAdapter extends RecyclerView.Adapter {
        private List<TvListModel.DataBean.ListBean> mDatas = new ArrayList<>();

        public void setData(@NonNull List<TvListModel.DataBean.ListBean> datas) {
            // Keeps the given list itself rather than a copy, then redraws every row.
            mDatas = datas;
            notifyDataSetChanged();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // getItemViewType only returns 0 or -1, so the default branch is not reached.
            switch (viewType) {
                case 0:
                    holder = new TvItemViewHolder(View.inflate(parent.getContext(), R.layout.cell_tv_page, null));
                    break;
                case -1:
                    holder = new ListFootHolder(View.inflate(parent.getContext(), R.layout.view_footer, null));
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The footer holder needs no binding and is skipped.
            if (holder instanceof TvItemViewHolder) {
                TvItemViewHolder tvItemViewHolder = (TvItemViewHolder) holder;
                tvItemViewHolder.setData(mDatas.get(position), position);
            }

        }

        @Override
        public int getItemCount() {
            // Example: three channels give a count of 4, positions 0 to 2 being rows and position
            // 3 the footer; an empty list gives 0, so no lone footer appears.
            if (mDatas.size() == 0) {
                return 0;
            } else {
                return mDatas.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the list size, one past the last channel, is the footer.
            if (position == mDatas.size()) {
                return -1;
            }else {
            return 0;
            }
        }
        public class TvItemViewHolder extends RecyclerView.ViewHolder {

            private final View tvContent;
            private final ImageView tvImage;
            private final ImageView tvTag;
            private final ImageView tvLogo;
            private final TextView tvName;
            private final TextView tvCurrentProgramme;
            private final TextView tvNextProgramme;

            public TvItemViewHolder(View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvImage = itemView.findViewById(R.id.tv_image);
                tvTag = itemView.findViewById(R.id.tv_tag);
                tvLogo = itemView.findViewById(R.id.tv_logo);
                tvName = itemView.findViewById(R.id.tv_name);
                tvCurrentProgramme = itemView.findViewById(R.id.tv_current_programme);
                tvNextProgramme = itemView.findViewById(R.id.tv_next_programme);
                // Sizes the image to the full screen width at a 750 by 375 ratio, i.e. half as
                // tall: a 1080 pixel width gives 540, and 1081 gives 540.5, truncated to 540.
                int width = DensityUtil.getScreenWith();
                int heiht = (int) (width / 750.0 * 375.0);
                tvImage.setLayoutParams(new FrameLayout.LayoutParams(width, heiht));

            }

            public void setData(final TvListModel.DataBean.ListBean data, int potion) {
                // Artwork falls back to a default cell image; the logo is loaded without a
                // placeholder.
                ImageUtils.loadImage(tvImage.getContext(), data.pic, tvImage, R.mipmap.default_cell_image);
                ImageUtils.loadImage(tvLogo.getContext(), data.icon, tvLogo);
                tvName.setText(data.name);
                tvCurrentProgramme.setText(data.title);
                tvNextProgramme.setText(data.title2);
                // Each bind sets a new listener that replaces the previous row's, so a recycled
                // card opens the channel it now shows.
                tvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        // The jump carries the channel's tid as pid plus its name and artwork;
                        // JumpUtil chooses the destination from attr.
                        commonJumpModel.attr = "3";
                        commonJumpModel.pid = data.tid;
                        commonJumpModel.name = data.name;
                        commonJumpModel.imgUrl = data.pic;
                        JumpUtil.jumpByAttr(view.getContext(), commonJumpModel);
                    }
                });

            }
        }

    }


    @Override
    public String getPageName() {
        return "";
    }
}
