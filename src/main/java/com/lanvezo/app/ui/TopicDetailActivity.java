/*
 * Shows one topic: a header with title, intro, background and follow state, above a two-column
 * staggered grid of the topic's materials. The grid loads ten items per page, ordered newest-first
 * or by heat, and the next page loads when the list is scrolled to the bottom. page, hasMore,
 * filterType and spotList are shared by the loaders, the scroll listener and the click handler. A
 * sort switch or a retry sets page back to 0, so the next successful response replaces the list
 * instead of appending to it. Follow and unfollow post to the server and change the button only
 * after success, and two empty views, a full-screen one and a small one, offer retry.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.FlowTopicItemAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TopicDetailBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util2.DensityUtil2;
import app.util.JsonUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//话题详情
public class TopicDetailActivity extends BaseActivity {


    /**
     * Zero-based page index sent to the server; onReachBottom raises it before loading, and a
     * failed later page lowers it again.
     */
    public int page = 0;
    /**
     * Cleared when a later page comes back empty or the list reaches the server's total count;
     * onReachBottom loads only while it is true.
     */
    public boolean hasMore = true;
    /**
     * The same list instance is handed to the adapter and is only cleared and appended in place,
     * so the adapter always sees the current items.
     */
    public List<SpotBean> spotList = new ArrayList<>();

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;

    public FlowTopicItemAdapter adapter;
    /**
     * Set from the topic info and after each successful follow or unfollow; it decides which of
     * the two requests the follow button sends.
     */
    public boolean isFocused = false;
    public String topicId;
    @BindView(R.id.ll_new)
    public LinearLayout ll_new;
    @BindView(R.id.ll_hot)
    public LinearLayout ll_hot;
    @BindView(R.id.tv_hot)
    public TextView tv_hot;
    @BindView(R.id.tv_new)
    public TextView tv_new;
    @BindView(R.id.lin_sub)
    public LinearLayout lin_sub;
    @BindView(R.id.iv_sub)
    public ImageView iv_sub;
    @BindView(R.id.tv_sub)
    public TextView tv_sub;
    @BindView(R.id.ll_note)
    public LinearLayout ll_note;//投稿

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.ll_info)
    public LinearLayout ll_info;
    @BindView(R.id.tv_topic_title)
    public TextView tv_topic_title;
    @BindView(R.id.tv_intro)
    public TextView tv_intro;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.ll_smallno)
    public LinearLayout ll_smallno;
    @BindView(R.id.iv_smallno)
    public ImageView iv_smallno;
    @BindView(R.id.tv_smallno)
    public TextView tv_smallno;




    /**
     * Sent with each materials request and assigned only in switchSortType.
     */
    public int filterType;//排序方式0 时间排序  1 热度排序
    public int totalCount;

    /**
     * A tap inside the click interval or an offline device returns before any intent is built. The
     * context must be an Activity, because it is cast to apply the transition animation.
     */
    public static void start(Context context, String topicId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs after the layout is set because it configures rv_content and the empty
        // views.
        setContentView(R.layout.activity_topic_detail);
        EventTracker.trackPageView(this,"话题详情");
        initData();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The upload entry shows only when the current user has an upload url. It is re-checked on
        // every resume so it follows the current user.
        // A signed-out user's entity has no dt (as in BesApplication's getters): no upload entry.
        User user = (User) BesApplication.getInstance().getUserEntity().dt;
        ll_note.setVisibility(user == null || TextUtils.isEmpty(user.pgcUploadUrl) ? View.GONE : View.VISIBLE);
    }
//取消关注
    private void cancelFocusTopic() {
        // The topic id is sent as mixDataId; a failure is ignored, so isFocused and the button
        // keep their old state.
        Map map = new HashMap<>();
        map.put("mixDataId", topicId);
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/auth/topicUserRel/cancelUserFocusTopic", map, new ApiCallback() {
            @Override
            public void onFail(String s) {

            }

            @Override
            public void onSuccess(String result) {
                // The button changes only here, after the server has accepted the unfollow.
                isFocused = false;
                updateFocusView();
                ToastUtil.showSmallToast("取消关注成功");
            }

        });
    }

