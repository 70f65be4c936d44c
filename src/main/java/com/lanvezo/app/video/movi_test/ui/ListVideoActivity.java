/*
 * Shows a vertical list of video rows and plays them with one shared player view that is moved
 * into whichever row's container the user taps. A tap clears every bound row, attaches the player
 * to the tapped row and loads media. The scroll listener detaches and pauses the player once that
 * row leaves the visible range. The current row's position and overlay views are kept in fields,
 * so the scroll listener, player callbacks and orientation listener all act on the same row.
 * isFullScreen is set by player callbacks and by the orientation listener; it stops scrolling from
 * detaching the player and gates the return to portrait.
 */
package com.lanvezo.app.video.movi_test.ui;


import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.video.movi_test.adapter.VideoListAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.movi.videocontrol.MoviVideoPlayControl;
import com.jalletia.movi.videocontrol.PlaybackManager;
import com.jalletia.movi.videocontrol.PlayControlListener;

import java.util.ArrayList;
import java.util.List;

public class ListVideoActivity extends AppCompatActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    /**
     * Shared by the scroll listener, the player's full-screen callbacks and the orientation
     * listener; while true, scrolling leaves the player attached.
     */
    private boolean isFullScreen;
    private List<String> videoUrls = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    private MoviVideoPlayControl moviPlayerControl;
    /**
     * Adapter position of the row holding the player; it is 0 before any tap, and onRenderStart
     * looks the row's views up again by this position.
     */
    private int playingPosition;
    /**
     * playerContainer, playButton and loadingBar, together with iv_bg and tv_time below, point at
     * the tapped row's views; they stay null until the first tap, hence the null checks in the
     * scroll listener.
     */
    private RelativeLayout playerContainer;
    private ImageView playButton;
    private ProgressBar loadingBar;
    /**
     * Controls registered through addPlayerControl, each released in onStop.
     */
    private List<MoviVideoPlayControl> playerControls = new ArrayList<>();
    private ImageView iv_bg;
    private TextView tv_time;

    private OrientationListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movi_test_activity_list_video);
        ButterKnife.bind(this);

        swiperefresh.setRefreshing(false);
        swiperefresh.setEnabled(false);

        loadUrls();

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoListAdapter(this, videoUrls);
        recycleView.setAdapter(videoAdapter);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoListAdapter(this, videoUrls);
        recycleView.setAdapter(videoAdapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    Log.d("onScrolled", "onScrolled: " + firstVisibleItemPosition +"-"+lastVisibleItemPosition);


                    if (isFullScreen) return;
                    // The player's row is off screen when its position lies outside the visible
                    // window. For example, with rows 3 to 6 visible and playingPosition 1, 1 < 3
                    // holds, so the player is removed, the cover, play icon and time come back,
                    // the spinner hides and playback pauses.
                    if (playingPosition < firstVisibleItemPosition || playingPosition > lastVisibleItemPosition) {
                        if (playerContainer != null) playerContainer.removeAllViews();
                        if (playButton != null) playButton.setVisibility(View.VISIBLE);
                        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
                        if (tv_time != null) tv_time.setVisibility(View.VISIBLE);
                        if (iv_bg != null) iv_bg.setVisibility(View.VISIBLE);
                        moviPlayerControl.pause();
                    }
                }
            }
        });

        // Only taps on the play icon reach handlePlayClick; other parts of a row are not
        // registered as child click targets.
        videoAdapter.addChildClickViewIds(R.id.iv_play);
        videoAdapter.setOnItemChildClickListener((OnItemChildClickListener) (adapter, view, position) -> {
            handlePlayClick(adapter, view, position);
        });

        initPlayer();

        orientationListener = new OrientationListener(ListVideoActivity.this);
        //系统开启了自动旋转时才激活OrientationEventListener
        if (Settings.System.getInt(ListVideoActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            orientationListener.enable();
        }
    }

    /**
     * resetItemViews runs first so the shared player is removed from any previous container; a
     * View can have only one parent, and addView on a view that still has one throws
     * IllegalStateException.
     */
    private void handlePlayClick(BaseQuickAdapter adapter, View view, int position) {
        resetItemViews((VideoListAdapter) adapter);
        if (view.getId() == R.id.iv_play) {
            playingPosition = position;
            // getViewByPosition returns a view only for a row currently bound on screen, so the
            // container can be null, and the player is then not attached.
            playerContainer = (RelativeLayout) adapter.getViewByPosition(position, R.id.rl_contain);
            if (playerContainer != null) {
                playerContainer.addView(moviPlayerControl);
            }

            // isPlayerNull is checked first so isPlaying is only asked once an underlying player
            // exists; a running video is paused before new media is loaded.
            if (!moviPlayerControl.isPlayerNull() && moviPlayerControl.isPlaying()){
                moviPlayerControl.pause();
            }

            moviPlayerControl.loadMediaByType("1", "1", "", "");
            playButton = (ImageView) view;
            playButton.setVisibility(View.GONE);

            loadingBar = (ProgressBar) adapter.getViewByPosition(position, R.id.pb_loading);
            iv_bg = (ImageView) adapter.getViewByPosition(position, R.id.iv_bg);
            loadingBar.setVisibility(View.VISIBLE);

            tv_time = (TextView) adapter.getViewByPosition(position, R.id.tv_time);
            tv_time.setVisibility(View.GONE);
        }
    }

    /**
     * Walks every position in videoUrls, but only rows bound on screen return views; for each of
     * those it empties the player container, shows the cover, play icon and time, and hides the
     * spinner.
     */
    private void resetItemViews(VideoListAdapter adapter) {
        for (int i = 0; i < videoUrls.size(); i++) {
            RelativeLayout layout = (RelativeLayout) adapter.getViewByPosition(i, R.id.rl_contain);
            if (layout != null) layout.removeAllViews();

            ImageView iv_bg = (ImageView) adapter.getViewByPosition(i, R.id.iv_bg);
            if (iv_bg != null) iv_bg.setVisibility(View.VISIBLE);

            ImageView playButton = (ImageView) adapter.getViewByPosition(i, R.id.iv_play);
            if (playButton != null) playButton.setVisibility(View.VISIBLE);

            TextView tv_time = (TextView) adapter.getViewByPosition(i, R.id.tv_time);
            if (tv_time != null) tv_time.setVisibility(View.VISIBLE);

            ProgressBar progressBar = (ProgressBar) adapter.getViewByPosition(i, R.id.pb_loading);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }
    }


    private void initPlayer() {
        // Inflated with a null parent so the player has no parent yet and can be added to any
        // row's container later; it is created once and reused for every row.
        moviPlayerControl = (MoviVideoPlayControl) LayoutInflater.from(this).inflate(R.layout.movi_test_fragment_top_nofragment_test, null);
        moviPlayerControl.setMode(102);
        moviPlayerControl.setDBSeekBarisScorll(false);

        moviPlayerControl.setPlayListener(new PlayControlListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onPlayerEvent() {

            }

            @Override
            public void onEnterFullScreen() {
                // Tracks the player's own full-screen switches so scrolling and rotation see the
                // same state.
                isFullScreen = true;
            }

            @Override
            public void onExitFullScreen() {
                isFullScreen = false;
            }

            @Override
            public void onRenderStart() {
                //开始播放后隐藏封面和加载进度
                ImageView iv_bg = (ImageView) videoAdapter.getViewByPosition(playingPosition, R.id.iv_bg);
                // The views are looked up again by playingPosition instead of through the cached
                // fields; a null result means the row is no longer bound, and nothing is hidden.
                if (iv_bg != null) iv_bg.setVisibility(View.GONE);
                ProgressBar loadingBar = (ProgressBar) videoAdapter.getViewByPosition(playingPosition, R.id.pb_loading);
                if (loadingBar != null) loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int currentTime, double totalTime) {

            }

            @Override
            public void onComplete() {
                ToastUtils.showShort("播放完成");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        });
    }

    /**
     * Debounce band for the orientation listener: either the landscape band last rotated into, or
     * 0 to 0 after a portrait reading, which no rotation can fall inside.
     */
    private float rangeLow;
    private float rangeHigh;

    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            int orientation = getResources().getConfiguration().orientation;

            //传感器方向为0-45/315-360,移动设备处于正常拿在手上的状态
            if ((rotation >= 0 && rotation < 45) || rotation > 315) {
                // On a portrait reading the band resets, so a later turn into landscape rotates
                // again. Leaving full screen happens only while the player is attached to a
                // container and its play state equals 11.
                rangeLow = 0;
                rangeHigh = 0;
                if (!isFullScreen) return;
                if (playerContainer != null && playerContainer.getChildCount() > 0
                        && moviPlayerControl.getPlayState() == 11) {
                    moviPlayerControl.switchToPortrait();
                }

                //传感器方向在225-315之间
            } else if (rotation > 225 && rotation < 315) {
                //防抖
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return;
                }
                // Example: the first reading of 270 finds the band 0 to 0, so it rotates and
                // stores 225 to 315; a following reading of 280 lies inside that band and returns
                // without rotating again.
                if ((rotation > rangeLow) && (rotation < rangeHigh)) {
                    return;
                }
                isFullScreen = true;
                moviPlayerControl.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rangeLow = 225;
                rangeHigh = 315;

            } else if (rotation > 45 && rotation < 135) {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                if ((rotation > rangeLow) && (rotation < rangeHigh)) {
                    return;
                }
                //要求自动加载横屏UI
                isFullScreen = true;
                moviPlayerControl.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                // Reverse landscape keeps its own band of 45 to 135, so turning straight from one
                // landscape side to the other is not filtered as a repeat.
                rangeLow = 45;
                rangeHigh = 135;

            } else if (rotation > 135 && rotation < 225) {
                // Upside-down readings are handled like portrait ones.
                rangeLow = 0;
                rangeHigh = 0;
                if (!isFullScreen) return;
                if (playerContainer != null && playerContainer.getChildCount() > 0
                        && moviPlayerControl.getPlayState() == 11) {
                    moviPlayerControl.switchToPortrait();
                }

            }
        }

    }

    private void loadUrls() {
        // Ten identical entries; the adapter shows one row per entry, and resetItemViews loops
        // over this same count.
        for (int i = 0; i < 10; i++) {
            videoUrls.add("http://media.example/test/eefe59e0-719c-49ad-9a88-7937b8a491731588752324765.mp4");
        }
    }

    @Override
    protected void onStop() {
        LogUtils.d("controls : " + playerControls.size());
        // Releases each control registered through addPlayerControl; the row player created in
        // initPlayer is released in onDestroy.
        for (MoviVideoPlayControl c : playerControls) {
            c.release();
        }
        super.onStop();
    }

    public void addPlayerControl(MoviVideoPlayControl c) {
        playerControls.add(c);
    }

    @Override
    protected void onDestroy() {
        if (moviPlayerControl != null) {
            moviPlayerControl.release();
        }
        super.onDestroy();
        // Disabling stops sensor callbacks, which would otherwise keep calling into the released
        // player.
        orientationListener.disable();
    }

    @Override
    public void onBackPressed() {
        //播放控件已处理返回事件时不退出页面
        if (PlaybackManager.getInstance().handleBackPressed()){
            return;
        }
        super.onBackPressed();
    }
}
