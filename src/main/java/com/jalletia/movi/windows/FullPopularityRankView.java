/*
 * Fills a two-panel ranking screen from two network requests: one for fan contributions and one
 * for star popularity, each keyed by the flow and live identifiers passed to setupData. Each load
 * method shows its own bottom panel, hides the other and posts its request. The callback then
 * either binds the response or shows that panel's empty text. Binding puts the first three entries
 * into fixed slots and the rest into a vertical RecyclerView, whose adapter was built over a list
 * field of this view. setupData should run before either load so that real identifiers are sent.
 */
package com.jalletia.movi.windows;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.FullContributeRankAdapter;
import com.lanvezo.app.adapter.FullPopularityRankAdapter;
import com.lanvezo.app.adapter.RankInsideImageAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RankBean;
import com.lanvezo.media.MarqueeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullPopularityRankView extends RelativeLayout implements View.OnClickListener {
    /**
     * Sent as the page parameter of both requests. Nothing in this class assigns it, so it stays 0
     * unless set from outside.
     */
    public int pageIndex;
    public MarqueeTextView popularityStar1;
    public MarqueeTextView popularityStar2;
    public MarqueeTextView popularityStar3;
    public TextView popularityRank1;
    public TextView popularityRank2;
    public TextView popularityRank3;
    public RecyclerView popularityRankList;
    public RecyclerView starFansList1;
    public RecyclerView starFansList2;
    public RecyclerView starFansList3;
    public LinearLayout popularityEmptyLayout;
    public TextView popularityEmptyText;
    public ImageView popularityIcon;
    public FullPopularityRankAdapter popularityAdapter;
    /**
     * Holds only the entries ranked fourth and below. popularityAdapter is built over this list in
     * bindViews, and the list is then changed in place and followed by notifyDataSetChanged.
     */
    public List<RankBean> popularityList = new ArrayList<>();
    public FullContributeRankAdapter contributeAdapter;
    /**
     * Same role for the contribute panel. bindContributeRanks clears and refills it on each
     * non-empty response.
     */
    public List<RankBean> contributeList = new ArrayList<>();
    /**
     * flowId and liveId are assigned only by setupData and are put into both request bodies.
     */
    public String flowId;
    public String liveId;

    public FullPopularityRankView(Context context) {
        super(context);
        initViews();
    }

    public FullPopularityRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FullPopularityRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FullPopularityRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly under this
        // RelativeLayout, so every constructor ends with all view fields bound.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_full_popularity_view, this);
        bindViews(view);
    }

    public LinearLayout popularityBottomLayout;
    public LinearLayout popularityTopLayout;
    public LinearLayout contributeBottomLayout;
    public ImageView avatarView1;
    public TextView nicknameView1;
    public TextView starBoardView1;
    public TextView rankView1;
    public ImageView avatarView2;
    public TextView nicknameView2;
    public TextView starBoardView2;
    public TextView rankView2;
    public ImageView avatarView3;
    public TextView nicknameView3;
    public TextView starBoardView3;
    public TextView rankView3;
    public RecyclerView contributeRankList;
    public LinearLayout contributeEmptyLayout;
    public TextView contributeEmptyText;

    /**
     * Looks up every child view by id and gives both vertical ranking lists a LinearLayoutManager
     * and their adapter. It must run before any load or bind method, since most of them use these
     * fields without null checks.
     */
    private void bindViews(View view) {
        popularityStar1 = view.findViewById(R.id.tv_popularity_star1);
        popularityStar2 = view.findViewById(R.id.tv_popularity_star2);
        popularityStar3 = view.findViewById(R.id.tv_popularity_star3);

        popularityBottomLayout = view.findViewById(R.id.lin_popularity_bottom);
        popularityBottomLayout.setOnClickListener(this);
        popularityTopLayout = view.findViewById(R.id.lin_popularity_top);
        popularityTopLayout.setOnClickListener(this);

        popularityRank1 = view.findViewById(R.id.tv_popularity_rank1);
        popularityRank2 = view.findViewById(R.id.tv_popularity_rank2);
        popularityRank3 = view.findViewById(R.id.tv_popularity_rank3);

        starFansList1 = view.findViewById(R.id.rv_popularity_rank1);
        starFansList2 = view.findViewById(R.id.rv_popularity_rank2);
        starFansList3 = view.findViewById(R.id.rv_popularity_rank3);

        popularityRankList = view.findViewById(R.id.rv_popularity_rank);
        popularityEmptyLayout = view.findViewById(R.id.ll_full_popularity_no);
        popularityEmptyText = view.findViewById(R.id.tv_full_popularity_no);

        popularityRankList.setLayoutManager(new LinearLayoutManager(getContext()));
        popularityAdapter = new FullPopularityRankAdapter(getContext(), popularityList);
        popularityRankList.setAdapter(popularityAdapter);

        contributeBottomLayout = view.findViewById(R.id.lin_contribute_bottom);
        avatarView1 = view.findViewById(R.id.iv_contribute_header1);
        nicknameView1 = view.findViewById(R.id.tv_contribute_nickname1);
        starBoardView1 = view.findViewById(R.id.tv_contribute_star_board1);
        rankView1 = view.findViewById(R.id.tv_contribute_rank1);

        avatarView2 = view.findViewById(R.id.iv_contribute_header2);
        nicknameView2 = view.findViewById(R.id.tv_contribute_nickname2);
        starBoardView2 = view.findViewById(R.id.tv_contribute_star_board2);
        rankView2 = view.findViewById(R.id.tv_contribute_rank2);

        avatarView3 = view.findViewById(R.id.iv_contribute_header3);
        nicknameView3 = view.findViewById(R.id.tv_contribute_nickname3);
        starBoardView3 = view.findViewById(R.id.tv_contribute_star_board3);
        rankView3 = view.findViewById(R.id.tv_contribute_rank3);
        contributeRankList = view.findViewById(R.id.rv_contribute_rank);


        contributeEmptyLayout = view.findViewById(R.id.ll_full_contribute_no);
        contributeEmptyText = view.findViewById(R.id.tv_full_contribute_no);

        contributeRankList.setLayoutManager(new LinearLayoutManager(getContext()));
        contributeAdapter = new FullContributeRankAdapter(getContext(), contributeList);
        contributeRankList.setAdapter(contributeAdapter);
    }

    /**
     * Shows the contribute panel, then requests the fan contribution ranks. A non-empty dt goes to
     * bindContributeRanks; otherwise setContributellno picks the text, with 0 for no entries and 1
     * for a parse or request failure.
     */
    public void loadContributeRank() {
        popularityBottomLayout.setVisibility(GONE);
        contributeBottomLayout.setVisibility(VISIBLE);
        Map<String, Object> par = new HashMap<>();
        par.put("page", pageIndex);
        // Page size 1000 with the page from pageIndex. flowId and liveId go in as they stand, so
        // they are null if setupData has not run.
        par.put("pageSize", 1000);
        par.put("flowId", flowId);
        par.put("liveId", liveId);
        // Unlike loadPopularityRank, contributeList is not cleared before this request;
        // bindContributeRanks clears it only when a non-empty response arrives.
        ApiRequest.postJsonFiltered(false, "https://rank-api.example/cms/api/liveData/getFansRank", par, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // A parse failure or a failing cast is printed and the failure text is shown.
                try {
                    Entity entity = RankBean.parse(result);
                    if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                        pushContributeRanks(FullPopularityRankView.this, (List) entity.dt);
                    } else
                        pushContributeEmpty(FullPopularityRankView.this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    pushContributeEmpty(FullPopularityRankView.this, 1);
                }
            }

            @Override
            public void onFail(String msg) {
                // A request failure uses type 1, the same as a parse failure, so both show the
                // same failure text.
                pushContributeEmpty(FullPopularityRankView.this, 1);
            }
        });
    }


    /**
     * Mirrors loadContributeRank for the popularity panel, but empties popularityList before
     * sending. bindPopularityRanks only appends to that list, so it relies on this clear.
     */
    public void loadPopularityRank() {
        popularityBottomLayout.setVisibility(VISIBLE);
        contributeBottomLayout.setVisibility(GONE);
        Map<String, Object> par = new HashMap<>();
        par.put("page", pageIndex);
        par.put("pageSize", 1000);
        par.put("flowId", flowId);
        par.put("liveId", liveId);
        // Cleared before the request, and the adapter is notified at once so the RecyclerView
        // stops showing the old rows.
        popularityList.clear();
        popularityAdapter.notifyDataSetChanged();
        ApiRequest.postJsonFiltered(false, "https://rank-api.example/cms/api/liveData/getPopularityRank", par, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // As in the contribute request, an exception here is printed and the failure text
                // is shown.
                try {
                    Entity entity = RankBean.parse(result);
                    if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                        pushPopularityRanks(FullPopularityRankView.this, (List) entity.dt);
                    } else {
                        pushPopularityEmpty(FullPopularityRankView.this, 0);
                        // Sets the same text that pushPopularityEmpty with type 0 has just set,
                        // this time through the static accessor.
                        getPopularityEmptyText(FullPopularityRankView.this).setText("人气还在慢慢聚集");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pushPopularityEmpty(FullPopularityRankView.this, 1);
                }
            }

            @Override
            public void onFail(String msg) {
                // Same failure handling as the contribute request: type 1 and the failure text.
                pushPopularityEmpty(FullPopularityRankView.this, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    // Accessors used by the request callbacks
    public static void pushContributeRanks(FullPopularityRankView view, List data) {
        view.bindContributeRanks(data);
    }

    /**
     * Forwards to setContributellno. Type 0 means an empty response, and any other value means
     * failure.
     */
    public static void pushContributeEmpty(FullPopularityRankView view, int type) {
        view.setContributellno(type);
    }

    public static void pushPopularityRanks(FullPopularityRankView view, List data) {
        view.bindPopularityRanks(data);
    }

    /**
     * Same forwarding for the popularity panel's empty state, to setllno.
     */
    public static void pushPopularityEmpty(FullPopularityRankView view, int type) {
        view.setllno(type);
    }

    /**
     * Gives the request callback direct access to the popularity empty text view.
     */
    public static TextView getPopularityEmptyText(FullPopularityRankView view) {
        return view.popularityEmptyText;
    }

    /**
     * Expects at least one entry, because data.get(0) below would throw on an empty list. The
     * caller only reaches it when dt is non-empty.
     */
    private void bindContributeRanks(List<RankBean> data) {
        contributeEmptyLayout.setVisibility(GONE);
        // Slot one is always filled. A missing nickname or star name hides that view instead of
        // showing blank text.
        RankBean rankBean = data.get(0);
        if (!TextUtils.isEmpty(rankBean.getNickname())) {
            nicknameView1.setVisibility(VISIBLE);
            nicknameView1.setText(rankBean.getNickname());
        } else nicknameView1.setVisibility(GONE);
        ImageLoader.loadTransversalNoAnimate(getContext(), avatarView1, rankBean.getAvatar());
        // The total is passed through AppUtils.formatCount and given a fixed suffix. Slots two and
        // three build their labels the same way.
        rankView1.setText(AppUtils.formatCount(rankBean.getTotalPrice()) + " 贡献度");
        if (TextUtils.isEmpty(rankBean.getStarName())) starBoardView1.setVisibility(GONE);
        else {
            starBoardView1.setVisibility(VISIBLE);
            starBoardView1.setText(rankBean.getStarName());
        }
        // Slots two and three are filled only when the response has that many entries. With fewer
        // entries, those slots are cleared.
        if (data.size() > 1) {
            RankBean rankBean2 = data.get(1);
            if (!TextUtils.isEmpty(rankBean2.getNickname())) {
                nicknameView2.setVisibility(VISIBLE);
                nicknameView2.setText(rankBean2.getNickname());
            } else nicknameView2.setVisibility(GONE);
            rankView2.setText(AppUtils.formatCount(rankBean2.getTotalPrice()) + " 贡献度");
            ImageLoader.loadTransversalNoAnimate(getContext(), avatarView2, rankBean2.getAvatar());
            if (TextUtils.isEmpty(rankBean2.getStarName())) starBoardView2.setVisibility(GONE);
            else {
                starBoardView2.setVisibility(VISIBLE);
                starBoardView2.setText(rankBean2.getStarName());
            }
        } else {
            nicknameView2.setVisibility(GONE);
            starBoardView2.setVisibility(GONE);
            rankView2.setText("");
            avatarView2.setImageDrawable(null);
        }
        if (data.size() > 2) {
            RankBean rankBean3 = data.get(2);
            if (!TextUtils.isEmpty(rankBean3.getNickname())) {
                nicknameView3.setVisibility(VISIBLE);
                nicknameView3.setText(rankBean3.getNickname());
            } else nicknameView3.setVisibility(GONE);
            rankView3.setText(AppUtils.formatCount(rankBean3.getTotalPrice()) + " 贡献度");
            ImageLoader.loadTransversalNoAnimate(getContext(), avatarView3, rankBean3.getAvatar());
            if (TextUtils.isEmpty(rankBean3.getStarName())) starBoardView3.setVisibility(GONE);
            else {
                starBoardView3.setVisibility(VISIBLE);
                starBoardView3.setText(rankBean3.getStarName());
            }
        } else {
            nicknameView3.setVisibility(GONE);
            starBoardView3.setVisibility(GONE);
            rankView3.setText("");
            avatarView3.setImageDrawable(null);
        }
        // Entries after the top three go to the list below
        contributeList.clear();
        // Starting at index 3 skips the three slot entries. For example, with 5 entries, indices 3
        // and 4 become the two list rows; with 3 or fewer, the list ends up empty.
        for (int i = 0; i < data.size(); i++) {
            if (i >= 3) contributeList.add(data.get(i));
        }
        contributeAdapter.notifyDataSetChanged();
    }

    /**
     * Popularity version of the slot binding, in which each slot also gets a horizontal row of fan
     * avatars from that entry's getFans list. Missing slots two and three are cleared by emptying
     * their texts and removing the avatar adapter. popularityList is appended to here, not
     * cleared.
     */
    private void bindPopularityRanks(List<RankBean> data) {
        popularityEmptyLayout.setVisibility(GONE);
        RankBean rankBean = data.get(0);
        popularityStar1.setText(TextUtils.isEmpty(rankBean.getStarName()) ? "" : rankBean.getStarName());
        popularityRank1.setText(AppUtils.formatCount(rankBean.getTotalPrice()) + " 人气值");
        // A new horizontal layout manager with reverseLayout set is created on every bind, so
        // adapter position 0 sits at the far end of the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager.setStackFromEnd(true);
        starFansList1.setLayoutManager(linearLayoutManager);
        // The fans list is reversed in place, so together with the reversed layout the avatars run
        // in response order. For example, fans A, B, C become C, B, A in the list and show as A,
        // B, C across the row. The reversal changes the entry's own list.
        if (!CollectionUtils.isEmpty(data.get(0).getFans())) {
            Collections.reverse(data.get(0).getFans());
        }
        // Each bind builds a new RankInsideImageAdapter for the slot rather than updating the one
        // already attached.
        BaseQuickAdapter<RankBean, BaseViewHolder> insideImageAdapter = new RankInsideImageAdapter(data.get(0).getFans());
        starFansList1.setAdapter(insideImageAdapter);
        insideImageAdapter.setList(data.get(0).getFans());
        // Applied after the text is set, so a star name longer than the view scrolls.
        setMarquee(popularityStar1);
        if (data.size() > 1) {
            RankBean rankBean2 = data.get(1);
            popularityStar2.setText(TextUtils.isEmpty(rankBean2.getStarName()) ? "" : rankBean2.getStarName());
            popularityRank2.setText(AppUtils.formatCount(rankBean2.getTotalPrice()) + " 人气值");
            setMarquee(popularityStar2);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
            linearLayoutManager1.setStackFromEnd(true);
            starFansList2.setLayoutManager(linearLayoutManager1);
            if (!CollectionUtils.isEmpty(data.get(1).getFans())) {
                Collections.reverse(data.get(1).getFans());
            }
            BaseQuickAdapter<RankBean, BaseViewHolder> insideImageAdapter1 = new RankInsideImageAdapter(data.get(1).getFans());
            starFansList2.setAdapter(insideImageAdapter1);
            insideImageAdapter1.setList(data.get(1).getFans());
        } else {
            popularityStar2.setText("");
            popularityRank2.setText("");
            // Removing the adapter empties the avatar row when there is no second entry.
            starFansList2.setAdapter(null);
        }
        if (data.size() > 2) {
            RankBean rankBean3 = data.get(2);
            popularityStar3.setText(TextUtils.isEmpty(rankBean3.getStarName()) ? "" : rankBean3.getStarName());
            popularityRank3.setText(AppUtils.formatCount(rankBean3.getTotalPrice()) + " 人气值");
            setMarquee(popularityStar3);
            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
            linearLayoutManager3.setStackFromEnd(true);
            starFansList3.setLayoutManager(linearLayoutManager3);
            if (!CollectionUtils.isEmpty(data.get(2).getFans())) {
                Collections.reverse(data.get(2).getFans());
            }
            BaseQuickAdapter<RankBean, BaseViewHolder> insideImageAdapter3 = new RankInsideImageAdapter(data.get(2).getFans());
            starFansList3.setAdapter(insideImageAdapter3);
            insideImageAdapter3.setList(data.get(2).getFans());
        } else {
            popularityStar3.setText("");
            popularityRank3.setText("");
            starFansList3.setAdapter(null);
        }
        // Entries after the top three go to the list below
        for (int i = 0; i < data.size(); i++) {
            if (i >= 3) popularityList.add(data.get(i));
        }
        popularityAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the contribute empty panel, with the no-data text for type 0 and the failure text for
     * any other value. The null check skips everything when the layout field is unset, and any
     * exception is only printed.
     */
    private void setContributellno(int type) {
        try {
            if (contributeEmptyLayout != null) {
                contributeEmptyLayout.setVisibility(VISIBLE);
                if (type == 0) {
                    contributeEmptyText.setText("贡献还在加速统计");
                } else {
                    contributeEmptyText.setText("页面走丢了");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popularity counterpart of setContributellno, choosing between its own two texts by the same
     * type rule.
     */
    private void setllno(int type) {
        try {
            if (popularityEmptyLayout != null) {
                popularityEmptyLayout.setVisibility(VISIBLE);
                if (type == 0) {
                    popularityEmptyText.setText("人气还在慢慢聚集");
                } else {
                    popularityEmptyText.setText("页面走丢了");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the identifiers. Nothing is requested until a load method runs, and each later
     * load sends the latest values.
     */
    public void setupData(String flowId, String liveId) {
        this.flowId = flowId;
        this.liveId = liveId;
    }

    /**
     * Turns the TextView into a single-line marquee that repeats without end. Any exception is
     * printed and ignored, so a failure leaves the text unscrolled.
     */
    private void setMarquee(TextView tv) {
        try {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
            // A repeat limit of -1 makes the marquee repeat indefinitely.
            tv.setMarqueeRepeatLimit(-1);
            // A marquee TextView scrolls only while it is focused or selected, which is why the
            // focusable flags are set and focus is requested.
            tv.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
