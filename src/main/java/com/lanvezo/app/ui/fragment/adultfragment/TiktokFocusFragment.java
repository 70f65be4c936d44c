/*
 * Runs the subscription tab, which shows one of two child fragments depending on whether the user
 * follows any creators. With no follows, a SpotFollowrecommendFragment fills ll_concern; with
 * follows, a NewTiktokSpotFragment player fills rl_tiktok above a horizontal strip of followed
 * creators. loadFocusList posts to the focus list endpoint, sets hasFocus from the response, calls
 * switchContentView to swap the child fragment, and then fills followDataList, which focusAdapter
 * shows. The creator strip (rl_more) slides in and out through animateMoreBar and toggleMoreBar,
 * driven by the player's callbacks and the view_scroll overlay, and moreCallback is told of each
 * change. The host must set playControl and controlListener before the player fragment is built,
 * because they are handed over only when it is created.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SpotFocusAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.followbean.FollowBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.ui.myfollow.SpotFollowrecommendFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;

import app.util2.NetworkStateEvent;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiktokFocusFragment extends LazyFragment {

    @BindView(R.id.ll_tiktok_content)
    public RelativeLayout ll_tiktok_content;
    @BindView(R.id.rl_more)
    public RelativeLayout rl_more;
    @BindView(R.id.recycle_more)
    public RecyclerView recycle_more;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.ll_concern_content)
    public LinearLayout ll_concern_content;
    @BindView(R.id.ll_concern)
    public LinearLayout ll_concern;
    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.view_more_margin)
    public View view_more_margin;
    @BindView(R.id.view_scroll)
    public View view_scroll;

    /**
     * Picks the child fragment: it starts from the "isHasFocus" argument (false if absent) and is
     * then replaced by each successful response.
     */
    public boolean hasFocus = false;
    /**
     * At most one of these two is non-null after switchContentView, because each branch removes
     * and nulls the other; removeSpotFragment also nulls the player.
     */
    public SpotFollowrecommendFragment followRecommendFragment;
    public NewTiktokSpotFragment tiktokSpotFragment;

    public List<String> followIdList = new ArrayList<>();
    /**
     * Handed to SpotFocusAdapter when the adapter is built; this class changes it only in place,
     * with clear and addAll, followed by notifyDataSetChanged.
     */
    public List<FollowData> followDataList = new ArrayList<>();
    public SpotFocusAdapter focusAdapter;

    /**
     * The single running slide of rl_more; it is cancelled before a new one starts, so two
     * translations never run at once.
     */
    public ObjectAnimator moreAnimator;
    public ObjectAnimator tiktokAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus_layout;
    }

    @Override
    public void initView() {
        if (ll_no != null) {
            // The empty/error panel covers the whole content area.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The empty panel's background depends on BesApplication's isFeatureDisabled flag:
            // black18 when true, message_list_btn otherwise.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        }

        Bundle bundle = getArguments();
        // Read before any network answer, so the first content shown reflects the argument; with
        // no arguments the recommendation view comes first.
        if (bundle != null) this.hasFocus = bundle.getBoolean("isHasFocus", false);
        // Builds the first child fragment; a later loadFocusList response may switch it to the
        // other one.
        switchContentView();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        CastManager.getInstance().setChannelName("订阅");
        // NetworkUtils.isConnected() gates the request. When it returns false, the user only gets a toast
        // and current content stays as it is.
        if (NetworkUtils.isConnected()) {
            // false here means a successful load does not call refreshDone on the player; only the
            // ll_no retry passes true.
            loadFocusList(false);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * 获取订阅列表
     */
    private void loadFocusList(boolean isSwitchSpot) {
        // Fixed request body: page 0 with a limit of 15 and isFocus -1, so only the first page of
        // followed creators is ever loaded.
        Map<String, Object> map = new HashMap<>();
        map.put("isFocus", -1);
        map.put("limit", 15);
        map.put("page", 0);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/pgcPage/focusListV2", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Both lists are emptied before parsing. A response that fails to parse therefore
                // leaves them empty; the adapter is notified but no panel changes.
                followDataList.clear();
                followIdList.clear();
                if (focusAdapter != null) focusAdapter.notifyDataSetChanged();
                Entity<FollowBean> followBean = FollowBean.parse(response);
                if (followBean != null) {
                    try {
                        if (followBean.dt != null) {
                            // Only the string "1", in any case, counts as following; any other
                            // value, including null, switches to the recommendation view.
                            TiktokFocusFragment.this.hasFocus = "1".equalsIgnoreCase(followBean.dt.getHasFocus());
                            // The view is switched before the list is filled, so in the followed
                            // case initFocusAdapter has already bound a fresh adapter over
                            // followDataList by the time addAll runs.
                            switchContentView();
                            if (followBean.dt.getIpList() != null) {
                                // A non-empty list hides the empty panel whatever hasFocus is, but
                                // creators are only added to the strip when hasFocus is true.
                                if (!CollectionUtils.isEmpty(followBean.dt.getIpList().getData())) {
                                    if (hasFocus) {
                                        followDataList.addAll(followBean.dt.getIpList().getData());
                                        focusAdapter.notifyDataSetChanged();
                                        if (isSwitchSpot && tiktokSpotFragment != null) {
                                            tiktokSpotFragment.refreshDone();
                                        }
                                    }
                                    if (ll_no != null) ll_no.setVisibility(View.GONE);
                                } else {
                                    if (ll_no != null) {
                                        // Code 0 is passed for the no-data cases, while code 1 is
                                        // used for failures in the catch below and in onFail.
                                        EmptyStateHelper.setEmptyState(iv_no, tv_no, 0);
                                        ll_no.setVisibility(View.VISIBLE);
                                    }
                                    removeSpotFragment();
                                }
                            } else {
                                if (ll_no != null) {
                                    EmptyStateHelper.setEmptyState(iv_no, tv_no, 0);
                                    ll_no.setVisibility(View.VISIBLE);
                                }
                                removeSpotFragment();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ll_no != null) {
                            EmptyStateHelper.setEmptyState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                        removeSpotFragment();
                    }
                }
            }

            @Override
            public void onFail(String response) {
                try {
                    // On failure rl_more is first slid into place, from minus its height to 0,
                    // before the error panel covers the content.
                    animateMoreBar(true);
                    if (ll_no != null) {
                        EmptyStateHelper.setEmptyState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    removeSpotFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Commits a transaction even when there is no player, in which case it is empty. Nulling the
     * field makes playSpotBean, resetSpot, pauseSpot and playCurrentSpot no-ops until a new player
     * is built.
     */
    private void removeSpotFragment() {
        FragmentManager childFragmentManagers = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManagers.beginTransaction();
        if (tiktokSpotFragment != null) {
            transaction.remove(tiktokSpotFragment);
            tiktokSpotFragment = null;
        }
        transaction.commit();
    }

    private void initFocusAdapter() {
        // A new adapter is built on every switch into player mode, always over the same
        // followDataList instance.
        focusAdapter = new SpotFocusAdapter(followDataList);
        focusAdapter.setOnSelectListener(new SpotFocusAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(FollowData data, int position) {
                // These CastManager values are set before reporting and before the detail screen
                // opens, so both see the list page as the source.
                CastManager.getInstance().setProductName("看点-订阅列表页");
                CastManager.getInstance().setPriceText("其他");
                CastManager.getInstance().setLastTitle("看点-订阅列表页");
                reportPgcClick(data);
                IPDetailsActivity.launch(getContext(), data.getId());
            }
        });
        // Horizontal, not reversed, so followed creators scroll sideways in rl_more.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycle_more.setLayoutManager(linearLayoutManager);
        recycle_more.setAdapter(focusAdapter);
    }

    private void switchContentView() {
        // One Bundle serves either branch, and each branch puts it on only the single fragment
        // that branch creates.
        Bundle bundle = new Bundle();
        if (!hasFocus) {
            // The visibility of ll_concern_content marks that recommendation mode is already
            // showing, so repeated responses without follows do not rebuild the fragment.
            if (ll_concern_content.getVisibility() == View.VISIBLE) return;
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (tiktokSpotFragment != null) {
                transaction.remove(tiktokSpotFragment);
                tiktokSpotFragment = null;
            }
            followRecommendFragment = new SpotFollowrecommendFragment();
            // The recommendation fragment gets isShowTip true and refer_type 1.
            bundle.putBoolean("isShowTip", true);
            bundle.putInt("refer_type", 1);
            followRecommendFragment.setArguments(bundle);
            ll_tiktok_content.setVisibility(View.GONE);
            ll_concern_content.setVisibility(View.VISIBLE);
            transaction.replace(R.id.ll_concern, followRecommendFragment);
            transaction.commit();
        } else {
            // Both conditions must hold to skip. For example, after removeSpotFragment on an empty
            // list, ll_tiktok_content is still visible but the player is null, so the next
            // followed response builds a new player.
            if (ll_tiktok_content.getVisibility() == View.VISIBLE && tiktokSpotFragment != null)
                return;
            FragmentManager childFragmentManagers = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManagers.beginTransaction();
            if (followRecommendFragment != null) {
                transaction.remove(followRecommendFragment);
                followRecommendFragment = null;
            }
            initFocusAdapter();
            ll_concern_content.setVisibility(View.GONE);
            ll_tiktok_content.setVisibility(View.VISIBLE);
            tiktokSpotFragment = new NewTiktokSpotFragment();
            // The listeners are passed only here, so values set later through setControlListener
            // or setPlayControl do not reach a player that already exists.
            tiktokSpotFragment.setFinishListener(controlListener);
            tiktokSpotFragment.setCallback(new NewTiktokSpotFragment.SpotCallback() {
                @Override
                public void onSpotsEnded() {
                    // When the player runs out of spots, the margin is hidden, the host is told,
                    // and toggleMoreBar(true) slides the creator strip away.
                    view_more_margin.setVisibility(View.GONE);
                    if (moreCallback != null) moreCallback.onMoreHide();
                    toggleMoreBar(true);
                }

                @Override
                public void onSpotChanged() {
                }
            });
            tiktokSpotFragment.setInterceptListener(playControl);
            // The player is created with isSteep true, isJumpIp false and isRandom true.
            bundle.putBoolean("isSteep", true);
            bundle.putBoolean("isJumpIp", false);
            bundle.putBoolean("isRandom", true);
            tiktokSpotFragment.setArguments(bundle);
            transaction.replace(R.id.rl_tiktok, tiktokSpotFragment);
            transaction.commit();

            view_scroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The overlay acts only while visible: the first touch marks the ad as ready,
                    // hides the strip and the overlay, and tells the host.
                    if (view_scroll.getVisibility() == View.VISIBLE) {
                        CastManager.getInstance().setAdReady(true);
                        toggleMoreBar(true);
                        if (moreCallback != null) moreCallback.onMoreHide();
                        view_scroll.setVisibility(View.GONE);
                    }
                    // Returning true even when the overlay is hidden consumes every touch that
                    // reaches this view, so nothing beneath it receives those events.
                    return true;
                }
            });
        }
    }

    /**
     * Optional host listener; every call site checks it for null first.
     */
    public OnMoreListener moreCallback;

    public interface OnMoreListener {
        void onMoreHide();

        void onMoreAnimationEnd();
    }

    public OnMoreListener getMoreCallback() {
        return moreCallback;
    }

    public void setMoreCallback(OnMoreListener moreCallback) {
        this.moreCallback = moreCallback;
    }

    private void animateMoreBar(final boolean show) {
        if (moreAnimator != null) moreAnimator.cancel();
        if (show) {
            // Slides between minus the current height and 0. For a 120 px strip, showing runs -120
            // to 0 and hiding runs 0 to -120, over 800 ms with deceleration. If rl_more has no
            // height yet, both ends are 0 and nothing moves.
            moreAnimator = ObjectAnimator.ofFloat(rl_more, "translationY", -rl_more.getHeight(), 0);
        } else {
            moreAnimator = ObjectAnimator.ofFloat(rl_more, "translationY", 0, -rl_more.getHeight());
        }
        moreAnimator.setDuration(800);
        moreAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a hide leaves rl_more GONE when it ends; a show leaves visibility as the
                // caller set it.
                if (!show) rl_more.setVisibility(View.GONE);
                if (moreCallback != null) moreCallback.onMoreAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        moreAnimator.setInterpolator(new DecelerateInterpolator());
        moreAnimator.start();
    }

    /**
     * 播放指定的看点视频
     */
    public void playSpotBean(SpotBean spotBean) {
        // Without a player the request is dropped; nothing is queued for a player created later.
        if (tiktokSpotFragment != null) tiktokSpotFragment.playSpot(spotBean);
    }

    public void resetSpot() {
        if (tiktokSpotFragment != null) {
            tiktokSpotFragment.refreshPlayer();
        }
    }

    public void pauseSpot() {
        if (tiktokSpotFragment != null) {
            tiktokSpotFragment.resumeOnWindowFocus();
        }
    }

    public NewTiktokViewControl.InterceptTouchListener playControl;
    public NewTiktokViewControl.SpotActionListener controlListener;

    public void setPlayControl(NewTiktokViewControl.InterceptTouchListener playControl) {
        this.playControl = playControl;
    }

    public void playCurrentSpot() {
        // Acts only in player mode, meaning the player content is visible and a player exists.
        if (ll_tiktok_content.getVisibility() == View.VISIBLE && tiktokSpotFragment != null) {
            tiktokSpotFragment.refreshDone();
        }
    }

    public NewTiktokViewControl.InterceptTouchListener getPlayControl() {
        return playControl;
    }

    public void setControlListener(NewTiktokViewControl.SpotActionListener controlListener) {
        this.controlListener = controlListener;
    }

    public NewTiktokViewControl.SpotActionListener getControlListener() {
        return controlListener;
    }

    @OnClick({R.id.ll_no, R.id.tv_more})
    public void onViewClick(View view) {
        // Both the retry panel and the "more" link need a connection, and otherwise show the same
        // no-network toast. Retry reloads with isSwitchSpot true, so a successful reload also
        // calls refreshDone on the player.
        switch (view.getId()) {
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    loadFocusList(true);
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            case R.id.tv_more:
                if (NetworkUtils.isConnected()) {
                    EventTracker.trackBtnClick(getContext(),
                            "看点-订阅播放页",
                            "更多订阅",
                            "com.lanvezo.app.ui.fragment.adultfragment.TiktokFocusFragment", "创作者");
                    // Opens the user's follow list with the arguments "0" and 2, after the click
                    // has been tracked.
                    MyFollowActivity.start(getContext(), "0", 2);
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    /**
     * 订阅列表滑块显隐
     */
    public void toggleMoreBar(boolean show) {
        // true hides the strip, sliding it up and turning off the margin and the overlay. false
        // shows it: rl_more becomes visible before sliding in, and the overlay appears at once.
        if (show) {
            animateMoreBar(false);
            view_more_margin.setVisibility(View.GONE);
            view_scroll.setVisibility(View.GONE);
        } else {
            rl_more.setVisibility(View.VISIBLE);
            animateMoreBar(true);
            // The margin appears 500 ms after the 800 ms slide-in starts, using a Handler on the
            // calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view_more_margin.setVisibility(View.VISIBLE);
                }
            }, 500);
            view_scroll.setVisibility(View.VISIBLE);
        }

        // The player receives the same flag whichever way the strip moves, as long as one exists.
        if (tiktokSpotFragment != null) tiktokSpotFragment.setupFunctionView(show);
    }

    @Subscribe
    public void onRefreshEvent(NetworkStateEvent event) {
        // Events of type 100 reload the first page without touching the player; all other event
        // types are ignored.
        if (event.getType() == 100) loadFocusList(false);
    }

    private void reportPgcClick(FollowData followData) {//订阅列表页点击
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(followData.getId());
            avatarclickBean.setPgc_name(followData.getTitle());
            // pgc_status is "1" when the creator's isUpdate is "1" in any case, otherwise "2";
            // subscribe_status is always "1".
            avatarclickBean.setPgc_status("1".equalsIgnoreCase(followData.getIsUpdate()) ? "1" : "2");
            avatarclickBean.setSubscribe_status("1");
            avatarclickBean.setTitle("看点-订阅播放页");
            avatarclickBean.setUrl("com.lanvezo.app.ui.fragment.adultfragment.TiktokFocusFragment");
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
