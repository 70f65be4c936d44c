/*
 * Shows a paged welcome banner of four images, or goes straight to LauncherActivity when
 * BesApplication reports isWelcome() as true. While the banner runs, paging to the last image
 * shows the text view. Tapping that view stores false under "ISWELCOME" and starts
 * LauncherActivity. Both paths finish this activity after starting LauncherActivity.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.WelcomeBannerHolder;
import app.util.AppConfig;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import app.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.banner)
    public MZBannerView banner;
    @BindView(R.id.text)
    public TextView text;

    /**
     * 初始化欢迎页的banner
     */
    private void initBanner() {
        // The order of these adds sets each image's page index, so the fourth image is position 3,
        // the only page that shows the text view.
        List<Integer> bannerList = new ArrayList<>();
        bannerList.add(R.mipmap.welcomebgone);
        bannerList.add(R.mipmap.welcomebgtwo);
        bannerList.add(R.mipmap.welcomebgthree);
        bannerList.add(R.mipmap.welcomebgfor);
        banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("position", "--" + position);
                // With looping off, position runs from 0 to 3 over the four images, so 3 means the
                // last page. Paging away from it hides the text again.
                if (position == 3) {
                    text.setVisibility(View.VISIBLE);
                } else {
                    text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setIndicatorRes(R.drawable.welcomeselectunindicator, R.drawable.welcomeselectindicator);
        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // Looping stays off so the four pages form a fixed sequence that ends on position 3.
        banner.setCanLoop(false);
        banner.setPages(bannerList, new MZHolderCreator<WelcomeBannerHolder>() {
            @Override
            public WelcomeBannerHolder createViewHolder() {
                return new WelcomeBannerHolder();
            }
        });
        banner.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToActivityList(this);
        // The banner is built only when isWelcome() is false. Otherwise the activity forwards at
        // once and finishes, so it does not stay on the back stack.
        if (!BesApplication.getInstance().isWelcome()) {
            initBanner();
        } else {
            ActivityStack.startActivity(LauncherActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
            finish();
        }
    }

    @OnClick({R.id.text})
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.text) {
            // The value is stored before LauncherActivity is started and this activity finishes.
            AppConfig.store.putBoolean("ISWELCOME", false);
            ActivityStack.startActivity(LauncherActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
            finish();
        }
    }
}
