/*
 * Plays the first entry of a media list in a full-screen player view for guest mode. launch passes
 * ipId and titleAppId through the intent after a click-interval check. onCreate reads them in
 * initViews, then posts them with page 0 and limit 10 to the media endpoint. The first entry of
 * the returned dt list goes to the player, whose finish callback closes the screen and whose slide
 * callback hides the top bar while sliding. Leaving by back or by the back layout releases the
 * player before finishing.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.view.TouristPlayViewControl;
import com.google.gson.Gson;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public class TouristTiktokSpotActivity extends FragmentActivity {
    public LinearLayout backLayout;
    public RelativeLayout topLayout;
    public TouristPlayViewControl playView;
    /**
     * Optional request filters from the intent; each is left out of the request when null or
     * empty.
     */
    public String ipId;
    public String titleAppId;

    public TouristTiktokSpotActivity() {
    }

    /**
     * Does nothing when AppUtils.passesClickInterval() returns false. The context must be an
     * Activity for the transition cast.
     */
    public static void launch(Context context, String ipId, String titleAppId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent1 = new Intent(context, TouristTiktokSpotActivity.class);
        intent1.putExtra("ipId", ipId);
        intent1.putExtra("titleAppId", titleAppId);
        context.startActivity(intent1);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onBackPressed() {
        // Releases the player, then finishes directly instead of calling the default back
        // handling.
        if (this.playView != null) {
            this.playView.releasePlayer();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 暂不 leaves Fresco unstarted with the services behind consent; the comment box shows a Fresco view
        if (!BesApplication.getInstance().isPrivacyAgreed()) Fresco.initialize(getApplicationContext());
        this.setContentView(R.layout.activity_tiktok_tourist_spot);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets layout-fullscreen only, without the light-status-bar flag used by the other
            // guest screens.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.initViews();
        this.loadSpotList();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕常亮
    }

    public void initViews() {
        this.backLayout = this.findViewById(R.id.ll_back);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TouristTiktokSpotActivity.this.onBackPressed();
            }
        });
        this.topLayout = this.findViewById(R.id.rl_tiktok_top);
        this.playView = this.findViewById(R.id.play_view);
        // The extras are read here because onCreate calls initViews before loadSpotList, and the
        // request needs them.
        this.ipId = this.getIntent().getStringExtra("ipId");
        this.titleAppId = this.getIntent().getStringExtra("titleAppId");
        this.playView.setOnFinishListening(new TouristPlayViewControl.OnFinishListener() {
            @Override
            public void onFinish() {
                TouristTiktokSpotActivity.this.onBackPressed();
            }

            @Override
            public void onSlideStateChanged(boolean isSlide, TouristPlayViewControl touristPlayViewControl, SpotBean spotBean) {
                // The top bar is hidden while the player reports sliding and shown again
                // afterwards.
                if (isSlide) {
                    TouristTiktokSpotActivity.this.topLayout.setVisibility(View.GONE);
                } else {
                    TouristTiktokSpotActivity.this.topLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void loadSpotList() {
        Map<String, Object> param = new HashMap<>();
        // Always page 0 with limit 10 and needRandom "0"; only one entry of the result is ever
        // used.
        int page = 0;
        int limit = 10;
        param.put("page", page);
        param.put("limit", limit);
        if (!TextUtils.isEmpty(this.ipId)) {
            param.put("ipId", this.ipId);
        }
        if (!TextUtils.isEmpty(this.titleAppId)) {
            param.put("titleAppId", this.titleAppId);
        }
        param.put("needRandom", "0");
        ApiRequest.postJsonFiltered(false, "https://backend.example/cms/api/pgc/ipMediaList", param, new ApiCallback() {
            // Failures show the message in a toast and the player is left without data.
            @Override
            public void onFail(String msg) {
                Toast.makeText(TouristTiktokSpotActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String success) {
                // An empty body is ignored. Otherwise Gson maps it to SpotBean, and only the first
                // element of its dt list reaches the player; a null or empty list leaves the
                // player without data.
                if (!TextUtils.isEmpty(success)) {
                    SpotBean spotBean = new Gson().fromJson(success, SpotBean.class);
                    List<SpotBean> list = spotBean.dt;
                    if (list != null && !list.isEmpty()) {
                        TouristTiktokSpotActivity.this.playView.setVideoData(list.get(0));
                    }
                }
            }
        });
    }
}
