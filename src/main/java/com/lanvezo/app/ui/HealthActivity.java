/*
 * Hosts a HealthyFragment under a fixed page title and hands it five feed settings as arguments.
 * launchHealth starts it with an optional jump string. onCreate fills scene, mode, advertiseTop,
 * advertiseWaterFall and dataType from fixed defaults, or from the HomeJumpBean parsed from that
 * string, and adds the fragment only on first creation. Back and search clicks arrive through
 * HealthActivity_ViewBinding at onViewClick.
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
import com.lanvezo.app.ui.fragment.adultfragment.HealthyFragment;

import app.util.EventTracker;

public class HealthActivity extends BaseActivity {

    /**
     * Stores the jump string under "jumpString", the key onCreate reads back. context must be an
     * Activity, or the cast for the slide-in transition throws.
     */
    public static void launchHealth(Context context, String jumpString) {
        Intent intent = new Intent(context, HealthActivity.class);
        intent.putExtra("jumpString", jumpString);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @BindView(R.id.rl_back)
    public RelativeLayout rl_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_second_page);
        EventTracker.trackPageView(this, "健康");
        String jumpString = getIntent().getStringExtra("jumpString");
        Bundle bundle = new Bundle();
        bundle.putString("title", "健康");
        // TextUtils.isEmpty treats null and "" alike, so launchHealth(ctx, "") gives scene
        // "HealthMix", advertiseTop "14", advertiseWaterFall "15" and dataType "3".
        if (TextUtils.isEmpty(jumpString)){
            bundle.putString("scene","HealthMix");
            bundle.putString("mode","Standard");
            bundle.putString("advertiseTop","14");
            bundle.putString("advertiseWaterFall","15");
            bundle.putString("dataType","3");
        }else {
            // Both branches fill the same five keys, so the fragment reads one argument layout
            // either way.
            HomeJumpBean homeJumpBean = HomeJumpBean.parse(jumpString);
            bundle.putString("scene", homeJumpBean.getScene());
            bundle.putString("mode", homeJumpBean.getMode());
            bundle.putString("advertiseTop", homeJumpBean.getAdvertiseTop());
            bundle.putString("advertiseWaterFall", homeJumpBean.getAdvertiseWaterfall());
            bundle.putString("dataType", homeJumpBean.getDataType());
        }
        Fragment fragment = new HealthyFragment();
        fragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment with its saved
        // arguments, so adding again would stack a second copy; the one built above is then
        // dropped.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        tv_title.setText("健康");
    }

    @OnClick({R.id.rl_back, R.id.rl_search})
    public void onViewClick(View view) {
        // rl_search has no field here and reaches this method only through the click wiring in
        // HealthActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                AdultsearchActivity.launch(this, "健康", "");
                break;
        }
    }

    public void closeHealth() {
        finish();
    }
}
