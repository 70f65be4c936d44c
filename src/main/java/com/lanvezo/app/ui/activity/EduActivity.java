/*
 * Hosts the education section. It requests navigation bar data, caches the response JSON in the
 * local database, and shows EduHomeTopFragment with the parsed top navigation; if the request
 * fails, it uses the cached JSON instead. When started through startWithEndTime with a non-empty
 * end time, it also opens a LiveOutDialog 800 ms after creation with that end time and the out
 * time. setKkoneVisible lets callers show or hide the lin_kkone bar.
 */
package com.lanvezo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.HomeNavigationVo;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edufragment.EduHomeTopFragment;
import com.lanvezo.app.util.LiveOutDialog;
import com.google.gson.Gson;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;

import java.util.HashMap;

/**
 * @desc 教育版块
 */
public class EduActivity extends BaseActivity {
    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;
    @BindView(R.id.fragment_container)
    public FrameLayout fragment_container;
    @BindView(R.id.lin_kkone)
    public LinearLayout lin_kkone;
    /**
     * Created in onCreate before the request is sent, so it exists by the time either callback
     * reaches showHomeTopFragment.
     */
    public EduHomeTopFragment homeTopFragment;
    public LiveOutDialog liveOutDialog;
    public String endTime;
    /**
     * Read from the "outtime" extra when the delayed dialog runs; it is 0 if the extra is absent.
     */
    public long outTime;
    public String tag;

    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, EduActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * onCreate reads these extras. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
     * EduActivity in the task. The context must be an Activity for the transition cast.
     */
    public static void startWithEndTime(Context context, String endTime, long outTime) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, EduActivity.class);
        intent.putExtra("endTime", endTime);
        intent.putExtra("outtime", outTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edu);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToActivityList(this);
        homeTopFragment = new EduHomeTopFragment();
        // The navigation request starts before the end-time check, so the early return below skips
        // only the dialog.
        requestNavigation();
        endTime = getIntent().getStringExtra("endTime");
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        // The dialog appears 800 ms after onCreate rather than during it, and the dialog instance
        // is created once and then reused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outTime = getIntent().getLongExtra("outtime", 0);
                if (liveOutDialog == null) {
                    liveOutDialog = new LiveOutDialog(EduActivity.this);
                }
                liveOutDialog.show(EduActivity.this, endTime, outTime, () -> {
                });
            }
        }, 800);
    }

    private void requestNavigation() {
        String url = "https://api.example/cms/api/c/edu/bars/findNavigationBarVoByPage";
        HashMap<String, String> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Caching is tried before parsing and a failure is only logged, so a failed
                    // write still lets the fresh response be shown. The "EduActivity" key is the
                    // one loadCachedNavigation reads back.
                    DaoManager.insert(json, "EduActivity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null dt is passed on as null, and showHomeTopFragment then adds no fragment.
                Object dt = HomeNavigationVo.parse(json).dt;
                if (null != dt) {
                    showHomeTopFragment((HomeNavigationVo) dt);
                } else {
                    showHomeTopFragment(null);
                }
            }

            @Override
            public void onFail(String error) {
                Log.e("MyTag", "json:onFail:" + error);
                loadCachedNavigation();
            }
        });
    }

    private void loadCachedNavigation() {
        // A missing cache entry and a cached response without dt both end in
        // showHomeTopFragment(null), which shows nothing.
        DbBean bean = DaoManager.select("EduActivity");
        if (null != bean) {
            Object dt = HomeNavigationVo.parse(bean.getJson()).dt;
            if (null != dt) {
                showHomeTopFragment((HomeNavigationVo) dt);
            } else {
                showHomeTopFragment(null);
            }
        } else {
            showHomeTopFragment(null);
        }
    }

    private void showHomeTopFragment(HomeNavigationVo homeNavigationVo) {
        if (homeNavigationVo != null) {
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            // Only the TAR_HOME list is handed over, serialized to JSON under the "nav_top" key
            // for the fragment to read.
            String topNavList = gson.toJson(homeNavigationVo.getTAR_HOME());
            bundle.putString("nav_top", topNavList);
            // Arguments are set before the fragment is added to the container.
            homeTopFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the commit go through without throwing even if the
            // network callback arrives after the activity has saved its state.
            transaction.add(R.id.fragment_container, homeTopFragment).commitAllowingStateLoss();
        }
    }

    public void setKkoneVisible(boolean visibility) {
        if (visibility) {
            lin_kkone.setVisibility(View.VISIBLE);
        } else {
            lin_kkone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Exit mode 1 is set before finishing; a failure here is logged and does not stop
            // finish().
            AppConfig.setExitMode(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @OnClick({R.id.lin_kkone})
    public void onViewClick(View view) {
        view.getId();
    }
}
