/*
 * Hosts an AdultAllFragment under a fixed title and offers back and search buttons. An optional
 * expand flag travels from startExpanded's intent extra into the fragment's arguments, next to a
 * fixed type of 6.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.adultfragment.AdultAllFragment;

import app.util.EventTracker;

public class AdultAllActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public RelativeLayout rl_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public boolean isExpend;

    /**
     * Both launchers require an Activity context, which is cast to apply the transition. Unlike
     * AboutActivity, they do no click-interval check.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,AdultAllActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startExpanded(Context context, boolean isExpend){
        Intent intent=new Intent(context,AdultAllActivity.class);
        intent.putExtra("isexpend",isExpend);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void closePage() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_second_page);
        EventTracker.trackPageView(this,"影库");
        isExpend = getIntent().getBooleanExtra ("isexpend",false);
        Fragment fragment = new AdultAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",6);
        // The flag is written only when true, so a plain start leaves the key absent from the
        // arguments.
        if(isExpend){
            bundle.putBoolean("isexpend",isExpend);
        }
        fragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // only on a fresh start avoids stacking a duplicate.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
        tv_title.setText("影库");
    }

    @OnClick({R.id.rl_back,R.id.rl_search})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                // Passes the page title and an empty string to the search screen.
                AdultsearchActivity.launch(this,"影库","");
                break;
        }
    }

}
