/*
 * Shows a full-screen dialog that ranks entries by popularity. Once the host activity exists,
 * initViews binds the views from the layout inflated in onCreateView, puts the list adapter over
 * rankList and starts one POST request for the ranking. A non-empty response goes to bindRanks,
 * which fills three fixed podium slots from the first three entries, each with its own horizontal
 * row of fan avatars, and appends every later entry to rankList for the vertical list. An empty
 * result or a failure shows the empty-state layout instead. A click on the top area and the
 * dialog's dismissal both call the optional OnSelectListener.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PopularityRankAdapter;
import com.lanvezo.app.adapter.RankInsideImageAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RankBean;
import com.lanvezo.media.MarqueeTextView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularityRankDialogFragment extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public Context context;

    /**
     * Optional callback, notified both when lin_top is clicked and when the dialog is dismissed;
     * when null, no one is notified.
     */
    public OnSelectListener selectListener;
    public MarqueeTextView starName1, starName2, starName3;
    public TextView rankText1, rankText2, rankText3;
    public RecyclerView rankRecyclerView1, rankRecyclerView2, rankRecyclerView3;
    public RecyclerView rankRecyclerView;
    /**
     * flowId and liveId are set only by the two-argument constructor and are sent unchanged in the
     * request body.
     */
    public String flowId;
    /**
     * Sent as the request page; this class never assigns it, so unless set from outside it is sent
     * as 0.
     */
    public int page;
    public String liveId;
    public LinearLayout topLayout, bottomLayout;

    public LinearLayout noDataLayout;
    public ImageView noDataImage;
    public TextView noDataText;
    /**
     * Handed to PopularityRankAdapter when it is built; bindRanks appends entries from the fourth
     * rank on and then calls notifyDataSetChanged on that adapter.
     */
    public List<RankBean> rankList = new ArrayList<>();
    public PopularityRankAdapter adapter;

    /**
     * The framework recreates fragments through this constructor, which leaves flowId and liveId
     * null.
     */
    public PopularityRankDialogFragment() {
    }

    public PopularityRankDialogFragment(String flowId, String liveId) {
        this.flowId = flowId;
        this.liveId = liveId;
    }

    /**
     * 加载排行榜数据（网络请求）
     */
    private void loadPopularityRank() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("page", page);
        // A page size of 1000 asks for the whole ranking in one call, and no further page is
        // requested.
        requestBody.put("pageSize", 1000);
        requestBody.put("flowId", flowId);
        requestBody.put("liveId", liveId);

        // Both callbacks write to views that initViews bound before it called this method.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/liveData/getPopularityRank", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String responseJson) {
                try {
                    Entity responseEntity = RankBean.parse(responseJson);

                    // An empty or missing dt shows empty state type 0 with a custom message. A
                    // parse exception is printed and shows the failure state.
                    if (!CollectionUtils.isEmpty((Collection) responseEntity.dt)) {
                        // The unchecked cast relies on RankBean.parse filling dt with RankBean
                        // items.
                        onRankDataLoaded((List<RankBean>) responseEntity.dt);
                    } else {
                        showEmptyState(0);
                        // Set after showEmptyState so that it replaces the text EmptyStateHelper
                        // applied for type 0.
                        noDataText.setText("人气还在慢慢聚集");
                    }
                } catch (Exception parseException) {
                    parseException.printStackTrace();
                    showEmptyState(1);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // Type 1 is the same state that a parse exception shows.
                showEmptyState(1);
            }
        });
    }

    private void onRankDataLoaded(List<RankBean> rankData) {
        bindRanks(rankData);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        starName1 = rootView.findViewById(R.id.tv_star1);
        starName2 = rootView.findViewById(R.id.tv_star2);
        starName3 = rootView.findViewById(R.id.tv_star3);
        bottomLayout = rootView.findViewById(R.id.lin_bottom);
        bottomLayout.setOnClickListener(this);
        topLayout = rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        rankText1 = rootView.findViewById(R.id.tv_rank1);
        rankText2 = rootView.findViewById(R.id.tv_rank2);
        rankText3 = rootView.findViewById(R.id.tv_rank3);
        rankRecyclerView1 = rootView.findViewById(R.id.rv_rank1);
        rankRecyclerView2 = rootView.findViewById(R.id.rv_rank2);
        rankRecyclerView3 = rootView.findViewById(R.id.rv_rank3);
        rankRecyclerView = rootView.findViewById(R.id.rv_rank);
        noDataLayout = rootView.findViewById(R.id.ll_no);
        noDataImage = rootView.findViewById(R.id.iv_no);
        noDataText = rootView.findViewById(R.id.tv_no);

        // The params type implies a RelativeLayout parent; the empty-state layout is stretched to
        // fill it and made transparent.
        noDataLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noDataLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over rankList while it is still empty, so the list starts blank and
        // later shows only the ranks that bindRanks appends.
        adapter = new PopularityRankAdapter(getContext(), rankList);
        rankRecyclerView.setAdapter(adapter);
        // rootView goes into the Dialog that onCreateDialog built, sized to fill the screen.
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The request starts only after every view and the adapter exist, because both callbacks
        // use them.
        loadPopularityRank();
    }

    /**
     * 启动文字滚动（跑马灯）效果
     */
    private void enableMarquee(TextView textViewObject) {
        try {
            textViewObject.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textViewObject.setSingleLine(true);
            textViewObject.setFocusable(true);
            textViewObject.setFocusableInTouchMode(true);
            // A limit of -1 repeats the marquee without end.
            textViewObject.setMarqueeRepeatLimit(-1);
            // A marquee runs while its view is focused or selected, so focus is requested last;
            // each later call for the second and third names takes focus from the earlier one.
            textViewObject.requestFocus();
        } catch (Exception marqueeException) {
            marqueeException.printStackTrace();
        }
    }

    /**
     * 显示空状态界面（无数据或错误）
     */
    private void showEmptyState(int emptyStateType) {
        try {
            // Does nothing if the empty-state layout was never bound.
            if (noDataLayout != null) {
                EmptyStateHelper.applyNewStartState(noDataImage, noDataText, emptyStateType);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception showStateException) {
            showStateException.printStackTrace();
        }
    }

    /**
     * 绑定排行榜数据到界面
     */
    private void bindRanks(List<RankBean> rankData) {
        // 第一名
        RankBean firstPlace = rankData.get(0);
        // The caller must pass a non-empty list because entry 0 is read without a size check; the
        // network callback calls this only when dt is non-empty. A null or empty star name is
        // shown as an empty string.
        starName1.setText(TextUtils.isEmpty(firstPlace.getStarName()) ? "" : firstPlace.getStarName());
        // The total goes through AppUtils.formatCount and then gets the popularity label.
        rankText1.setText(AppUtils.formatCount(firstPlace.getTotalPrice()) + " 人气值");
        // The fan list is reversed in place below, and this layout is reverse-ordered with
        // stackFromEnd; together they decide which edge the first fan appears on, so change them
        // together.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
        layoutManager1.setStackFromEnd(true);
        rankRecyclerView1.setLayoutManager(layoutManager1);
        if (!CollectionUtils.isEmpty(rankData.get(0).getFans())) {
            // This reverses the RankBean's own list, so binding the same data a second time would
            // flip the order back.
            Collections.reverse(rankData.get(0).getFans());
        }
        RankInsideImageAdapter rankAdapter1 = new RankInsideImageAdapter(rankData.get(0).getFans());
        rankRecyclerView1.setAdapter(rankAdapter1);
        rankAdapter1.setList(rankData.get(0).getFans());
        enableMarquee(starName1);

        // 第二名
        if (rankData.size() > 1) {
            RankBean secondPlace = rankData.get(1);
            starName2.setText(TextUtils.isEmpty(secondPlace.getStarName()) ? "" : secondPlace.getStarName());
            rankText2.setText(AppUtils.formatCount(secondPlace.getTotalPrice()) + " 人气值");
            enableMarquee(starName2);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
            layoutManager2.setStackFromEnd(true);
            rankRecyclerView2.setLayoutManager(layoutManager2);
            if (!CollectionUtils.isEmpty(rankData.get(1).getFans())) {
                Collections.reverse(rankData.get(1).getFans());
            }
            RankInsideImageAdapter rankAdapter2 = new RankInsideImageAdapter(rankData.get(1).getFans());
            rankRecyclerView2.setAdapter(rankAdapter2);
            rankAdapter2.setList(rankData.get(1).getFans());
        }

        // 第三名
        if (rankData.size() > 2) {
            RankBean thirdPlace = rankData.get(2);
            starName3.setText(TextUtils.isEmpty(thirdPlace.getStarName()) ? "" : thirdPlace.getStarName());
            rankText3.setText(AppUtils.formatCount(thirdPlace.getTotalPrice()) + " 人气值");
            enableMarquee(starName3);
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
            layoutManager3.setStackFromEnd(true);
            rankRecyclerView3.setLayoutManager(layoutManager3);
            if (!CollectionUtils.isEmpty(rankData.get(2).getFans())) {
                Collections.reverse(rankData.get(2).getFans());
            }
            RankInsideImageAdapter rankAdapter3 = new RankInsideImageAdapter(rankData.get(2).getFans());
            rankRecyclerView3.setAdapter(rankAdapter3);
            rankAdapter3.setList(rankData.get(2).getFans());
        }

        // 剩余排名（第四名及以后）
        for (int i = 0; i < rankData.size(); i++) {
            if (i >= 3) {
                rankList.add(rankData.get(i));
            }
        }
        // One full refresh is made after all the entries are appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog and onCreateView, so both getDialog() and rootView are
        // available to initViews.
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for onCreateDialog, which builds the Dialog from it.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only lin_top is handled; it notifies the listener without dismissing the dialog.
        if (v.getId() == R.id.lin_top) {
            if (selectListener != null) {
                selectListener.onSelected();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once per fragment instance with no parent; a later call returns the same
        // rootView.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_popularity_rank, null);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (selectListener != null) {
            // Uses the same onSelected callback as lin_top clicks, so a listener cannot tell the
            // two apart.
            selectListener.onSelected();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelected();
    }
}
