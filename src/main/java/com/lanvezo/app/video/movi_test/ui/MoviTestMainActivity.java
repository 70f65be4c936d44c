/*
 * Test menu screen whose clickable text views each open one video or audio test screen.
 * ButterKnife binds the two text fields and routes all seven clicks to onViewClicked.
 */
package com.lanvezo.app.video.movi_test.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.video.TestFullScreenActivity;

public class MoviTestMainActivity extends AppCompatActivity {

    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_test)
    TextView tvTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movi_test_activity_main);
        // bind must follow setContentView, since it looks the ids up in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_audio, R.id.tv_test, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_audio:
                TestAudioActivity.launch(this, "38768", "", "CHILDREN_SONG", "20");
                break;
            case R.id.tv_test:
                startActivity(new Intent(this, TestActivity.class));
                break;
            case R.id.tv_1:
                startActivity(new Intent(this, TestFullScreenActivity.class));
                break;
            case R.id.tv_2:
                startActivity(new Intent(this, VpTopNoFragmentVideoActivity.class));
                break;
            case R.id.tv_3:
                // tv_3 and tv_4 open the same activity and differ only in the boolean extra they
                // pass under the same key.
                startActivity(new Intent(this, TestTopVideoActivity.class).putExtra("直播", true));
                break;
            case R.id.tv_4:
                startActivity(new Intent(this, TestTopVideoActivity.class).putExtra("直播", false));
                break;
            case R.id.tv_5:
                startActivity(new Intent(this, ListVideoActivity.class));
                break;
        }
    }


    public static void launch(Context context){
        // context is cast to Activity for the transition, so callers must pass an Activity; any
        // other Context throws ClassCastException after the new screen has already been started.
        context.startActivity(new Intent(context, MoviTestMainActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

}
