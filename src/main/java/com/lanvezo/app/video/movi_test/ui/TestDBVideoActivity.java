/*
 * Test screen for a single player view declared in the layout. onCreate builds the callback
 * listener, sets mode 104 and a start URL, attaches the listener and starts playback, then sets up
 * a list of quality entries. Tapping a quality row plays that entry's type, and three text buttons
 * switch the same player to another source. The back key is offered to PlaybackManager first, and
 * the player is released in onDestroy.
 */
package com.lanvezo.app.video.movi_test.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.video.movi_test.adapter.QualityAdapter;
import com.jalletia.movi.model.QualityModel;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.movi.videocontrol.MoviVideoPlayControl;
import com.jalletia.movi.videocontrol.PlaybackManager;
import com.jalletia.movi.videocontrol.PlayControlListener;

import java.util.ArrayList;
import java.util.List;

public class TestDBVideoActivity extends AppCompatActivity {

    @BindView(R.id.moviPlayerControl)
    MoviVideoPlayControl moviPlayerControl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    private QualityAdapter qualityAdapter;


    /**
     * Backs the quality adapter; it starts empty, and playItem indexes into it by adapter
     * position.
     */
    List<QualityModel> qualityList = new ArrayList<>();
    private PlayControlListener playListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movi_test_activity_top_test);
        ButterKnife.bind(this);

        // Must run before setPlayListener; otherwise playListener is still null when it is handed
        // to the player.
        createPlayListener();

        moviPlayerControl.setMode(104);
        moviPlayerControl.setUrl("http://media.example/test/eefe59e0-719c-49ad-9a88-7937b8a491731588752324765.mp4", false);
        moviPlayerControl.setPlayListener(playListener);
        moviPlayerControl.play();

        setupRecycler();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        qualityAdapter = new QualityAdapter(this, qualityList);
        recyclerView.setAdapter(qualityAdapter);
        // Row taps go to playItem, which plays the tapped entry's type on the same player.
        qualityAdapter.setOnItemClickListener((com.chad.library.adapter.base.listener.OnItemClickListener) (adapter, view, position) -> {
            playItem(adapter, view, position);
        });
        // Refreshes the list after the adapter is set, so it shows whatever qualityList holds at
        // that point.
        qualityAdapter.notifyDataSetChanged();

    }

    private void playItem(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter built on qualityList, so get(position) matches the
        // tapped row as long as both hold the same entries.
        if (moviPlayerControl != null) moviPlayerControl.play(qualityList.get(position).getType());
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv1 and tv3 load the same MP4 file, while tv2 switches to an HLS playlist, so the
            // buttons swap the player between two sources.
            case R.id.tv1:
                if (moviPlayerControl != null)
                    moviPlayerControl.play("http://media.example/test/eefe59e0-719c-49ad-9a88-7937b8a491731588752324765.mp4");
                break;
            case R.id.tv2:
                if (moviPlayerControl != null)
                    moviPlayerControl.play("https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8");
                break;
            case R.id.tv3:
                if (moviPlayerControl != null)
                    moviPlayerControl.play("http://media.example/test/eefe59e0-719c-49ad-9a88-7937b8a491731588752324765.mp4");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the layout player when the activity is destroyed; nothing else in this class
        // releases it.
        moviPlayerControl.release();
    }

    @Override
    public void onBackPressed() {
        //播放控件已处理返回事件时不退出页面
        if (PlaybackManager.getInstance().handleBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    private void createPlayListener() {
        // Only onBackClick and onComplete do anything. Back goes through onBackPressed so
        // PlaybackManager can consume it, and completion shows a short toast.
        playListener = new PlayControlListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onPlayerEvent() {

            }

            @Override
            public void onEnterFullScreen() {

            }

            @Override
            public void onExitFullScreen() {

            }

            @Override
            public void onRenderStart() {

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
        };
    }

}
