/*
 * Hosts a MatchFragment under an NBA title in the shared second-page layout, records a page view
 * on creation and handles the back and search buttons.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.adultfragment.MatchFragment;

import app.util.EventTracker;

public class NbaMatchActivity extends BaseActivity {
    public boolean loaded;
    @BindView(R.id.rl_back)
    public RelativeLayout rl_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Start.
     *
     * @param context the context
     */
    public static void start(Context context){
        // The context must be an Activity: after starting the screen it is cast to apply the
        // slide-in transition, and any other context throws ClassCastException.
        Intent intent = new Intent(context, NbaMatchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.lanvezo.app.R.anim.activity_in_enter, com.lanvezo.app.R.anim.activity_in_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_second_page);
        EventTracker.trackPageView(this, "NBA");
        MatchFragment fragment = new MatchFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores the earlier one, so adding again would stack a second copy.
        if (savedInstanceState == null) ft.add(R.id.fragment_container,fragment).commit();
        // tv_title must already be bound at this point, otherwise this throws
        // NullPointerException.
        tv_title.setText("NBA");
    }

    @OnClick({R.id.rl_back, R.id.rl_search})
    public void onViewClick(View view) {
        // Any other id falls through with no action; search is launched with "NBA" and an empty
        // second argument.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                AdultsearchActivity.launch(this, "NBA", "");
                break;
        }
    }

}