//关注
    private void focusTopic() {
        // Same request shape as cancelFocusTopic; the state flips to followed only in onSuccess.
        Map map = new HashMap<>();
        map.put("mixDataId", topicId);
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/auth/topicUserRel/userFocusTopic", map, new ApiCallback() {
            @Override
            public void onFail(String s) {

            }

            @Override
            public void onSuccess(String result) {
                isFocused = true;
                updateFocusView();
                ToastUtil.showSmallToast("关注成功");
            }

        });
    }

    /**
     * Requests page number page, ten items, for this topic in the current order. Example: if the
     * server reports count 25, pages 0, 1 and 2 return 10, 10 and 5 items. After page 2, spotList
     * holds 25, which is at least 25, so hasMore turns false and the next bottom reach loads
     * nothing.
     */
    private void loadMaterials() {
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 10);
        map.put("contentTopicId", topicId);//话题id
        map.put("filterType", filterType);

        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/pgcPage/pgcMaterialByTopicId", map, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // A failed first page shows the small retry view. A failed later page steps page
                // back, so the next bottom reach asks for the same page again.
                if (page == 0) {
                    showSmallNoNetwork(1);
                } else {
                    page--;
                }
            }
            @Override
            public void onSuccess(String result) {
                SpotBean resp = JsonUtils.fromJson(result, SpotBean.class);
                if (resp != null)
                    totalCount=resp.count;
                // A first-page success replaces the list, which is how a sort switch or retry
                // drops the old items; the grid empties even if the response then has no items.
                if (page == 0) {
                    spotList.clear();
                    adapter.notifyDataSetChanged();
                }
                // With an unparsable response or no items, the first page shows the small empty
                // view with type 0 instead of the failure's 1, and a later page ends paging.
                if (resp == null || CollectionUtils.isEmpty(resp.dt)) {
                    if (page == 0) {

                        showSmallNoNetwork(0);
                    } else {
                        hasMore = false;
                    }

                } else {
                    if (ll_smallno!=null)
                        ll_smallno.setVisibility(View.GONE);
                    Log.e("startposition",spotList.size()+"---");
                    spotList.addAll(resp.dt);
                    // Comparing with the server's total stops paging without one more empty
                    // request.
                    if (spotList.size() >= resp.count) {
                        hasMore = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }



    /**
     * A failure shows the full-screen view with type 1, and a response without dt shows it with
     * type 0. The intro row hides when the intro is empty, and the background loads only when a
     * url is present.
     */
    private void loadTopicInfo() {
        Map map = new HashMap<>();
        map.put("contentTopicId", topicId);

        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/pgcPage/getContentTopicById", map, new ApiCallback() {
            @Override
            public void onFail(String s) {
                showNoNetwork(1);
            }

            @Override
            public void onSuccess(String result) {
                Entity<TopicDetailBean> resp = TopicDetailBean.parse(result);
                if (resp.dt != null) {
                    tv_topic_title.setText(resp.dt.getTitle());
                    if (TextUtils.isEmpty(resp.dt.getIntro())) {
                        ll_info.setVisibility(View.GONE);
                    } else {
                        ll_info.setVisibility(View.VISIBLE);
                        tv_intro.setText(resp.dt.getIntro());
                    }
                    if (!TextUtils.isEmpty(resp.dt.getBackgroundUrl()))
                        ImageLoader.loadTransversalNoAnimate(TopicDetailActivity.this, iv_bg, resp.dt.getBackgroundUrl());
                    // The server's answer sets the initial follow state before the button is
                    // drawn.
                    isFocused = resp.dt.isFocus();
                    updateFocusView();
                } else {
                    showNoNetwork(0);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Two columns, vertical, with 8dp side padding and 4dp item spacing added below.
        final StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items between columns by itself;
        // instead onStateChanged below invalidates span assignments on every scroll-state change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int padding = DensityUtil2.dpToPx(8.0F);
        rv_content.setPadding(padding, 0, padding, 0);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(DensityUtil2.dpToPx(4.0F));
        rv_content.addItemDecoration(itemDecoration);
        rv_content.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_content.getItemAnimator().setChangeDuration(0);
        // Tells RecyclerView that item changes never resize the list view itself.
        rv_content.setHasFixedSize(true);
        adapter = new FlowTopicItemAdapter(this, spotList, getSupportFragmentManager());
        rv_content.setAdapter(adapter);
        //滑动到底部时加载下一页
        rv_content.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                super.onStateChanged(recyclerView, newState);
                // Recomputes which column each item sits in, paired with GAP_HANDLING_NONE above.
                layoutManager.invalidateSpanAssignments();

            }

            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // page is raised before the request; when hasMore is false, reaching the bottom
                // sends nothing.
                if (hasMore) {
                    page++;
                    loadMaterials();
                }
                Log.e("是否滑动到底部","是");
            }

            @Override
            public void onLeaveBottom() {
                super.onLeaveBottom();
                Log.e("是否滑动到底部","不是是");
            }
        });
    }

    /**
     * The header is requested only for a non-empty id, and that request does not check the
     * network. Offline at start, the materials request is skipped and the full-screen view shows
     * with type 2.
     */
    private void initData() {
        topicId = getIntent().getStringExtra("topicId");
        if (!TextUtils.isEmpty(topicId)) {
            loadTopicInfo();
        }
        // The adapter must exist before loadMaterials, whose callbacks notify it.
        initRecyclerView();
        if (NetworkUtils.isConnected())
            loadMaterials();
        else showNoNetwork(2);
    }

    /**
     * Full-screen view, used for header failures and for starting offline; the null check skips it
     * when the view is not bound.
     */
    private void showNoNetwork(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyNewStartState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Compact view over the list area, used when the first materials page fails or is empty.
     */
    private void showSmallNoNetwork(int type) {

        if (ll_smallno !=null) {
            EmptyStateHelper.applyEmptyLandState(iv_smallno, tv_smallno, type);
            ll_smallno.setVisibility(View.VISIBLE);
        }
    }
    @OnClick({R.id.ll_smallno,R.id.ll_no, R.id.iv_back_no, R.id.ll_new, R.id.ll_hot, R.id.lin_sub, R.id.ll_note,R.id.rl_back})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back:
            case R.id.iv_back_no:
                onBackPressed();
                break;
            case R.id.ll_new:
                //时间
                if (filterType == 0) {
                    return;
                }
                switchSortType(0);
                break;
            case R.id.ll_hot:
                if (filterType == 1) {
                    return;
                }
                switchSortType(1);
                break;
            case R.id.lin_sub:
                // Follow taps share the click-interval throttle. When signed out, the login dialog
                // runs first and its success callback sends the follow toggle; closing the dialog
                // does nothing.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (!BesApplication.getInstance().isUserLogin()) {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (isFocused) {
                                cancelFocusTopic();
                            } else {
                                focusTopic();
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                } else {
                    if (isFocused) {
                        cancelFocusTopic();
                    } else {
                        focusTopic();
                    }
                }
                break;
            case R.id.ll_note:
                // Reads the upload url from the current user at tap time; onResume shows this
                // entry only when such a url exists.
                if (!TextUtils.isEmpty(((User) BesApplication.getInstance().getUserEntity().dt).pgcUploadUrl))
                    WebWActivity.startWithChasing(this, ((User) BesApplication.getInstance().getUserEntity().dt).pgcUploadUrl, "",
                            1, false, true);
                break;

            // After a connectivity check, this retry reloads only the first materials page and
            // leaves hasMore and the header as they are.
            case R.id.ll_smallno:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page=0;
                loadMaterials();
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The full retry hides the view, resets paging, empties the list, then reloads the
                // header and the first page.
                ll_no.setVisibility(View.GONE);
                page = 0;
                hasMore = true;
                spotList.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(topicId)) {
                    loadTopicInfo();
                }
                loadMaterials();
                break;
        }

    }

    /**
     * Resets to page 0 with hasMore true and restyles the tabs so the chosen one is white on the
     * select shape, then reloads. The first-page success clears the old list. A type other than 0
     * or 1 updates the fields but loads nothing.
     */
    private void switchSortType(int type) {
        filterType = type;
        page = 0;
        hasMore = true;
        if (type == 0) {
            ll_new.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_select));
            ll_hot.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
            tv_new.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_hot.setTextColor(ContextCompat.getColor(this, R.color.black));
            loadMaterials();
        } else if (type == 1) {
            ll_new.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
            ll_hot.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_select));
            tv_new.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_hot.setTextColor(ContextCompat.getColor(this, R.color.white));
            loadMaterials();
        }
    }
    //更新关注按钮
    private void updateFocusView() {
        // Followed shows the unselect shape with no icon and the followed label; otherwise the
        // select shape, the icon and the follow label.
        if (isFocused) {
            lin_sub.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_topic_btn_focus_unselect));
            iv_sub.setVisibility(View.GONE);
            tv_sub.setText("已关注");
        } else {
            lin_sub.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_topic_btn_focus_select));
            iv_sub.setVisibility(View.VISIBLE);
            tv_sub.setText("关注");
        }
    }


}
