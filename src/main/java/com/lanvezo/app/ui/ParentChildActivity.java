/*
 * Hosts a single content fragment for the parent-child section under a fixed title, with back and
 * search buttons. The fragment's arguments come from a jump description passed through start. When
 * none is given, they come from a built-in default channel set. The page view is recorded on every
 * creation, including a recreation.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.HomeJumpBean;
import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;

import app.util.EventTracker;

public class ParentChildActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public RelativeLayout rl_back;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * context must be an Activity, because it is cast to one to set the transition animation.
     */
    public static void start(Context context, String jumpString) {
        Intent intent = new Intent(context, ParentChildActivity.class);
        intent.putExtra("jumpString", jumpString);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_second_page);
        EventTracker.trackPageView(this, "亲子");
        String jumpString = getIntent().getStringExtra("jumpString");
        Bundle bundle = new Bundle();
        bundle.putString("title", "亲子");
        // Without a jump description, fall back to the default child channel
        if (TextUtils.isEmpty(jumpString)) {
            bundle.putString("scene", "ChildMix");
            bundle.putString("mode", "Standard");
            bundle.putString("advertiseTop", "17");
            bundle.putString("advertiseWaterFall", "18");
            bundle.putString("dataType", "3");
        } else {
            // Each parsed field is copied under the same keys as the defaults, so the fragment
            // reads one set of keys either way.
            HomeJumpBean bean = HomeJumpBean.parse(jumpString);
            bundle.putString("scene", bean.getScene());
            bundle.putString("mode", bean.getMode());
            bundle.putString("advertiseTop", bean.getAdvertiseTop());
            bundle.putString("advertiseWaterFall", bean.getAdvertiseWaterfall());
            bundle.putString("dataType", bean.getDataType());
        }
        Fragment infantFragment = new InterestFragment();
        infantFragment.setArguments(bundle);
        // The fragment is added on a fresh start; a recreated activity keeps the restored one.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, infantFragment).commit();
        tv_title.setText("亲子");
    }

    @OnClick({R.id.rl_back, R.id.rl_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                // Search opens with a fixed category string and an empty query.
                AdultsearchActivity.launch(this, "少儿", "");
                break;
            default:
                break;
        }
    }

    /**
     * Closes the screen the same way the back button does.
     */
    public void closeActivity() {
        finish();
    }
}
