/*
 * Lists short video clips for the content shown by the host VideoDetailsActivity, loading them 10
 * per page into a RecyclerView inside a pull-to-refresh view. The page counter and the clip list
 * are shared: the refresh listener set up in initData changes page, and getData's callback reads
 * it to decide whether to replace or extend the list. initViews uses the activity field that
 * initData assigns, and it builds the adapter before any data request. Tapping or selecting a clip
 * records an analytics event and opens the full-screen player.
 */
package com.lanvezo.app.ui.fragment.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoCullingAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.VideoDetailsActivity;
import com.lanvezo.app.util.Analytics;
import app.util.EmptyStateHelper;
import com.lanvezo.app.util.ReferManager;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeader;
import com.jalletia.movi.videocontrol.MoviVideoPlayControl;
import com.jalletia.movi.videocontrol.PlayControlListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCullingFragment extends BaseFragment implements VideoCullingAdapter.OnItemSelectListener {

    /**
     * The holder that onRenderStart updates; it must be non-null before the player starts
     * rendering.
     */
    private VideoCullingAdapter.CullingViewHolder currentHolder;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    private boolean isFullScreen;
    private TextView tv_time;
    private ImageView iv_bg;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Holds every clip loaded so far across pages, in order; it is given to the adapter and
     * rendered after each notifyDataSetChanged.
     */
    private List<VideoCullingVO> videoList = new ArrayList<>();
    private VideoCullingAdapter adapter;
    private VideoDetailsActivity activity;
    /**
     * Zero-based page index sent to the server; a value of 0 means the next success replaces the
     * list instead of appending to it.
     */
    private int page = 0;
    private RelativeLayout playerContainer;
    private ImageView coverImage;
    private VideoCullingFragment.OrientationListener orientationListener;
    private MoviVideoPlayControl moviPlayerControl;
    private int currentPosition;
    private ImageView iv_play;
    private List<VideoCullingAdapter.CullingViewHolder> holderList;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_culling;
    }

    @Override
    public void initViews() {
        // The empty/error panel is stretched to fill its parent, and its background follows the
        // dark-mode setting.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (UserSession.isDarkMode())
            ll_no.setBackgroundColor(getResources().getColor(R.color.black));
        else
            ll_no.setBackgroundColor(getResources().getColor(R.color.nodata));

        // Without a content ID there is nothing to request, so the adapter, holder list and
        // listeners are left unset.
        if (activity.id == null) return;

        // Created before the adapter is built, so addHolder has a list to append to.
        holderList = new ArrayList<>();

        initRecyclerView();
        initListener();
        // The loading popup is shown before the request, and every path through getData's
        // callbacks dismisses it.
        showPopup();
        getData();
    }

    public void addHolder(VideoCullingAdapter.CullingViewHolder holder) {
        holderList.add(holder);
    }

    private void initListener() {
        adapter.setOnItemClickListener((holder, position) -> playItem(holder, position));
    }

    /**
     * The analytics call is wrapped so that a missing or differently typed detailsResult cannot
     * block the launch. The launch mode follows activity.code: if it is empty, the clip's own
     * mediaType is passed; otherwise the activity's jumpType and code are used. The refer module
     * is set before either launch.
     */
    private void playItem(VideoCullingAdapter.CullingViewHolder holder, int position) {
        try {
            Analytics.trackClipClick(activity, ((VideoDetailsBean) activity.detailsResult.dt).contentId,
                    ((VideoDetailsBean) activity.detailsResult.dt).contentTitle,
                    videoList.get(position).mediaId, videoList.get(position).mediaName,
                    videoList.get(position).mediaType, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(activity.code)) {
            ReferManager.getInstance().setRefer_module(activity.refer_module);
            TestFullScreenActivity.launchByType(activity, videoList.get(position).mediaId, activity.id, videoList.get(position).mediaType, "");
        } else {
            ReferManager.getInstance().setRefer_module(activity.refer_module);
            TestFullScreenActivity.startWithJumpType(activity, videoList.get(position).mediaId, activity.id, activity.jumpType, activity.code);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives this fragment and is also registered as its select listener, so
        // both tap paths reach this class.
        adapter = new VideoCullingAdapter(activity, videoList, this);
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        // After a refresh finishes, the header stays pinned for 1000 ms.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(activity);
        // The custom footer is installed on the adapter, and the header on the refresh view.
        adapter.setCustomLoadMoreView(xRefreshViewFooter);
        XRefreshViewHeader xRefreshViewHeader = new XRefreshViewHeader(activity);
        xRefreshView.setCustomHeaderView(xRefreshViewHeader);
    }

    public void getData() {
        // An early return must still dismiss the popup that initViews showed.
        if (activity.id == null) {
            dismissPopups();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", activity.id);
        params.put("page", String.valueOf(page));
        // The limit of 10 is the same threshold used below to detect the last page.
        params.put("limit", String.valueOf(10));
        ApiRequest.request(false, "https://api.example/cms/api/c/videoClips", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                VideoCullingVO vo = VideoCullingVO.parse(data);
                // Page 0 replaces the list and later pages append to it; for example, 20 loaded
                // clips plus a 10-item page 2 gives 30.
                if (page == 0) videoList.clear();
                List<VideoCullingVO> list = new ArrayList<>();
                // vo.dt is cast inside a try, so a payload that is not a collection adds nothing
                // instead of throwing.
                try {
                    list.addAll((Collection<VideoCullingVO>) vo.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoList.addAll(list);
                adapter.notifyDataSetChanged();
                // The views are null-checked because the response can arrive after they are
                // unbound.
                if (ll_no != null) {
                    if (videoList.size() == 0) {
                        // The success path passes 0 and onFail passes 1, so each path selects a
                        // different panel variant.
                        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }else {
                        ll_no.setVisibility(View.INVISIBLE);
                    }
                }
                if (xRefreshView != null) {
                    xRefreshView.stopRefresh();
                    // A short page marks the end of the data; for example, 7 items stops further
                    // load-more, while exactly 10 allows another request, and a following empty
                    // page then ends loading.
                    if (list.size() < 10) {
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.stopLoadMore();
                    }
                }
                dismissPopups();
            }

            @Override
            public void onFail(String error) {
                // The error panel shows only while no clips are loaded.
                // A failed load-more steps the page back so the same page is requested again.
                if (page > 0) page--;
                dismissPopups();
                if (xRefreshView != null) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    if (ll_no != null && videoList.isEmpty()) {
                        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The host must be a VideoDetailsActivity, or this cast throws; every later use of
        // activity depends on this assignment.
        activity = (VideoDetailsActivity) getActivity();
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clearing the load-complete flag lets load-more fire again after a previous page
                // reached the end.
                xRefreshView.setLoadComplete(false);
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request; onFail steps it back if the request
                // fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets each recorded holder to its cover state: it empties the player container, shows the
     * cover image, play icon and duration, and hides the loading animation.
     */
    private void resetHolderViews() {
        Log.i("zze", "holderList==>" + holderList.size());
        for (int i = 0; i < holderList.size(); i++) {
            if (holderList.get(i).playerContainer != null)
                holderList.get(i).playerContainer.removeAllViews();
            if (holderList.get(i).img_photo != null)
                holderList.get(i).img_photo.setVisibility(View.VISIBLE);
            if (holderList.get(i).iv_play != null)
                holderList.get(i).iv_play.setVisibility(View.VISIBLE);
            if (holderList.get(i).tv_time != null)
                holderList.get(i).tv_time.setVisibility(View.VISIBLE);
            if (holderList.get(i).animatorImage != null)
                holderList.get(i).animatorImage.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    private void initPlayer() {
        // The layout root is cast to the player control and inflated without a parent, so the
        // caller must attach it to a container.
        moviPlayerControl = (MoviVideoPlayControl) LayoutInflater.from(activity).inflate(R.layout.culling_top, null);
        moviPlayerControl.setType(UserSession.isDarkMode() ? 1001 : 1002);
        moviPlayerControl.setMode(102);
        moviPlayerControl.setPlayListener(new PlayControlListener() {
            @Override
            public void onStart() {
                // Playback starts muted; sound is switched on only when entering full screen.
                moviPlayerControl.setMute(true);
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onProgress(int percent, double progress) {

            }

            @Override
            public void enterFullscreen() {
                isFullScreen = true;
                moviPlayerControl.setMute(false);
            }

            @Override
            public void exitFullscreen() {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onBack() {
                activity.onBackPressed();
            }

            @Override
            public void onRenderStart() {
                // The cover and animation are hidden only once frames actually render, which
                // avoids a blank gap before the video appears.
                if (null != currentHolder.img_photo)
                    currentHolder.img_photo.setVisibility(View.GONE);
                if (null != currentHolder.animatorImage)
                    currentHolder.animatorImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelect(VideoCullingAdapter.CullingViewHolder holder, int position) {
        try {
            Analytics.trackClipClick(activity, ((VideoDetailsBean) activity.detailsResult.dt).contentId,
                    ((VideoDetailsBean) activity.detailsResult.dt).contentTitle,
                    videoList.get(position).mediaId, videoList.get(position).mediaName,
                    videoList.get(position).mediaType, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(activity.code)) {
            ReferManager.getInstance().setRefer_module(activity.refer_module);
            TestFullScreenActivity.launchByType(activity, videoList.get(position).mediaId, activity.id, videoList.get(position).mediaType, "");
        } else {
            ReferManager.getInstance().setRefer_module(activity.refer_module);
            TestFullScreenActivity.startWithJumpType(activity, videoList.get(position).mediaId, activity.id, activity.jumpType, activity.code);
        }
    }

    /**
     * Maps the sensor's device angle to an orientation band and moves the player into or out of
     * full screen when the player container is populated and the play state matches.
     */
    private class OrientationListener extends OrientationEventListener {

        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int screenOrientation = getResources().getConfiguration().orientation;

            // The portrait band covers 0 to 44 and above 315. An angle of -1 (unknown) and exact
            // angles such as 45, 135, 225 or 315 fall into no branch and change nothing.
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {//设置竖屏
                if (playerContainer != null && playerContainer.getChildCount() > 0
                        && moviPlayerControl.getPlayState() == 11) {
                    moviPlayerControl.exitFullscreen();
                    return;
                }
            } else if (orientation > 225 && orientation < 315) { //设置横屏
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (playerContainer != null && playerContainer.getChildCount() > 0
                            && moviPlayerControl.getPlayState() == 10) {
                        moviPlayerControl.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        return;
                    }
                }
            } else if (orientation > 45 && orientation < 135) {// 设置反向横屏
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    if (playerContainer != null && playerContainer.getChildCount() > 0
                            && moviPlayerControl.getPlayState() == 10) {
                        moviPlayerControl.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        return;
                    }
                }
            } else if (orientation > 135 && orientation < 225) {
                // The upside-down band (136 to 224) is handled like portrait: it leaves full
                // screen.
                if (playerContainer != null && playerContainer.getChildCount() > 0
                        && moviPlayerControl.getPlayState() == 11) {
                    moviPlayerControl.exitFullscreen();
                    return;
                }
            }
        }
    }
}
