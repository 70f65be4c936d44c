/*
 * Lists the downloaded episodes of one series by hosting a DownloadVideoFragment in the root
 * container. The vid, the download flag and the title come from the launching intent; the title is
 * shown in the top bar and the back button closes the screen. When a fragment already sits in the
 * container, it is reused instead of a second one being added. Back clicks go through the same
 * click-tracking join point as the selection screen.
 */
package com.lanvezo.app.pluginplayer.download.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownloadedEpisodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnBack;
    private TextView tvTitle;
    private DownloadVideoFragment mDownloadEposidesFragment;
    private String mVid;
    private String mTitle;
    /**
     * Defaults to 2 when the intent carries no "download_flag" and is passed unchanged to the
     * fragment.
     */
    private int mDownloadFlag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_episodes);
        Intent intent = getIntent();
        mVid = intent.getStringExtra("vid");
        mDownloadFlag = intent.getIntExtra("download_flag",2);
        mTitle =  intent.getStringExtra("video_name");
        initView();
    }

    private void initView() {
        btnBack = (ImageView) findViewById(R.id.btn_left);
        tvTitle = (TextView) findViewById(R.id.textview_center);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(mTitle);
        btnBack.setOnClickListener(this);

        // With an empty vid only the title bar is set up and no fragment is added.
        if (StringTool.isEmpty(mVid)) {
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After the activity is recreated the framework restores the earlier fragment, so it is
        // reused to avoid stacking a second list.
        if (supportFragmentManager.findFragmentById(R.id.fl_root_container) instanceof DownloadVideoFragment) {
            mDownloadEposidesFragment = (DownloadVideoFragment) supportFragmentManager.findFragmentById(R.id.fl_root_container);
            return;
        }
        FragmentTransaction mTransaction = supportFragmentManager.beginTransaction();
        mDownloadEposidesFragment = new DownloadVideoFragment();
        Bundle args = new Bundle();
        args.putInt("download_flag",mDownloadFlag);
        // video_type is always 2 here, the value DownloadSelectActivity uses for series.
        args.putInt("video_type", 2);
        args.putString("vid",mVid);
        mDownloadEposidesFragment.setArguments(args);
        mTransaction.add(R.id.fl_root_container, mDownloadEposidesFragment)
                .commit();
    }

    private static final JoinPoint.StaticPart onClickJoinPoint;
    static {
        Factory factory = new Factory("DownloadedEpisodeActivity.java",DownloadedEpisodeActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "onClick", "com.lanvezo.app.pluginplayer.download.activity.DownloadedEpisodeActivity","android.view.View", "v", "", "void"),74);
    }

    /**
     * Same pattern as the selection screen: the handler runs, the tracking advice fires in
     * finally, and any throwable is rethrown unchecked.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint,this,this,view);
            try{

                switch (view.getId()) {
                    case R.id.btn_left:
                        finish();
                        break;
                }
            }finally{
                // click tracking advice runs after the handler
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getPageName() {
        return "download_page";
    }

    // rethrows checked exceptions from the click advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable pass through onClick, whose signature declares
        // none.
        throw (T) thrown;
    }

}
